/*
 * A TextView that serves as the on-screen keyboard surface. It draws the keyboard through KbView,
 * and in non-windowed mode it can also draw its own text. Touches go to KbController, and typed
 * characters go to SoftKeyboardSuggesion after locale-specific composition. Redraws are driven by
 * a self-rescheduling loop of delayed invalidate() calls. The constructor builds the layout, view
 * and controller. StartKeyboard fetches the input-service instance. onLayout writes the static
 * KbData.swidth/sheight and calls initLyaoutInternal, which configures fonts, the layout, text
 * metrics, the controller and accessibility from the global Settings fields.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

public class FullEditText2 extends TextView implements IKeyboardViewImp {
    public final static boolean TRACE = MainActivity.TRACE;
    public final static String TAG = MainActivity.TAG;

    /**
     * Assigned from SoftKeyboardSuggesion.getInstance() in StartKeyboard; putCharDirect,
     * isTextEmpty, drawKeyboard and onTouchEvent check it for null before use.
     */
    public SoftKeyboardSuggesion softKeyboard;

    private Context context;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view; every delayed invalidate() of the redraw loop goes through it.
     */
    private Handler mHandler = new Handler();
    public static KbData.Keyboard keyboardLast;
    /**
     * Holds the pixel text size read back from getTextSize() after setFontSize; the setFontSize
     * parameter of the same name shadows it inside that method.
     */
    private float fontHeight;

    private Typeface robotoTypeface;
    /**
     * Wall-clock time in ms until which onDraw keeps rescheduling frames; 0 means no animation is
     * pending.
     */
    private long endAnimation = 0;

    /**
     * Frame count and summed draw time in ms, averaged and reset every 50 frames in onDraw.
     */
    int fpsCount = 0;
    int fpsTime = 0;

    /**
     * Multiplied by (1000 - last draw ms) in onDraw to get the delay before the next invalidate;
     * startAnimation only ever lowers it, while onDraw sets it to 0.6 when idle in non-windowed
     * mode.
     */
    private double targetFps = KbData.NORMAL_FPS;

    @Override
    public KbController getController() {
        return controller;
    }

    private KbController controller;

    /**
     * Created lazily in initLyaoutInternal only while accessibility is enabled, and set to null
     * otherwise, which is why announceKeyboard and onHoverEvent test it first.
     */
    public MainKeyboardAccessibilityDelegate mAccessibilityDelegate;

    @Override
    public void announceKeyboard(String text){
        if (mAccessibilityDelegate != null)mAccessibilityDelegate.sendWindowStateChanged(text);
    }

    @Override
    public KbLayout getKbLayout(){
        return layout;
    }

    @Override
    public KbView getKbView() {
        return view;
    }

    public KbLayout layout;
    private KbView view;

    @Override
    public void resetPressed() {
        controller.reset(context);
    }

    public FullEditText2(Context context) {
        super(context);

        this.context = context;
        // The keyboard objects are built before anything else, so getKbLayout, getKbView and
        // getController are non-null before the first layout or draw pass.
        createKeyboard(context);
        setGravity(Gravity.TOP);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // The typeface chosen here is kept in robotoTypeface so initLyaoutInternal can restore it
        // after switching away for a Gujarati layout.
        if (Settings.boldKeys) {
            robotoTypeface = ResourceUtil.getFontRobotoBold();
        } else {
            robotoTypeface = ResourceUtil.getFontRoboto();
        }
        setTypeface(robotoTypeface);

        setManualCursor();

        // setManualCursor runs again 300 ms later through the view's own message queue, after the
        // view has had a chance to attach.
        postDelayed(new Runnable() {
            public void run() {
                setManualCursor();
            }
        }, 300);

        AccessibilityUtils.init(context);
    }

    /**
     * Wires the objects both ways: the layout holds this view and the KbView, the KbView holds the
     * layout and the controller, and the controller holds the layout.
     */
    private void createKeyboard(Context context) {
        layout = new KbLayout(this);
        view = new KbView(layout, context);
        layout.setView(view);

        controller = new KbController();
        controller.setLayout(layout);
        view.setController(controller);
    }

    public void setManualCursor() {
    }

    int getCursor() {
        if (isDarkBackground()) {
            return R.drawable.cursor_white;
        } else {
            return R.drawable.cursor_black;
        }
    }

    /**
     * Uses the HSV value component of Settings.backColor; for example 0xFF333333 gives 0x33/255 ≈
     * 0.2, so the background counts as dark and getCursor picks the white cursor.
     */
    boolean isDarkBackground() {
        float[] hsv = new float[3];
        Color.colorToHSV(Settings.backColor, hsv);
        return hsv[2] < 0.5;
    }

    @Override
    public void StartKeyboard(boolean first) {

        this.softKeyboard = SoftKeyboardSuggesion.getInstance();
        // The first flag is passed on as the layout's message flag; this runs even when the
        // instance is null, before the null check below.
        nativeStartKeyboard(first);

        // Only full-screen mode mirrors the host text here; the callback is ignored when either
        // side is null, otherwise "ab" before and "cd" after become "abcd" with setSelection(2).
        if (Settings.windowedType == SoftKeyboard.WindowedType.FullScreen) {
            if (softKeyboard == null) return;
            softKeyboard.getTextAroundCursorAsync(500, new SoftKeyboardInput.TextAroundCursorCallback() {
                @Override
                public void onTextAroundCursor(CharSequence textBeforeCursor, CharSequence textAfterCursor) {
                    if (textBeforeCursor == null || textAfterCursor == null) return;
                    setText(textBeforeCursor.toString() + textAfterCursor.toString());
                    setSelection(textBeforeCursor.length());
                }
            });
        }
        setTextColor(Settings.textColor);
    }

    /**
     * setTextSize(float) is in sp, so the pixel size is sp × (densityDpi/160) × font scale.
     * Dividing by the font scale and multiplying by 160/densityDpi cancels both factors. For
     * example, fontHeight 48, font scale 1.5 and 480 dpi give 32 × 1/3 ≈ 10.67 sp, which renders
     * at 10.67 × 3 × 1.5 = 48 px.
     */
    public void setFontSize(double fontHeight, double dh, int lines, boolean buttonHeight) {
        maxLines = lines;

        float scale = getResources().getDisplayMetrics().scaledDensity;

        float scale11;
        // Reads the system font scale through the input service's content resolver, with 1 as the
        // fallback when the setting is absent.
        scale11 = android.provider.Settings.System.getFloat(SoftKeyboard.getInstance().getContentResolver(), android.provider.Settings.System.FONT_SCALE, 1);
        fontHeight = fontHeight / scale11;
        if (TRACE) Log.e(TAG, "scale11=" + scale11);

        scale = 160f / context.getResources().getDisplayMetrics().densityDpi;
        if (TRACE) Log.e(TAG, "scale=" + scale);

        setTextSize((float)(scale * fontHeight));
        this.fontHeight = getTextSize();

        // Gives each text line an equal share of 96% of the keyboard height, with the font's own
        // line height taken off and the rest added as line spacing. For example, sheight 800 and 4
        // lines give 800 × 0.96 / 4 = 192; a font line height of 56 leaves 136.
        extraFontHeight = (int)Math.round((KbData.sheight * 0.96 / lines) - (getPaint().getFontMetricsInt(null)));

        // Gujarati layouts stretch that extra spacing: 136 becomes 204 when keyboardType is 4, and
        // 244 otherwise (136 × 1.8 = 244.8, truncated).
        if (hasGujarati) {
            if (Settings.keyboardType == 4) {
                extraFontHeight = (int)(extraFontHeight * 1.5);
            } else {
                extraFontHeight = (int)(extraFontHeight * 1.8);
            }
        }

        setLineSpacing(extraFontHeight, 1);

        getTextSize();

        topPadding = 0;
        // topScroll is used both as bottom padding and as the vertical offset onDraw applies
        // before drawing the text: 0.8 of a line height for button-height layouts, and 0.4
        // otherwise.
        topScroll = (int)(getLineHeight() * 0.8f);
        if (!buttonHeight) topScroll = (int)(getLineHeight() * 0.4f);

        // The left padding is 20% of the font-scale-adjusted parameter, not of the pixel size
        // stored in the field.
        setPadding((int)(fontHeight * 0.2), topPadding, 0, topScroll);

        setMaxLines(lines);
        scrollTo(0, 0);
        requestFocus();
    }

    private boolean hasGujarati;
    private int viewWidth;
    private int extraFontHeight;
    private int viewHeight;
    private int topScroll;
    private int maxLines;
    private int topPadding;

    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt){
        if (TRACE) Log.i(TAG, "onScrollChanged from " + oldt + " to " + t);
        super.onScrollChanged(l, t, oldl, oldt);

        if (t == 0) return;
        // Snap the scroll position to a whole line
        float count = getLineHeight();
        int max = 1000;
        for(int i = 0; i < max; i++) {
            if (count >= t) {
                break;
            }
            count += getLineHeight();
        }
        if ((int)count != t) {
            if (TRACE) Log.i(TAG, "Scroll to " + (int) count + " from " + oldt + ", vert=" + t);
            scrollTo(0, (int) count);
        }

    }

    @Override
    public void updateBackgroundColor(){
        if (Settings.isWindowed()) {
            setBackgroundColor(Settings.backgroundColor);
        } else {
            setBackgroundColor(Settings.backColor);
        }
    }

    Paint paintContextMenu = new Paint();
    
    /**
     * needChangeLayout counts frames down before a layout rebuild; a value of 2 rebuilds on the
     * second drawn frame. The input-service instance is passed as the Context.
     */
    public void drawKeyboard(Canvas canvas) {
        if (Settings.needChangeLayout > 0) {
            Settings.needChangeLayout--;
            if (Settings.needChangeLayout <= 0) {
                initLyaoutInternal(false, SoftKeyboardSuggesion.getInstance());
            }
        }
        KbView kbView = getKbView();
        if (kbView != null) {
            kbView.draw(canvas);
        }

        // While the trial dialog is up, a translucent black rectangle (alpha 0x55) covers the
        // whole keyboard area.
        if (softKeyboard != null && softKeyboard.isTrialDialog()){
            paintContextMenu.setColor(0x55000000);
            paintContextMenu.setStrokeWidth(0);
            paintContextMenu.setStyle(Paint.Style.FILL);

            canvas.drawRect(0, 0, KbData.swidth, KbData.sheight, paintContextMenu);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        long s, e, d;
        s = System.currentTimeMillis();

        final int scrollY = getScrollY();

        // The canvas is shifted by the scroll offset so the keyboard stays fixed on screen while
        // the TextView content scrolls underneath.
        if (scrollY != 0) {
            canvas.save();
            canvas.translate(0, getScrollY());
        }
        drawKeyboard(canvas);

        if (scrollY != 0) {
            canvas.restore();
        }

        // TextView's own text is drawn only in non-windowed mode with drawKeysText set, and it is
        // pushed down by topScroll to match the padding from setFontSize.
        if (!Settings.isWindowed()) {
            if (KbData.drawKeysText) {
                canvas.save();
                canvas.translate(0, topScroll);
                super.onDraw(canvas);
                canvas.restore();
            }
        }
        if (BuildConfig.PRODUCT_TYPE == ProductType.TestingVideo) {
            if (scrollY != 0) {
                canvas.save();
                canvas.translate(0, getScrollY());
            }

            TestVideoHelper.drawHand(canvas, false, getHeight());

            if (!Settings.isWindowed()) {
                if (KbData.drawKeysText) {
                    canvas.save();
                    canvas.translate(0, topScroll);
                    canvas.restore();
                }
            }
        }

        KbView kbView = getKbView();
        // drawEnd runs after the text, so its output lies on top of everything else, with the same
        // scroll compensation as the keyboard.
        if (kbView != null && kbView.isNeedDrawEnd()){
            if (scrollY != 0) {
                canvas.save();
                canvas.translate(0, getScrollY());
            }

            kbView.drawEnd(canvas);

            if (scrollY != 0) {
                canvas.restore();
            }
        }

        e = System.currentTimeMillis();
        d = e - s;
        fpsCount++;
        fpsTime += d;

        if (fpsCount >= 50) {
            if (TRACE) Log.e(TAG, "Draw time: " + fpsTime / fpsCount);
            fpsCount = 0;
            fpsTime = 0;
        }

        // Scheduling rules: a finished animation resets endAnimation to 0 and forces one more
        // frame. An idle non-windowed keyboard keeps redrawing at targetFps 0.6. An animation
        // still running keeps rescheduling on its own.
        boolean more = false;
        if (endAnimation > 0) {
            if (System.currentTimeMillis() > endAnimation) {
                endAnimation = 0;
                more = true;
            }
        }

        if (endAnimation == 0 && !Settings.isWindowed()) {
            targetFps = 0.6;
            more = true;
        }

        if (endAnimation > 0 || more) {
            // For example, targetFps 0.6 and a 10 ms draw give 0.6 × 990 = 594 ms; draws longer
            // than about 1000 ms make this negative, and the 20 ms floor applies.
            int ft = (int) (targetFps * (1000 - d));
            if (ft < 20) ft = 20;

            mHandler.postDelayed(new Runnable() {

                public void run() {
                    invalidate();
                }
            }, ft);
        }
    }

    @Override
    public void startAnimation(int ms, double fps) {
        long time = System.currentTimeMillis();
        boolean donot = (endAnimation == 0);
        if ((time + ms) > endAnimation) endAnimation = time + ms;

        if (targetFps > fps) targetFps = fps;


        if (donot) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    invalidate();
                }
            }, 20);
        }
    }

    @Override
    public void drawOnce(){
        startAnimation(100, KbData.IDLE_FPS);
    }

    @Override
    protected void onLayout(boolean changed, int left2, int top2, int right2, int bottom2) {
        if (TRACE) Log.i(TAG, "onLayout: changed=" + changed + ", " + left2 + ", " + top2 + ", " + right2 + ", " + bottom2);

        if (SoftKeyboardSuggesion.finishingInput) {
            Log.e("main", "onLayout skeep: finishingInput");
            return;
        }

        int w = right2;
        int h = bottom2; 
        
        if (w == 0) {
            w = context.getResources().getDisplayMetrics().widthPixels;
            if (TRACE) Log.e(TAG, "w==0, new w = " + w);

        } else
        if (h == 0) {
            h = context.getResources().getDisplayMetrics().heightPixels;
            Log.e(TAG, "h==0, new h = " + h);
        }
        
        KbData.swidth = w - left2;
        KbData.sheight = h - top2;

        // A zero height returns before the margins are subtracted and before
        // setWillNotDraw(false), so no layout rebuild happens for an empty area.
        if (KbData.sheight == 0) return;

        if (!Settings.isLanscape) KbData.sheight -= Settings.KeyboardBottomMargin;
        KbData.sheight -= Settings.KeyboardBottomMargin15;

        // While the extra-suggestions panel is showing, the size is recorded but the layout is not
        // rebuilt; otherwise it is rebuilt only when the bounds changed.
        if (SoftKeyboardSuggesion.isMoreSuggesionShowSkeep){
            Log.i("main", "initLyaoutInternal skeep");
            return;
        }
        if (changed) initLyaoutInternal(true, context);
        setWillNotDraw(false);
    }

    @Override
    public void putChar(int ch) {
        if (LocaleHelper.isKorean()) {
            CharSequence beforeCursor = softKeyboard.getCurrentText();
            if (beforeCursor != null) {
                if (Korean.putChar(ch, beforeCursor.toString(), this)) return;
            }
        } else if (LocaleHelper.isJapan()) {
            CharSequence beforeCursor = softKeyboard.getCurrentText();
            if (beforeCursor != null) {
                if (Japan.putChar(ch, beforeCursor.toString(), this)) return;
            }
        } else if (LocaleHelper.isJapanKanji()) {
            CharSequence beforeCursor = softKeyboard.getCurrentText();
            if (beforeCursor != null) {
                if (JapanKanji.putChar(ch, beforeCursor.toString(), this)) return;
            }
        } else if (LocaleHelper.isChineseCangjie()) {
            CharSequence beforeCursor = softKeyboard.getCurrentText();
            if (beforeCursor != null) {
                if (ChineseCangjie.putChar(ch, beforeCursor.toString(), this)) return;
            }
        } else if (LocaleHelper.isThai()) {
            // Thai works the other way: the handler sees the last character, and true means a
            // space is sent first; the character itself is still sent below.
            CharSequence textToInsert = softKeyboard.getLastChar();
            if (textToInsert != null) {
                if (Thai.putChar(ch, textToInsert.toString())) {
                    putCharDirect(' ');
                }
            }
        }
        putCharDirect(ch);
    }

    @Override
    public void putCharDirect(final int ch) {
        if (ch == 0) return;
        if (softKeyboard == null) return;
        if (ch == -2){
            softKeyboard.deleteLastWord();
        } else {
            softKeyboard.putChar(ch);
        }
    }

    public void setSelection(int t){
    }

    public void deleteChar() {
        getKbLayout().doDeleteChar(false);
    }

    @Override
    public void setTextInEditText(final CharSequence text) {
        Settings.isWindowed();
    }

    @Override
    public void appendText(String ch) {
        if (!Settings.isWindowed()) {
            append(ch);
        }
    }

    @Override
    public boolean isTextEmpty() {
        // A missing input-service instance counts as empty text.
        if (softKeyboard == null) return true;
        CharSequence text = softKeyboard.getCurrentText();
        return text == null || text.length() == 0;
    }
    
    @Override
    public void sendCharInEdidText(final int ch, final int count) {
        Settings.isWindowed();
    }
    

    private static String getActionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                return "ACTION_DOWN";
            }
            case MotionEvent.ACTION_UP: {
                return "ACTION_UP";
            }
            case MotionEvent.ACTION_MOVE: {
                return "ACTION_MOVE";
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                return "ACTION_POINTER_DOWN";
            }
            case MotionEvent.ACTION_POINTER_UP: {
                return "ACTION_POINTER_UP";
            }
            case MotionEvent.ACTION_CANCEL: {
                return "ACTION_CANCEL";
                
            }
            default: {
                return "?";
            }
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {

        final int pointerIndex;
        int pointerId;
        float x;
        float y;
        final int action;
        final int pointerCount;

        action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;

        // The trial dialog swallows all touches. On release with outside-touch enabled, a pending
        // skip flag absorbs exactly one release; only a later release hides the menu.
        if (softKeyboard != null && softKeyboard.isTrialDialog()) {
            if (action == MotionEvent.ACTION_UP) {
                if (softKeyboard.isTrialDialogOutsideTouchable()) {

                    if (layout.isSkeepProcessKeyPress()) {
                        layout.setSkeepProcessKeyPress(false);
                    } else {
                        softKeyboard.hideContextMenu();
                        drawOnce();
                    }
                }
            }
            return true;
        }
        pointerCount = pMotionEvent.getPointerCount();

        // The extra-suggestions panel also swallows all touches; a release closes the full
        // candidate view unless the locale is Pinyin.
        if (SoftKeyboardSuggesion.isMoreSuggesionShow) {
            if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
                if (!LocaleHelper.isPinyin()) {
                    SoftKeyboardSuggesion.getInstance().showCandidateFullView(false, true);
                }
            }
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = pMotionEvent.getPointerId(0);
                x = pMotionEvent.getX(0);
                y = pMotionEvent.getY(0);
                // Each new finger starts a 550 ms animation so key feedback is redrawn while the
                // controller processes the press.
                startAnimation(550, KbData.NORMAL_FPS);
                this.controller.handleActionDown(pointerId, x, y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                pointerId = pMotionEvent.getPointerId(0);
                x = pMotionEvent.getX(0);
                y = pMotionEvent.getY(0);
                this.controller.handleActionUp(pointerId, x, y);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The upper bits of getAction() carry the pointer index; for example, action
                // 0x0105 shifted right by 8 gives index 1.
                pointerIndex = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                pointerId = pMotionEvent.getPointerId(pointerIndex);
                x = pMotionEvent.getX(pointerIndex);
                y = pMotionEvent.getY(pointerIndex);
                startAnimation(550, KbData.NORMAL_FPS);
                this.controller.handleActionDown(pointerId, x, y);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                pointerId = pMotionEvent.getPointerId(pointerIndex);
                x = pMotionEvent.getX(pointerIndex);
                y = pMotionEvent.getY(pointerIndex);
                this.controller.handleActionUp(pointerId, x, y);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.controller.handleActionCancel();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are forwarded only with exactly one pointer down, so the loop runs once
                // and multi-finger moves are ignored.
                if (pointerCount == 1) {
                    for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                        pointerId = pMotionEvent.getPointerId(i);
                        x = pMotionEvent.getX(i);
                        y = pMotionEvent.getY(i);
                        this.controller.handleActionMove(pointerId, x, y);
                    }
                }
                break;
            }
        }

        return true;

    }

    @Override
    public void doUpdateSuggesionShow() {
        softKeyboard.updateSuggesionShow();
    }

    @Override
    public boolean onHoverEvent(final MotionEvent event) {
        final MainKeyboardAccessibilityDelegate accessibilityDelegate = mAccessibilityDelegate;
        final AccessibilityUtils accessUtils = AccessibilityUtils.getInstance();
        // Hover events go to the delegate only when touch exploration is on and a delegate exists;
        // otherwise TextView handles them.
        if (accessibilityDelegate != null && accessUtils.isTouchExplorationEnabled()) {
            return accessibilityDelegate.onHoverEvent(event);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public View getMainView(){
        return this;
    }

    @Override
    public void setAttribute(int imeOptions, int inputType, boolean shifted, String packageName){
        setAttribute(imeOptions, inputType, packageName);
        if (Settings.shifted != shifted) Settings.shifted = shifted;

        // Full-screen mode uses a multi-line, visible-password, no-suggestions input type and the
        // only visible cursor; other modes use startInputType with the cursor hidden.
        if (Settings.windowedType == SoftKeyboard.WindowedType.FullScreen) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            setInputType(startInputType);
        }
        boolean isCrsVisible = Settings.windowedType == SoftKeyboard.WindowedType.FullScreen;

        setCursorVisible(isCrsVisible);
        // The view is disabled and then the layout is rebuilt with first = true for the new
        // attributes.
        setEnabled(false);
        initLyaoutInternal(true, context);
    }

    @Override
    public void setAttribute(int imeOptions, int inputType, String packageName){
        if (Settings.imeOptions != imeOptions) Settings.imeOptions = imeOptions;
        if (Settings.inputType != inputType) Settings.inputType = inputType;
        // isSerchWhite becomes true only when the host package exactly matches an entry in
        // whiteList.
        Settings.isSerchWhite = whiteList.contains(packageName);
    }

    private final int startInputType =
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    /**
     * The steps must run in this order: the layout is initialised before setFontSize reads its
     * font height and row count (getCountY sets the number of text lines), and the controller is
     * reset only after it holds the re-initialised layout.
     */
    public void initLyaoutInternal(boolean first, Context context) {
        hasGujarati = Settings.isGujarati();
        // Font
        if (hasGujarati) {
            setTypeface(ResourceUtil.getFontGujarati());
        } else if (Settings.isChinese()) {
            ResourceUtil.getFontDroidsans();
        } else {
            setTypeface(robotoTypeface);
        }

        view.setLayout(layout);

        layout.initLayoutInternal(first, context);

        controller.setLayout(layout);
        setFontSize(layout.getFontTextHeight(), layout.getH() * 2.0, layout.getCountY(), KbData.isHexStyle());

        controller.reset(context);

        setBackgroundColor(Settings.backgroundColor);
        Settings.isTalkbackMode = AccessibilityUtils.getInstance().isAccessibilityEnabled();
        // An existing delegate is kept across rebuilds and rebound to the current input-service
        // instance; disabling accessibility drops it.
        if (Settings.isTalkbackMode) {
            if (mAccessibilityDelegate == null) {
                mAccessibilityDelegate = new MainKeyboardAccessibilityDelegate(this, controller);
            }
            mAccessibilityDelegate.setKeyboard(SoftKeyboardSuggesion.getInstance());
        } else {
            mAccessibilityDelegate = null;
        }
    }

    @Override
    public void nativeStartKeyboard(boolean isMessage){
        getKbLayout().setMessage(isMessage);
    }

    /**
     * Package names of host apps, matched exactly by setAttribute to set Settings.isSerchWhite.
     */
    private  Set<String> whiteList = new HashSet<String>(Arrays.asList(new String[] {
            "com.android.vending",
            "ru.yandex.searchplugin",
            "com.android.chrome",
            "com.yandex.launcher",
            "com.google.android.googlequicksearchbox",
            "com.yandex.browser",
            "com.yandex.browser.lite",
            "com.UCMobile.intl",
            "com.sec.android.app.sbrowser",
            "com.opera.browser",
            "com.huawei.search",
            "org.mozilla.firefox",
            "com.samsung.android.app.galaxyfinder",
            "com.opera.mini.native",
            "com.google.android.apps.searchlite",
            "com.android.browser"
    }));

    /**
     * Returns true only for the char values 0xD83D and 0xD83C, both in the UTF-16 high-surrogate
     * range.
     */
    boolean isSmile(int ch){
        if (ch==0xD83D)
        {
            return true;
        }
        if (ch==0xD83C)
        {
            return true;
        }
        return false;
    }
}
