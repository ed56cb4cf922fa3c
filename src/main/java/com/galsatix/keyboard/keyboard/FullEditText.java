/*
 * Hosts a custom-drawn keyboard inside an EditText: createKeyboard links a KbLayout, KbView and
 * KbController to each other, onDraw paints the keyboard, and onTouchEvent sends touches to the
 * controller. setAttribute writes the field's options into the static Settings, then
 * initLyaoutInternal rebuilds the layout, font size and accessibility delegate from those values.
 * Redraws schedule themselves on a Handler: startAnimation pushes an end time forward, and onDraw
 * keeps posting invalidate while that time lies ahead, and indefinitely at a slower rate when not
 * windowed. Typed codes go to SoftKeyboardSuggesion through putChar, while full-screen mode
 * mirrors the text in this view's own buffer.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obnevik.keyboard.BuildConfig;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.ProductType;
import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardInput;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.TestVideoHelper;
import com.galsatix.keyboard.keyboard.accessibility.AccessibilityUtils;
import com.galsatix.keyboard.keyboard.accessibility.MainKeyboardAccessibilityDelegate;
import com.galsatix.keyboard.keyboard.languages.Thai;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.locale.Japan;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;
import com.galsatix.keyboard.keyboard.locale.Korean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FullEditText extends EditText implements IKeyboardViewImp{
	public static KbData.Keyboard keyboardLast;

    public static final String TAG = MainActivity.TAG;
    public static final boolean TRACE = MainActivity.TRACE;
    private KbController controller;
    /**
     * Posts the delayed invalidate calls that drive the redraw loop in onDraw and startAnimation.
     */
    private Handler             mHandler = new Handler();
    /**
     * Wall-clock millisecond time at which the current animation ends; 0 means no animation is
     * pending, which startAnimation uses to decide whether to start a new redraw chain.
     */
    private long				endAnimation = 0;
    private Typeface robotoTypeface;
    private boolean hasGujarati;
    /**
     * Input type restored whenever the keyboard is not in full-screen mode.
     */
    private final int startInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    private Context context;
    public KbLayout layout;
    private KbView view;
    /**
     * Host package names; setAttribute sets Settings.isSerchWhite when the editor's package is in
     * this set.
     */
    private Set<String> whiteList = new HashSet<String>(Arrays.asList(new String[] {"com.android.vending", "ru.yandex.searchplugin", "com.android.chrome", "com.yandex.launcher", "com.google.android.googlequicksearchbox", "com.yandex.browser", "com.yandex.browser.lite", "com.UCMobile.intl", "com.sec.android.app.sbrowser", "com.opera.browser", "com.huawei.search", "org.mozilla.firefox", "com.samsung.android.app.galaxyfinder", "com.opera.mini.native", "com.google.android.apps.searchlite", "com.android.browser"}));
    /** Accessibility delegate of the KeyboardView. */
    public MainKeyboardAccessibilityDelegate mAccessibilityDelegate;
    public SoftKeyboardSuggesion softKeyboard;
    private int topPadding;
    /**
     * Offset in pixels applied both as bottom padding and as the downward shift of the text drawn
     * in onDraw; it is set in setFontSize.
     */
    private int topScroll;
    private int viewHeight;
    private int viewWidth;
    private float fontHeight;
    private int extraFontHeight;
    private int maxLines;
    /**
     * Reused on every frame for the shade drawn while the trial dialog is open.
     */
    Paint paintContextMenu = new Paint();

    public FullEditText(Context c) {
        super(c);
        this.context = c;
		// Must run first, because everything below and initLyaoutInternal reach the layout, view
		// and controller it creates.
		createKeyboard(c);
		
		setGravity(Gravity.TOP);
		
		setHorizontalScrollBarEnabled(false);
	    setVerticalScrollBarEnabled (false);
        if(Settings.boldKeys){
            this.robotoTypeface = ResourceUtil.getFontRobotoBold();
        }else{
            this.robotoTypeface = ResourceUtil.getFontRoboto();
        }
        setTypeface(robotoTypeface);
        setManualCursor();
        this.postDelayed(new Runnable() {
            public void run() {
                setManualCursor();
            }
        }, 300);
        AccessibilityUtils.init(context);
    }

    @Override
    public void announceKeyboard(final String message) {
        if (mAccessibilityDelegate != null) {
            mAccessibilityDelegate.sendWindowStateChanged(message);
        }
    }

    private void createKeyboard(Context c){
		// The three objects reference each other: the layout gets this view, the view gets the
		// layout, the layout gets the view back, and the controller and view share the layout.
		layout = new KbLayout(this);
		
		view = new KbView(layout, c);
		layout.setView(view);
		controller = new KbController();
		controller.setLayout(layout);
		view.setController(controller);
	}
	
    @Override
	public KbController getController() {
		return controller;
	}
    
	@Override
	public void setAttribute(int imeOptions, int inputType, String packageName) {
		
		if(Settings.imeOptions!=imeOptions){
			Settings.imeOptions = imeOptions;
		}
		if(Settings.inputType!=inputType){
			Settings.inputType = inputType;
		}
		Settings.isSerchWhite = whiteList.contains(packageName);
	}
	@Override
	public void setAttribute(int imeOptions, int inputType, boolean shifted, String packageName) {
		setAttribute(imeOptions, inputType, packageName);
		if(Settings.shifted!=shifted) {
            Settings.shifted = shifted;
        }

        if(Settings.windowedType== SoftKeyboard.WindowedType.FullScreen) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }else
        {
            setInputType(startInputType);
        }
        setCursorVisible(Settings.windowedType == SoftKeyboard.WindowedType.FullScreen);
        setEnabled(false);
        initLyaoutInternal(true, this.context);
    }

    @Override
    public KbLayout getKbLayout() {
		return layout;
	}

	@Override
	public KbView getKbView() {
		return view;
	}

    @Override
    public void resetPressed(){
        controller.reset(context);
    }

    /**
     * Rebuilds the keyboard from the current Settings. The typeface is set before setFontSize so
     * the font metrics it reads belong to the chosen font. The layout is initialised before the
     * font size, because the size comes from the layout's text height and row count.
     */
    public void initLyaoutInternal(boolean onStart, Context context){
        hasGujarati = Settings.isGujarati();
        if (hasGujarati) {
            setTypeface(ResourceUtil.getFontGujarati());
        } else if(Settings.isChinese()){
            ResourceUtil.getFontDroidsans();
        }else{
            setTypeface(robotoTypeface);
        }
        view.setLayout(layout);

        layout.initLayoutInternal(onStart, context);

        controller.setLayout(layout);

        setFontSize(layout.getFontTextHeight(), layout.getH() * 2.0, layout.getCountY(), KbData.isHexStyle());

        controller.reset(context);
        setBackgroundColor(Settings.backgroundColor);

        // The accessibility delegate is created once and reused while TalkBack is on, and dropped
        // when it is off, so onHoverEvent then falls back to the default handling.
        Settings.isTalkbackMode = AccessibilityUtils.getInstance().isAccessibilityEnabled();
        if (Settings.isTalkbackMode) {
            if (mAccessibilityDelegate == null) {
                mAccessibilityDelegate = new MainKeyboardAccessibilityDelegate(this, controller);
            }
            mAccessibilityDelegate.setKeyboard(SoftKeyboardSuggesion.getInstance());
        } else {
            mAccessibilityDelegate = null;
        }
    }

    /**
     * Paints the keyboard onto the given canvas, and applies a pending layout change first if one
     * is due.
     */
    public void drawKeyboard(Canvas canvas){
        // needChangeLayout counts frames down: each draw lowers it by one, and the rebuild runs on
        // the draw that brings it to zero. With a value of 2, the rebuild happens on the second
        // frame.
        if(Settings.needChangeLayout>0){
            Settings.needChangeLayout--;
            if(Settings.needChangeLayout<=0)
                initLyaoutInternal(false, SoftKeyboardSuggesion.getInstance());
        }
        KbView v = getKbView();
        if(v!=null)
            v.draw(canvas);
        if(softKeyboard!=null && softKeyboard.isTrialDialog()){
            // semi-transparent shade over the keyboard while the trial dialog is shown
            paintContextMenu.setColor(0x55000000);
            paintContextMenu.setStrokeWidth(0);
            paintContextMenu.setStyle(Paint.Style.FILL);
            // Covers the whole keyboard area recorded in onLayout with black at alpha 0x55.
            canvas.drawRect(0, 0, KbData.swidth, KbData.sheight, paintContextMenu);
        }
    }

    @Override
    public void nativeStartKeyboard(boolean onStart){
		getKbLayout().setMessage(onStart);
	}

    /**
     * Chooses the cursor drawable that contrasts with the key background.
     */
    int getCursor(){
        if(isDarkBackground())
            return R.drawable.cursor_white;
        else
            return R.drawable.cursor_black;
    }

    boolean isDarkBackground() {
        // Uses the HSV value channel. For backColor 0xFF333333 the value is 0x33/255, about 0.2,
        // so the background counts as dark and the white cursor is chosen.
        float[] hsv = new float[3];
        Color.colorToHSV(Settings.backColor, hsv);
        return hsv[2] < .5;
    }

    @Override
    public void StartKeyboard(boolean onStart) {
        // Fetched again on every start; the touch, text and emptiness methods all depend on this
        // field.
        softKeyboard = SoftKeyboardSuggesion.getInstance();
        nativeStartKeyboard(onStart);
        if(Settings.windowedType==SoftKeyboard.WindowedType.FullScreen) {
            if(softKeyboard==null)
                return;
            // In full-screen mode the host field's text is copied into this view, with the
            // selection placed after the part before the cursor so both cursors line up. Nothing
            // is copied unless both parts arrive non-null. When softKeyboard is null the method
            // returns here and the text colour is not set.
            softKeyboard.getTextAroundCursorAsync(500, new SoftKeyboardInput.TextAroundCursorCallback() {
                @Override
                public void onTextAroundCursor(CharSequence textAboveCursor, CharSequence textAfterCursor) {
                    if(textAboveCursor!=null && textAfterCursor!=null) {
                        setText(textAboveCursor.toString()+textAfterCursor.toString());
                        setSelection(textAboveCursor.length());
                    }
                }
            });
        }
        setTextColor(Settings.textColor);
    }

    /**
     * Applies a pixel font size derived from the layout, and spaces the lines so that countY lines
     * fill the keyboard height.
     */
    public void setFontSize(double fSize, double height, int countY, boolean isHex){
        maxLines = countY;
        float scale = getResources().getDisplayMetrics().scaledDensity;

        float scale1 = android.provider.Settings.System.getFloat(SoftKeyboard.getInstance().getContentResolver(), android.provider.Settings.System.FONT_SCALE, 1);
        // setTextSize takes sp, which Android multiplies by density and the system font scale, so
        // both are divided out here. For fSize 48, font scale 1.2 and 480 dpi: 48/1.2 = 40, times
        // 160/480 gives 13.33 sp, which renders as 13.33 × 3 × 1.2 = 48 px.
        fSize /= scale1;
        if (TRACE) Log.e(TAG, "scale11=" + scale1);
        double f1 = 1;

        double scale2 = 160f / (double)context.getResources().getDisplayMetrics().densityDpi;
        if (TRACE) Log.e(TAG, "scale=" + scale2);
        f1 = f1*scale2;

        setTextSize((float) (fSize*f1));

        fontHeight = getTextSize();
        // Extra line spacing so countY lines take up 96% of the keyboard height. For sheight 960,
        // countY 4 and a font line height of 56, this gives round(230.4 − 56) = 174. Gujarati then
        // multiplies it by 1.5 for keyboardType 4, and by 1.8 otherwise.
        extraFontHeight = (int)Math.round(KbData.sheight*0.96/countY-getPaint().getFontMetricsInt(null));
        if(hasGujarati) {
            if(Settings.keyboardType==4)
                extraFontHeight = (int) (extraFontHeight * 1.5);
            else
                extraFontHeight = (int) (extraFontHeight * 1.8);
        }
        setLineSpacing(extraFontHeight, 1);

        getTextSize();

        topPadding = 0;
        // The shift is 0.8 of a line height for the hex style and 0.4 otherwise. The left padding
        // is 20% of the requested font size.
        topScroll = (int)(getLineHeight()*0.8f);
        if(!isHex)
            topScroll = (int)(getLineHeight()*0.4f);

        setPadding((int)(fSize*0.2), topPadding, 0, topScroll);
        setMaxLines(countY);
        scrollTo(0, 0);
        requestFocus();
    }

    @Override
	protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
    	if(FullEditText.TRACE) Log.i(TAG, "onScrollChanged from "+oldVert+" to "+vert);
		super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
	    if(vert!=0){
		    float l = getLineHeight();
		    float top = l;
	    	for (int i=0; i<1000; i++) {
	    		if (top>=vert) {
	    			break;
	    		}
	    		top += l;
	    	}
		    if((int)top!=vert) {
                if(FullEditText.TRACE) Log.i(TAG, "Scroll to "+(int)top+" from "+oldVert+", vert="+vert);
                scrollTo(0, (int) top);
            }
	    }
	}

    @Override
    public void updateBackgroundColor(){
        setBackgroundColor(Settings.isWindowed() ? Settings.backgroundColor: Settings.backColor);
    }

	@Override
    protected void onDraw(Canvas canvas) {
        long start = System.currentTimeMillis();
        // The framework has already shifted the canvas by the scroll amount, so translating it
        // back by getScrollY keeps the keyboard fixed while the text content scrolls underneath.
        int scroll = getScrollY();

		if(scroll!=0){
            canvas.save();
            canvas.translate(0, (float)getScrollY());
        }
		drawKeyboard(canvas);
		if(scroll!=0)
            canvas.restore();

		// The EditText's own text is drawn only in non-windowed mode with drawKeysText set, and is
		// shifted down by topScroll.
		if(!Settings.isWindowed() && KbData.drawKeysText) {
            canvas.save();
            canvas.translate(0, (float)topScroll);
            super.onDraw(canvas);
            canvas.restore();
        }
		if(BuildConfig.PRODUCT_TYPE == ProductType.TestingVideo){
            if(scroll!=0){
                canvas.save();
                canvas.translate(0, (float)getScrollY());
            }
            TestVideoHelper.drawHand(canvas, false, getHeight());
            if(!Settings.isWindowed() && KbData.drawKeysText) {
                canvas.save();
                canvas.translate(0, (float) topScroll);
                canvas.restore();
            }
		}
        KbView v = getKbView();
        // The view's closing overlay is pinned against the scroll in the same way as the keyboard.
        if(v!=null && v.isNeedDrawEnd()){
            if(scroll!=0) {
                canvas.save();
                canvas.translate(0, (float) getScrollY());
            }
            v.drawEnd(canvas);
            if(scroll!=0)
                canvas.restore();
        }

        long end = System.currentTimeMillis()-start;
        fpsCount++;
        fpsTime += end;
        // Draw time is averaged over blocks of 50 frames for the trace log, then the counters are
        // reset.
        if(fpsCount>=50){
            if(TRACE) Log.e(TAG, "Draw time: "+(fpsTime/50));
            fpsCount = 0;
            fpsTime = 0;
        }

        // When the animation's end time has passed, it is cleared and one more frame is still
        // requested. In non-windowed mode an idle keyboard keeps redrawing with targetFps set to
        // 0.6.
        boolean b = false;
        if(endAnimation>0)
            b = System.currentTimeMillis()>endAnimation;
        if(b)
            endAnimation = 0;
        boolean requestRepite = b;
        if(endAnimation==0 && !Settings.isWindowed()) {
            targetFps = 0.6;
            requestRepite = true;
        }

        if(endAnimation>0 || requestRepite) {
            // Schedule a redraw
            long delay = (long)((1000-end)*targetFps);
            if(delay<20)delay=20;
            mHandler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    invalidate();
                }}, (int)delay);
            }
    }

    /**
     * Multiplier for the redraw delay; startAnimation only ever lowers it, and onDraw resets it to
     * 0.6 when idle and not windowed.
     */
    private double targetFps = KbData.NORMAL_FPS;
    int fpsCount = 0;
    int fpsTime = 0;

    @Override
    public void startAnimation(int time, double speed){
        long iTime = System.currentTimeMillis();
        boolean needRun = endAnimation==0;
        long nEnd = iTime+time;
        if(nEnd>endAnimation){
            endAnimation = nEnd;
        }
        if(targetFps>speed)
            targetFps = speed;
        if(needRun){
            // Schedule a redraw
            mHandler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    invalidate();
                }}, 20);
        }
    }

	@Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        if(FullEditText.TRACE) Log.i(TAG, "onLayout: changed="+changed+", "+left+", "+top+", "+right+", "+bottom);
        if(SoftKeyboardSuggesion.finishingInput) {
            Log.e("main", "onLayout skeep: finishingInput");
            return;
        }
		if(right==0){
			right = context.getResources().getDisplayMetrics().widthPixels;
			if(TRACE) Log.e(TAG,"w==0, new w = " + right);
		} else
			if(bottom==0){
				bottom = context.getResources().getDisplayMetrics().heightPixels;
				Log.e(TAG, "h==0, new h = " + bottom);
			}
		KbData.swidth = right-left;
        KbData.sheight = bottom-top;
        if(KbData.sheight==0) return;

        // The bottom margin is removed only in portrait; the second margin is always removed.
        if(!Settings.isLanscape)
            KbData.sheight -= Settings.KeyboardBottomMargin;
        KbData.sheight -= Settings.KeyboardBottomMargin15;
        if(SoftKeyboardSuggesion.isMoreSuggesionShowSkeep) {
            Log.i("main", "initLyaoutInternal skeep");
            return;
        }

        // The layout is rebuilt only when the bounds actually changed, and never while the extra
        // suggestions are shown or input is finishing.
        if(changed) {
            initLyaoutInternal(true, context);
        }
        setWillNotDraw(false);
    }

    @Override
    public void putChar(int code) {
		if(LocaleHelper.isKorean()){
			CharSequence lastChar = softKeyboard.getCurrentText();
            if(lastChar!=null) {
                boolean b = Korean.putChar(code, lastChar.toString(), this);
                if(b){
                    return;
                }
            }
		}else if(LocaleHelper.isJapan()) {
            CharSequence lastChar = softKeyboard.getCurrentText();
            if (lastChar != null) {
                boolean b = Japan.putChar(code, lastChar.toString(), this);
                if (b) {
                    return;
                }
            }
        }else if(LocaleHelper.isJapanKanji()) {
            CharSequence lastChar = softKeyboard.getCurrentText();
            if (lastChar != null) {
                boolean b = JapanKanji.putChar(code, lastChar.toString(), this);
                if (b) {
                    return;
                }
            }
        }else if(LocaleHelper.isChineseCangjie()){
            CharSequence lastChar = softKeyboard.getCurrentText();
            if(lastChar!=null) {
                boolean b = ChineseCangjie.putChar(code, lastChar.toString(), this);
                if(b){
                    return;
                }
            }
        }else if(LocaleHelper.isThai()){
            CharSequence lastWord = softKeyboard.getLastChar();
            if(lastWord!=null) {
                boolean b = Thai.putChar(code, lastWord.toString());
                if(b){
                    putCharDirect(' ');
                }
            }
        }
        putCharDirect(code);
	}

	@Override
	public void putCharDirect(final int code2) {
        if(code2!=0) {
            if (softKeyboard != null) {
                if(code2==-2){
                    softKeyboard.deleteLastWord();
                }else {
                    softKeyboard.putChar(code2);
                }
            }
	    }
	}

	public void deleteChar() {
	    getKbLayout().doDeleteChar(false);
	}

	@Override
	public void setTextInEditText(final CharSequence ch) {
	    if(Settings.isWindowed())
	        return;
	    post(new Runnable() {
			@Override
			public void run() {
				Editable edit = FullEditText.this.getText();
				int start = FullEditText.this.getSelectionEnd();
				if(edit.length()==start){
					setText(ch);
					setSelection(ch.length());
				}else{
					CharSequence after = edit.subSequence(start, edit.length());
					StringBuffer str = new StringBuffer();
					str.append(ch);
					str.append(after);
					setText(str);
					setSelection(ch.length());
				}
			}
		});
	}

	@Override
	public void appendText(String ch) {
	    if(Settings.isWindowed())
	        return;
	    append(ch);
	}

	@Override
	public boolean isTextEmpty() {
		if(softKeyboard==null) return true;
		CharSequence editText = softKeyboard.getCurrentText();
		if(editText==null || editText.length()==0){
			return true;
		}
		return false;
	}

	@Override
	public void sendCharInEdidText(final int code, final int beforeLength){
	    if(Settings.isWindowed())
	        return;
	    final FullEditText textView = this;
	    post(new Runnable() {
			public void run() {
				String editText = getText().toString();
		    	int length = editText.length();
				if(code==-2){ //delete
					int start = getSelectionEnd();
					if(start>0 && start-beforeLength>-1){
						String mess = editText.substring(0, start-beforeLength);
						
						if(start!=length){									
							String after = editText.substring(start);
							mess+=after;
						}
						
						textView.setText(mess);
						textView.setSelection(start-beforeLength);
					}						
			    }else if(code>=0){
			    	// The code point is inserted at the selection start, and any selected text is
			    	// kept after it. Character.toChars yields two chars for supplementary code
			    	// points, so the cursor moves by the symbol's length.
			    	int start = getSelectionStart();
			    	StringBuffer symbol = new StringBuffer().append(Character.toChars(code));
         			String mess = editText.substring(0, start)+symbol.toString();
			    	if(start!=length){									
						String after = editText.substring(start);
						mess+=after;
					}
			    	textView.setText(mess);
					textView.setSelection(start+symbol.length());
			    }else{
					if(TRACE) Log.i("delete", "delete FullEditText");
					// Any other negative code acts as a backspace. It removes one char, or two
					// when the char two places before the cursor is an emoji high surrogate. For
					// "a😀" with the cursor at 3, index 1 holds 0xD83D, so the cut is 1 and the
					// result is "a".
					int start = getSelectionEnd();
					boolean beforeIsSmile = false;
					if(start>1){
						String beforeChar = editText.substring(start-2, start-1);
						char firstPrevChar = beforeChar.charAt(0);
						beforeIsSmile = isSmile(firstPrevChar);
						
					}
					if(start>0){
						int cut = start-1;
						if(beforeIsSmile){ //smile 2 stroke
							cut--;	
						}
						String mess = editText.substring(0, cut);
						
						if(start!=length){									
							String after = editText.substring(start);
							mess+=after;
						}
						
						textView.setText(mess);
						textView.setSelection(cut);
					}
				}
			}
		});
	}

    // high surrogates that start most emoji
    boolean isSmile(int ui){
        return ((ui == 0xd83d) || (ui == 0xd83c));
    }

    private static String getActionName(int actionCode) {
        switch (actionCode) {
            case MotionEvent.ACTION_CANCEL:           return "ACTION_CANCEL";
            case MotionEvent.ACTION_DOWN:             return "ACTION_DOWN";
            case MotionEvent.ACTION_MOVE:             return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:               return "ACTION_UP";
            case MotionEvent.ACTION_POINTER_DOWN:     return "ACTION_POINTER_DOWN";
            case MotionEvent.ACTION_POINTER_UP:       return "ACTION_POINTER_UP";
            default:                                  return "?";
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
       // The low byte is the masked action; for pointer events, the bits from 8 upward hold the
       // pointer index.
       int action = pMotionEvent.getAction() & 0xff;
        // While the trial dialog is open, every touch is swallowed. A release outside the dialog
        // either clears a pending skip flag, or hides the menu and redraws once.
        if(softKeyboard!=null && softKeyboard.isTrialDialog()){
            if(action == MotionEvent.ACTION_UP && softKeyboard.isTrialDialogOutsideTouchable()){
                if(layout.isSkeepProcessKeyPress()){
                    layout.setSkeepProcessKeyPress(false);
                }else {
                    softKeyboard.hideContextMenu();
                    drawOnce();
                }
            }
            return true;
        }
		int count = pMotionEvent.getPointerCount();
        // While the extra suggestions are shown, touches are swallowed, and any release closes the
        // full candidate view except in Pinyin.
        if(SoftKeyboardSuggesion.isMoreSuggesionShow){
            if(action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
                if(!LocaleHelper.isPinyin())
                    SoftKeyboardSuggesion.getInstance().showCandidateFullView(false, true);
            }
            return true;
        }

		switch (action) {
        case MotionEvent.ACTION_DOWN:
            int id = pMotionEvent.getPointerId(0);
            float x = pMotionEvent.getX( 0);
            float y = pMotionEvent.getY( 0);
            // Each press starts a 550 ms animation so that key feedback is redrawn.
            startAnimation(550, KbData.NORMAL_FPS);
    		controller.handleActionDown(id, x, y);
            break;
        case MotionEvent.ACTION_UP:
            x = pMotionEvent.getX( 0);
            y = pMotionEvent.getY( 0);
            id = pMotionEvent.getPointerId(0);
            controller.handleActionUp(id, x, y);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            int pointerIndex = pMotionEvent.getAction() >> 8;
            id = pMotionEvent.getPointerId(pointerIndex);
            x = pMotionEvent.getX(pointerIndex);
            y = pMotionEvent.getY(pointerIndex);
            startAnimation(550, KbData.NORMAL_FPS);
    		controller.handleActionDown(id, x, y);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            pointerIndex = pMotionEvent.getAction() >> 8;
            id = pMotionEvent.getPointerId(pointerIndex);
            x = pMotionEvent.getX(pointerIndex);
            y = pMotionEvent.getY(pointerIndex);
            controller.handleActionUp(id, x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves are forwarded only when exactly one pointer is down; multi-touch moves are
            // dropped.
            if(count==1){
        		for (int i=0; i<pMotionEvent.getPointerCount(); i++) {
	                id = pMotionEvent.getPointerId(i);
	                x = pMotionEvent.getX( i);
	                y = pMotionEvent.getY( i);
	                controller.handleActionMove(id, x, y);
        		}
            }
            break;
        case MotionEvent.ACTION_CANCEL:
    		controller.handleActionCancel();
    		break;
		}
		return true;
	}

    @Override
    public void drawOnce() {
	    startAnimation(100, KbData.IDLE_FPS);
    }

    @Override
    public boolean onHoverEvent(final MotionEvent event) {
        final MainKeyboardAccessibilityDelegate delegate = mAccessibilityDelegate;
        if (delegate != null && AccessibilityUtils.getInstance().isTouchExplorationEnabled()) {
            return delegate.onHoverEvent(event);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public void doUpdateSuggesionShow() {
        softKeyboard.updateSuggesionShow();
    }

    @Override
    public View getMainView() {
        return this;
    }

    public void setManualCursor() {
    }
}
