/*
 * Holds the drawing state shared by every keyboard layout view: the key data, the press highlight,
 * the popup of the pressed char and the helpers that paint key backgrounds. A press goes to
 * startPress, which hands the same key to both animations. Each animation then paints only while
 * its own deadline has not passed, so a caller has to keep calling its draw until then. The key
 * data sits in a static field, so every instance reads the layout set last through the constructor
 * or setLayout. init must run before startPress or any animation draw, because both animations are
 * null until then.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;

import java.util.List;

/**
 * The drawing delegate of a keyboard layout. It is no View: FullEditText calls draw from its own
 * onDraw. It keeps the press highlight and the popup of the pressed key; KbView draws the keys.
 */
public class KbViewBase {
    /**
     * Asset path that init puts into bitmap and passes to ResourceUtil.
     */
    static final String KEY_BACKGROUND = "Images/key.png";
    /**
     * Static, so it is shared by all instances: building a second view or calling setLayout
     * changes the data every existing instance draws from.
     */
    protected static KbData data;
    private KbController controller;

    public PressAnimation pressAnimation;
    public TextPopupAnimation textPopupAnimation;
    public double scale;
    public double scaleSmile;
    public double scaleBitmapWidth;
    /** Next-letter highlights (SoftKeyboardSuggesion.lemmas), null when off. */
    public List<Character> lemmas;
    /** Asset path of the key background, null draws none. */
    public String bitmap;
    public boolean needDrawLem;
    public char currentKey;
    public List<String> extraCharNow;
    /**
     * Dashes of 10 pixels drawn, then 10 skipped, starting at phase 0.
     */
    public PathEffect corEffectRect = new DashPathEffect(new float[]{10, 10}, 0);
    public double spaceX;
    public double spaceY;

    private final RectF rect = new RectF();
    private final Paint boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The context is not used here; resources are loaded later in init.
     */
    public KbViewBase(KbData data, Context context) {
        KbViewBase.data = data;
    }

    public void setLayout(KbData data) {
        KbViewBase.data = data;
    }

    public void setController(KbController controller) {
        this.controller = controller;
    }

    public KbController getController() {
        return controller;
    }

    /**
     * extraCharNow takes the layout's extra chars as they are when init runs; it stays null when
     * the data is not a KbLayout.
     */
    public void init(Context context) {
        Paints.getPaints().init();
        bitmap = KEY_BACKGROUND;
        ResourceUtil.Instance.load(context, bitmap);
        pressAnimation = new PressAnimation();
        textPopupAnimation = new TextPopupAnimation();
        extraCharNow = data instanceof KbLayout ? ((KbLayout) data).getExtraChars() : null;
    }

    public void draw(Canvas canvas) {
    }

    public boolean isNeedDrawEnd() {
        return false;
    }

    public void drawEnd(Canvas canvas) {
    }

    public void startDrawLanguage() {
    }

    /** Starts the highlight of the pressed key and the popup with its char. */
    public void startPress(int index) {
        List<KeyInfo> keys = data.getCurrentKeyboardKeys();
        // An index outside the current page is ignored, and neither animation restarts.
        if (index < 0 || index >= keys.size()) return;
        pressAnimation.start(keys.get(index));
        textPopupAnimation.start(keys.get(index));
    }

    /** Centre of the merged space bar: the first space cell plus the cells after it. */
    protected void checkSpaceX() {
        List<KeyInfo> keys = data.getCurrentKeyboardKeys();
        // Does nothing when indexSpace falls outside the current page, so spaceX and spaceY keep
        // their last values.
        if (KbLayout.indexSpace < 0 || KbLayout.indexSpace >= keys.size()) return;
        KeyInfo space = keys.get(KbLayout.indexSpace);
        // For example, with spaceCount 3 this is the first cell's x plus 2 * h; with spaceCount 1
        // it is just the first cell's x.
        spaceX = space.getX() + data.h * (KbLayout.spaceCount - 1);
        spaceY = space.getY();
    }

    /** Key backgrounds of the hex/round style: one rounded cell per key, system keys tinted. */
    protected void drawHexBoard(Canvas canvas, int dx, int dy) {
        // Half-sizes of 0.46 and 0.44 of a step leave a gap between neighbours: with stepX 100 and
        // stepY 80 each cell is 92 by 70.4 pixels.
        double w = data.getStepX() * 0.46;
        double hh = data.getStepY() * 0.44;
        for (KeyInfo info : data.getCurrentKeyboardKeys()) {
            if (info.getKeyType(KbData.getKeyboardType()) == KeyInfo.KeyType.Empty) continue;
            boardPaint.setStyle(Paint.Style.FILL);
            boardPaint.setColor(CustomRowHelper.isSystemKey(info) || isExtraChar(info, info.getIndex()) ? Settings.sysBackColor : Settings.backColor);
            rect.set((float) (info.getX() - w + dx), (float) (info.getY() - hh + dy), (float) (info.getX() + w + dx), (float) (info.getY() + hh + dy));
            // A radius equal to the smaller half-size rounds the short sides fully; in the example
            // above the radius is 35.2, so the ends are semicircles.
            float r = (float) Math.min(w, hh);
            canvas.drawRoundRect(rect, r, r, boardPaint);
        }
    }

