/*
 * Draws the base keyboard and, while Settings.isPredictKeyboardNow is set, up to countY-1
 * suggestion words aligned with the rows KbLayoutT17 recorded. data must be a KbLayoutT17, cast in
 * the constructor and in setLayout. init builds the monospace paintText that KbLayoutT17 measures
 * to set topTextCount and topTextWidth, so init must run before that measurement. Words longer
 * than topTextCount are split, the rest starting at topTextWidth in a second colour; getWords
 * returns the last drawn words in row order.
 */
package com.galsatix.keyboard.keyboard.t9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbView;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;

import java.util.ArrayList;
import java.util.List;

public class KbViewT17 extends KbView
{
    private List<String> words1 = new ArrayList<String>();
    private CandidateView candidateView;
    private KbLayoutT17 layoutT17;
    
    public KbViewT17(KbData data, Context context)
    {
        super(data, context);
        layoutT17 = (KbLayoutT17) data;
    }
    
    @Override
    public void setLayout(KbData data)
    {
    	// Replaces data and the cast layout without calling the base setLayout.
    	this.data = data;
		layoutT17 = (KbLayoutT17) data;
    }
    
    @Override
    public void init(Context context) {
    	
    	super.init(context);
    	
		// Monospace, so every character is as wide as the '1' KbLayoutT17 measures and its
		// character count holds for any word.
		paintText = new Paint();
    	paintText.setColor(Settings.keyColor);
		paintText.setAntiAlias(true);
	    paintText.setSubpixelText(true);
	    paintText.setTypeface(Typeface.MONOSPACE);
	    paintText.setTextAlign(Paint.Align.LEFT);
	    paintText.setTextSize(data.getStepY()*0.4f);
    }
    
    @Override
    public void draw(final Canvas canvas)
    {
    	super.draw(canvas);
    	if (Settings.isPredictKeyboardNow)
    	{
    		drawPredictWords(canvas);
    	}
    }
    
    private void drawPredictWords(final Canvas canvas) {
    	
        if (candidateView == null)
        {
        	candidateView = SoftKeyboardSuggesion.getInstance().getCandidateView();
        }
        
        words1.clear();
        List<CharSequence> suggestions = candidateView.getSuggestions();

        if( suggestions.size() == 0 )
        {
        	return;
        }
        
        // One fewer word than rows, capped at the number of suggestions.
        int count = data.getCountY()-1;
        
        if( count > suggestions.size() )
        {
            count = suggestions.size();
        }
        paintText.setColor(Settings.textColor);
        paintText.setColorFilter(null);
        for(int i = 0; i < count; i++)
        {
            paintText.setColor(0xffc6c6c6);
            paintText.setColorFilter(null);
            String str = suggestions.get(i).toString();
            words1.add(str);
            
            // Rows come from the layout's keyY so each word lines up with a key row, offset by 1.1
            // times getA().
            double y = layoutT17.getKeyY().get(i)+data.getA()*1.1;
            
            float x = data.getStepX()*0.1f;
            // text beyond topTextCount characters is drawn in a different color
            if ( str.length() <= topTextCount ) {
            	canvas.drawText(str, x, (int)y, paintText);
            } else {
            	// Example with topTextCount 5: "keyboard" draws "keybo" at x, then "ard" from
            	// topTextWidth in the second colour.
            	String part1 = str.substring(0, topTextCount);
            	canvas.drawText(part1, x, (int)y, paintText);
            	x = topTextWidth;
            	paintText.setColor(0xff9a9a8e);
            	String part2 = str.substring(topTextCount);
            	canvas.drawText(part2, x, (int)y, paintText);
            }
        }
    }
    /**
     * Public so KbLayoutT17 can measure with this paint and set the two fields below.
     */
    public Paint paintText;
    public int topTextCount = 0, topTextWidth = 0;
    
    public List<String> getWords()
    {
    	return words1;
    }
}
