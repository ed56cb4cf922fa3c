/*
 * Builds a rounded-corner copy of a bitmap on a new canvas of the same size and hands it to the
 * callback on the calling thread before returning.
 */
package com.norbemex.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtil {

    /**
     * Draws a copy of the bitmap with its corners rounded by radius pixels.
     */
    public static void createRoundRectBitmap(Bitmap bitmap, float radius, CreateBitmapCallback callback) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills whatever shape is drawn with the source pixels, and the full-size rect
        // keeps them at their original positions.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The output bitmap starts transparent, so the corners cut off by the radius stay
        // transparent.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        callback.onCreateBitmap(output);
    }

    public interface CreateBitmapCallback {
        void onCreateBitmap(Bitmap bitmap);
    }
}
