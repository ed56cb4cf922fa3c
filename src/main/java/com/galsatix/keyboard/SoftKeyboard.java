package com.galsatix.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galsatix.keyboard.keyboard.FullEditText;
import com.galsatix.keyboard.keyboard.predict.AsyncWordPredicator;
import com.galsatix.keyboard.keyboard.predict.TopPredictView;
import com.galsatix.keyboard.keyboard.suggesion.SearchView;
import com.galsatix.keyboard.keyboard.suggesion.SearchViewGif;
import com.google.android.gms.ads.AdRequest;
import com.obnevik.keyboard.R;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * The input method: holds the keyboard view (mGLSurfaceView, a FullEditText), the search bars and
 * the state the views share. The text side is in SoftKeyboardInput, the rest in
 * SoftKeyboardSuggesion.
 */
public abstract class SoftKeyboard extends InputMethodService {

    /** How the keyboard window is shown: the keys only, or the keys over the editor's text. */
    public enum WindowedType {
        Windowed,
        FullScreen
    }

    public interface onCallbackListener {
        void onReturn(boolean res);
    }

    private static SoftKeyboard instance;

    /** A dialog is open over the keyboard; the search bars ignore clicks meanwhile. */
    public static boolean PopupIsShow = false;
    public static int adsHeightKb = 0;
    public static int adsHeightSug = 0;
    public static TopPredictView topPredictView;

    // The name is kept from the renderer it once was; it is the keyboard view.
    public FullEditText mGLSurfaceView;
    protected SearchView searchView;
    protected SearchViewGif searchViewGif;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private AsyncWordPredicator asyncWordPredicator;

    /** The running service, or null. */
    public static SoftKeyboard getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: the fonts and views built below reach the service through getInstance().
        instance = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest createAdRequest(String keyword) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (keyword != null) {
            builder.addKeyword(keyword);
        }
        return builder.build();
    }

    /** Runs on the UI thread (the keyboard was once drawn on a GL thread). */
    public void runOnGLThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public boolean isExtraChars() {
        return mGLSurfaceView != null && mGLSurfaceView.getKbView() != null && mGLSurfaceView.getKbView().isExtraChars();
    }

    /** The predictor of the Predict layouts, made and loaded for Settings.locale on first use. */
    public AsyncWordPredicator getAsyncWordPredicator() {
        if (asyncWordPredicator == null) {
            asyncWordPredicator = new AsyncWordPredicator();
            asyncWordPredicator.init(this);
        }
        return asyncWordPredicator;
    }

    /** After a language change: the predictor is loaded again for the new locale. */
    public void updateAsyncWordPredicator() {
        if (asyncWordPredicator != null) {
            asyncWordPredicator.init(this);
        }
    }

    /** The text of the primary clip, or null. */
    public String getCopiedText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) return null;
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        return text == null ? null : text.toString();
    }

    /**
     * Asks whether to add a key to the custom row. For a key: yes calls yes.onReturn(true), no
     * calls no.onReturn(false). For an empty slot the offer is to paste the clipboard: paste calls
     * no.onReturn(false), cancel no.onReturn(true); yes, when given, is then called as well.
     */
    public void showAddKeyToCustomRowKeyboard(final boolean emptySlot, final onCallbackListener yes, final onCallbackListener no) {
        final MaterialDialog dialog = new MaterialDialog(this, mGLSurfaceView);
        dialog.setMessage(emptySlot ? R.string.custom_row_paste_question : R.string.custom_row_add_question);
        dialog.setPositiveButton(R.string.button_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (emptySlot) {
                    if (no != null) no.onReturn(false);
                    if (yes != null) yes.onReturn(true);
                } else if (yes != null) {
                    yes.onReturn(true);
                }
            }
        });
        dialog.setNegativeButton(R.string.button_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (emptySlot) {
                    if (no != null) no.onReturn(true);
                    if (yes != null) yes.onReturn(true);
                } else if (no != null) {
                    no.onReturn(false);
                }
            }
        });
        openDialog(dialog);
    }

    public void showRemoveKeyToCustomRowKeyboard(final onCallbackListener yes, final onCallbackListener no) {
        final MaterialDialog dialog = new MaterialDialog(this, mGLSurfaceView);
        dialog.setMessage(R.string.custom_row_remove_question);
        dialog.setPositiveButton(R.string.button_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (yes != null) yes.onReturn(true);
            }
        });
        dialog.setNegativeButton(R.string.button_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (no != null) no.onReturn(false);
            }
        });
        openDialog(dialog);
    }

    protected void openDialog(MaterialDialog dialog) {
        PopupIsShow = true;
        dialog.setCenter();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void closeDialog(MaterialDialog dialog) {
        PopupIsShow = false;
        dialog.dismiss();
    }

    /** -1 deletes a char, -2 a word, other codes are typed. */
    public abstract void putChar(int code);

    /** Deletes n chars before the cursor, then types text. */
    public abstract void replaceString(int deleteBefore, String text);

    /** Feedback of a button of the GIF and emoji panels. */
    public abstract void onPressKey();

    public abstract void onPressKeyDelete();

    public abstract void showGifView(boolean show);

    public abstract void showGifViewFalseEnd();

    public abstract void startSearchGif();

    public abstract void updateSuggesionShow();

    public abstract View getAdsLayout();

    public abstract void ReCreateAdView(View oldView);
}
