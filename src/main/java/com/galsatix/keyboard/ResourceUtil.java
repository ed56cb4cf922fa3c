/*
 * Caches bitmaps decoded from app assets by path, draws them onto canvases, and lazily creates a
 * few typefaces from bundled font files. get is the single loader: load, render and the static
 * drawBitmap all go through it. A path is decoded once and reused until reset, free or clear drops
 * it, or until its bitmap is recycled. The cache is a plain HashMap on the shared Instance and has
 * no locking of its own. getFileForResource separately copies an asset or a file into the app's
 * private images directory.
 */
package com.galsatix.keyboard;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.galsatix.keyboard.keyboard.Paints;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUtil {

    /**
     * Pairs a decoded bitmap with its cache key and a source rectangle covering the whole bitmap,
     * which render passes to drawBitmap so the full image is scaled into the target rect.
     */
    public class BitmapInfo {
        public Bitmap bitmap;
        public String name;
        Rect src;
        public Rect getSrc(){return src;}

        /**
         * Recycles the bitmap at most once and then nulls the reference; the isRecycled check
         * keeps a second call from touching a bitmap that was already released.
         */
        public void recycle() {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Shared instance that the static drawBitmap delegates to.
     */
    public static ResourceUtil Instance = new ResourceUtil();

    private Paints paints = new Paints();
    private Map<String, BitmapInfo> bitmaps = new HashMap<>();

    public Paints getPaints() {
        return paints;
    }

    /**
     * Recycles every cached bitmap before emptying the map, so any BitmapInfo a caller still holds
     * afterwards has a null bitmap.
     */
    public void reset() {
        for (BitmapInfo b : bitmaps.values()) {
            if (b != null) b.recycle();
        }
        bitmaps.clear();
    }

    /**
     * Warms the cache for path; a failed decode only logs, and because nothing is stored for a
     * failure, a later get tries again.
     */
    public void load(Context context, String path) {
        BitmapInfo bitmap = get(context, path);
        if (bitmap == null) Log.e(MainActivity.TAG, "Failed load bitmap: " + path);
    }

    /**
     * Releases the cached bitmap for path immediately and removes its entry; a path that is not
     * cached does nothing.
     */
    public void free(Context context, String path) {
        BitmapInfo b = bitmaps.get(path);
        if (b != null) {
            b.bitmap.recycle();
            bitmaps.remove(path);
        }
    }

    /**
     * Keys are gathered first because removing from the map while iterating its keySet would throw
     * ConcurrentModificationException. Unlike free, the removed bitmaps are not recycled here.
     */
    public void clear(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String p : bitmaps.keySet()) {
            if (p.startsWith(prefix)) keys.add(p);
        }
        for (String k : keys) {
            bitmaps.remove(k);
        }
    }

    /**
     * Returns the cached entry or decodes the asset on a miss; an entry whose bitmap was recycled
     * elsewhere counts as a miss and is replaced. A null context falls back to the running
     * SoftKeyboard instance. On a decode failure null is returned and nothing is cached. For a
     * 64x32 asset, src becomes (0,0,64,32).
     */
    public BitmapInfo get(Context context, String path) {
        BitmapInfo bmp = bitmaps.get(path);
        if (bmp != null && bmp.bitmap.isRecycled()) bmp = null;
        if (bmp == null) {
            bmp = new BitmapInfo();
            bmp.bitmap = Util.loadBitmapFromAsset(context == null ? SoftKeyboard.getInstance() : context, path);
            if (bmp.bitmap == null) return null;
            bmp.name = path;
            bmp.src = new Rect(0, 0, bmp.bitmap.getWidth(), bmp.bitmap.getHeight());
            if (MainActivity.TRACE) Log.d(MainActivity.TAG + ".r", "loadBitmapFromAsset: " + path);
            bitmaps.put(path, bmp);
        }

        return bmp;
    }

    public static void drawBitmap(Canvas canvas, String path, Rect rect, Paint p) {
        ResourceUtil.Instance.render(canvas, path, rect, p);
    }

    /**
     * Draws the asset at path scaled into rect, loading it on first use; a null path or a failed
     * load draws nothing.
     */
    public void render(Canvas canvas, String path, Rect rect, Paint p) {
        if (path != null) {
            BitmapInfo b = get(null, path);
            if (b == null) {
                return;
            }
            canvas.drawBitmap(b.bitmap, b.src, rect, p);
        }
    }

    /**
     * Draws an entry the caller already holds without touching the cache, so b and its bitmap must
     * be non-null and not recycled.
     */
    public void render(Canvas canvas, BitmapInfo b, Rect rect, Paint p) {
        canvas.drawBitmap(b.bitmap, b.src, rect, p);
    }

    /**
     * Each typeface is created on first request and kept in a static field for the life of the
     * process; the no-argument getters read assets through the running SoftKeyboard instance.
     */
    private static Typeface fontGujarati;
    private static Typeface fontDroidsans;
    private static Typeface fontRoboto;
    private static Typeface fontRobotoBold;
    public static Typeface getFontGujarati() {
        if (fontGujarati == null) fontGujarati = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/Lohit-Gujarati.ttf");
        return fontGujarati;
    }

    public static Typeface getFontDroidsans() {
        if (fontDroidsans == null) fontDroidsans = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/DroidSans.ttf");
        return fontDroidsans;
    }

    public static Typeface getFontRoboto() {
        if (fontRoboto == null) fontRoboto = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        return fontRoboto;
    }

    /**
     * Shares the regular Roboto field with the no-argument getter, so whichever runs first decides
     * which AssetManager loads it.
     */
    public static Typeface getFontRoboto(AssetManager m) {
        if (fontRoboto == null) fontRoboto = Typeface.createFromAsset(m, "fonts/Roboto-Regular.ttf");
        return fontRoboto;
    }

    public static Typeface getFontRobotoBold() {
        if (fontRobotoBold == null) fontRobotoBold = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/roboto-bold.ttf");
        return fontRobotoBold;
    }

    /**
     * Copies res to images/name under the app's files directory and returns that file, or null on
     * an I/O error. Paths starting with "Emoji/" are opened as assets, and anything else as a
     * filesystem path. The nested finally blocks close the output before the input, even when
     * copying fails. An existing file with the same name is overwritten.
     */
    public static File getFileForResource(final Context context, final String res, final String name) {
        final boolean isAsset = res.startsWith("Emoji/");
        final File outDir = new File(context.getFilesDir(), "images");
        outDir.mkdirs();
        final File outFile = new File(outDir, name);

        InputStream is = null;
        byte[] buffer = new byte[4096];
        int n = 0;
        OutputStream fos = null;
        try {
            try {
                if (isAsset)
                    is = context.getAssets().open(res);
                else {
                    is = new FileInputStream(new File(res));
                }
                try {
                    fos = new FileOutputStream(outFile);
                    // read returns -1 at end of stream; the > 0 test also ends the loop on a
                    // zero-length read.
                    while ((n = is.read(buffer)) > 0)
                    {
                      fos.write(buffer, 0, n);
                    }
                } finally {
                    if (fos != null)
                    {
                        fos.flush();
                        fos.close();
                    }
                }
            } finally {
                if (is != null)
                {
                    is.close();
                }
            }
            return outFile;
        } catch (IOException e) {
            Log.e("main", "getFileForResource err", e);
        }
        return null;
    }
}
