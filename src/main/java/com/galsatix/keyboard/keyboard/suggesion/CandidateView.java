/*
 * Draws up to three suggested words in equal-width slots across the view, with thin vertical lines
 * between them, and turns a released tap into the index of the slot under the finger.
 * setSuggestions copies the list and asks for a redraw. onDraw and onTouchEvent both take their
 * count from getShownCount, so drawing and hit-testing divide the width the same way. The tapped
 * index and word go to SoftKeyboardSuggesion's pickSuggestionManually.
 */
package com.galsatix.keyboard.keyboard.suggesion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion strip above the keys: the words for the word being typed, side by side in equal
 * slots. Tapping a slot hands its word to the service, which puts it in place of the typed word.
 */
public class CandidateView extends View {

    public static boolean Test1 = false;

    /**
     * Words past this many stay in the list but are neither drawn nor tappable.
     */
    private static final int MAX_SHOWN = 3;

    private List<CharSequence> suggestions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandidateView(Context context) {
        super(context);
        init();
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // 18 density-independent pixels, e.g. 36 px at density 2.
        paint.setTextSize(getResources().getDisplayMetrics().density * 18);
    }

    public void setSuggestions(List<CharSequence> words) {
        // Copying keeps later changes to the caller's list off screen; null becomes an empty list,
        // so nothing is drawn.
        suggestions = words == null ? new ArrayList<CharSequence>() : new ArrayList<>(words);
        invalidate();
    }

    public void clear() {
        setSuggestions(null);
    }

    /**
     * Returns the internal list, including words past the third.
     */
    public List<CharSequence> getSuggestions() {
        return suggestions;
    }

    private int getShownCount() {
        return Math.min(MAX_SHOWN, suggestions.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Settings.backColor);
        int count = getShownCount();
        if (count == 0) return;
        float slot = getWidth() / (float) count;
        // Ascent is negative, so halving height minus ascent minus descent puts the text's middle
        // at the view's middle.
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < count; i++) {
            // Reset on each pass because the divider below recolours the shared paint.
            paint.setColor(Settings.textColor);
            // Centre of slot i: for width 900 and three words, x = 150, 450, 750.
            canvas.drawText(suggestions.get(i).toString(), slot * i + slot / 2, y, paint);
            // Dividers sit at the left edge of every slot but the first and span the middle 60% of
            // the height.
            if (i > 0) {
                paint.setColor(Settings.secondKeyColor);
                canvas.drawLine(slot * i, getHeight() * 0.2f, slot * i, getHeight() * 0.8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getShownCount();
        // Returning false lets the touch go elsewhere; a zero width would otherwise divide by
        // zero.
        if (count == 0 || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For width 900, three words and x = 500: 500*3/900 = 1. The clamp below catches x at
            // the right edge or left of zero.
            int index = (int) (event.getX() * count / getWidth());
            index = Math.max(0, Math.min(count - 1, index));
            SoftKeyboardSuggesion.getInstance().pickSuggestionManually(index, suggestions.get(index));
        }
        // Consuming the down and move events is what lets ACTION_UP reach this view.
        return true;
    }
}
