/*
 * Draws the base keyboard and then up to countY+1 suggestion words in the left column, each with a
 * tinted marker image to its left. Each draw rebuilds words1 in drawn order from the candidate
 * view's suggestions, so getWords, read by KbLayoutT13 on a word press, holds exactly the words
 * last drawn and is empty when there are no suggestions.
 */
package com.galsatix.keyboard.keyboard.t9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbView;
import com.galsatix.keyboard.keyboard.Paints;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;

import java.util.ArrayList;
import java.util.List;

public class KbViewT13 extends KbView
{   
    private List<String> words1 = new ArrayList<String>();
    private Paint paintText;
    private CandidateView candidateView;
    
    public KbViewT13(KbData data, Context context)
    {
        super(data, context);
    }
    
    @Override
    public void draw(final Canvas canvas)
    {
    	super.draw(canvas);
        drawPredictWords(canvas);
    }
    
    void drawPredictWords(final Canvas canvas)
    {
        // Fetched on first draw and cached for later draws.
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
        
        // One word per row plus one, capped at the number of suggestions.
        int count = data.getCountY()+1;
        
        if( count > suggestions.size() )
        {
            count = suggestions.size();
        }
        // Shared paint from Paints, so alignment, size and colour are set again on every draw.
        paintText = Paints.getPaints().getPaintText();

        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setTextSize(data.getStepY()*0.4f);
        paintText.setColor(Settings.textColor);
        paintText.setColorFilter(null);
        for(int i = 0; i < count; i++)
        {
            paintText.setColor(Settings.textColor);
            // Reset per word because the marker drawn below leaves a tint filter on the same
            // paint.
            paintText.setColorFilter(null);
            String str = suggestions.get(i).toString();
            words1.add(str);
            // Example with stepY 100: words sit at 30, 110, 210, 310 and 390, the last raised by
            // 20.
            float y = i*data.getStepY()+data.getStepY()*0.1f;
            if( i == 0 )
            {
            	y = data.getStepY()*0.3f;
            }
            else if(i == data.getCountY())
            {
            	 y-=data.getStepY()*0.2f;
            }
            canvas.drawText(str, data.getStepX()*1.3f, (int)y, paintText);
            
            ResourceUtil.BitmapInfo bmi = ResourceUtil.Instance.get(null, "Images/select_word.png");        
            // Words are still drawn when the marker image is missing; only the marker is skipped.
            if (bmi != null)
            {   
                dst.left = (int)(data.getStepX()*0.25f);
                dst.top = (int) (y - data.getStepY()*0.2);
                dst.right = (int)(data.getStepX()*1.0f);
                dst.bottom = dst.top + (int)(data.getStepY()*0.3f);
              
                // Multiplies the image's colours by secondKeyColor and adds nothing.
                paintText.setColorFilter(new LightingColorFilter(Settings.secondKeyColor, 0));
                
                ResourceUtil.Instance.render(canvas, bmi, dst, paintText);
            }
        }
    }
    
    public List<String> getWords()
    {
    	return words1;
    }
}
