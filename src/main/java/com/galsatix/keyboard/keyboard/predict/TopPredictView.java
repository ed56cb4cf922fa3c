/*
 * Draws a typed sequence as a wrapping row of tiles on a light gray background. Codes below 9
 * index the key images, a space adds a gap, and any other char is drawn as centered text. Tile
 * sizes are computed on the first draw from the smaller screen side and reused until clear()
 * resets them. The selected index gets a red frame. With no selection, a black cursor bar is drawn
 * after the last tile. Every mutator calls invalidate so the view is redrawn.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.keyboard.KbData;

import java.util.ArrayList;
import java.util.List;

public class TopPredictView extends RelativeLayout {
    /**
     * Tile height as a fraction of 60% of the smaller screen side. For example, 1080 gives 648 *
     * 0.175 = 113.4 px.
     */
    public static final double TOP_KOEF = 0.175;

    /**
     * Char codes 0 to 8 select these images. The first one also sets the default tile width.
     */
    private String[] keys = new String[]{"Images/b3-1.png", "Images/b3-2.png", "Images/b3-3.png", "Images/b3-4.png", "Images/b3-5.png",
            "Images/b3-6.png", "Images/b3-7.png", "Images/b3-8.png", "Images/b3-9.png"};

    /**
     * Holds image codes, spaces and plain characters together.
     */
    private List<Character> chars = new ArrayList<>();
    private Paint paint = new Paint();
    private Rect dst = new Rect();
    /**
     * -1 means no selection, and the cursor bar is drawn.
     */
    private int selectedChar = -1;
    private double newHeight = 0;
    /**
     * 0 means tile sizes are not computed yet.
     */
    private double newWidth = 0;
    private Rect bounds = new Rect();

    public TopPredictView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChar(char s) {
        Log.i("main", "addChar=" + s);
        chars.add(s);
        invalidate();
    }

    /**
     * List.remove throws IndexOutOfBoundsException when index is outside the list.
     */
    public void setChar(int index, char s) {
        chars.remove(index);
        chars.add(index, s);
        invalidate();
    }

    /**
     * Does nothing to the list when it is empty, but still redraws.
     */
    public void deleleChar() {
        if (chars.size() > 0) {
            chars.remove(chars.size() - 1);
        }
        invalidate();
    }

    public void clear() {
        chars.clear();
        selectedChar = -1;
        // Zeroing newWidth makes the next onDraw compute the sizes again.
        newWidth = 0;
        invalidate();
    }

    /**
     * Returns the live list, so a caller that changes it also changes what is drawn, though
     * nothing calls invalidate.
     */
    public List<Character> getStr() {
        return chars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset is needed because the selection frame leaves the paint red and in STROKE style.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawPaint(paint);

        // size of a key image, scaled from the first image to the target height
        if (newWidth == 0) {
            double size = (KbData.swidth < KbData.sheight ? KbData.swidth : KbData.sheight) * 0.6;
            newHeight = size * TOP_KOEF;
            ResourceUtil.BitmapInfo bitmapInfo = ResourceUtil.Instance.get(null, keys[0]);
            // Keeps the first image's aspect ratio. For example, a 200x100 source at height 113.4
            // gives width 226.8.
            newWidth = bitmapInfo.getSrc().width() * newHeight / bitmapInfo.getSrc().height();
        }

        // Rows start 0.4 tile heights from the top and 10 px from the left.
        double y = newHeight * 0.4;
        double x = 10;
        for (int i = 0; i < chars.size(); i++) {
            char c = chars.get(i);
            if (c == ' ') {
                // A space only moves x by 0.6 tile heights and never triggers a row wrap.
                x += newHeight * 0.6;
            } else {
                double width = newWidth;
                if (c < 9) {
                    ResourceUtil.BitmapInfo bitmapInfo = ResourceUtil.Instance.get(null, keys[c]);
                    // Each image gets a width from its own aspect ratio, so images can differ from
                    // newWidth.
                    width = bitmapInfo.getSrc().width() * newHeight / bitmapInfo.getSrc().height();
                    dst.left = (int) x;
                    dst.top = (int) y;
                    dst.right = (int) (x + width * 1);
                    dst.bottom = (int) (newHeight * 1 + y);
                    ResourceUtil.Instance.render(canvas, bitmapInfo, dst, paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(Color.BLACK);
                    paint.setTextSize((float) newHeight);
                    String text = String.valueOf(c);
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    // bounds.top is negative, so subtracting half of it lowers the baseline and
                    // centers the glyph in a slot of width newWidth.
                    canvas.drawText(text, (float) (x + newWidth / 2), (float) (y + newHeight * 0.5 - bounds.top / 2.0), paint);
                }
                if (selectedChar == i) {
                    // The frame is inset by 1 px inside the tile rectangle.
                    dst.left = (int) (x + 1);
                    dst.top = (int) (y + 1);
                    dst.right = (int) (x + width - 1);
                    dst.bottom = (int) (newHeight * 1 + y - 1);
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(2);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(dst, paint);
                }
                x += width;
                // Starts a new row 1.1 tile heights lower once x passes the screen width minus two
                // default tiles. With width 1080 and newWidth 226.8, that happens past 626.4.
                if (x > KbData.swidth - newWidth * 2) {
                    y += newHeight * 1.1;
                    x = 10;
                }
            }
        }
        // The 3 px bar sits where the next tile would start.
        if (selectedChar < 0) {
            dst.left = (int) x;
            dst.top = (int) y;
            dst.right = (int) (x + 3);
            dst.bottom = (int) (y + newHeight * 1);
            paint.setColor(Color.BLACK);
            canvas.drawRect(dst, paint);
        }
    }

    public void setSelectedChar(int selectedChar) {
        this.selectedChar = selectedChar;
        invalidate();
    }
}
