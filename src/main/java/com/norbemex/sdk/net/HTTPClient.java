/*
 * Runs the SDK's network calls. postAsBytes and getAsBitmap each start a new thread, make a
 * blocking HttpURLConnection request and post the outcome to the main looper through the shared
 * handler, so callbacks can touch views. trackInWebView posts straight to the main looper to load
 * a URL in a hidden WebView that removes itself. Callbacks get either data or an exception, plus
 * the status code, which stays -1 when no response code was read.
 */
package com.norbemex.sdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbemex.sdk.util.CryptUtil;
import com.norbemex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP for the SDK. Requests run on their own thread and the callbacks run on the main looper.
 */
public class HTTPClient {

    /**
     * Bound to the main looper, so every callback and WebView step runs on the UI thread whatever
     * thread called in.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * POSTs the params as JSON, AES-encrypted with key and iv when both are given, and answers
     * the raw response body.
     */
    public static void postAsBytes(final String url, final String key, final String iv,
                                   final Map<String, Object> params, final AsBytesCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 reaches the callback when the request fails before a response code arrives,
                // for example when the connection cannot be opened.
                int status = -1;
                try {
                    String json = new JSONObject(params).toString();
                    // If either key or iv is null, the JSON is sent as plain UTF-8 bytes under the
                    // same octet-stream content type.
                    byte[] body = (key != null && iv != null) ? CryptUtil.encrypt(json, key, iv) : json.getBytes("UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // Reading the code first means an error status still reaches the callback. For
                    // codes of 400 and up getInputStream throws, and the catch reports that
                    // status, such as 500, with null data.
                    status = connection.getResponseCode();
                    final byte[] data = readAll(connection.getInputStream());
                    connection.disconnect();
                    final int code = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(data, null, code);
                        }
                    });
                } catch (final Exception e) {
                    Logger.error("HTTPClient postAsBytes: " + e.toString(), e);
                    final int code = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null, e, code);
                        }
                    });
                }
            }
        }).start();
    }

    public static void trackInWebView(ViewGroup parent, String url) {
        trackInWebView(parent, url, null);
    }

    /**
     * Loads the URL, with the params as query, in a hidden WebView inside parent.
     */
    public static void trackInWebView(final ViewGroup parent, final String url, final Map<String, Object> params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each param becomes a query parameter through String.valueOf, so a null value is
                // sent as the text null.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                WebView webView = new WebView(parent.getContext());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(final WebView view, String pageUrl) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The parent check makes a repeated onPageFinished, or one for a
                                // view already taken out, do nothing.
                                if (view.getParent() == parent) {
                                    parent.removeView(view);
                                    view.destroy();
                                }
                            }
                        });
                    }
                });
                webView.setVisibility(View.GONE);
                // Zero size and GONE keep the page invisible while it loads; the view stays
                // attached until its page finishes.
                parent.addView(webView, new ViewGroup.LayoutParams(0, 0));
                webView.loadUrl(builder.build().toString());
            }
        });
    }

    public static void getAsBitmap(final String url, final AsBitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    status = connection.getResponseCode();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    final int code = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // decodeStream gives null for data that is not an image, which is
                            // reported as an error along with the status.
                            callback.onComplete(bitmap, bitmap == null ? new Exception("not an image") : null, code);
                        }
                    });
                } catch (final Exception e) {
                    final int code = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null, e, code);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and also closes the stream, so postAsBytes
     * does not close it itself.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public interface AsBytesCallback {
        void onComplete(byte[] data, Exception error, int statusCode);
    }

    public interface AsBitmapCallback {
        void onComplete(Bitmap bitmap, Exception error, int code);
    }
}
