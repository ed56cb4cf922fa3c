/*
 * Reshapes the layout built by KbLayout so its left strip can show suggestion words. After the
 * base init, the first key of every even row is emptied: its letter joins starKeys, the comma key
 * becomes a '*' key holding those letters, and a non-letter key found there is moved onto
 * ChangeToSmile keys. All keys are squeezed 5% toward the right edge, then glassRect and the
 * view's topTextCount and topTextWidth are measured. getPressedIndex stores the touch point that
 * processKeyPress reads, so it must run first for each press.
 */
package com.galsatix.keyboard.keyboard.t9;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KbViewBase;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.predict.KbLayoutPredict;

import java.util.ArrayList;
import java.util.List;

public class KbLayoutT17 extends KbLayout
{
	/**
	 * Loaded through ResourceUtil on every layout init.
	 */
	public static String glassPng = "glass.png";
	protected KbViewT17 viewPredict;
	float pressX, pressY;
	/**
	 * One object reused for every press, so a returned PressInfo is overwritten by the next call.
	 */
	KbLayoutPredict.PressInfo pressInfo = new KbLayoutPredict.PressInfo();

    public KbLayoutT17(IKeyboardViewImp keyboardViewExternal)
    {
        super(keyboardViewExternal);
    }
    
	private String starKeysStr = "";
	/**
	 * Static, so shared by every instance and cleared on each init.
	 */
	public static List<Integer> starKeys = new ArrayList<Integer>();
	/**
	 * Y of the first key in each row, used both for word hit-testing here and for word placement
	 * in KbViewT17.
	 */
	private List<Integer> keyY = new ArrayList<Integer>();
    
    @Override
    public void initLayoutInternal(boolean isFromReloadKeyboard, Context context)
    {	    
    	super.initLayoutInternal(isFromReloadKeyboard, context);
    	
    	ResourceUtil.Instance.load(context, glassPng);
	    
	    starKeys.clear();
	    keyY.clear();
	    starKeysStr = "";
	    
	    List<KeyInfo> keys = keyboardKeys.get(0);
	    KeyInfo.KeyType deleteType = KeyInfo.KeyType.Empty;
	    
	    // ix is the index of the row's first key; rows alternate countX and countX-1 keys unless
	    // isTheSameX, and ix advances by the current row's width. Example with countX 10: rows
	    // start at 0, 10, 19, 29.
	    for( int iy = 0, ix = 0, cx = isTheSameX ? countX : countX - 1; iy < countY; iy++, ix += cx ) {
	    	
		    cx = isTheSameX || iy%2 == 0 ? countX : countX-1;
		    KeyInfo key = keys.get(ix);
		    
	    	// An emptied cell is ignored by processKeyPress; if several removed keys are not
	    	// letters, only the last one's type is kept.
	    	if( iy%2 == 0 ) {
	    		
		    	if( key.isChar() ) {
		    		starKeys.add((int)key.getChar(KeyboardType.KeyboardTypeSmall));
		    		starKeysStr += key.getChar(KeyboardType.KeyboardTypeSmall);
		    	} else {
		    		deleteType = key.getKeyType();
		    	}
	    		key.setKeyType(KeyInfo.KeyType.Empty);
	    	}
	    	keyY.add((int)key.getY());
	    	
	    	for( int i = 0; i < cx; i++ ) {
		    	key = keys.get(ix+i);
			    // Example: swidth 1000 and x 100 give dist 900 and new x 145; a key at the right
			    // edge stays put.
			    double dist = swidth-key.getX();
			    key.setX(swidth-dist*0.95);
	    	}
	    }
	    
	    // Scaled by the same 0.95 as the positions so key sizes match.
	    h *= 0.95;
	    stepX *= 0.95;
	    
	    for (KeyInfo key : keys) {
	    	
	    	// If no non-letter key was removed, deleteType stays Empty and these keys become
	    	// Empty.
	    	if( key.getKeyType() == KeyInfo.KeyType.ChangeToSmile ) {
	    		key.setKeyType(deleteType);
	    	}

	    	if( key.isChar() && key.getChar(KeyboardType.KeyboardTypeSmall) == ',' ) {
	    		key.setChars('*', '*');
	    		key.setStrings(starKeysStr.toLowerCase(), starKeysStr.toUpperCase());
	    		starKey = key;
	    	}
	    }
	    
	    fontKeyHeight *= 0.9;
	    fontTextHeight *= 1.2;
	    
	    // The glass area starts one h left of the first key of the second row and covers the full
	    // height to the right edge.
	    int right = (int) (keys.get(countX).getX() - h);
	    glassRect.top = 0;
	    glassRect.bottom = sheight;
	    glassRect.right = swidth;
	    glassRect.left = right;

	    // find how many characters fit left of the glass area
	    String p = "1";
	    Rect bounds = new Rect();
	    int prevWidth = 0;
	    // Grows a run of '1' until wider than right, then topTextCount is that length minus two
	    // and glassRect.left and topTextWidth take the width one character shorter. Example at
	    // 20px per character and right 130: seven characters measure 140, prevWidth is 120,
	    // topTextCount 5. Needs viewPredict.paintText built by KbViewT17.init.
	    while(true){
	    	viewPredict.paintText.getTextBounds(p, 0, p.length(), bounds);
	    	if( bounds.width() > right) {
	    		viewPredict.topTextCount = p.length() - 2;
	    		Log.i("main--", "viewPredict.topTextCount="+viewPredict.topTextCount+", prevWidth="+prevWidth);
	    		glassRect.left = prevWidth;
	    		viewPredict.topTextWidth = prevWidth;
	    		break;
	    	}
	    	p += "1";
	    	prevWidth = bounds.width();
	    }
    }

