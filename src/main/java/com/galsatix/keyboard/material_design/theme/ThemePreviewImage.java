/*
 * Draws a four-row miniature keyboard from the colours callers set by slot. onDraw fills the board
 * and lays out three letter rows and a system row of ten cells each. It draws every key as a
 * rounded rectangle or as a tinted shape picture, then a letter or a system dot on top. Setters
 * only store values, so callers must call invalidate to see a change; ColorPickerDialog and
 * ThemeRecyclerAdapter both do.
 */
package com.galsatix.keyboard.material_design.theme;

import static com.galsatix.keyboard.material_design.theme.ThemeModel.BACKGROUND_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.KEY_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.SYSTEM_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.TEXT_COLOR;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galsatix.keyboard.ResourceUtil;

/**
 * Miniature keyboard drawn in a theme's seven colours (ThemeModel slots). The slots are read the
 * way ThemeManager.applayTheme hands them to the keyboard: KEY_COLOR is the board background,
 * TEXT_COLOR the key face, BACKGROUND_COLOR the key labels and SYSTEM_COLOR the system keys.
 */
public class ThemePreviewImage extends View {
    private static final int ROWS = 3;
    private static final int COLUMNS = 10;
    private static final String LABELS = "qwertyuiopasdfghjkl zxcvbnm";

    /**
     * Indexed by ThemeModel slot; slots never set stay 0, which draws as transparent.
     */
    private final int[] colors = new int[7];
    private int shapeKeys = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private final Rect bitmapRect = new Rect();

    public ThemePreviewImage(Context context) {
        super(context);
    }

    public ThemePreviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThemeColor(int slot, int color) {
        // Out-of-range slots are ignored, so a longer colour array cannot write past the seven
        // entries.
        if (slot >= 0 && slot < colors.length) {
            colors[slot] = color;
        }
    }

    /**
     * 0 to 3 round the key corners more with each step; above 3 the keys are drawn with the
     * picture "Images/shape/keyboard_{n-3}.png".
     */
    public void setShapeKeys(int roundedCorners) {
        shapeKeys = roundedCorners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(colors[KEY_COLOR]);
        // The board colour is filled before the size check; at zero size nothing else is drawn.
        if (width == 0 || height == 0) {
            return;
        }

        // Worked example for 400 x 160: gap 4, keyWidth 396 / 10 - 4 = 35.6, keyHeight 156 / 4 - 4
        // = 35, so ten keys and eleven gaps fill exactly 400 px.
        float gap = Math.max(2, width / 100f);
        float keyWidth = (width - gap) / COLUMNS - gap;
        float keyHeight = (height - gap) / (ROWS + 1) - gap;
        // Radius grows by an eighth of the key height per step: 8.75 px at step 2 for a 35 px key.
        // Picture shapes get 0, so if the picture lookup gives null the keys are drawn square.
        float radius = shapeKeys <= 3 ? keyHeight * shapeKeys / 8f : 0;
        ResourceUtil.BitmapInfo shape = shapeKeys > 3
                ? ResourceUtil.Instance.get(getContext(), "Images/shape/keyboard_" + (shapeKeys - 3) + ".png")
                : null;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(keyHeight * 0.5f);
        for (int row = 0; row <= ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                boolean system = row == ROWS;
                if (system && column > 2 && column < 7 && column != 3) {
                    continue;  // the space bar covers columns 3 to 6
                }
                float left = gap + column * (keyWidth + gap);
                float top = gap + row * (keyHeight + gap);
                // The space bar at column 3 spans four keys and the three gaps between them: 4 x
                // 35.6 + 3 x 4 = 154.4 px in the example.
                float right = left + (system && column == 3 ? 4 * keyWidth + 3 * gap : keyWidth);
                keyRect.set(left, top, right, top + keyHeight);

                if (shape != null) {
                    keyRect.round(bitmapRect);
                    // A LightingColorFilter with no added colour multiplies the picture's channels
                    // by the key colour, tinting it. The filter is cleared afterwards so the
                    // labels and dots are drawn untinted.
                    paint.setColorFilter(new LightingColorFilter(colors[TEXT_COLOR], 0));
                    canvas.drawBitmap(shape.bitmap, shape.getSrc(), bitmapRect, paint);
                    paint.setColorFilter(null);
                } else {
                    paint.setColor(colors[TEXT_COLOR]);
                    canvas.drawRoundRect(keyRect, radius, radius, paint);
                }

                int index = row * COLUMNS + column;
                // Index 19 (row 1, column 9) is the space in LABELS and draws a blank; indexes 27
                // to 29 fall past the end and get no label.
                if (!system && index < LABELS.length()) {
                    paint.setColor(colors[BACKGROUND_COLOR]);
                    // Adding a third of the text size to the centre lowers the baseline, so the
                    // letter sits roughly centred.
                    canvas.drawText(LABELS.substring(index, index + 1), keyRect.centerX(),
                            keyRect.centerY() + paint.getTextSize() / 3, paint);
                } else if (system && column != 3) {
                    paint.setColor(colors[SYSTEM_COLOR]);
                    canvas.drawCircle(keyRect.centerX(), keyRect.centerY(), keyHeight / 6, paint);
                }
            }
        }
    }
}
