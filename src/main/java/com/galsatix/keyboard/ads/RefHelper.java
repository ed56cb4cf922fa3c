/*
 * Asks the referral server how many users joined with a code and delivers the count to the
 * listener on the UI thread. The address is read from the default preferences on the caller's
 * thread, and the HTTP GET runs on a new thread. The result comes back through
 * Activity.runOnUiThread, so the listener is called once per call.
 */
package com.galsatix.keyboard.ads;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galsatix.keyboard.FirebaseHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the user's referral code to the referral server and reports the number of friends who
 * joined with it. The server address is the setting prefRefServer; a refusal, an error or no
 * address is reported as -1.
 */
public class RefHelper {
    public static final String prefRefServer = "prefRefServer";

    public static void sendRefCode(final String code, final Activity activity, final FirebaseHelper.RefCountListner listener) {
        // Used as a plain prefix: "ref?code=" plus the URL-encoded code is appended with no
        // separator added.
        final String server = PreferenceManager.getDefaultSharedPreferences(activity).getString(prefRefServer, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = -1;
                try {
                    if (!server.isEmpty()) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(server + "ref?code=" + URLEncoder.encode(code, "UTF-8")).openConnection();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            // Only the first line of the body is read. A missing line or
                            // non-numeric text throws, and the catch leaves count at -1.
                            count = Integer.parseInt(reader.readLine().trim());
                            reader.close();
                        }
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e("main", "sendRefCode", e);
                }
                final int result = count;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefCount(result);
                    }
                });
            }
        }).start();
    }
}
