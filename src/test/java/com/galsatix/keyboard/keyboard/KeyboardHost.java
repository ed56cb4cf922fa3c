package com.galsatix.keyboard.keyboard;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.galsatix.keyboard.SoftKeyboardSuggesion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The host's part for the keyboard tests: the service built by Robolectric, an editor bound to
 * it, the input view laid out at a phone size, and touches at the centres of the keys.
 */
public class KeyboardHost {
    public final SoftKeyboardSuggesion ime;
    public final EditText editor;
    public final FullEditText keys;
    public final View inputView;

    public KeyboardHost(int inputType, int imeOptions) {
        this(inputType, imeOptions, "com.example.editor");
    }

    /** The editor of the given app (a browser's package makes its address field a search window). */
    public KeyboardHost(int inputType, int imeOptions, String packageName) {
        ime = Robolectric.buildService(SoftKeyboardSuggesion.class).create().get();
        // the editor sits in a window, so key events sent by the keyboard reach it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        info.packageName = packageName;
        try {
            Method m = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
            m.setAccessible(true);
            m.invoke(ime, ic, info, false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        inputView = ime.onCreateInputView();
        // the input view in a window of its own, as in the input method's window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(inputView);
        ime.onStartInputView(info, false);
        layout();
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        keys = ime.mGLSurfaceView;
    }

    public KeyboardHost() {
        this(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, EditorInfo.IME_ACTION_NONE);
    }

    public void layout() {
        int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        idle();
    }

    public KbLayout layoutOfKeys() {
        return ime.mGLSurfaceView.getKbLayout();
    }

    public void idle() {
        // the main thread, and the service's background text reads with their replies, until all are done
        do {
            ShadowLooper.idleMainLooper();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) Shadows.shadowOf(looper).idle();
            }
        } while (!ShadowLooper.shadowMainLooper().isIdle());
    }

    public void down(KeyInfo key) {
        touch(MotionEvent.ACTION_DOWN, key);
    }

    public void up(KeyInfo key) {
        touch(MotionEvent.ACTION_UP, key);
    }

    private void touch(int action, KeyInfo key) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, (float) key.getX(), (float) key.getY(), 0);
        ime.mGLSurfaceView.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** A tap: down and up at the key's centre. */
    public void tap(KeyInfo key) {
        down(key);
        up(key);
    }

    /** A quick swipe from the key's centre by dy pixels. */
    public void swipeVertical(KeyInfo key, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = (float) key.getX();
        float y = (float) key.getY();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0);
        for (MotionEvent e : new MotionEvent[]{down, move, up}) {
            ime.mGLSurfaceView.dispatchTouchEvent(e);
            e.recycle();
            idle();
        }
    }

    /** Holds the key for the given time. */
    public void hold(KeyInfo key, long ms) {
        down(key);
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        up(key);
    }

    /** The key of the current page that types c (either case on the letter pages). */
    public KeyInfo key(char c) {
        KbData.KeyboardType type = KbData.getKeyboardType();
        for (KeyInfo k : layoutOfKeys().getCurrentKeyboardKeys()) {
            if (k.getKeyType(type) != KeyInfo.KeyType.Char) continue;
            char kc = k.getChar(type);
            if (kc == c || Character.toLowerCase(kc) == Character.toLowerCase(c) && Character.isLetter(c)) return k;
        }
        throw new AssertionError("no key " + c + " on " + type);
    }

    public KeyInfo key(KeyInfo.KeyType t) {
        KbData.KeyboardType type = KbData.getKeyboardType();
        for (KeyInfo k : layoutOfKeys().getCurrentKeyboardKeys()) {
            if ((KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers ? k.getKeyType() : k.getKeyType(type)) == t) return k;
        }
        throw new AssertionError("no key " + t + " on " + type);
    }

    /** Taps the letters (and spaces) of the text. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            tap(c == ' ' ? key(KeyInfo.KeyType.Space) : key(c));
        }
    }

    public String text() {
        return editor.getText().toString();
    }
}