    /** A lemma key: the next-letter list holds the key's char and no long-press chars are shown. */
    protected void isNeedDrawLem(KeyInfo info, List<String> extraChars) {
        // The result is stored in needDrawLem rather than returned, and it uses currentKey, so the
        // caller has to set currentKey to this key's char first.
        needDrawLem = lemmas != null && (extraChars == null || extraChars.isEmpty())
                && info.isChar() && lemmas.contains(currentKey);
    }

    /** The key is an extra-char key, or a slot of the long-press chars now shown. */
    protected boolean isExtraChar(KeyInfo info, int index) {
        if (info.isExtraChar(KbData.getKeyboardType())) return true;
        List<String> extra = data instanceof KbLayout ? ((KbLayout) data).getExtraChars() : null;
        // This ignores info: whenever long-press chars are shown, the first extra.size() indexes
        // count as extra, so with four chars keys 0 to 3 are tinted.
        return extra != null && !extra.isEmpty() && index < extra.size();
    }

    protected void drawRectSysKey(Canvas canvas, KeyInfo info) {
        float w = data.getStepX() * 0.5f;
        float hh = data.getStepY() * 0.5f;
        boardPaint.setStyle(Paint.Style.FILL);
        boardPaint.setColor(Settings.sysBackColor);
        canvas.drawRect((float) info.getX() - w, (float) info.getY() - hh, (float) info.getX() + w, (float) info.getY() + hh, boardPaint);
    }

    protected Bitmap getBitmapFromDrawable(Drawable drawable, int scale) {
        if (drawable == null) return null;
        // A drawable with no intrinsic size, which reports zero or less, is drawn at 24 by 24
        // before scaling.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
        // scale must be at least 1, because Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap b = Bitmap.createBitmap(w * scale, h * scale, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);
        return b;
    }

    /** The pressed key lit for a short time. */
    public class PressAnimation {
        static final long TIME = 150;
        KeyInfo key;
        long end;
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        void start(KeyInfo k) {
            key = k;
            end = System.currentTimeMillis() + TIME;
        }

        public void draw(Canvas canvas) {
            if (key == null || !Settings.highlight) return;
            // Once the 150 ms have passed, the key is cleared, so later calls return at once until
            // the next start.
            if (System.currentTimeMillis() > end) {
                key = null;
                return;
            }
            p.setColor(Settings.pressBackColor);
            // setColor also sets the alpha, so the translucency has to be applied after it.
            p.setAlpha(120);
            float w = data.getStepX() * 0.5f;
            float hh = data.getStepY() * 0.5f;
            canvas.drawRect((float) key.getX() - w, (float) key.getY() - hh, (float) key.getX() + w, (float) key.getY() + hh, p);
        }
    }

    /** The char of the pressed key shown above it. */
    public class TextPopupAnimation {
        static final long TIME = 250;
        KeyInfo key;
        long end;
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        void start(KeyInfo k) {
            // A key that is not a Char key clears the popup, which also cancels one still showing
            // for an earlier key.
            key = k.isChar() ? k : null;
            end = System.currentTimeMillis() + TIME;
        }

        public void draw(Canvas canvas) {
            if (key == null) return;
            if (System.currentTimeMillis() > end) {
                key = null;
                return;
            }
            char c = key.getChar(KbData.getKeyboardType());
            // No popup for an empty char, a space or the code 3.
            if (c == 0 || c == ' ' || c == 3) return;
            float w = data.getStepX() * 0.5f;
            float hh = data.getStepY() * 0.5f;
            // The box reaches from three half-steps above the key's centre down to its top edge;
            // for example, with stepY 80 and y 200 it spans 80 to 160.
            float top = (float) key.getY() - hh * 3;
            // On the top row the box would start above the canvas, so it is pinned at 0 and covers
            // part of the key instead; with y 40 it spans 0 to 80.
            if (top < 0) top = 0;
            p.setColor(Settings.pressBackColor);
            canvas.drawRect((float) key.getX() - w, top, (float) key.getX() + w, top + hh * 2, p);
            p.setColor(Settings.keyColor);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize((float) data.getFontKeyHeight());
            // The baseline sits 0.35 of the font height below the box's middle, which roughly
            // centres the glyph vertically.
            canvas.drawText(String.valueOf(c), (float) key.getX(), top + hh + (float) data.getFontKeyHeight() * 0.35f, p);
        }
    }
}
