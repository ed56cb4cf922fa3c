/*
 * Draws a small stroked chevron centered in the view to show a suggestion state. The mark's size
 * and stroke width are set in dp and turned into pixels once, from the display density. setState
 * stores the state, hides the view for NONE and shows it otherwise, then asks for a redraw. draw
 * builds a downward V for OPEN and an upward V for CLOSE; other states leave the path empty, so
 * nothing is drawn.
 */
package com.norbemex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.norbemex.sdk.SuggestState;

public class SuggestIconView extends View {
    private static final int MARK_STROKE_WIDTH_DP = 2;
    private static final int MARK_WIDTH_DP = 20;
    private static final int MARK_HEIGHT_DP = 7;

    /**
     * Semi-transparent black, used for the mark's outline.
     */
    private static final int MARK_COLOR = Color.parseColor("#55000000");

    /**
     * Pixel sizes from dp: at density 2 the mark is 40 by 14 px with a 4 px stroke.
     */
    private final float markWidth;
    private final float markHeight;
    private final Paint markPaint;

    private SuggestState mState=SuggestState.NONE;

    public SuggestIconView(Context context) {
        this(context,null);
    }

    public SuggestIconView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SuggestIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d =  context.getResources().getDisplayMetrics().density;
        markWidth = d*MARK_WIDTH_DP;
        markHeight = d*MARK_HEIGHT_DP;

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setColor(MARK_COLOR);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(d*MARK_STROKE_WIDTH_DP);
    }

    public void setState(SuggestState state) {
        mState=state;
        switch (mState){
            case NONE:
                // NONE uses GONE, so the view also gives up its layout space rather than only
                // turning invisible.
                setVisibility(View.GONE);
                break;
            default:
                setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float centerX=canvas.getWidth()/2f;
        float centerY=canvas.getHeight()/2f;
        float halfMarkWidth=markWidth/2;
        float halfMarkHeight=markHeight/2;
        Path p=new Path();
        switch (mState){
            case OPEN:
                // OPEN traces top-left, bottom-center, top-right, a V pointing down; on a 100 by
                // 50 canvas at density 2 the points are (30,18), (50,32) and (70,18).
                p.moveTo(centerX-halfMarkWidth,centerY-halfMarkHeight);
                p.lineTo(centerX,centerY+halfMarkHeight);
                p.lineTo(centerX+halfMarkWidth,centerY-halfMarkHeight);
                break;
            case CLOSE:
                p.moveTo(centerX-halfMarkWidth,centerY+halfMarkHeight);
                p.lineTo(centerX,centerY-halfMarkHeight);
                // Because centerY is half the height, this y equals centerY plus halfMarkHeight,
                // so the end point mirrors the start and the mark points up.
                p.lineTo(centerX+halfMarkWidth,canvas.getHeight()-centerY+halfMarkHeight);
                break;
        }
        // The path stays empty for any state other than OPEN or CLOSE, so only the background from
        // super.draw is shown.
        if(!p.isEmpty()) {
            canvas.drawPath(p, markPaint);
        }
    }
}
