/*
 * Builds and drives a 5-by-4 layout of multi-letter keys, with an extra column on the left for
 * suggested words. initLayoutInternal calls initPredictKeyboard to create the grid, set five
 * function-key types, give thirteen letter groups to character keys and fill
 * KeyboardHelper.nearKeys. It then repositions every key, sizes the fonts and initializes the
 * view. getPressedIndex turns a touch into either a grid index or, in the left column, a word row
 * with index -1. processKeyPress then either picks that word from the KbViewT13 word list or acts
 * on the key, so setView must have been given a KbViewT13.
 */
package com.galsatix.keyboard.keyboard.t9;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KbLayoutBase;
import com.galsatix.keyboard.keyboard.KbViewBase;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHelper;
import com.galsatix.keyboard.keyboard.predict.KbLayoutPredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KbLayoutT13 extends KbLayoutBase
{   
    /**
     * Passed as both the lowercase and uppercase second character set to fillKeys, so that set has
     * no case difference.
     */
    protected static String keyboardNumbers2 = "1234567890'\":@()<>/\\;~#$%^&*=+\u2116{}[]|\u00a1\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8\u00a9\u00aa\u00ab\u00ae\u00b1\u00b5\u00b6\u00bf\u00ba\u00bb\u00bc\u00bd\u00be\u00b0\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u037c\u037d\u0276";
    /**
     * Same object as the inherited view, kept with its concrete type so processKeyPress can read
     * the suggestion words last drawn.
     */
    protected KbViewT13 viewPredict;
    
    public KbLayoutT13(IKeyboardViewImp keyboardViewExternal)
    {
        super(keyboardViewExternal);
    }

    @Override
    public void initLayoutInternal(boolean isFromReloadKeyboard, Context context)
    {
    	if(Settings.SuggesionUse)
    	{
	    	SoftKeyboardSuggesion.getInstance().setDictionariesForCurrentKeyboard();
    	}
    	
        isHexStyle = false;
        // Cleared on every init; processKeyPress sets it to 1 when the TypeAbc123 key is pressed.
        Settings.needChangeLayout = 0;
    	
        // Keeps only the action bits of the editor's IME options; the Send key compares this with
        // IME_ACTION_NONE to choose between inserting a newline and sending the action.
        enterKeyType = Settings.imeOptions & EditorInfo.IME_MASK_ACTION;

        setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig : KbData.KeyboardType.KeyboardTypeSmall);
        
        {
        	initPredictKeyboard();
            // Recomputes each key centre from its index with the step sizes set inside
            // initPredictKeyboard; the 1.5*stepX offset leaves the leftmost column for words.
            // Example: stepX 100, stepY 80, index 7 gives x 150+2*100=350, y 40+1*80=120.
            for (List<KeyInfo> keys : keyboardKeys)
            {
                for (KeyInfo key : keys)
                {
                	int index = key.getIndex();
                	key.setX(1.5*stepX + ((index % countX) * stepX));
                	key.setY(0.5*stepY + ((index / countX) * stepY));
                }
            }
        }
        Settings.lastLanguage = Settings.locale;
        
        // Overrides the choice above whenever shift is off, so the big type survives only while
        // Settings.shifted is set.
        if( !Settings.shifted ) {
        	setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmall);
        }
        
        // Key labels use 0.3 of a row in windowed mode and 0.35 otherwise.
        if(Settings.isWindowed())
        {
        	fontKeyHeight = stepY*0.3;
        }
        else 
        {
        	fontKeyHeight = stepY*0.35;
        }
        fontTextHeight = stepY*0.3;
        
        // Runs last so the view is initialized with the final steps and font sizes.
        view.init(context);
    }
    
	@Override
	public void setView(KbViewBase view)
	{
		super.setView(view);
		// The cast requires the view to be a KbViewT13.
		viewPredict = (KbViewT13)view;
	}
    
	private void initPredictKeyboard()
	{
		// Twenty cells, all on page 0; keyboardKeys is cleared first so a reload does not append a
		// second page.
		countX = 5;
	    countY = 4;
	    keyboardPage = 0;
	    roundCellCount = countX * countY;
	        
	    List<KeyInfo> page = new ArrayList<KeyInfo>(roundCellCount);
	    keyboardKeys.clear();
	    keyboardKeys.add(page);
	        
	    for (int i = 0; i < roundCellCount; i++)
	    {
	    	double x = 1.5*stepX+((i % countX) * stepX);
	    	double y = 0.5*stepY+( (i / countX) * stepY); 
	        page.add(new KeyInfo(i, x, y));
	    }        
	        
	    // Divides by one column more than countX, so the grid fills the right five sixths of the
	    // width and the first column is left for words.
	    stepX = swidth/(float)(countX+1);
	    stepY = sheight/(float)countY;
	        
	    // Each ++index yields the cell actually set: 15 (row 3, column 0) is TypeAbc123, 10 (row
	    // 2, column 0) is Cap, 17 (row 3, column 2) is Space, 14 (row 2, column 4) is Delete and
	    // 19 (row 3, column 4) is Send, leaving 15 cells.
	    int index = 14;
	    setKeyType(++index, KeyInfo.KeyType.TypeAbc123);
	        
	    index = 9;
	    setKeyType(++index, KeyInfo.KeyType.Cap);
	        
	    index = 16;
	    setKeyType(++index, KeyInfo.KeyType.Space);

	    // index is 17 here, the Space cell, stored in the shared static along with a space count
	    // of 2.
	    KbLayout.indexSpace = index;
	    KbLayout.spaceCount = 2;
	            
	    indexDelete = 14;
	    setKeyType(indexDelete, KeyInfo.KeyType.Delete);

	    index = 18;
	    setKeyType(++index, KeyInfo.KeyType.Send);
	        
		// Thirteen groups of two or three characters, handed in order to character keys further
		// down.
		String[] keys = new String[] {
	            "\u0439\u0446\u0443",
	            "\u043a\u0435",
	            "\u043d\u0433",
	            "\u0448\u0449",
	            "\u0437\u0445\u044a",
	            "\u0444\u044b",
	            "\u0432\u0430",
	            "\u043f\u0440",
	            "\u043e\u043b",
	            "\u0434\u0436\u044d",
	            "\u044f\u0447\u0441",
	            "\u043c\u0438\u0442",
	            "\u044c\u0431\u044e",
	    };
		    
		// each key's first letter maps to all letters sharing that key
		KeyboardHelper.nearKeys = new HashMap<Integer, int[]>();
		// special gathers the first character of every group and then a dot, 14 characters whose
		// upper and lower case forms are the two letter sets given to fillKeys.
		String special = "";
		for(int i = 0; i < keys.length; i++)
	    {
			special += keys[i].substring(0, 1);
			int[] arr = new int[keys[i].length()];
			for(int j = 0; j < keys[i].length(); j++)
	    	{
	    		arr[j] =  keys[i].charAt(j);
	    	}
	    	// Keyed by the code of the group's first character; a later group with the same first
	    	// character would replace the earlier entry.
	    	KeyboardHelper.nearKeys.put((int)keys[i].substring(0, 1).charAt(0), arr);
	    }
	    
	    special += ".";
	    fillKeys(	special.toUpperCase(),	special,
	    			keyboardNumbers2,		keyboardNumbers2
	    			);

	    // Walks keys in index order and gives the first 13 character keys their whole group string
	    // in both cases; later character keys keep what fillKeys set.
	    int i = 0;
	    for( KeyInfo key : getCurrentKeyboardKeys() ) {
	        if( key.isChar() && i < keys.length ) {
	        	key.setStrings(keys[i], keys[i].toUpperCase());
	        	i++;
	        }
	    }
	}
	    
	/**
	 * In the left column selY is (pressY-0.5*stepY)/(stepY-1), clamped to 0..countY-1 and raised
	 * by one, and a press in the top half row forces 0, so rows run 0..countY like the countY+1
	 * words KbViewT13 draws. Example, stepY 100: pressY 180 gives 130/99=1, then 2; pressY 30
	 * gives 0.
	 */
	public KbLayoutPredict.PressInfo getPressedIndex(float pressX, float pressY)
	{
	    KbLayoutPredict.PressInfo pressInfo = new KbLayoutPredict.PressInfo();
	    
	    if( pressX < stepX ) {
	        // Predict line
	        pressInfo.selX = -1;
	        pressInfo.selY = (int)((pressY-0.5*stepY) / (stepY-1));
	        if( pressInfo.selY < 0 ) {
	        	pressInfo.selY = 0;
	        }
	        if( pressInfo.selY >= countY - 1 ) { 
	        	pressInfo.selY = countY - 1;
	        }
	        pressInfo.selY++;
	        if( pressY < stepY*0.5 ) {
	        	pressInfo.selY = 0;
	        }
	        pressInfo.selectedIndex = -1;
	    } 
	    else 
	    {
	        // Subtracts the word column before dividing; with stepX 100 and stepY 80, a press at
	        // (250, 170) gives column 1, row 2, index 11.
	        pressInfo.selX = (int)((pressX-stepX) / stepX);
	        pressInfo.selY = (int) (pressY / stepY);
	        pressInfo.selectedIndex = pressInfo.selX + pressInfo.selY * countX ;            
	    }
	    return pressInfo;
	}
	
	@Override
    public void processKeyPress(int keyIndex, int keyCode, long downTime, long eventTime) 
    {
	        // A negative index is a word press: the controller's selY is the word row, moved on by
	        // countY-1 when selX is positive; rows past the drawn word list are ignored.
	        if(keyIndex < 0 ) 
	        {
	        	int curYWord = viewPredict.getController().getSelY();
	        	if( viewPredict.getController().getSelX() > 0 )
	        	{
	        		curYWord+=countY-1;
	        	}
	        	if(curYWord >= viewPredict.getWords().size())
	        	{
	        		return;
	        	}
	        	String word = viewPredict.getWords().get(curYWord);
	        	SoftKeyboardSuggesion.getInstance().pickSuggestionManually(curYWord, word);
	            return;
	        }
	        KeyInfo key = getCurrentKeyboardKeys().get(keyIndex);
	        if (key.getKeyType() == KeyInfo.KeyType.Space) 
	        {
	            // Inserts code 32, a space, then refreshes the keyboard type.
	            updateCursorPosition(32);
	            updateKeyboardType();
	        }
	        else if (key.getKeyType() == KeyInfo.KeyType.Delete) 
	        {
	        } 
	        else if (key.getKeyType() == KeyInfo.KeyType.Cap) 
	        {
	        } 
	        else if (key.getKeyType() == KeyInfo.KeyType.Send) 
	        {
	            // With no editor action Send inserts code 10, a newline; otherwise the app is
	            // asked to run its action.
	            if (enterKeyType == EditorInfo.IME_ACTION_NONE) 
	            {  
	                updateCursorPosition(10);
	            }
	            else 
	            {
	                setMessageToApp(true);
	            }
	        }
	        else if(key.getKeyType() == KeyInfo.KeyType.TypeAbc123)
	        {
	        	// Only resets the page and raises flags; the actual switch is left to whoever
	        	// reads needChangeLayout.
	        	keyboardPage = 0;
	        	Settings.isPredictKeyboardNow = false;
	        	Settings.needChangeLayout = 1;
	        }
	        else 
	        {
	            // Types the key's character for the current keyboard type; a one-shot Pressed
	            // shift is released after that character.
	            updateCursorPosition(key.getChar(getKeyboardType()));
	            if( shiftState == KbData.ShiftState.Pressed ) {
	                setShiftState(KbData.ShiftState.None);
	            }
	            updateKeyboardType();
	        }
    }

	@Override
	public void doDeleteChar( boolean word)
	{
		// Clears the hint, then passes 2 for a word delete or 1 otherwise to updateCursorPosition
		// before refreshing the keyboard type.
		setHint(null);
		updateCursorPosition( word ? 2 : 1 );
		updateKeyboardType();
	}
}
