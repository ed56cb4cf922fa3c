/*
 * Downloads one keyword file in the background and, when the download succeeds, records a version
 * number and asks the keyboard's keyword history to reload it. The caller sets FileName, which is
 * appended to the server address held in preferences, or to BaseUrl when none is set. FileSifix
 * picks the local file path from KeywordHistoryDb and the file to reload. A null result from
 * doInBackground marks failure and an empty string marks success; onPostExecute acts on that
 * result.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.suggesion.KeywordHistoryDb;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadKeywords extends AsyncTask<String, Integer, String> {

    private static final String prefUpdateKeywords = "prefUpdateKeywords";
    /**
     * Caches the last version read from preferences; -1 is used when nothing has been stored.
     */
    private static int UpdateKeywordValue = -1;
    private CompleteListener listener;
    private static final String BaseUrl = "http://203.0.113.10:8080/emoji/";
    /** Setting holding the keyword file server's address in place of BaseUrl, e.g. "http://host:port/emoji/". */
    public static final String prefKeywordsServer = "prefKeywordsServer";
    private int newVersion;

    public String FileName = null;
    public String FileSifix = null;

    public static int getCurVersion(Context ctx) {
        // Falls back to the cached value when the preference is absent.
        UpdateKeywordValue = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(prefUpdateKeywords, UpdateKeywordValue);
        return UpdateKeywordValue;
    }

    public static void startDownload() {
    }

    @Override
    protected String doInBackground(String... params) {
        int count;

        try {
            URL url = new URL(PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).getString(prefKeywordsServer, BaseUrl) + FileName);
            // The connection goes through the performance-monitoring wrapper, while the bytes are
            // read from a second stream that openStream opens on the same URL.
            URLConnection conection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conection.connect();

            conection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);

            // Output stream
            byte data[] = new byte[1024];

            String file = KeywordHistoryDb.getEmojiFile(FileSifix);
            OutputStream output = new FileOutputStream(new File(file));

            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            // Any failure, whether in the network, the file path or a write, ends the task with
            // null.
            Log.e("main", "Error: " + e.getMessage());
            return null;
        }

        return "";
    }

    @Override
    protected void onPostExecute(String unused) {
        // do stuff after posting data
        if(listener != null)listener.onComplete();
        // The listener has already been told of completion for either outcome; only a successful
        // download goes on to store the version and reload keywords.
        if (unused == null) return;

        AppApplication ctx = AppApplication.getInstance();
        if (ctx != null)PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(prefUpdateKeywords, newVersion).apply();

        SoftKeyboardSuggesion sn = SoftKeyboardSuggesion.getInstance();
        if(sn != null){
            // Reloading is skipped when the keyboard instance, its ads helper or its keyword
            // history is absent.
            if(sn.getAdsHelperIn() != null && sn.getAdsHelperIn().keywordHistory != null){
                sn.getAdsHelperIn().keywordHistory.loadKeywords(FileSifix);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Only the first value passed to publishProgress is forwarded.
        if(listener != null)listener.onProgress(progress[0]);
    }

    public void setListener(CompleteListener listener) {
        this.listener = listener;
    }

    public interface CompleteListener{
        void onComplete();
        void onProgress(int progress);
    }
}
