/*
 * AsyncTask that downloads params[0] to the path params[1]. doInBackground copies the response
 * into the file in 1 KB reads and publishes percentages, which onProgressUpdate passes to the
 * listener on the main thread. onPostExecute then calls onComplete whether the download worked or
 * not, so the listener has to check the file itself.
 */
package com.galsatix.keyboard.server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a URL into a file in the background (execute(url, file)), reporting the percent done
 * and then the end to its listener. A failed download leaves no file behind.
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

    private CompleteListener listener;

    public DownloadFileFromURL(CompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        int count;
        File file = new File(params[1]);
        try {
            URL url = new URL(params[0]);
            URLConnection conection = url.openConnection();
            conection.connect();

            int lenghtOfFile = conection.getContentLength();

            InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
            OutputStream output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // total is a long, so total * 100 cannot overflow; 512 KB of a 2 MB file gives 25.
                // With no known length (-1), no progress is reported.
                if (lenghtOfFile > 0) publishProgress((int) (total * 100 / lenghtOfFile));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            Log.e("main", "Error: " + e.getMessage());
            file.delete();
        }

        // The path is returned even after a failure; onPostExecute does not use it.
        return params[1];
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (listener != null) listener.onProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String file) {
        if (listener != null) listener.onComplete();
    }

    public interface CompleteListener {
        void onProgress(int percent);

        void onComplete();
    }
}