    public static Rect glassRect = new Rect();
    private KeyInfo starKey;
    
	@Override
	public void setView(KbViewBase view)
	{
		super.setView(view);
		viewPredict = (KbViewT17)view;
	}
	
    @Override
    public void processKeyPress(int keyIndex, int keyCode, long downTime, long eventTime) {
 
    	// Indices outside the current page are ignored.
    	if( keyIndex < 0 || keyIndex >= getCurrentKeyboardKeys().size() ) {
    		return;
    	}
    	
        // Uses the point stored by the latest getPressedIndex call, not keyIndex, to detect the
        // word strip.
        if( pressX < stepX ) {
        	
        	// Picks the row whose keyY plus a is nearest to the press; on a tie the earlier row
        	// wins.
        	double distMin = 0xffffff;
        	int selIndex = 0;
        	
        	for( int i = 0; i < keyY.size(); i++ ) {
        		double dist = Math.abs(keyY.get(i)+a-pressY);
        		if (dist < distMin) {
        			distMin = dist;
        			selIndex = i;
        		}
        	}
        	
        	if ( selIndex < 0) {
        		selIndex = 0;
        	}
        	
	        if( selIndex >= countY - 1 ) { 
	        	selIndex = countY - 1;
	        }
	        
	        // A positive controller selX moves to the second set of words, countY-1 further on;
	        // indices past the drawn list are ignored.
	        if( viewPredict.getController().getSelX() > 0 ) {
	        	selIndex += countY - 1;
	        } 

	    	if(selIndex >= viewPredict.getWords().size()) {
	    		return;
	    	}
	    	
	    	String word = viewPredict.getWords().get(selIndex);
	    	SoftKeyboardSuggesion.getInstance().pickSuggestionManually(selIndex, word);
        
        } else {
        	// Empty cells, including the emptied row starts, do nothing.
        	if( getCurrentKeyboardKeys().get(keyIndex).getKeyType() != KeyInfo.KeyType.Empty ) {
        		super.processKeyPress(keyIndex, keyCode, downTime, eventTime);
        	}
        }
    }
    
	public KbLayoutPredict.PressInfo getPressedIndex(float pressX, float pressY)
	{
		this.pressX = pressX;
		this.pressY = pressY;
		
	    // Plain grid with no column offset.
	    pressInfo.selX = (int)( pressX / stepX );
	    pressInfo.selY = (int)( pressY / stepY );
	    pressInfo.selectedIndex = pressInfo.selX + pressInfo.selY * countX;
	 
	    return pressInfo;
	}

	public KeyInfo getStarKey() {
		return starKey;
	}
	
	public String getStarKeysStr() {
		return starKeysStr;
	}

	public List<Integer> getKeyY() {
		return keyY;
	}
}
