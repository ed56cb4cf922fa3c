/*
 * Static helpers that turn dp into pixels with the screen density and read assets or app files
 * into bitmaps or byte arrays. Each loader logs an I/O error and returns null, and createBitmap
 * accepts that null, so a load and a decode can be chained without a check in between.
 */
package com.galsatix.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen sizes and loading of assets and files.
 */
public class Util {

    public static int convertDpToPixel(int dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, giving 28 px instead of 27.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Null when the asset is missing or not an image. */
    public static Bitmap loadBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("main", "loadBitmapFromAsset " + path, e);
            return null;
        }
    }

    /** Null when the asset is missing. */
    public static byte[] loadFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e("main", "loadFromAsset " + path, e);
            return null;
        }
    }

    /** A file of the given folder under the app's files directory; null when missing. */
    public static byte[] loadFromFolder(Context context, String folder, String file) {
        File f = new File(new File(context.getFilesDir(), folder), file);
        // Checking existence first means a missing file gives a quiet null instead of a logged
        // FileNotFoundException from loadFlomFile.
        if (!f.exists()) return null;
        return loadFlomFile(context, f.getAbsolutePath());
    }

    /** Null when the file cannot be read. */
    public static byte[] loadFlomFile(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e("main", "loadFlomFile " + path, e);
            return null;
        }
    }

    public static Bitmap createBitmap(byte[] data) {
        // A null from a failed loader passes straight through, and BitmapFactory also returns null
        // for bytes it cannot decode.
        if (data == null) return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies up to 8192 bytes per pass and stops when read returns -1 at end of stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
