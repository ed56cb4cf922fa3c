/*
 * Single-line text view that slides its text in from x equal to the screen width, pauses, and,
 * when the text is wider than the screen, scrolls it out to the left and repeats. Each setText
 * sizes the view to the text, stops any run and restarts the cycle display, displayPause, scroll,
 * endPause, display; animator steps run on the UI thread and Timer pauses post back to it. Text
 * given by setNextText during a cycle waits in nextText and replaces the current text at the next
 * step boundary.
 */
package com.norbemex.sdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.norbemex.sdk.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollTextView extends AppCompatTextView {

    private ObjectAnimator animator;
    private Timer scrollTimer = null;

    /**
     * Limit of completed scroll-outs; values of 0 or less never stop the cycle.
     */
    private int numScroll = 0;
    private int scrollCount = 0;
    /**
     * Each duration is in milliseconds for moving one full screen width; calcScrollDuration scales
     * it to the actual distance.
     */
    private int displayDuration = 250;
    private int displayPauseDuration = 2000;
    private int scrollDuration = 3000;
    private int scrollEndPauseDuration = 500;

    private AdView.Alignment alignment = AdView.Alignment.RIGHT;

    private boolean isScrolling = false;

    private String nextText = null;

    public ScrollTextView(final Context context) {
        this(context, null);
    }

    public ScrollTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setMaxLines(1);
        super.setEllipsize(null);
        setMaxWidth(Integer.MAX_VALUE);
        setWillNotDraw(false);
    }

    @Override
    @Deprecated
    public void setMaxLines(int maxline) {
        super.setMaxLines(maxline);
    }

    @Override
    @Deprecated
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        // The view is sized to the text plus one character, so text wider than the screen is still
        // drawn in full as it moves.
        setWidth(calcTextDistance());

        // endScroll comes first because startScroll returns at once while isScrolling is true.
        if (isScrolling) {
            endScroll();
        }

        startScroll();
    }

    public void setNextText(String text) {
        // Empty or null text clears everything through resetText instead of scrolling a blank.
        if (TextUtils.isEmpty(text)) {
            resetText();
            return;
        }

        // While a cycle runs the text waits in nextText; the trailing space is added in both
        // cases.
        if (isScrolling) {
            nextText = text + " ";
        } else {
            setText(text + " ");
        }
    }

    public void resetText() {
        // isScrolling is cleared first so the setText(null) below skips endScroll, and startScroll
        // then returns because the text is empty.
        isScrolling = false;
        nextText = null;
        setText(null);
    }

    public void setNumScroll(int num) {
        numScroll = num;
    }

    public void setDisplayDuration(int duration) {
        // Negative durations become 0, which makes calcScrollDuration return 0 and the move
        // instant.
        displayDuration = (duration < 0) ? 0 : duration;
    }

    public void setDisplayPauseDuration(int duration) {
        displayPauseDuration = (duration < 0) ? 0 : duration;
    }

    public void setScrollDuration(int duration) {
        scrollDuration = (duration < 0) ? 0 : duration;
    }

    public void setScrollEndPauseDuration(int duration) {
        scrollEndPauseDuration = (duration < 0) ? 0 : duration;
    }

    private AdView.Alignment getAlignment() {
        return (alignment == null) ? AdView.Alignment.RIGHT : alignment;
    }

    public void setAlignment(AdView.Alignment alignment) {
        this.alignment = (alignment == null) ? AdView.Alignment.RIGHT : alignment;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void startScroll() {
        if (isScrolling) {
            return;
        }
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        // Starting resets the count, so numScroll limits each run separately.
        scrollCount = 0;
        setHorizontallyScrolling(true);
        isScrolling = true;
        display();
    }

    private int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void display() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }

        int x = getDisplayWidth();
        int startX;
        // RIGHT puts the text's right end at the screen edge when it fits, otherwise at 0: on a
        // 1080 px screen, text 400 px wide gives 680, text 1500 px wide gives 0.
        switch (getAlignment()) {
            case LEFT:
                startX = 0;
                break;
            case RIGHT:
            default:
                startX = (calcTextDistance() <= getDisplayWidth()) ? getDisplayWidth() - calcTextDistance() : 0;
        }

        // With screen 1080 px, startX 680 and displayDuration 250, the distance 400 takes 400 /
        // (1080 / 250), rounded to 93 ms.
        int duration = calcScrollDuration(Math.abs(startX - x), displayDuration);

        if ((animator != null) && animator.isRunning()) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "x", x, startX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                displayPause();
            }
        });
        animator.start();
    }

    private void displayPause() {
        int length = calcTextDistance();
        // Limit reached: stop, and apply any waiting text, whose setText starts a new cycle.
        if ((numScroll > 0) && (scrollCount >= numScroll)) {
            endScroll();
            if (nextText != null) {
                setText(nextText);
                nextText = null;
            }

        } else {
            // Only text wider than the screen scrolls; shorter text stays in place after the
            // slide-in.
            if (length > getDisplayWidth()) {
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }

                scrollTimer = new Timer();
                scrollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer's thread, so the scroll is posted to the
                        // UI thread where the animator must start.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                scroll();
                            }
                        });
                    }
                }, displayPauseDuration);

            } else {
                endScroll();
                if (nextText != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText(nextText);
                            nextText = null;
                        }
                    });
                }
            }
        }
    }

    /**
     * スクロール.
     */
    private void scroll() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        // The scroll ends when the right end of the text, plus one character, has left the screen
        // on the left.
        int endX = -calcTextDistance();
        int startX;
        switch (getAlignment()) {
            case LEFT:
                startX = 0;
                break;
            case RIGHT:
            default:
                startX = (calcTextDistance() <= getDisplayWidth()) ? getDisplayWidth() - calcTextDistance() : 0;
        }
        // Text 1500 px wide on a 1080 px screen starting at 0 moves 1500 px, taking 1500 / (1080 /
        // 3000), about 4167 ms.
        int duration = calcScrollDuration(Math.abs(endX - startX), scrollDuration);

        if ((animator != null) && animator.isRunning()) {
            animator.cancel();
        }

        animator = ObjectAnimator.ofFloat(this, "x", startX, endX);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A waiting text takes over right after a scroll-out without counting it;
                // isScrolling is cleared so setText skips endScroll and startScroll proceeds.
                if (nextText != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                            setText(nextText);
                            nextText = null;
                        }
                    });
                } else {
                    // Only completed scroll-outs count toward numScroll, checked in displayPause
                    // after the next slide-in.
                    scrollCount++;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            endPause();
                        }
                    });
                }
            }
        });
        animator.start();
    }

    private void endPause() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }

        scrollTimer = new Timer(true);
        scrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // nextText is read on the timer thread; if set, the new text replaces the current
                // one instead of another slide-in.
                if (nextText != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                            setText(nextText);
                            nextText = null;
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            display();
                        }
                    });
                }
            }
        }, scrollEndPauseDuration);
    }

    public void endScroll() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }

        if ((animator != null) && animator.isRunning()) {
            // Listeners are removed before cancel because cancel also calls onAnimationEnd, which
            // would otherwise start the next step.
            animator.removeAllListeners();
            animator.cancel();
        }

        setHorizontalScrollBarEnabled(false);
        isScrolling = false;
    }

    private int calcTextDistance() {
        // The extra "A" widens the measure by one character, rounded up to whole pixels.
        String text = getText().toString() + "A";
        float lineSize = getPaint().measureText(text);
        return (int) Math.ceil(lineSize);
    }

    private int calcScrollDuration(int distance, int duration) {
        // Equals distance × duration / screen width, so every move runs at one screen width per
        // duration; a zero duration gives 0.
        return Math.round(distance / ((float) (getDisplayWidth()) / duration));
    }
}
