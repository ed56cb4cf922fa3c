/*
 * Shrinks the text until it fits. Text or size changes set needsResize, and the next onLayout
 * measures the inner box and calls resizeText. resizeText steps the size down from the XML size
 * one pixel at a time, measures each try with a StaticLayout, and applies the first size that
 * fits. Each pass starts again from the XML size, so text that gets shorter grows back.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text size, from the size set in XML down to a minimum, until the text
 * fits its bounds.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    /**
     * In pixels, taken from the XML size at construction; later setTextSize calls, including this
     * class's own, leave it unchanged.
     */
    private final float maxTextSize;
    private final float minTextSize;
    private boolean needsResize = true;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        // 8sp in pixels; on a density-2 screen this is 16.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsResize = true;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            // The text is measured against the inner box without compound padding: a view 300 px
            // wide with 16 px padding on each side gives 268 px.
            int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
            resizeText(width, height);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            // needsResize stays true here, so a later layout with real bounds or text tries again.
            return;
        }
        needsResize = false;
        // Measuring on a copy keeps the size trials off the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Example: max 48 px, min 16 px; if 48 down to 37 are too tall and 36 fits, it stops at
        // 36. If nothing fits, it ends at the first size not above minTextSize, and that size is
        // used even if the text overflows.
        while (size > minTextSize && textHeight(text, paint, width, size) > height) {
            size -= 1;
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // setTextSize asks for a new layout, which must not resize again
            needsResize = false;
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, int width, float size) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight();
    }
}
