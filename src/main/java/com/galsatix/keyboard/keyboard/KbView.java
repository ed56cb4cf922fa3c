/*
 * Draws the keyboard's key faces on top of the board background from KbViewBase: character labels,
 * system-key icons, suggestion text, a move handle and a short-lived language-name display. init
 * picks one of two icon sources and must run before draw, because draw reads the scales and colour
 * filters it sets. The two sources are asset images named in the static systemBitmaps table and
 * vector drawables rasterised into systemBitmapsDrawable. draw walks the current keys, sends
 * system keys to drawSystemKeys, and for character keys fills the shared tmp and tempKey fields
 * before calling drawSimbols, which reads them. startDrawLanguage arms a deadline that
 * drawLanguageOnSpace and drawLanguageTime check and clear.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.languages.AmharicHelperLanguage;
import com.galsatix.keyboard.keyboard.languages.BaseUtils;
import com.galsatix.keyboard.keyboard.languages.Bengali;
import com.galsatix.keyboard.keyboard.languages.Punjabi;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.common.LanguageSuggestion;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;

import java.util.ArrayList;
import java.util.List;

public class KbView extends KbViewBase {
    public static final double SMALL_KEYS_SCALE_DOWN = 3.0;
    public static final double SMALL_KEYS_SCALE_UP = 2.0;
    /**
     * Slot indices into systemBitmaps and systemBitmapsDrawable; a slot that is never assigned
     * holds null. These few are static because the static initEnterKeyVector reads the search,
     * send, done and enter slots.
     */
    private static final int SYS_SPRITES_ARROW_LEFT = 11;
    private static final int SYS_SPRITES_ARROW_RIGHT = 12;
    private static final int SYS_SPRITES_KEYBOARD = 13;
    private static final int SYS_SPRITES_SEARCH = 9;
    private static final int SYS_SPRITES_SEND = 10;
    private static final int SYS_SPRITES_SPEECH = 14;
    private static final int SYS_SPRITE_DONE = 5;
    private static final int SYS_SPRITES_ENTER = 4;

    /**
     * Milliseconds that startDrawLanguage adds to the current time; the longer value applies when
     * KbData.isAlfaKeyboard() is true.
     */
    private final int LANG_SHOW_TIMEOUT = 500;
    private final int LANG_SHOW_TIMEOUT_KEYBOARD = 1000;
    private final int SYS_SPRITES_SPACE = 0;
    private final int SYS_SPRITES_123 = 1;
    private final int SYS_SPRITES_ABC = 2;
    private final int SYS_SPRITES_DELETE = 3;
    private final int SYS_SPRITES_CAP1 = 6;
    private final int SYS_SPRITES_CAP2 = 7;
    private final int SYS_SPRITES_CAP3 = 8;
    private final int SYS_SPRITES_SMILE = 15;
    private final int SYS_SPRITES_SMILE_ANIM = 16;
    private final int SYS_SPRITES_SMILE_SPORT = 17;
    private final int SYS_SPRITES_SMILE_FOOD = 18;
    private final int SYS_SPRITES_SMILE_TRANS = 19;
    private final int SYS_SPRITES_SMILE_OTHER = 20;
    private final int SYS_SPRITES_MENU = 21;
    private final int SYS_SPRITES_SPACE_MATERIAL = 22;
    private final int SYS_SPRITES_DELETE_MATERIAL = 23;
    private final int SYS_SPRITES_ENTER_MATERIAL = 24;
    private final int SYS_SPRITES_LEFT = 25;
    private final int SYS_SPRITES_RIGHT = 26;
    private final int SYS_SPRITES_LANGUAGE = 27;
    private final int SYS_SPRITES_LEMMA = 28;
    private final int SYS_SPRITES_SETTING = 29;
    private final int SYS_SPRITES_COPY = 30;
    private final int SYS_SPRITES_PASTE = 31;
    private final int SYS_SPRITES_CURSOR = 32;
    private final int SYS_SPRITES_NUMBERS = 33;
    private final int SYS_SPRITES_CURSOR_UP = 34;
    private final int SYS_SPRITES_CURSOR_DOWN = 35;
    private final int SYS_SPRITES_CURSOR_START = 36;
    private final int SYS_SPRITES_CURSOR_END = 37;
    private final int SYS_SPRITES_SELECT_ALL = 38;
    private final int SYS_SPRITES_SELECT = 39;
    private final int SYS_SPRITES_CUT = 40;
    private final int SYS_SPRITES_CURSOR_LEFT = 41;
    private final int SYS_SPRITES_CURSOR_RIGHT = 42;
    private final int SYS_SPRITES_HIDE_KEYBOARD = 43;
    private final int SYS_SPRITES_FULL_KEYBOARD = 44;
    private final int SYS_SPRITES_CONTROL_KEYBOARD = 45;
    private final int SYS_SPRITES_SELECT_KEYBOARD = 46;
    private final int SYS_SPRITES_INCREASE_HEIGHT = 47;
    private final int SYS_SPRITES_REDUCE_HEIGHT = 48;
    private final int SYS_SPRITES_DICTIONARY = 49;
    private final int SYS_SPRITES_SELECT_ON_MOVE = 50;
    private final int SYS_SPRITES_SPACE_EMPTY = 51;
    private final int SYS_SPRITES_SPACE_1_EMPTY = 52;
    private final int SYS_SPRITES_SEND_NEW = 53;
    private final int SYS_SPRITES_NEXT_NEW = 54;
    private final int SYS_CIRCLE_PERSIAN = 55;
    private final int SYS_SPRITES_SEPARATION = 56;
    private final int SYS_TAB = 57;
    private final int SYS_SPRITES_INCREASE_HEIGHT_B = 58;
    private final int SYS_SPRITES_REDUCE_HEIGHT_B = 59;

    /**
     * Scratch destination rectangles shared by the icon-drawing methods. Each draw overwrites dst
     * before use, so its contents carry no meaning between calls.
     */
    protected Rect dst = new Rect();
    protected Rect dst2 = new Rect();
    private Paint paints1;
    /**
     * True when the layout starts in the Normal shift state and Settings.drawCapKeys is on. draw
     * then shows the Big labels even while the Small keyboard type is active.
     */
    public boolean showOnlyBigKeys;
    boolean isExtraChars;
    /**
     * Extra-character labels indexed by key index, refreshed from KbLayout.getExtraChars() by draw
     * and by isExtraChars(). The isExtraChars flag is true only when this list is non-null and
     * non-empty.
     */
    List<String> keyboard;
    String keyEmoji;
    Bitmap bitmapEmoji;
    Paint paintText;
    /**
     * Asset paths for system icons, indexed by the SYS_ constants. The table is static, so every
     * KbView shares it, and each constructor clears and refills it. init skips the null slots when
     * it loads or frees assets.
     */
    public static String[] systemBitmaps = new String[60];
    /**
     * Static like systemBitmaps. It is filled by initBitmapsDrawable, recycled and cleared by init
     * in asset mode, and set to null without recycling by each constructor.
     */
    private static Bitmap[] systemBitmapsDrawable = new Bitmap[43];
    /**
     * Shared scratch bounds for text measurement; every measuring call overwrites them, across all
     * instances.
     */
    private static Rect bounds = new Rect();
    /**
     * Static size multiplier for labels and icons. It starts at 0.8, but the emoji branch of draw
     * sets it to 1 and nothing in this class sets it back. After any emoji key has been drawn,
     * every later size in every instance uses 1.
     */
    public static float extraScale = 0.8F;

    /**
     * Keyboard type whose characters are drawn. It equals the data's type, except that Small
     * becomes Big when showOnlyBigKeys is set.
     */
    KbData.KeyboardType keyboardTypeToShow;
    /**
     * Deadline in epoch milliseconds for the language-name display; 0 means inactive.
     * startDrawLanguage sets it, and the first draw call that finds it expired resets it to 0.
     */
    private long drawLanguageTime;
    private Paint paintLanguageTime;
    /**
     * Type of the key being drawn. draw writes it for every key and drawSystemKeysOnVector reads
     * it as is. drawSystemKeysBitmap re-reads it from the key for the current keyboard type.
     */
    KeyInfo.KeyType keyType;
    private Rect srcSystem;
    private double newWidth;
    private double newHeight;
    Paint paintMove = new Paint();
    /**
     * Top of the bounds of the glyph "1" at the key font size, measured once per frame. The top
     * lies above the baseline and is negative, so y - boundstop / 2 moves the baseline down by
     * half the glyph height to centre a label. For example, a top of -20 gives a baseline at y +
     * 10.
     */
    double boundstop;

    /**
     * Used in place of the extra-character list when data is not a KbLayout, so the
     * extra-characters flag reads false.
     */
    final List<String> emptyList = new ArrayList<>();

    final String tempOne = "1";
    final String strEmpty = "";
    private Rect r1 = new Rect();
    private Paint p1 = new Paint();


    /**
     * Suggestion texts copied in by drawSuggesions(List) and painted by drawSuggesions(Canvas).
     * Later changes to the caller's list do not reach this copy.
     */
    private final List<CharSequence> suggesions = new ArrayList<CharSequence>();
    private Rect baunds4 = new Rect();

    Path pathMove = new Path();
    /**
     * Icon scale for the vector path, recomputed from scale at the start of each
     * drawSystemKeysOnVector call.
     */
    private double scale2;


    /**
     * Icon colour filters. Their first values come from Settings when the view is built, and init
     * rebuilds all of them, so colour changes take effect at the next init.
     * LightingColorFilter(mul, 0) multiplies each colour channel by the channel of mul.
     */
    private LightingColorFilter filterSystemKeys = new LightingColorFilter(Settings.sysBackColor, 0);
    private LightingColorFilter filterSystemKeysCursor = new LightingColorFilter(Settings.backColor, 0);
    /**
     * Fixed labels for the page indicator on the shift key and for the text-labelled enter keys.
     */
    private final String strPage1 = "1/2";
    private final String strPage2 = "2/2";
    private final String strGo = "Go";
    private final String strNext = "Next";
    private final String strPrev = "Prev";
    private final String strSend = "Send";

    /**
     * Drawable chosen by drawSystemKeysOnVector for the current key; null sends the key to the
     * asset renderer.
     */
    private Bitmap bitmapSystemKey = null;

    private Paint paint2 = new Paint();
    private ColorFilter filter = new LightingColorFilter(Settings.backColor, 0);
    private ColorFilter filterExtraKeys = new LightingColorFilter(Settings.sysBackColor, 0);

    /**
     * Static, so every instance shares one long-press filter; init replaces it with one built from
     * the current Settings.longPressColor.
     */
    public static LightingColorFilter filterActionSystemKeys = new LightingColorFilter(Settings.longPressColor, 0);
    /**
     * The data cast to KbLayout, or null. draw, drawSuggesions and getShiftString call members on
     * it without a null check, so those methods need data to be a KbLayout.
     */
    private KbLayout layout;

    /**
     * Clears both static icon tables, then records the asset path for each icon slot. Bitmaps
     * rasterised for an earlier instance are dropped, so the next init rasterises them again.
     * Slots 1, 2, 10, 13, 25 and 26 get no path here and stay null.
     */
    public KbView(KbData data, Context context) {
        super(data, context);
        layout = data instanceof KbLayout ? (KbLayout) data : null;
        for (int i = 0; i < systemBitmaps.length; i++) systemBitmaps[i] = null;
        for (int i = 0; i < systemBitmapsDrawable.length; i++) {
            systemBitmapsDrawable[i] = null;
        }
        systemBitmaps[SYS_SPRITES_SPACE] = "Images/sys_keyboard_space.png";
        systemBitmaps[SYS_SPRITES_DELETE] = "Images/sys_keyboard_delete.png";
        systemBitmaps[SYS_SPRITES_ENTER] = "Images/sys_keyboard_enter.png";
        systemBitmaps[SYS_SPRITE_DONE] = "Images/sys_keyboard_done.png";

        systemBitmaps[SYS_SPRITES_CAP1] = "Images/1.png";
        systemBitmaps[SYS_SPRITES_CAP2] = "Images/2.png";
        systemBitmaps[SYS_SPRITES_CAP3] = "Images/3.png";
        systemBitmaps[SYS_SPRITES_SEARCH] = "Images/sys_search.png";

        systemBitmaps[SYS_SPRITES_SPACE_MATERIAL] = "Images/sys_keyboard_space0.png";
        systemBitmaps[SYS_SPRITES_DELETE_MATERIAL] = "Images/sys_keyboard_delete0.png";
        systemBitmaps[SYS_SPRITES_ENTER_MATERIAL] = "Images/sys_keyboard_enter0.png";
        systemBitmaps[SYS_SPRITES_SPEECH] = "Images/speech.png";
        systemBitmaps[SYS_SPRITES_SMILE] = "Images/changeSmile.png";
        systemBitmaps[SYS_SPRITES_ARROW_LEFT] = "Images/arrow_left.png";
        systemBitmaps[SYS_SPRITES_ARROW_RIGHT] = "Images/arrow_right.png";
        systemBitmaps[SYS_SPRITES_SMILE_ANIM] = "Images/anim.png";
        systemBitmaps[SYS_SPRITES_SMILE_FOOD] = "Images/food.png";
        systemBitmaps[SYS_SPRITES_SMILE_SPORT] = "Images/sport.png";
        systemBitmaps[SYS_SPRITES_SMILE_TRANS] = "Images/trans.png";
        systemBitmaps[SYS_SPRITES_SMILE_OTHER] = "Images/other.png";
        systemBitmaps[SYS_SPRITES_LANGUAGE] = "Images/language.png";
        systemBitmaps[SYS_SPRITES_LEMMA] = "Images/food.png";
        systemBitmaps[SYS_SPRITES_SETTING] = "Images/settings.png";
        systemBitmaps[SYS_SPRITES_COPY] = "Images/content_copy.png";
        systemBitmaps[SYS_SPRITES_PASTE] = "Images/content_paste.png";
        systemBitmaps[SYS_SPRITES_CURSOR] = "Images/cursor.png";
        systemBitmaps[SYS_SPRITES_MENU] = "Images/menu.png";
        systemBitmaps[SYS_SPRITES_NUMBERS] = "Images/numbers.png";
        systemBitmaps[SYS_SPRITES_CURSOR_UP] = "Images/cursor_up.png";
        systemBitmaps[SYS_SPRITES_CURSOR_DOWN] = "Images/cursor_down.png";
        systemBitmaps[SYS_SPRITES_CURSOR_START] = "Images/cursor_start.png";
        systemBitmaps[SYS_SPRITES_CURSOR_END] = "Images/cursor_end.png";
        systemBitmaps[SYS_SPRITES_SELECT_ALL] = "Images/select_on.png";
        systemBitmaps[SYS_SPRITES_SELECT] = "Images/select_off.png";
        systemBitmaps[SYS_SPRITES_CUT] = "Images/cut.png";
        systemBitmaps[SYS_SPRITES_CURSOR_LEFT] = "Images/cursor_left.png";
        systemBitmaps[SYS_SPRITES_CURSOR_RIGHT] = "Images/cursor_right.png";
        systemBitmaps[SYS_SPRITES_HIDE_KEYBOARD] = "Images/keyboard_hide.png";
        systemBitmaps[SYS_SPRITES_FULL_KEYBOARD] = "Images/fullscreen.png";
        systemBitmaps[SYS_SPRITES_CONTROL_KEYBOARD] = "Images/control.png";
        systemBitmaps[SYS_SPRITES_SELECT_KEYBOARD] = "Images/keyboard.png";
        systemBitmaps[SYS_SPRITES_INCREASE_HEIGHT] = "Images/increase_height.png";
        systemBitmaps[SYS_SPRITES_REDUCE_HEIGHT] = "Images/reduce_height.png";
        systemBitmaps[SYS_SPRITES_INCREASE_HEIGHT_B] = "Images/increase_height_b.png";
        systemBitmaps[SYS_SPRITES_REDUCE_HEIGHT_B] = "Images/reduce_height_b.png";
        systemBitmaps[SYS_SPRITES_DICTIONARY] = "Images/dictionary.png";
        systemBitmaps[SYS_SPRITES_SELECT_ON_MOVE] = "Images/select_off_2.png";
        systemBitmaps[SYS_SPRITES_SPACE_EMPTY] = "Images/sys_keyboard_space_1.png";
        systemBitmaps[SYS_SPRITES_SPACE_1_EMPTY] = "Images/sys_keyboard_space0_1.png";
        systemBitmaps[SYS_SPRITES_SEND_NEW] = "Images/ic_send.png";
        systemBitmaps[SYS_SPRITES_NEXT_NEW] = "Images/ic_keyboard_tab.png";
        systemBitmaps[SYS_CIRCLE_PERSIAN] = "Images/dotted_shape.png";
        systemBitmaps[SYS_SPRITES_SEPARATION] = "Images/separation.png";
        systemBitmaps[SYS_TAB] = "Images/tab_key.png";
    }

    /**
     * Rasterises the vector drawables into the static table. Only the slots listed here are
     * filled; the other indices stay null, and the vector drawing path then draws those keys as
     * asset mode does. Called lazily from init when the space slot is still empty.
     */
    void initBitmapsDrawable(Context c) {
        systemBitmapsDrawable[SYS_SPRITES_SPACE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.space), 2);
        systemBitmapsDrawable[SYS_SPRITES_123] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.numeric), 2);
        systemBitmapsDrawable[SYS_SPRITES_ABC] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.alphabetical), 2);
        systemBitmapsDrawable[SYS_SPRITES_DELETE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.backspace), 2);
        systemBitmapsDrawable[SYS_SPRITES_ENTER] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.keyboard_return), 2);
        systemBitmapsDrawable[SYS_SPRITE_DONE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.check), 2);
        systemBitmapsDrawable[SYS_SPRITES_CAP1] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.shift1), 2);
        systemBitmapsDrawable[SYS_SPRITES_CAP2] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.shift2), 2);
        systemBitmapsDrawable[SYS_SPRITES_CAP3] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.shift3), 2);
        systemBitmapsDrawable[SYS_SPRITES_SEARCH] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.magnify), 2);
        systemBitmapsDrawable[SYS_SPRITES_SEND] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.send), 2);
        systemBitmapsDrawable[SYS_SPRITES_ARROW_LEFT] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.chevron_left), 2);
        systemBitmapsDrawable[SYS_SPRITES_ARROW_RIGHT] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.chevron_right), 2);
        systemBitmapsDrawable[SYS_SPRITES_KEYBOARD] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.keyboard), 2);
        systemBitmapsDrawable[SYS_SPRITES_SPEECH] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.microphone), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.emoticon), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE_ANIM] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.cat), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE_SPORT] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.dribbble), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE_FOOD] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.food_apple), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE_TRANS] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.car), 2);
        systemBitmapsDrawable[SYS_SPRITES_SMILE_OTHER] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.lightbulb), 2);
        systemBitmapsDrawable[SYS_SPRITES_LANGUAGE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.language), 2);
        systemBitmapsDrawable[SYS_SPRITES_LEMMA] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.dribbble), 2);
        systemBitmapsDrawable[SYS_SPRITES_SETTING] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.settings), 2);
        systemBitmapsDrawable[SYS_SPRITES_COPY] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.content_copy), 2);
        systemBitmapsDrawable[SYS_SPRITES_PASTE] = getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(c, R.drawable.content_paste), 2);
    }

    /**
     * Prepares icons and sizes for the current Settings and key step; draw relies on the scale,
     * scaleSmile and filter values set here. The width of a reference bitmap is the divisor of
     * scale. That bitmap is the space drawable in new-graphics mode and the delete asset
     * otherwise, so each mode sizes icons against its own artwork.
     */
    @Override
    public void init(Context c) {
        super.init(c);
        Bitmap backgroundSymbolsBitmap;
        if (Settings.newGraphics) {
            for (int i = 0; i < systemBitmaps.length; i++) {
                if(systemBitmaps[i] != null) {
                    ResourceUtil.Instance.free(c, systemBitmaps[i]);
                }
            }
            // Rasterising happens only while the space slot is empty, which is the case on first
            // use or after a constructor has cleared the table.
            if (systemBitmapsDrawable[SYS_SPRITES_SPACE] == null)
                initBitmapsDrawable(c);
            backgroundSymbolsBitmap = systemBitmapsDrawable[SYS_SPRITES_SPACE];
        } else {
            // The bitmaps are recycled before their slots are cleared, so a later switch back to
            // new graphics rasterises fresh copies.
            for (int i = 0; i < systemBitmapsDrawable.length; i++) {
               if(systemBitmapsDrawable[i] != null) {
                   systemBitmapsDrawable[i].recycle();
                   systemBitmapsDrawable[i] = null;
               }
            }
            for (int i = 0; i < systemBitmaps.length; i++) {
                if(systemBitmaps[i] != null) {
                    ResourceUtil.Instance.load(c, systemBitmaps[i]);
                }
            }
            // In asset mode scale is measured against the delete icon, so that asset must have
            // loaded in the loop above before .bitmap is read.
            backgroundSymbolsBitmap = ResourceUtil.Instance.get(c, systemBitmaps[SYS_SPRITES_DELETE]).bitmap;
        }

        float scaleX = data.getStepX();
        float scaleY = data.getStepY();
        // scaleSmile is min(stepX, stepY) * 0.8 / 128. For example, steps of 100 by 150 give 100 *
        // 0.8 / 128 = 0.625.
        scaleSmile = scaleX > scaleY ? scaleY : scaleX;
        scaleSmile = scaleSmile * 0.8f / 128.0;
        float scaleXDiv = data.getStepX();
        // scale fits 33% of the smaller of stepX and 1.5 * stepY onto the reference bitmap width.
        // With stepX 120, stepY 60 and a 64-pixel bitmap, 1.5 * 60 = 90 is below 120, so scale =
        // 90 * 0.33 / 64 = 0.464. roundedCorners 2 then lowers it to 0.394.
        float scaleYDiv = data.getStepY() * 1.5f;
        boolean scalePrimary = scaleXDiv > scaleYDiv;
        scaleBitmapWidth = backgroundSymbolsBitmap.getWidth();
        scale = scalePrimary ? scaleYDiv : scaleXDiv;
        scale = scale * 0.33f / scaleBitmapWidth;
        if (scalePrimary && Settings.roundedCorners == 2) scale *= 0.85f;

        // When both the Gujarati and Chinese tests hold, the Chinese typeface is set last and
        // wins.
        boolean isGuj = Settings.isGujarati();
        boolean isChinese = Settings.isChinese();

        paintLanguageTime = new Paint();
        if (isGuj) {
            paintLanguageTime.setTypeface(ResourceUtil.getFontGujarati());
        }

        if (isChinese) {
            paintLanguageTime.setTypeface(ResourceUtil.getFontDroidsans());
        }

        showOnlyBigKeys = data.startShiftState == ShiftKeyBehavior.StartShiftState.Normal && Settings.drawCapKeys;

        // Non-windowed layouts shrink both scales by a further 20%.
        if (!Settings.isWindowed()) {
            scale *= 0.8f;
            scaleSmile *= 0.8f;
        }
        // The filters are rebuilt from the current colours. The cursor filter now uses textColor
        // and the generic filter light grey, unlike their field initialisers.
        filterSystemKeys = new LightingColorFilter(Settings.sysBackColor, 0);
        filterSystemKeysCursor = new LightingColorFilter(Settings.textColor, 0);
        filter = new LightingColorFilter(Color.LTGRAY, 0);
        filterExtraKeys = new LightingColorFilter(0xFFEEEEEE, 0);
        filterActionSystemKeys = new LightingColorFilter(Settings.longPressColor, 0);
    }

    /**
     * Does the same refresh as the start of draw: it updates the keyboard field and the
     * isExtraChars flag as a side effect, then returns the flag.
     */
    public boolean isExtraChars() {
        List<String> keyboard = (KbView.data instanceof KbLayout) ? ((KbLayout) KbView.data).getExtraChars() : emptyList;
        this.keyboard = keyboard;
        isExtraChars = true;
        if (keyboard == null || keyboard.isEmpty()) {
            isExtraChars = false;
        }
        return isExtraChars;
    }

    /**
     * Returns the list cached by the last draw or isExtraChars() call rather than reading the
     * layout again; it may be null.
     */
    public List<String> getKeyboard() {
        return keyboard;
    }

    Paint paintEnterKey;
    String textEnterKey;

    /**
     * Paints one frame: the background, then every key of the current layout, then the press and
     * popup animations on top. For each character key it prepares tmp (the label text) and tempKey
     * (the character that selects a sizing rule) before calling drawSimbols, which reads both
     * fields.
     */
    @Override
    public void draw(Canvas canvas) {
        // pressAnimation stays null until the base view is set up, and no part of the frame is
        // drawn before then.
        if (pressAnimation == null) return;
        if (KbView.data.isKeyboardAnimation && KbView.data instanceof KbLayout) ((KbLayout) KbView.data).updateAnimation();
        // Hex boards with roundedCorners below 4 get the hex background. Otherwise only windowed
        // layouts get rectangular key backgrounds; other layouts get no background from this
        // method.
        if (KbData.isHexStyle() && Settings.roundedCorners < 4) {
            drawHexBoard(canvas, 0, 0);
        } else if (Settings.isWindowed()) {
            drawRectBoard(canvas);
        }

        // Extra characters are re-read every frame, so a change in the layout shows on the next
        // draw without calling isExtraChars().
        List<String> keyboard = (KbView.data instanceof KbLayout) ? ((KbLayout) KbView.data).getExtraChars() : emptyList;
        this.keyboard = keyboard;
        isExtraChars = true;
        if (keyboard == null || keyboard.isEmpty()) {
            isExtraChars = false;
        }

        paintText = Paints.getPaints().getPaintText();
        keyboardTypeToShow = KbView.data.getKeyboardType();
        if (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall && showOnlyBigKeys) {
            keyboardTypeToShow = KbData.KeyboardType.KeyboardTypeBig;
        }

        // The suggestion override needs the chars keyboard on the Small or Big type. Within that,
        // Cangjie or Kanji qualify only outside windowed mode, while Bengali and Punjabi qualify
        // in any mode.
        boolean useSuggEmptyChinese = (Settings.keyboard == KbData.Keyboard.KeyboardChars && (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall || KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig) && (((LocaleHelper.isChineseCangjie() || LocaleHelper.isJapanKanji()) && !Settings.isWindowed()) || LocaleHelper.isBengali() || LocaleHelper.isPunjabi()));
        // Amharic, or any layout showing list characters, enables the override regardless of
        // keyboard or type. The Amharic branch below also checks the locale itself.
        boolean useSuggEmptyAmharic = LocaleHelper.isAmharic() || layout.isShowListChars();
        boolean useSuggEmpty = useSuggEmptyChinese || useSuggEmptyAmharic;

        double fontSize;
        // Measuring "1" at the key font height gives boundstop, the vertical centring offset
        // shared by every label in this frame.
        tmp = tempOne;
        paintText.setTextSize((float) (fontSize = KbView.data.getFontKeyHeight()));
        paintText.getTextBounds(tmp, 0, tmp.length(), bounds);
        boundstop = bounds.top;

        List<KeyInfo> currentKeyboardKeys = KbView.data.getCurrentKeyboardKeys();
        for (KeyInfo info : currentKeyboardKeys) {
            // The numbers keyboard reads the key's default type; other keyboards read the key's
            // type for the current keyboard type.
            if (KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers) {
                keyType = info.getKeyType();
            } else {
                keyType = info.getKeyType(KbData.getKeyboardType());
            }

            boolean isSystemK = false;
            // When extra characters are shown, a Tab key at index 0 and any Search key are drawn
            // as characters. Every other key that CustomRowHelper marks as system is drawn as an
            // icon.
            boolean tab = info.getIndex() == 0 && keyType == KeyInfo.KeyType.Tab && isExtraChars;
            if (CustomRowHelper.isSystemKey(info) && !tab) {
                isSystemK = true;
            }
            if (isSystemK && keyType == KeyInfo.KeyType.Search && isExtraChars) {
                isSystemK = false;
            }

            // With showLongItems, keys whose long-press action is neither Char nor None are also
            // drawn as icons. drawSystemKeysBitmap then picks their icon from the long-press
            // action.
            if (layout.showLongItems && !isSystemK && info.getLongPressAction() != KeyInfo.LongPressAction.Char && info.getLongPressAction() != KeyInfo.LongPressAction.None) {
                isSystemK = true;
            }

            if (isSystemK) {
                drawSystemKeys(canvas, info, paintText);
            } else {
                // Emoji path: the whole smile keyboard, or a CharSmile key on another keyboard.
                // Category and page keys get icons through drawSystemKeys, and the other keys draw
                // their emoji text directly.
                if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile || (info.getKeyType(KbData.getKeyboardType()) == KeyInfo.KeyType.CharSmile  && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile)) {

                    KeyInfo.KeyType type = info.getKeyType(KbData.KeyboardType.KeyboardTypeSmile);
                    if (type == KeyInfo.KeyType.Smile1 || type == KeyInfo.KeyType.Smile2
                            || type == KeyInfo.KeyType.Smile3 || type == KeyInfo.KeyType.Smile4
                            || type == KeyInfo.KeyType.Smile5 || type == KeyInfo.KeyType.Smile6 || type == KeyInfo.KeyType.SmilePrev
                            || type == KeyInfo.KeyType.SmileNext) {
                        drawSystemKeys(canvas, info, paint2);
                    } else {
                        tmp = strEmpty;
                        paintText.setColorFilter(null);
                        paintText.setColor(Settings.keyColor);
                        paintText.setTextAlign(Paint.Align.CENTER);
                        fontSize = KbView.data.getFontKeyHeight();
                        tmp = info.getCharString(KbData.KeyboardType.KeyboardTypeSmile);
                        double x = info.getX();
                        double y = info.getY();

                        // With extraScale at 1 the emoji text is 0.8 of the font height, and its
                        // baseline sits half a glyph height below the key centre.
                        extraScale = 1f;
                        paintText.setTextSize((float) (extraScale * fontSize * 0.8));
                        canvas.drawText(tmp, (int) x, (int) (y - extraScale * boundstop / 2.0), paintText);
                    }

                } else {
                    tmp = strEmpty;
                    paintText.setColorFilter(null);
                    paintText.setColor(Settings.keyColor);
                    // currentKey is the raw char for the shown type and goes to drawSimbols as
                    // keyChar. There a value of 3 turns off the point-key hint and the '.' rule.
                    char currentKey = info.getChar(keyboardTypeToShow);
                    // In list mode a key whose char is 3 shows its own string; other keys show
                    // their entry for KbData.numberPage. On page 0 a language suggestion, when
                    // there is one, replaces the label and sets tempKey to 0.
                    if (info.isListStr() && layout.isShowListChars()) {
                      if (currentKey == 3) {
                            tmp = info.getCharString(keyboardTypeToShow);
                        } else {
                            tmp = info.getCharByList(KbData.numberPage);
                        }
                        String emojiIcon = LanguageSuggestion.getSuggestion(info.getIndex(), (LanguageListInterface) KeyboardHelper.currentLanguage);
                        tempKey = (tmp != null && tmp.length() > 0) ? tmp.charAt(0) : currentKey;
                        if (emojiIcon != null && KbData.numberPage == 0) {
                            tmp = emojiIcon;
                            tempKey = 0;
                        }

                    } else {
                        tmp = info.getCharString(keyboardTypeToShow);
                        tempKey = (tmp != null && tmp.length() > 0) ? tmp.charAt(0) : currentKey;
                        // A three-character label that starts with a space, such as " x ", is
                        // keyed by its middle character, so the sizing rule for x applies.
                        if (tempKey == ' ' && (tmp != null && tmp.length() == 3)) {
                            tempKey = tmp.charAt(1);
                        }
                        // A key with no label character (tempKey 0) is skipped entirely.
                        if(tempKey == 0) {
                            continue;
                        }
                        if (tmp == null) tmp = String.valueOf(tempKey);
                    }
                    int indexKey = info.getIndex();

                    // In the new landscape custom layout, a custom-row key on the Small or Big
                    // type is drawn at once with its own label and skips the suggestion overrides.
                    // Keys whose index falls within the extra list take that entry. A
                    // one-character entry becomes tempKey; an empty or longer entry gives 0.
                    if (isExtraChars) {
                        if (Settings.isNewLanscapeCustom() && CustomRowHelper.isCustomRowIndex(indexKey) && (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig)) {
                            paintText.setTextAlign(Paint.Align.CENTER);
                            drawSimbols(info, currentKey, fontSize, canvas);
                            continue;
                        } else if (indexKey < keyboard.size()) {
                            tmp = keyboard.get(indexKey);
                            tempKey = (!tmp.isEmpty() && tmp.length() <= 1) ? tmp.charAt(0) : 0;
                        } else {
                            // A key past the end of the list is drawn only when
                            // Settings.customKeyboard is on, the key is in the custom row, and the
                            // type is not one of the digit types. Every other such key is skipped.
                            if(!Settings.customKeyboard || (!CustomRowHelper.isKeyCustomRowKeyboard(info) || Settings.customKeyboard && CustomRowHelper.isKeyCustomRowKeyboard(info) && (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall))) {
                                continue;
                            }
                        }
                    }
                    // The Amharic override covers the first 12 keys and the other languages the
                    // first 10, looked up by key index and current page. A hit replaces tmp and
                    // sets tempKey to 0, so none of the drawSimbols checks that compare tempKey
                    // with a fixed character can match.
                    if(useSuggEmpty && info.getIndex() < 12 && !isExtraChars && LocaleHelper.isAmharic()) {
                            String emojiIcon = AmharicHelperLanguage.getSuggestion(info.getIndex(), KbData.getKeyboardPage());
                            if (emojiIcon != null) {
                                tmp = emojiIcon;
                                tempKey = 0;
                            }
                    } else if(useSuggEmpty && info.getIndex() < 10 && !isExtraChars) {
                        if(LocaleHelper.isChineseCangjie()) {
                            String emojiIcon = ChineseCangjie.getSuggestion(info.getIndex(), KbData.getKeyboardPage());
                            if (emojiIcon != null) {
                                tmp = emojiIcon;
                                tempKey = 0;
                            }
                        } else if(LocaleHelper.isJapanKanji()) {
                            String emojiIcon = JapanKanji.getSuggestion(info.getIndex(), KbData.getKeyboardPage());
                            if (emojiIcon != null) {
                                tmp = emojiIcon;
                                tempKey = 0;
                            }
                        } else if(LocaleHelper.isBengali()) {
                            String emojiIcon = Bengali.getSuggestion(info.getIndex(), KbData.getKeyboardPage());
                            if (emojiIcon != null) {
                                tmp = emojiIcon;
                                tempKey = 0;
                            }
                        } else if(LocaleHelper.isPunjabi()) {
                            String emojiIcon = Punjabi.getSuggestion(info.getIndex(), KbData.getKeyboardPage());
                            if (emojiIcon != null) {
                                tmp = emojiIcon;
                                tempKey = 0;
                            }
                        }
                    }
                    paintText.setTextAlign(Paint.Align.CENTER);
                    drawSimbols(info, currentKey, fontSize, canvas);
                }
            }
        }
        // The animations are drawn last so that they cover the key labels.
        pressAnimation.draw(canvas);
        textPopupAnimation.draw(canvas);
    }

    /**
     * Draws one key label from the tmp and tempKey fields, so the caller must set both for this
     * key first. tempKey picks a size and baseline offset through an if-else chain where the first
     * match wins, and anything unmatched uses the default rule. The default rule also shrinks long
     * labels. Afterwards the method may add long-press hints near the key's upper right.
     */
    private void drawSimbols(KeyInfo info, char keyChar, double fontSize, Canvas canvas) {
        double x2;
        paintText.setTextAlign(Paint.Align.CENTER);
        double x = info.getX();
        double y = info.getY();
        double stepX = data.getStepX();
        // f_2 shrinks some punctuation by 20% on the extra-numbers keyboard in landscape.
        float f_2 = 1;
        if (Settings.keyboard == KbData.Keyboard.KeyboardExtraNumbers && Settings.isLanscape) {
            f_2 = 0.8f;
        }
        // Point keys whose keyChar is not 3 can show a punctuation hint above the label. Its size
        // is 3 * fontSize * 0.15 = 0.45 font heights, or 0.6 for Persian, Arabic and Malay. Urdu
        // picks the same hint string as those locales but keeps the 0.45 size.
        if (KbData.isPointChar(tempKey) && keyChar != 3) {
            if (isShowActionIcon()) {
                paintText.setTextSize((float) (fontSize * 3) * ((!LocaleHelper.isPersian() && !LocaleHelper.isArabic() && !LocaleHelper.isMalay()) ? 0.15f : 0.2f));
                paintText.setColor(Settings.longPressColor);
                canvas.drawText((LocaleHelper.isPersian() || LocaleHelper.isArabic() || LocaleHelper.isMalay() || LocaleHelper.isUrdu()) ? "\u061b\u061f\u060c" : ".,?!", (int) (x), (int) (y - fontSize * 0.3), paintText);
            }
        }
        paintText.setColor(Settings.keyColor);
        // The colour is set in this order: key colour first, then the system colour for
        // extra-character keys with roundedCorners 3 or in non-windowed mode. The lemma colour
        // comes last and overrides both when isNeedDrawLem sets needDrawLem.
        if (isExtraChar(info, info.getIndex()) && (Settings.roundedCorners == 3 || !Settings.isWindowed())) {
            paintText.setColor(Settings.sysBackColor);
        }
        needDrawLem = false;
        currentKey = Character.toLowerCase(info.getChar(keyboardTypeToShow));
        isNeedDrawLem(info, extraCharNow);
        if (needDrawLem) {
            paintText.setColor(Settings.keyColorLemma);
        }
        // Each branch sets a multiple of fontSize and a baseline offset. For '.' the glyph is
        // three font heights tall with its baseline 0.4 font heights below centre; a fontSize of
        // 30 gives size 90 at y + 12.
        if (tempKey == '.' && keyChar != 3) {
            paintText.setTextSize((float) (fontSize * 3));
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.4), paintText);
        } else if (tempKey == ',') {
            paintText.setTextSize((float) (fontSize * 2.5) * f_2);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.2), paintText);
        } else if (isNeedScaleUpKey(tempKey)) {
                // The two quote characters are drawn at twice the font size. Their baseline is a
                // full font height below centre when roundedCorners is 4 or more, and 1.2 font
                // heights below otherwise.
                paintText.setTextSize((float) (fontSize * 2));
                double py = y + fontSize * (Settings.roundedCorners >= 4 ? 1f : 1.2f);
                canvas.drawText(tmp, (int) (x), (int) (py), paintText);
        } else if (tempKey == '+') {
            paintText.setTextSize((float) (fontSize * 1.5) * extraScale * f_2);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.5 * extraScale * f_2), paintText);
        } else if (tempKey == '#') {
            paintText.setTextSize((float) (fontSize * 1.2f) * extraScale * f_2);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.4f), paintText);
        } else if (tempKey == '*') {
            paintText.setTextSize((float) (fontSize * 1.8f) * extraScale * f_2);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * extraScale * f_2 * 0.9f), paintText);
        } else if (tempKey == '-') {
            paintText.setTextSize((float) (fontSize) * 2f * extraScale);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.6), paintText);
        } else if (tempKey == '\u0301') {
            paintText.setTextSize((float) (fontSize));
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.2), paintText);
        } else if (tempKey == '_') {
            paintText.setTextSize((float) (fontSize) * extraScale);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.25), paintText);
        } else if (BaseUtils.isLaotianUp(tempKey)) {
            // Characters matched through BaseUtils get their own sizes and offsets, and the two
            // Laotian rules also shift right by 2.5% of the screen width.
            paintText.setTextSize((float) (fontSize) * 1.5f);
            canvas.drawText(tmp, (int) (x + KbData.swidth * 0.025), (int) (y + fontSize * 0.8f), paintText);
        } else if (BaseUtils.isLaotianDown(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 1.5f);
            canvas.drawText(tmp, (int) (x + KbData.swidth * 0.025), (int) (y + fontSize * 0.3), paintText);
        } else if (BaseUtils.isUpThaiChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 1.2f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.2), paintText);
        } else if (BaseUtils.isBengaliChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 0.6f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.2), paintText);
        } else if (tempKey == '\u06d4') {// ۔
            paintText.setTextSize((float) (fontSize) * 2f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.4), paintText);
        } else if (isUpUdru(tempKey)) {
            // Urdu upper marks are drawn three times larger, with the baseline 2.2 font heights
            // below centre.
            paintText.setTextSize((float) (fontSize) * 3f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 2.2f), paintText);
        } else if (isUrduChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 1.1f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.4), paintText);
        } else if (BaseUtils.isHebrewChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 2f);
            canvas.drawText(tmp, (int) (x), (int) (y - (fontSize * 0.2f)), paintText);
        } else if (BaseUtils.isHebrewUpChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 2f);
            canvas.drawText(tmp, (int) (x), (int) (y + (fontSize * 1.5f)), paintText);
        } else if (tmp.equals("\u094b\u0902")) {
            // This rule matches one exact two-character label by string rather than by tempKey.
            paintText.setTextSize((float) ((int) fontSize) * extraScale * 0.8f);
            canvas.drawText(tmp, (int) (x), (int) (y + (fontSize * 0.35f)), paintText);
        } else if (tempKey == '\u05bc') {
            paintText.setTextSize((float) (fontSize) * 2f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize), paintText);
        } else if (tempKey == '\u06d4') {//۔
            paintText.setTextSize((float) (fontSize) * 1.5f);
            canvas.drawText(tmp, (int) (x), (int) (y + (fontSize * 0.5f)), paintText);
        } else if (BaseUtils.isDownThaiChar(tempKey)) {
            paintText.setTextSize((float) (fontSize) * 1.2f);
            canvas.drawText(tmp, (int) (x), (int) (y + fontSize * 0.7), paintText);
        } else if (BaseUtils.isLeftChar(tempKey)) {
            paintText.setTextSize((float) (fontSize));
            canvas.drawText(tmp, (int) (x - KbData.swidth * 0.007), (int) (y + fontSize * 0.4), paintText);
        } else if (BaseUtils.isRightChar(tempKey)) {
            paintText.setTextSize((float) (fontSize));
            canvas.drawText(tmp, (int) (x + KbData.swidth * 0.007), (int) (y + fontSize * 0.4), paintText);
        } else if (tempKey == '\u309c' || tempKey == '\u309b') {
            paintText.setTextSize((float) (fontSize * 2) * extraScale);
            canvas.drawText(tmp, (int) (x + KbData.swidth * 0.03), (int) (y + fontSize * 1.2), paintText);
        } else if (tempKey == '\u3002' && KbLayout.keyboard1 == KbData.Keyboard.KeyboardChars) {
            paintText.setTextSize((float) (fontSize) * extraScale * 1.5f);
            canvas.drawText(tmp, (int) (x + fontSize * extraScale * 0.1), (int) (y - (extraScale * 0.5 * boundstop / 2.0)), paintText);
        } else if (tempKey == '\u3002' || tempKey == '\u3001') {
            paintText.setTextSize((float) (fontSize) * extraScale * 1.5f);
            canvas.drawText(tmp, (int) (x + fontSize * extraScale * 0.1), (int) (y - (extraScale * 0.5 * boundstop / 2.0)), paintText);
        } else {
            // Default rule: 0.8 font heights times extraScale, reduced by a further 20% for Tamil
            // when not in windowed portrait, with the baseline half a glyph height below centre.
            double size = extraScale * fontSize * 0.8f;
            if (LocaleHelper.isTamil() && (!Settings.isWindowed() || Settings.isLanscape)) {
                size *= 0.8f;
            }
            paintText.setTextSize((float) size);
            int ySize = (int) (y - extraScale * boundstop / 2.0);
            int ySizeExtraSize = 0;

            // long labels are shrunk to fit into the key width
            boolean needNewText = tmp.length() > 1 || (LocaleHelper.isMalayalam() && Settings.windowedType == SoftKeyboard.WindowedType.FullScreen);
            if(needNewText) {
                paintText.getTextBounds(tmp, 0, tmp.length(), bounds);
                // The factor fits the text into 90% of stepX and is applied only when it is below
                // 1, so text never grows; a stepX of 100 and a label 150 wide give 0.6. Labels of
                // three or more characters that start with '.' are all fitted as if they were
                // ".com" at 85%, so such labels share one size.
                double scaleDiv = data.stepX * 0.90 / bounds.width();
                if(tmp.length() > 2 && tmp.startsWith(".")) {
                    paintText.getTextBounds(".com", 0, 4, bounds);
                    scaleDiv = data.stepX * 0.85 / bounds.width();
                }
                if (scaleDiv < 1) {
                    paintText.setTextSize((float) (size * scaleDiv));
                }
                // Multi-character labels are raised by a tenth of the font height.
                ySizeExtraSize = (int) (fontSize * 0.1f);
            }
            // Persian marks get the dotted circle first, which leaves filterSystemKeys on
            // paintText while the mark is drawn. Marks outside isDownPersianKey's set move their
            // baseline 0.4 font heights down; the four down marks keep it.
            if(isPersianKey(tempKey)) {
                drawDottedCircle(canvas, info, paintText);
                paintText.setTextSize((float) fontSize * 1.6f);
                ySizeExtraSize = (int) (isDownPersianKey(tempKey) ? 0 : -(fontSize * 0.4));
                canvas.drawText(tmp, (int) (x), ySize - ySizeExtraSize, paintText);
            } else if(BaseUtils.isYakut(tmp)) {
                char letter = tmp.charAt(0);
                float xInt = (int) x;
                canvas.drawText("\u0301", xInt * 1.03f, ySize * 0.9f - ySizeExtraSize, paintText);
                canvas.drawText(letter + "", xInt, ySize - ySizeExtraSize, paintText);
            } else if(BaseUtils.isYakutLeft(tmp)) {
                char letter = tmp.charAt(0);
                canvas.drawText("\u0301", (int) (x + KbData.swidth * 0.017), ySize * 0.9f - ySizeExtraSize, paintText);
                canvas.drawText(letter + "", (int) (x), ySize - ySizeExtraSize, paintText);
            } else {
                canvas.drawText(tmp, (int) (x), ySize - ySizeExtraSize, paintText);
            }

            // Extra Arabic characters get a small dot in the system colour to the left of the key.
            // It sits 2% of the screen width away in landscape and 4% in portrait, and is left out
            // when extra chars are hidden or the key is in the custom row.
            if(BaseUtils.isExtraArabic(tempKey) && Settings.showExtraChars != Settings.ShowExtraCharType.None && !CustomRowHelper.isKeyCustomRowKeyboard(info)) {
                paintText.setTextSize((float) fontSize * 0.8f);
                paintText.setColor(Settings.sysBackColor);
                double gep = Settings.isLanscape ? KbData.swidth * 0.02 : KbData.swidth * 0.04;
                canvas.drawText(".", (int) (x - gep), (int) (y - ySizeExtraSize - fontSize * 0.3), paintText);
            }
        }

        // draw action icon

        double smallKeySize = data.a * 0.8;
        // smallKeySize is 80% of data.a and places the hints below. Hints appear only on the chars
        // keyboard, without extra characters, and with ShowLongPressIcons on.
        if ( Settings.ShowLongPressIcons && !isExtraChars && KbLayout.keyboard1 == KbData.Keyboard.KeyboardChars) {
            if (info.getCharPunctuation() != 0 && !LocaleHelper.isJapanKanji()  && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall) && !(LocaleHelper.isChineseCangjie() && Settings.windowedType == SoftKeyboard.WindowedType.FullScreen)) {
                // The punctuation hint's baseline is at y - a + 0.72a = y - 0.28a, at x + 0.45h,
                // with text size 0.48a. With a 50 and h 40 it sits at y - 14 and x + 18 in size
                // 24.
                int y3 = (int) (y - (data.a) + (0.9f * smallKeySize));
                x2 = (x + data.h * 0.45);
                paintText.setTextSize((float) (smallKeySize) * 0.6f);
                paintText.setColor(getLongPressColor(info));
                 canvas.drawText(String.valueOf(info.getCharPunctuation()), (int) x2, y3, paintText);
            }
            // Each icon box runs from x2 - s to x2 + 2s across and from y3 - s to y3 + 2s down, so
            // it is 3s square and extends right and down from its anchor. With a 50, s = 40 * 0.3
            // = 12, which gives a 36-pixel square.
            if (info.getLongPressAction() == KeyInfo.LongPressAction.Speech && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall)) {
                // In non-windowed landscape the speech icon shrinks to 70% and moves right by
                // another 0.2h.
                float scaleIconSpeech = Settings.isLanscape && !Settings.isWindowed() ? 0.7f : 1f;
                x2 = (x + data.h * 0.45 * scaleIconSpeech);
                if(scaleIconSpeech != 1f) {
                    x2 = x2 + data.h * 0.2;
                }
                int y3 = (int) (y - (data.a) * scaleIconSpeech + (0.7f * smallKeySize * scaleIconSpeech));
                int sizeIconSpeech = (int) (smallKeySize * 0.3 * scaleIconSpeech);
                dst.set((int) x2 - sizeIconSpeech, y3 - sizeIconSpeech,
                        (int) x2 + sizeIconSpeech * 2, y3 + sizeIconSpeech * 2);
                // The paint comes from the shared Paints holder, so every property the icon needs
                // is set again before drawing.
                Paint p = Paints.getPaints().getPaint();
                p.setPathEffect(null);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Settings.longPressColor);
                p.setColorFilter(filterActionSystemKeys);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setFilterBitmap(true);
                ResourceUtil.drawBitmap(canvas, systemBitmaps[SYS_SPRITES_SPEECH], dst, p);
            }  else if (info.getLongPressAction() == KeyInfo.LongPressAction.NumberKeyboard && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall)) {
                x2 = (x + data.h * 0.45 * 0.8f);
                x2 = x2 + data.h * 0.2;
                int sizeIconSpeech = (int) (smallKeySize * 0.3 * 0.8f);
                int y3 = (int) (y - smallKeySize * 0.5 - sizeIconSpeech * 0.4f);
                dst.set((int) x2 - sizeIconSpeech, y3 - sizeIconSpeech,
                        (int) x2 + sizeIconSpeech * 2, y3 + sizeIconSpeech * 2);
                Paint p = Paints.getPaints().getPaint();
                p.setPathEffect(null);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Settings.longPressColor);
                p.setColorFilter(filterActionSystemKeys);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setFilterBitmap(true);
                ResourceUtil.drawBitmap(canvas, systemBitmaps[SYS_SPRITES_NUMBERS], dst, p);
            } else if (info.getLongPressAction() == KeyInfo.LongPressAction.Emoji && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall)) {
                x2 = (x + data.h * 0.45 * 0.8f);
                x2 = x2 + data.h * 0.2;
                int sizeIconSpeech = (int) (smallKeySize * 0.3 * 0.8f);
                int y3 = (int) (y - smallKeySize * 0.5 - sizeIconSpeech * 0.4f);
                dst.set((int) x2 - sizeIconSpeech, y3 - sizeIconSpeech,
                        (int) x2 + sizeIconSpeech * 2, y3 + sizeIconSpeech * 2);
                Paint p = Paints.getPaints().getPaint();
                p.setPathEffect(null);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Settings.longPressColor);
                p.setColorFilter(filterActionSystemKeys);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setFilterBitmap(true);
                ResourceUtil.drawBitmap(canvas, systemBitmaps[SYS_SPRITES_SMILE], dst, p);
            } else if (info.getLongPressAction() == KeyInfo.LongPressAction.ExtraCursor && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall)) {
                x2 = (x + data.h * 0.45 * 0.8f);
                x2 = x2 + data.h * 0.2;
                int sizeIconSpeech = (int) (smallKeySize * 0.3 * 0.8f);
                int y3 = (int) (y - smallKeySize * 0.5 - sizeIconSpeech * 0.4f);
                dst.set((int) x2 - sizeIconSpeech, y3 - sizeIconSpeech,
                        (int) x2 + sizeIconSpeech * 2, y3 + sizeIconSpeech * 2);
                Paint p = Paints.getPaints().getPaint();
                p.setPathEffect(null);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Settings.longPressColor);
                p.setColorFilter(filterActionSystemKeys);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setFilterBitmap(true);
                ResourceUtil.drawBitmap(canvas, systemBitmaps[SYS_SPRITES_CURSOR], dst, p);
            }else if (info.getLongPressAction() == KeyInfo.LongPressAction.CustomKeys && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall)) {
                x2 = (x + data.h * 0.45 );
                int sizeIconSpeech = (int) (smallKeySize * 0.3);
                int y3 = (int) (y - smallKeySize * 0.5 - sizeIconSpeech * 0.4f);
                dst.set((int) x2 - sizeIconSpeech, y3 - sizeIconSpeech,
                        (int) x2 + sizeIconSpeech * 2, y3 + sizeIconSpeech * 2);
                Paint p = Paints.getPaints().getPaint();
                p.setPathEffect(null);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Settings.longPressColor);
                p.setColorFilter(filterActionSystemKeys);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setFilterBitmap(true);
                ResourceUtil.drawBitmap(canvas, systemBitmaps[SYS_SPRITES_DICTIONARY], dst, p);
            }


            }
        // Restores the horizontal text scale on the shared text paint.
        paintText.setTextScaleX(1f);
    }

    /**
     * Replaces the stored suggestions with a copy of list; null only clears them. Nothing is
     * painted until drawSuggesions(Canvas) runs.
     */
    public void drawSuggesions(List<CharSequence> list) {
        suggesions.clear();
        if (list != null) {
            suggesions.addAll(list);
        }
    }

    /**
     * Paints up to countY - 1 suggestions at the left edge, one per gap between key rows. Row
     * positions are the key y values recorded each time y changes while walking the keys in order,
     * so keys must be grouped by row. A first row at y 0 is not recorded. Text i is centred
     * between rows i and i + 1, which needs at least size + 1 rows; rows at 50 and 150 put the
     * first text at 100 + 0.3 * textSize.
     */
    public void drawSuggesions(Canvas canvas) {
        int size = Math.min(suggesions.size(), KbData.countY - 1);

        Paint paint = paintText = Paints.getPaints().getPaintText();
        float origScX = paint.getTextScaleX();
        // The text is stretched to three times its horizontal scale for drawing. The scale is
        // restored at the end and the alignment set back to centre.
        paint.setTextScaleX(origScX * 3);
        float ySize = paint.getTextSize();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Settings.textColor);

        List<Double> lines = new ArrayList<>();
        double y = 0;
        for (KeyInfo item : layout.getCurrentKeyboardKeys())
            if (item.getY() != y) {
                y = item.getY();
                lines.add(y);
            }

        for (int i = 0; i < size; i++) {
            float py = (float) (lines.get(i) + ((lines.get(i + 1) - lines.get(i)) * 0.5) + ySize * 0.3);
            canvas.drawText(suggesions.get(i).toString(), 10, py, paint);
        }
        paint.setTextScaleX(origScX);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The hints above point keys need all of these: showActionIcon on, the chars keyboard,
     * non-number input, the Big or Small type, and no extra characters.
     */
    private boolean isShowActionIcon() {
        return Settings.showActionIcon && Settings.keyboard == KbData.Keyboard.KeyboardChars &&
                !KbLayout.isNumberInputType() && (keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeBig
                || keyboardTypeToShow == KbData.KeyboardType.KeyboardTypeSmall) && !isExtraChars;
    }
     /**
      * Colour of the punctuation hint; every key gets Settings.longPressColor.
      */
     int getLongPressColor(KeyInfo info) {
        return Settings.longPressColor;
    }

    /**
     * Draws the move handle: an outline of r and a vertical double arrow in the system colour. It
     * shifts r up by SoftKeyboard.adsHeightKb in place, so the caller's rectangle changes. Here x
     * holds the vertical start, a quarter of the height below r.top. y holds the horizontal centre
     * at 20% of r.width(), measured from 0 rather than from r.left.
     */
    public void drawMove(Canvas canvas, Rect r) {
        r.top-= SoftKeyboard.adsHeightKb;
        r.bottom-= SoftKeyboard.adsHeightKb;
        Paint paint =  paintMove;
        paint.setColor(Settings.sysBackColor);
        paint.setPathEffect(corEffectRect);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);

        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);

        float x = r.top + r.height() * 0.25f;
        float y = r.width() * 0.2f;

        // For r 100 wide and 200 tall: step 18, h_1 20 and h_2 60. The bars are 10 pixels thick,
        // and the stem is step / 3 = 6 wide, running from x + 10 to x + 70.
        float step = r.width() * 0.18f;
        float h_1 = r.height() * 0.10f;
        float h_2 = r.height() * 0.30f;
        // Top bar, from x - 10 to x.
        pathMove.reset();
        pathMove.moveTo(y - step / 2, x);
        pathMove.lineTo(y - step / 2, x - 10);
        pathMove.lineTo(y + step / 2, x - 10);
        pathMove.lineTo(y + step / 2, x);
        pathMove.close();
        canvas.drawPath(pathMove, paint);
        pathMove.reset();
        // Up arrowhead with its tip at x and its base at x + h_1.
        pathMove.moveTo(y, x);
        pathMove.lineTo(y - step / 2, x + h_1);
        pathMove.lineTo(y + step / 2, x + h_1);
        pathMove.close();
        canvas.drawPath(pathMove, paint);

        pathMove.reset();
        pathMove.moveTo(y - step / 6, x + h_1 - 10);
        pathMove.lineTo(y - step / 6, x + h_2 + 10);
        pathMove.lineTo(y + step / 6, x + h_2 + 10);
        pathMove.lineTo(y + step / 6, x + h_1 - 10);
        pathMove.close();
        canvas.drawPath(pathMove, paint);

        pathMove.reset();
        // Down arrowhead with its base at x + h_2 and its tip at x + h_2 + h_1.
        pathMove.moveTo(y, x + h_2 + h_1);
        pathMove.lineTo(y - step / 2, x + h_2);
        pathMove.lineTo(y + step / 2, x + h_2);
        pathMove.close();
        canvas.drawPath(pathMove, paint);

        pathMove.reset();
        // Bottom bar, 10 pixels tall, just below the down tip.
        pathMove.moveTo(y - step / 2, x + h_2 + h_1);
        pathMove.lineTo(y - step / 2, x + h_2 + h_1 + 10);
        pathMove.lineTo(y + step / 2, x + h_2 + h_1 + 10);
        pathMove.lineTo(y + step / 2, x + h_2 + h_1);
        pathMove.close();
        canvas.drawPath(pathMove, paint);
    }

    /**
     * Sets anti-aliasing, dithering, bitmap filtering and the system-key colour filter on p, then
     * picks the renderer. Tab keys always use the asset path, since no drawable is rasterised for
     * them.
     */
    void drawSystemKeys(Canvas canvas, KeyInfo info, Paint p) {
        Paints.getPaints().initPaintText();

        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setColorFilter(filterSystemKeys);
        if (Settings.newGraphics && info.getKeyType() != KeyInfo.KeyType.Tab) {
            drawSystemKeysOnVector(canvas, info, p);
        } else {
            drawSystemKeysBitmap(canvas, info, p);
        }
    }

    /**
     * True for any key whose type for the current keyboard type is not Char, which includes Empty
     * keys.
     */
    public static boolean isSystemKey(KeyInfo k) {
        return k.getKeyType(KbData.getKeyboardType()) != KeyInfo.KeyType.Char;
    }

    /**
     * Label for the switch key when it is not on the Big or Small type: the 123 text on the
     * numbers keyboard and the ABC text elsewhere.
     */
    public String getTextChangeSmile() {
        return KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers ? KeyboardHelper.get123() : KeyboardHelper.getABC();
    }

    /**
     * Outside the chars keyboard it returns the 123 text for number inputs and the ABC text
     * otherwise. On the chars keyboard it returns "*#" while the numbers layout is active, and the
     * 123 text otherwise.
     */
    String getType123() {
        if(Settings.keyboard != KbData.Keyboard.KeyboardChars) {
            if (KbLayout.isNumberInputType()) {
                return KeyboardHelper.get123();
            } else {
                return KeyboardHelper.getABC();
            }
        }
        if(KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers) {
            return "*#";
        }
        return KeyboardHelper.get123();
    }

    /**
     * Writes the page label into the shared tmp field and returns it. In list mode the page is
     * counted from 1, so numberPage 0 of 3 gives "1/3". Otherwise DigitBig shows 1/2 and other
     * types show 2/2. A non-Normal start state overrides this: Big shows 2/2 only when starting
     * small, and Small shows 2/2 only when not starting small.
     */
    private String getShiftString() {
        if(layout.isShowListChars()) {
            return (KbData.numberPage + 1) + "/" + KbData.maxNumberPage;
        }
        tmp = KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig ? strPage1 : strPage2;
        if (KbView.data.startShiftState != ShiftKeyBehavior.StartShiftState.Normal) {
            if (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig) {
                tmp = (KbView.data.startShiftState == ShiftKeyBehavior.StartShiftState.StartSmall) ? strPage2 : strPage1;
            } else if (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall) {
                tmp = (KbView.data.startShiftState != ShiftKeyBehavior.StartShiftState.StartSmall) ? strPage2 : strPage1;
            }
        }
        return tmp;
    }

    /**
     * Always returns "1/4", whichever emoji page is shown.
     */
    private String getSmileShiftString() {
        return "1/4";
    }

    /**
     * Vector-mode system key. It picks a rasterised drawable, or draws a text label and returns.
     * The drawable is centred on the key at scale * 1.8. Key types with no drawable here are
     * drawn as in asset mode.
     */
    private void drawSystemKeysOnVector(Canvas canvas, KeyInfo info, Paint p) {
        // Starts at 1.8 times the base scale; some branches change it before the shared sizing at
        // the end.
        scale2 = scale * 1.8;
        bitmapSystemKey = null;
        double x = info.getX();
        double y = info.getY();
        // On the smile keyboard the emoji key becomes a text switch back to letters and returns.
        if (keyType == KeyInfo.KeyType.ChangeToSmile) {
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
                drawText(canvas, info, getType123(), p);
                return;
            } else {
                bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_SMILE];
            }
        } else if (keyType == KeyInfo.KeyType.TypeAbc123) {
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
                drawSystemKeysBitmap(canvas, info, p);
                return;
            }
            drawText(canvas, info, getType123(), p);
            return;
        } else if (keyType == KeyInfo.KeyType.Delete) {
            if (KbLayout.keyboard1 == KbData.Keyboard.KeyboardMenu) {
                scale2 = scale2 * 0.5;
            }
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_DELETE];
        } else if (keyType == KeyInfo.KeyType.Speech) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_SPEECH];
        } else if (keyType == KeyInfo.KeyType.Send) {
            // Go, Next and Previous have no drawable, so initEnterKey draws their text and the
            // method returns.
            bitmapSystemKey = initEnterKeyVector();
            if(bitmapSystemKey == null) {
                initEnterKey(canvas, info);
                return;
            }
        } else if (keyType == KeyInfo.KeyType.Cap) {
            // Digit types, a non-Normal start state or list mode show the page text. Otherwise
            // Small uses CAP1, Big uses CAP2, and Big with the hard big font uses CAP3.
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall || data.startShiftState != ShiftKeyBehavior.StartShiftState.Normal || layout.isShowListChars()) {
                drawText(canvas, info, getShiftString(), p);
                return;
            } else {
                // The smile branch leaves bitmapSystemKey null, so after drawEmojiVector the key
                // also passes through drawSystemKeysBitmap.
                if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
                    drawEmojiVector(canvas, info, paintText);
                } else {
                    if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig && KbData.isHardBigFont()) {
                        bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CAP3];
                    } else if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig) {
                        bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CAP2];
                    } else {
                        bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CAP1];
                    }
                }

            }
        } else if (keyType == KeyInfo.KeyType.Space && info.getIndex() == KbLayout.indexSpace) {
            // Only the key at KbLayout.indexSpace draws the space icon. Each extra space key adds
            // half to the scale and moves the centre right by one h, so spaceCount 3 doubles
            // scale2 and adds 2h to x.
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_SPACE];
            scale2 *= (1 + (KbLayout.spaceCount - 1) * 0.5f);
            x = x + (data.getH()) * (KbLayout.spaceCount-1);
            newWidth = bitmapSystemKey.getWidth() * 1.5 * scale2;
        } else if (keyType == KeyInfo.KeyType.CursorLeft) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_LEFT];
        } else if (keyType == KeyInfo.KeyType.CursorRight) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_RIGHT];
        } else if (keyType == KeyInfo.KeyType.CursorUp) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_UP];
        } else if (keyType == KeyInfo.KeyType.CursorDown) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_DOWN];
        } else if (keyType == KeyInfo.KeyType.CursorStart) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_START];
        } else if (keyType == KeyInfo.KeyType.CursorEnd) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR_END];
        } else if (keyType == KeyInfo.KeyType.SelectAll) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_SELECT_ALL];
        } else if (keyType == KeyInfo.KeyType.CutText) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CUT];
        } else if (keyType == KeyInfo.KeyType.CursorKeyboard) {
            bitmapSystemKey = systemBitmapsDrawable[SYS_SPRITES_CURSOR];
        }
        // The drawable is centred on (x, y) at its own size times scale2; a 48-pixel bitmap at
        // scale2 0.5 covers 24 pixels.
        if (bitmapSystemKey != null) {
            newWidth = bitmapSystemKey.getWidth() * scale2;
            newHeight = bitmapSystemKey.getHeight() * scale2;
            dst.left = (int) (x - newWidth * 0.5);
            dst.top = (int) (y - newHeight * 0.5);
            dst.right = (int) (x + newWidth * 0.5);
            dst.bottom = (int) (y + newHeight * 0.5);

            srcSystem = new Rect(0, 0, bitmapSystemKey.getWidth(), bitmapSystemKey.getHeight());
            canvas.drawBitmap(bitmapSystemKey, srcSystem, dst, p);
        } else {
            drawSystemKeysBitmap(canvas, info, p);
        }
    }

    /**
     * Asset renderer, also used as the fallback for vector mode. It re-reads keyType from the key,
     * picks an asset path and scale multiplier per type or draws a text label and returns, then
     * centres the asset on the key. An overlay asset, if chosen, is drawn on the same box with the
     * long-press filter. Types not listed return without drawing.
     */
    private void drawSystemKeysBitmap(Canvas canvas, KeyInfo info, Paint p) {
        double x;
        double y;
        // Base icon scale; most branches multiply it by 1.5, 2 or 2.2.
        double scale2 = scale * extraScale;
        x = info.getX();
        y = info.getY();
        String bitmap = null;
        String overBitmap = null;
        String actionBitmap = null;
        if ((keyType = info.getKeyType(KbData.getKeyboardType())) == KeyInfo.KeyType.ChangeToSmile) {
            // The menu keyboard keeps the emoji icon even on the smile type.
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile && Settings.keyboard != KbData.Keyboard.KeyboardMenu) {
                drawText(canvas, info, getType123(), p);
                return;
            } else {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE];
                scale2 = scale2 * 2;
            }
        } else if (keyType == KeyInfo.KeyType.Space && info.getIndex() == KbLayout.indexSpace) {
            // While the language name is showing, the space key shows the name instead of an icon.
            // Otherwise the space key draws an empty frame plus an overlay icon tinted with the
            // long-press filter.
            if(isNeedDrawEnd()) {
                drawLanguageOnSpace(canvas);
                return;
            } else if(Settings.keyboard == KbData.Keyboard.KeyboardChars || Settings.keyboard == KbData.Keyboard.KeyboardExtraCursor) {
                bitmap = systemBitmaps[SYS_SPRITES_SPACE_1_EMPTY];
                overBitmap = systemBitmaps[SYS_SPRITES_SPACE_MATERIAL];
            } else {
                bitmap = systemBitmaps[SYS_SPRITES_SPACE_EMPTY];
                overBitmap = systemBitmaps[SYS_SPRITES_SPACE];
            }
            scale2 *= 1.5;
        } else if (keyType == KeyInfo.KeyType.TypeAbc123) {
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall) {
                drawText(canvas, info, getType123(), p);
                return;
            }
            drawText(canvas, info, getTextChangeSmile(), p);
            return;
        } else if (keyType == KeyInfo.KeyType.MenuToLongPress) {

            // These two key types carry fixed text labels and have no icon.
            drawText(canvas, info, "S/P", p);
            return;
        } else if (keyType == KeyInfo.KeyType.CustomAndPunctuation) {

            drawText(canvas, info, "\u0421/P", p);
            return;
        } else  if (keyType == KeyInfo.KeyType.SeparationKey) {
            bitmap = systemBitmaps[SYS_SPRITES_SEPARATION];
            scale2*= 2;
        } else if (keyType == KeyInfo.KeyType.Delete) {
            if(KbLayout.keyboard1 != KbData.Keyboard.KeyboardMenu) {
                scale2 *= 2;
            } else {
                scale2*=1.5;
            }
            bitmap = systemBitmaps[SYS_SPRITES_DELETE_MATERIAL];
        } else if (keyType == KeyInfo.KeyType.Cap) {
            if(KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile) {
                // The shift icon uses twice the base scale and the material text paint.
                drawShiftSprite(info, canvas, scale2 * 2, Paints.getPaints().getMaterialPaintText(true));
            } else {
                drawEmojiVector(canvas, info, p);
            }
            return;
        } else if (keyType == KeyInfo.KeyType.Send) {
            // initEnterKeyOld draws Go and Previous as text and returns null, which ends this call
            // at the null check below. Other actions return an asset path that is drawn at twice
            // the scale. actionBitmap is handed to drawActionIcon only for Send keys.
            bitmap = initEnterKeyOld(canvas, info);
            if (bitmap != null) {
                scale2 = scale2 * 2;
            }
            actionBitmap = systemBitmaps[SYS_SPRITES_CURSOR];
        } else if (keyType == KeyInfo.KeyType.Search) {

            // With extra characters present the search key draws nothing here; the call also
            // refreshes the keyboard field.
            if(isExtraChars()) return;

            scale2 = scale2 * 2;
            // While a search panel is open the key shows the left-arrow asset instead of the
            // search asset.
            bitmap = systemBitmaps[(SoftKeyboardSuggesion.isSearchOpened || SoftKeyboardSuggesion.isSearchGifOpened) ? SYS_SPRITES_ARROW_LEFT : SYS_SPRITES_SEARCH];
        } else if (keyType == KeyInfo.KeyType.Speech) {
            scale2 = scale2 * 2;
            bitmap = systemBitmaps[SYS_SPRITES_SPEECH];
        } else if (keyType == KeyInfo.KeyType.Dictionary) {
            bitmap = systemBitmaps[SYS_SPRITES_DICTIONARY];
            scale2 = scale2 * 2.2f;
        } else {
            if (keyType == KeyInfo.KeyType.ChangeLanguage) {
                bitmap = systemBitmaps[SYS_SPRITES_LANGUAGE];
            } else if (keyType == KeyInfo.KeyType.Settings) {
                bitmap = systemBitmaps[SYS_SPRITES_SETTING];
            } else if (keyType == KeyInfo.KeyType.CursorLeft) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_LEFT];
            } else if (keyType == KeyInfo.KeyType.CursorRight) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_RIGHT];
            } else if (keyType == KeyInfo.KeyType.CursorUp) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_UP];
            } else if (keyType == KeyInfo.KeyType.CursorDown) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_DOWN];
            } else if (keyType == KeyInfo.KeyType.CursorStart) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_START];
            } else if (keyType == KeyInfo.KeyType.CursorEnd) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR_END];
            } else if (keyType == KeyInfo.KeyType.SelectAll) {
                bitmap = systemBitmaps[SYS_SPRITES_SELECT_ALL];
            } else if (keyType == KeyInfo.KeyType.MoveCursorSelectionMode) {
                bitmap = systemBitmaps[Settings.MoseCursorSelectionMode ? SYS_SPRITES_SELECT_ON_MOVE : SYS_SPRITES_SELECT];
            } else if (keyType == KeyInfo.KeyType.CutText) {
                bitmap = systemBitmaps[SYS_SPRITES_CUT];
            } else if (keyType == KeyInfo.KeyType.CopyText) {
                bitmap = systemBitmaps[SYS_SPRITES_COPY];
            } else if (keyType == KeyInfo.KeyType.InsertText) {
                bitmap = systemBitmaps[SYS_SPRITES_PASTE];
            } else if (keyType == KeyInfo.KeyType.HideKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_HIDE_KEYBOARD];
            } else if (keyType == KeyInfo.KeyType.FullKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_FULL_KEYBOARD];
            } else if (keyType == KeyInfo.KeyType.CursorKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR];
            } else if (keyType == KeyInfo.KeyType.MenuKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_MENU];
            } else if (keyType == KeyInfo.KeyType.Smile) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE];
            }
            else if (keyType == KeyInfo.KeyType.ControlKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_CONTROL_KEYBOARD];
            } else if (keyType == KeyInfo.KeyType.SelectKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_SELECT_KEYBOARD];
            } else if (keyType == KeyInfo.KeyType.NumberKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_NUMBERS];
            } else if (keyType == KeyInfo.KeyType.IncreaseHeight) {
                // The B variants are used while Settings.StateKeyboardBottomMargin is set.
                bitmap = systemBitmaps[Settings.StateKeyboardBottomMargin ? SYS_SPRITES_INCREASE_HEIGHT_B : SYS_SPRITES_INCREASE_HEIGHT];
            } else if (keyType == KeyInfo.KeyType.ReduceHeight) {
                bitmap = systemBitmaps[Settings.StateKeyboardBottomMargin ? SYS_SPRITES_REDUCE_HEIGHT_B : SYS_SPRITES_REDUCE_HEIGHT];
            } else if (keyType == KeyInfo.KeyType.Tab) {
                bitmap = systemBitmaps[SYS_TAB];
            } else if (keyType == KeyInfo.KeyType.SmileNext) {
                bitmap = systemBitmaps[SYS_SPRITES_ARROW_RIGHT];
            } else if (keyType == KeyInfo.KeyType.SmilePrev) {
                bitmap = systemBitmaps[SYS_SPRITES_ARROW_LEFT];
            } else if(keyType == KeyInfo.KeyType.Smile1) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE];
            } else if(keyType == KeyInfo.KeyType.Smile2) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE_ANIM];
            } else if(keyType == KeyInfo.KeyType.Smile3) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE_FOOD];
            } else if(keyType == KeyInfo.KeyType.Smile4) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE_SPORT];
            } else if(keyType == KeyInfo.KeyType.Smile5) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE_TRANS];
            } else if(keyType == KeyInfo.KeyType.Smile6) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE_OTHER];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.Speech) {
                bitmap = systemBitmaps[SYS_SPRITES_SPEECH];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.Settings) {
                bitmap = systemBitmaps[SYS_SPRITES_SETTING];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.CustomKeys) {
                bitmap = systemBitmaps[SYS_SPRITES_DICTIONARY];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.Emoji) {
                bitmap = systemBitmaps[SYS_SPRITES_SMILE];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.NumberKeyboard) {
                bitmap = systemBitmaps[SYS_SPRITES_NUMBERS];
            } else if(layout.showLongItems && info.getLongPressAction() == KeyInfo.LongPressAction.ExtraCursor) {
                bitmap = systemBitmaps[SYS_SPRITES_CURSOR];
            }
            else return;
            // Every icon in this group is drawn at 1.5 times the base scale; types not matched
            // above have already returned.
            scale2 *= 1.5;
        }

        // A missing path or an asset that is not loaded ends the call with nothing drawn.
        if (bitmap == null) return;
        ResourceUtil.BitmapInfo bitmapInfo = ResourceUtil.Instance.get(null, bitmap);
        if (bitmapInfo == null) return;
        int bWidth = bitmapInfo.getSrc().width();
        int bHeight = bitmapInfo.getSrc().height();
        double newWidth = bWidth * scale2;
        double newHeight = bHeight * scale2;

        // Merged space keys: with two, the width is 1.5 times the icon; with more, it becomes
        // (spaceCount + 3) * h * 0.9. Four keys with h 50 give 315 pixels. The centre moves right
        // by h per extra key, and circle-shaped keys shift down by 0.165a under the listed layout
        // conditions.
        if (keyType == KeyInfo.KeyType.Space && (KbLayout.indexSpace == info.getIndex())) {
             if (KbLayout.spaceCount > 1) {
                newWidth = bitmapInfo.getSrc().width() * 1.5 * scale2;
                 if (KbLayout.spaceCount > 2) {
                     newWidth = (KbLayout.spaceCount + 3) * data.getH() * 0.9f;
                 }
                 if(Settings.isShapeKeyCyrcle() && ((Settings.hasIndentKeyboard && (KbData.countY % 2 == 0)) || KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers || !Settings.hasIndentKeyboard || (Settings.isLanscape && Settings.isWindowed()))) {
                     y += data.getA() * 0.165f;
                 }
                 x = x + (data.getH()) * (KbLayout.spaceCount-1);
                }
        }
        // The action icon is drawn first, so the key icon paints over any overlap.
        drawActionIcon(canvas, actionBitmap, keyType, p, x, y, scale2);

        dst.left = (int) (x - newWidth * 0.5);
        dst.top = (int) (y - newHeight * 0.5);
        dst.right = (int) (x + newWidth * 0.5);
        dst.bottom = (int) (y + newHeight * 0.5);

        ResourceUtil.Instance.render(canvas, bitmapInfo, dst, p);
        // The overlay reuses dst and is tinted with the long-press filter, which stays set on p
        // afterwards.
        if (overBitmap != null) {
            bitmapInfo = ResourceUtil.Instance.get(null, overBitmap);
            p.setColorFilter(filterActionSystemKeys);
            ResourceUtil.Instance.render(canvas, bitmapInfo, dst, p);
        }
    }

    /**
     * Draws the circle asset behind a Persian mark, centred on the key at scale * extraScale. It
     * sets filterSystemKeys on p and leaves it there, so the mark drawn next with the same paint
     * is tinted too.
     */
    void drawDottedCircle(Canvas canvas, KeyInfo info, Paint p) {


        double scale = this.scale * extraScale;

        p.setColorFilter(filterSystemKeys);

        double x = info.getX();
        double y = info.getY();

        ResourceUtil.BitmapInfo bitmapInfo = ResourceUtil.Instance.get(null,systemBitmaps[SYS_CIRCLE_PERSIAN]);
        if (bitmapInfo == null) return;

        double newWidth = bitmapInfo.getSrc().width() * scale;
        double newHeight = bitmapInfo.getSrc().height() * scale;

        dst.left = (int) (x - newWidth * 0.5);
        dst.top = (int) (y - newHeight * 0.5);
        dst.right = (int) (x + newWidth * 0.5);
        dst.bottom = (int) (y + newHeight * 0.5);

        ResourceUtil.Instance.render(canvas, bitmapInfo, dst, p);
    }


    /**
     * Draws a small action icon at 60% of scale2 when showActionIcon is on and the chars keyboard
     * is active. Send keys keep the paint's current filter, while other types get the long-press
     * filter. For Space, the icon box runs from 2.5 to 3.5 icon widths right of x and one icon
     * height above y.
     */
    private void drawActionIcon(Canvas canvas, String bitmap, KeyInfo.KeyType keyType, Paint p, double x, double y, double scale2) {
        if(bitmap != null && Settings.showActionIcon && Settings.keyboard == KbData.Keyboard.KeyboardChars) {
            if(keyType != KeyInfo.KeyType.Send) {
                p.setColorFilter(filterActionSystemKeys);
            }
            ResourceUtil.BitmapInfo bitmapInfo = ResourceUtil.Instance.get(null, bitmap);
            double sizeX = bitmapInfo.getSrc().width() * scale2 * 0.6;
            double sizeY = bitmapInfo.getSrc().height() * scale2 * 0.6;
            if(keyType == KeyInfo.KeyType.Space) {
                this.dst2.left = (int) (x + sizeX * 2.5);
                this.dst2.top = (int) (y - sizeY * 1);
                this.dst2.right = (int) (x + sizeX * 3.5);
                this.dst2.bottom = (int) (y);
            }
            ResourceUtil.Instance.render(canvas, bitmapInfo, dst2, p);
        }
    }

    /**
     * Draws a text label centred on the key in the system colour, using the view's own paint2 and
     * the bold Roboto typeface.
     */
    private void drawText(Canvas canvas, KeyInfo info, String gettype123, Paint p) {

        Paint paint = paint2;

        paint.setColorFilter(null);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The starting size is 0.7 of the key font height (0.75 in landscape) times extraScale. In
        // landscape on non-chars keyboards, the font height is instead capped at 0.4 stepX.
        float scaleTextX = Settings.isLanscape ? 0.75f : 0.7f;

        float maxWidth = data.getStepX() * 0.85f;

        float ty = (float) (data.getFontKeyHeight() * scaleTextX);
        paint.setTextSize(ty * extraScale);
        paint.getTextBounds(gettype123, 0, gettype123.length(), bounds);
        paint.setTypeface(ResourceUtil.getFontRobotoBold());

        if(Settings.isLanscape && KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars) {
            float limit = data.getStepX() * 0.4f;
            ty = Math.min((float) data.getFontKeyHeight(), limit);
            paint.setTextSize(ty * extraScale);
            paint.getTextBounds(gettype123, 0, gettype123.length(), bounds);
        }
        // Labels wider than 85% of stepX shrink in proportion. With stepX 100 the limit is 85, so
        // a label 120 wide at size 30 drops to 30 * 85 / 120 = 21.25.
        if(bounds.width() > maxWidth) {
            ty = paint.getTextSize() * maxWidth / bounds.width();
            paint.setTextSize(ty);
            paint.getTextBounds(gettype123, 0, gettype123.length(), bounds);
        }
        // A few exact label strings get a vertical nudge of 20% of their height (15% for one), up
        // or down. Any other label gets none, because 0 * 0.1 stays 0.
        float extraScaleTxt = 0;

        if(gettype123.equals("\u3131\u3134\u3137")) {
            extraScaleTxt = bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u0627\u0628\u062c")) {
            extraScaleTxt = -bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u1000\u1001")) {
            extraScaleTxt = bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u10d0\u10eb\u10d2")) {
            extraScaleTxt = -bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u06f3\u06f2\u06f1")) {
            extraScaleTxt = bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u0915\u0916\u0917")) {
            extraScaleTxt = bounds.height();
            extraScaleTxt = extraScaleTxt * 0.2f;
        } else if(gettype123.equals("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd")) {
            extraScaleTxt = -bounds.height();
            extraScaleTxt = extraScaleTxt * 0.15f;
        } else {
            extraScaleTxt = extraScaleTxt * 0.1f;
        }

        paint.setColor(Settings.sysBackColor);
        // Placing the baseline at y plus half the text height centres the glyph box on the key.
        double ty_t = info.getY() + bounds.height() * 0.5 + extraScaleTxt;
        canvas.drawText(gettype123, (int) (info.getX()), (int) ty_t, paint);
    }

    void drawEmojiVector(Canvas canvas, KeyInfo info, Paint p) {

        double scale = (float) this.scale;
        Paints.getPaints().initPaintText();



        keyEmoji = null;
        bitmapEmoji = null;
        double x = info.getX();
        double y = info.getY();

        double scaleDouble = scale * 2;

        p.setColorFilter(filterSystemKeys);

        ResourceUtil.BitmapInfo bitmapInfo = null;

        if (bitmapEmoji == null) {
            if (keyEmoji == null) {
                return;
            }
            bitmapInfo = ResourceUtil.Instance.get(null, keyEmoji);
            if (bitmapInfo == null) return;
        }

        double newWidth;
        double newHeight;

        // With new graphics the size is the source size times scale * 2 * scaleDouble, which is 4
        // * scale squared; a 64-pixel image at scale 0.5 gives 64.
        if(Settings.newGraphics) {
            if (bitmapEmoji == null) {
                newWidth = bitmapInfo.getSrc().width() * scale * 2 * scaleDouble;
                newHeight = bitmapInfo.getSrc().height() * scale * 2 * scaleDouble;
            } else {
                newWidth = bitmapEmoji.getWidth() * scale * 2 * scaleDouble;
                newHeight = bitmapEmoji.getHeight() * scale * 2 * scaleDouble;
            }
        } else {
            int bw;
            if (bitmapEmoji == null) {
                bw = bitmapInfo.getSrc().width();
            } else {
                bw = bitmapEmoji.getWidth();
            }
            int bh;
            if (bitmapEmoji == null) {
                bh = bitmapInfo.getSrc().height();
            } else {
                bh = bitmapEmoji.getHeight();
            }

            // In asset mode the icon fills 70% of the smaller step times extraScale and keeps its
            // aspect ratio. If stepY 60 is below stepX, the height becomes 42 * extraScale and the
            // width follows from it.
            if (data.getStepX() > data.getStepY()) {
                newHeight = data.getStepY() * 0.7 * extraScale;
                newWidth = bw * newHeight / bh;
            } else {
                newWidth = data.getStepX() * 0.7 * extraScale;
                newHeight = bh * newWidth / bw;
            }
        }

        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setDither(true);

        dst.left = (int) (x - newWidth * 0.5);
        dst.top = (int) (y - newHeight * 0.5);
        dst.right = (int) (x + newWidth * 0.5);
        dst.bottom = (int) (y + newHeight * 0.5);
        if (bitmapEmoji == null) {
            canvas.drawBitmap(bitmapInfo.bitmap, bitmapInfo.getSrc(), dst, p);
        } else {
            Rect src = new Rect(0, 0, bitmapEmoji.getWidth(), bitmapEmoji.getHeight());
            canvas.drawBitmap(bitmapEmoji, src, dst, p);
        }
    }

    /**
     * True from startDrawLanguage until a draw call finds the deadline passed and resets it.
     */
    @Override
    public boolean isNeedDrawEnd() {
        return drawLanguageTime > 0;
    }

    /**
     * The banner is drawn only on keyboards other than chars, punctuation and extra cursor.
     */
    @Override
    public void drawEnd(Canvas canvas) {
        if(Settings.keyboard != KbData.Keyboard.KeyboardChars && Settings.keyboard != KbData.Keyboard.KeyboardPunctuation && Settings.keyboard != KbData.Keyboard.KeyboardExtraCursor) {
            drawLanguageTime(canvas);
        }
    }

    /**
     * Paints key backgrounds for windowed layouts. With the inherited bitmap set, each non-empty
     * key gets that image over a cell of stepX by stepY: tinted with the system colour for
     * extra-character keys, the back colour otherwise. Keys that need lemma highlighting get no
     * image here. Without the bitmap, drawRectSysKey draws only the keys that are extra chars for
     * the current type.
     */
    private void drawRectBoard(Canvas canvas) {
        KbData.KeyboardType keyboardType = KbView.data.getKeyboardType();

        // Lemmas are used only on the chars keyboard with the Big or Small type; otherwise the
        // inherited lemmas field is cleared.
        if (Settings.isLemmaOn() && (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig || KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall) &&
                Settings.keyboard == KbData.Keyboard.KeyboardChars) {
            lemmas = SoftKeyboardSuggesion.lemmas;
        } else lemmas = null;

        List<String> keyboard;

        KbLayout layout;
        if (KbView.data instanceof KbLayout) {
            layout = ((KbLayout) KbView.data);
            keyboard = layout.getExtraChars();
        } else {
            layout = null;
            keyboard = null;
        }
        Paint p = Paints.getPaints().getPaint();
        List<KeyInfo> currentKeyboardKeys = KbView.data.getCurrentKeyboardKeys();
        if (bitmap != null) {
            int i = 0;

            for (KeyInfo info : currentKeyboardKeys) {
                if (info.getKeyType() == KeyInfo.KeyType.Send) {
                    // A Send key gets no background when getTypeEnterKey() returns 4 and the
                    // editor text is empty.
                    if (getTypeEnterKey() == 4 && layout != null && layout.keyboard.isTextEmpty()) {
                        continue;
                    }
                }
                if (info.getKeyType() != KeyInfo.KeyType.Empty) {
                    needDrawLem = false;
                    // On the smile keyboard, among the first seven keys in the list, only the one
                    // whose index equals SmileHelperNew.emojiPage gets a background.
                    if (Settings.keyboard == KbData.Keyboard.KeyboardChars && KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
                        if (i < 7 && SmileHelperNew.emojiPage != info.getIndex()) {
                            i++;
                            continue;
                        }
                    }
                    currentKey = Character.toLowerCase(info.getChar(keyboardType));
                    isNeedDrawLem(info, keyboard);
                    if (!needDrawLem) {

                        double x = info.getX();
                        double y = info.getY();
                        float w = KbView.data.getStepX();
                        float h = KbView.data.getStepY();

                        dst.left = (int) (x - w * 0.5);
                        dst.top = (int) (y - h * 0.5);
                        dst.right = (int) (x + w * 0.5);
                        dst.bottom = (int) (y + h * 0.5);

                        p.setColorFilter(null);
                        // i is the key's position in the list; it advances for every key, empty or
                        // not, and is what isExtraChar receives.
                        boolean extraKey = isExtraChar(info, i);
                        if (extraKey) {
                            p.setColorFilter(new LightingColorFilter(Settings.sysBackColor, 0));
                        } else {
                            p.setColorFilter(new LightingColorFilter(Settings.backColor, 0));
                        }

                        ResourceUtil.drawBitmap(canvas, bitmap, dst, p);
                        i++;
                        continue;
                    }
                }
                i++;
            }
        } else {
            for (KeyInfo info : currentKeyboardKeys) {
                if (info.isExtraChar(KbView.data.getKeyboardType())) {
                    drawRectSysKey(canvas, info);
                }
            }
        }
    }

    /**
     * Label text and its deciding character for the key being drawn. draw sets both before
     * drawSimbols reads them, and getShiftString also writes tmp.
     */
    String tmp;
    char tempKey;

    /**
     * Asset-mode shift key. It shows the page text for digit types, a non-Normal start state or
     * list mode, and otherwise a cap icon: CAP1 on Big, CAP2 on other types, CAP3 on Big with the
     * hard big font. The icon box reaches 45% of its height above centre and 55% below; a height
     * of 40 spans y - 18 to y + 22.
     */
    private void drawShiftSprite(KeyInfo info, Canvas canvas, double scale2, Paint v) {
        ResourceUtil.BitmapInfo backgroundSymbolsInfo = null;
        // A new system-colour filter is set on v at each call; the text branch clears it again.
        v.setColorFilter(new LightingColorFilter(Settings.sysBackColor, 0));
        String bitmap = null;
        if (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
            scale2 = scale2 * 2;
            bitmap = systemBitmaps[SYS_SPRITES_RIGHT];
            backgroundSymbolsInfo = ResourceUtil.Instance.get(null, bitmap);
            double newWidth = backgroundSymbolsInfo.getSrc().width() * scale2;
            double newHeight = backgroundSymbolsInfo.getSrc().height() * scale2;
            int xBack = (int) info.getX();
            int yBack = (int) info.getY();
            dst.left = (int) (xBack - newWidth * 0.5);
            dst.top = (int) (yBack - newHeight * 0.5);
            dst.right = (int) (xBack + newWidth * 0.5);
            dst.bottom = (int) (yBack + newHeight * 0.5);
            ResourceUtil.Instance.render(canvas, backgroundSymbolsInfo, dst, v);
            return;
        } else if (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig || KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall || KbView.data.startShiftState != ShiftKeyBehavior.StartShiftState.Normal || layout.isShowListChars()) {
            v.setColorFilter(null);
            v.setColor(Settings.sysBackColor);
            drawText(canvas, info, tmp = getShiftString(), v);
            return;
        } else {
            bitmap = systemBitmaps[(KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig) ? SYS_SPRITES_CAP1 : SYS_SPRITES_CAP2];
            if (KbView.data.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig && KbData.isHardBigFont()) {
                bitmap = systemBitmaps[SYS_SPRITES_CAP3];
            }
        }

        backgroundSymbolsInfo = ResourceUtil.Instance.get(null, bitmap);

        double newWidth = backgroundSymbolsInfo.getSrc().width() * scale2;
        double newHeight = backgroundSymbolsInfo.getSrc().height() * scale2;
        int xBack = (int) info.getX();
        int yBack = (int) info.getY();
        dst.left = (int) (xBack - newWidth * 0.5);
        dst.top = (int) (yBack - newHeight * 0.45);
        dst.right = (int) (xBack + newWidth * 0.5);
        dst.bottom = (int) (yBack + newHeight * 0.55);

        ResourceUtil.Instance.render(canvas, backgroundSymbolsInfo, dst, v);
    }

    /**
     * True only under the Urdu locale, when tempKey is one of the Persian number characters from
     * KbLayout or one of the listed letters. The string is built and scanned linearly on each
     * call.
     */
    public boolean isUrduChar(char tempKey) {
        String chars = KbLayout.keyboardNumbersPersian + "\u062d\u062c\u0679\u067e\u0627\u0686\u062b\u062a\u0628\u0622\u0635\u0633\u0691\u0630\u062f\u0634\u0632\u0631\u0688\u062e\u0644\u06a9\u0641\u0639\u0637\u06af\u0642\u063a\u0638\u0636\u06d2\u0621\u06c1\u06ba\u0645\u06cc\u06be\u0648\u0646\u06d4";
        if(LocaleHelper.isUrdu()) {
            for (char c : chars.toCharArray()) {
                if (tempKey == c) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for the listed marks. A space returns false before the scan.
     */
    public boolean isPersianKey(char key) {

        if(key == ' ') return false;

        String chars = " \u064b\u0656\u0670\u0653\u0650\u0659\u064f\u064e\u0655\u0654\u0652\u064d\u064c\u0651\u0651";
        for (char c : chars.toCharArray()) {
            if (key == c) {
                return true;
            }
        }
        return false;
    }
    /**
     * The four marks that keep their baseline when drawSimbols draws Persian marks.
     */
    boolean isDownPersianKey(char key) {
        return key == '\u064d' | key == '\u0656' | key == '\u0650' | key == '\u0655';
    }

    /**
     * Urdu-only check for the five code points U+0610 to U+0614.
     */
    boolean isUpUdru(char tempKey) {
        return  LocaleHelper.isUrdu() && ('\u0610' == tempKey || tempKey == '\u0611' || tempKey == '\u0612' || tempKey == '\u0613' || tempKey == '\u0614');
    }

    /**
     * Banner with the full locale name near the top of the keyboard. The first call after the
     * deadline resets it and draws nothing. The width is 40% of the screen in landscape and 60%
     * otherwise, widened to 1.2 times the text width when the text is wider than 90% of it.
     */
    private void drawLanguageTime(Canvas canvas) {
        if (drawLanguageTime <= 0) return;
        if (System.currentTimeMillis() > drawLanguageTime) {
            drawLanguageTime = 0;
            return;
        }
        float width = Settings.isLanscape ? KbData.swidth * 0.4f : KbData.swidth * 0.6f;

        String text = LocaleHelper.getFullLocale();
        float h = (float) data.getFontKeyHeight();
        // Text size is 0.4 font heights off the chars keyboard and 0.6 for number input. Otherwise
        // it is fontKeyHeight divided by KeyFontHeightFactor percent, so 40 at factor 80 gives 50.
        float size = (Settings.keyboard != KbData.Keyboard.KeyboardChars ? h * 0.4f : (KbLayout.isNumberInputType() ? h * 0.6f : (float) (h / (Settings.KeyFontHeightFactor / 100.0))));
        paintLanguageTime.setTextSize(size);
        paintLanguageTime.getTextBounds(text, 0, text.length(), bounds);
        if (bounds.right - bounds.left > width * 0.9)
            width = (bounds.right - bounds.left) * 1.2f;
        // The box is 0.9 stepY plus 10 tall, or 0.4 stepY plus 10 off the chars keyboard. It
        // starts at 10% of the screen height, or 40% on round screens.
        float canvasY = (float) (data.getStepY() * 0.9);
        float startY = (float) (KbData.sheight * 0.1);
        float startX = (KbData.swidth - width) / 2;
        if (Settings.keyboard != KbData.Keyboard.KeyboardChars) {
            canvasY = (float) (data.getStepY() * 0.4);
        }
        if (Settings.isRound)
            startY = (float) (KbData.sheight * 0.4);

        paintLanguageTime.setStyle(Paint.Style.FILL);
        paintLanguageTime.setStrokeWidth(0);
        paintLanguageTime.setColor(Color.WHITE);
        // Drawn as a white fill, then a 2-pixel black border, then black text centred in the box.
        canvas.drawRect(startX, startY, startX + width, startY + canvasY + 10, paintLanguageTime);
        paintLanguageTime.setStyle(Paint.Style.STROKE);
        paintLanguageTime.setStrokeWidth(2);
        paintLanguageTime.setColor(Color.BLACK);
        canvas.drawRect(startX, startY, startX + width, startY + canvasY + 10, paintLanguageTime);
        paintLanguageTime.setColor(Color.BLACK);
        paintLanguageTime.setTextAlign(Paint.Align.CENTER);
        paintLanguageTime.setStyle(Paint.Style.FILL);
        paintLanguageTime.setAntiAlias(true);
        paintLanguageTime.setSubpixelText(true);
        paintLanguageTime.setTextSize(size);
        canvas.drawText(text, (int) (KbData.swidth * 0.5f), (int) (startY + canvasY * 0.5 + size * 0.5), paintLanguageTime);
    }

    /**
     * Arms the language display: now plus 1000 ms when KbData.isAlfaKeyboard() is true, 500 ms
     * otherwise.
     */
    @Override
    public void startDrawLanguage() {
        drawLanguageTime = System.currentTimeMillis() + (KbData.isAlfaKeyboard() ? LANG_SHOW_TIMEOUT_KEYBOARD : LANG_SHOW_TIMEOUT);
    }

    /**
     * Records the enter action on the shared data and returns its rasterised icon, or null for Go,
     * Next and Previous, whose labels are text. Any other value, plain enter included, is stored
     * as IME_ACTION_NONE. getTypeEnterKey keeps the IME_FLAG_NO_ENTER_ACTION bit, so a field with
     * that flag matches no case and gets the plain enter icon.
     */
    public static Bitmap initEnterKeyVector() {

        data.enterKeyType = getTypeEnterKey();
        switch (data.enterKeyType) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_PREVIOUS:
                return null;
            case EditorInfo.IME_ACTION_SEARCH:
                return systemBitmapsDrawable[SYS_SPRITES_SEARCH];
            case EditorInfo.IME_ACTION_SEND:
                return systemBitmapsDrawable[SYS_SPRITES_SEND];
            case EditorInfo.IME_ACTION_DONE:
                return systemBitmapsDrawable[SYS_SPRITE_DONE];
            default:
                data.enterKeyType = EditorInfo.IME_ACTION_NONE;
                return  systemBitmapsDrawable[SYS_SPRITES_ENTER];
        }
    }

    /**
     * Draws the locale name on the space key in the key colour while the deadline holds. With
     * fewer than three space keys, a name with a space after its first character is split there
     * into two smaller lines, at 0.6 or 0.7 of the size. The second line keeps the leading space.
     */
    private void drawLanguageOnSpace(Canvas canvas) {
        if(drawLanguageTime <= 0) return;
        if(System.currentTimeMillis() > drawLanguageTime) {
            drawLanguageTime = 0;
            return;
        }

        String text = LocaleHelper.getFullLocale();
        float h = (float) data.getFontKeyHeight();
        if(Settings.isLanscape) h = h * 0.8f;
        float size = (Settings.keyboard != KbData.Keyboard.KeyboardChars ? h * 0.6f : (KbLayout.isNumberInputType() ? h * 0.6f : (float) (h / (Settings.KeyFontHeightFactor / 100.0))));
        paintLanguageTime.setColor(Settings.keyColor);
        paintLanguageTime.setTextAlign(Paint.Align.CENTER);
        paintLanguageTime.setStyle(Paint.Style.FILL);
        paintLanguageTime.setAntiAlias(true);
        paintLanguageTime.setSubpixelText(true);
        paintLanguageTime.setTextSize(size);
        int notE = -1;
        if(KbLayout.spaceCount < 3) {
            notE = text.indexOf(" ");
        }
        if(notE > 0 ) {
            float scale = KbLayout.isSpaceDowble(KbLayout.indexSpace) && KbLayout.isSmallOval() ? 0.6f : 0.7f;
            paintLanguageTime.setTextSize(size * scale);
        }
        String text2 = null;
        if(notE > 0) {
            text2 = text.substring(notE);
            text = text.substring(0, notE);
        }
        paintLanguageTime.getTextBounds(text, 0, text.length(), bounds);
        // The line with more characters is measured for fitting. If it is wider than spaceCount *
        // stepX * 0.8, the size shrinks in proportion and the first line is measured again for the
        // offsets.
        if(notE > 0 && text2 != null && text2.length() > text.length()) {
            paintLanguageTime.getTextBounds(text2, 0, text2.length(), bounds);
        }
        float w = KbLayout.spaceCount * data.getStepX() * 0.8f;
        if(bounds.width() > w) {
            paintLanguageTime.setTextSize((paintLanguageTime.getTextSize() * w / bounds.width()));
            paintLanguageTime.getTextBounds(text, 0, text.length(), bounds);
        }
        // A single line is lowered by 0.4 of its height to centre it. With two lines the first is
        // raised by 0.25 of its height and the second drawn 1.1 heights below it. Telugu adds
        // another 0.1 of the height.
        int yExt = (int) (bounds.height() * 0.4f);
        if(notE > 0) {
            yExt = -(int) (bounds.height() * 0.25f);
        }
        if(LocaleHelper.isTelugu()) {
            yExt = (int) (yExt + bounds.height() * 0.10f);
        }
        // checkSpaceX is called before spaceX and spaceY are read.
        checkSpaceX();
        canvas.drawText(text, (int) spaceX, (int) (spaceY + yExt), paintLanguageTime);
        if(text2 != null) {
            canvas.drawText(text2, (int) spaceX, (int) (spaceY + (int) (bounds.height() * 1.1) + yExt), paintLanguageTime);
        }
    }

    /**
     * Draws the Go, Previous, Send or Next label as text and returns null; for any other action it
     * draws nothing and returns an empty string. The size is min(0.4 stepX, fontKeyHeight) times
     * extraScale, with Go 1.2 times larger. A baseline at y - top / 2 centres the text on the key.
     */
    public String initEnterKey(Canvas canvas, KeyInfo info) {


        data.enterKeyType = getTypeEnterKey();
        paintEnterKey = Paints.getPaints().getMaterialPaintText(false);
        paintEnterKey.setTextAlign(Paint.Align.CENTER);

        paintEnterKey.setColorFilter(null);
        paintEnterKey.setColor(Settings.sysBackColor);


        float widthMax = (float) (data.getStepX() * 0.4);
        float h = (float) data.getFontKeyHeight();
        if(h < widthMax) widthMax = h;

        switch (data.enterKeyType) {
            case EditorInfo.IME_ACTION_GO:
                textEnterKey = this.strGo;
                paintEnterKey.setTextSize(widthMax * 1.2f * extraScale);
                paintEnterKey.getTextBounds(textEnterKey, 0, textEnterKey.length(), bounds);
                canvas.drawText(textEnterKey, (int) info.getX(), (int) (info.getY() - bounds.top * 0.5), paintEnterKey);
                return null;
            case EditorInfo.IME_ACTION_PREVIOUS:
                textEnterKey = this.strPrev;
                paintEnterKey.setTextSize(widthMax * extraScale);
                paintEnterKey.getTextBounds(textEnterKey, 0, textEnterKey.length(), bounds);
                canvas.drawText(textEnterKey, (int) info.getX(), (int) (info.getY() - bounds.top * 0.5), paintEnterKey);
                return null;
            case EditorInfo.IME_ACTION_SEND:
                textEnterKey = this.strSend;
                paintEnterKey.setTextSize(widthMax * extraScale);
                paintEnterKey.getTextBounds(textEnterKey, 0, textEnterKey.length(), bounds);
                canvas.drawText(textEnterKey, (int) info.getX(), (int) (info.getY() - bounds.top * 0.5), paintEnterKey);
                return null;
            case EditorInfo.IME_ACTION_NEXT:
                textEnterKey = this.strNext;
                paintEnterKey.setTextSize(widthMax * extraScale);
                paintEnterKey.getTextBounds(textEnterKey, 0, textEnterKey.length(), bounds);
                canvas.drawText(textEnterKey, (int) info.getX(), (int) (info.getY() - bounds.top * 0.5), paintEnterKey);
                return null;
        }
        return "";
    }

    /**
     * Editor action taken from Settings.imeOptions, keeping the action bits plus the
     * no-enter-action flag. The flag lies outside the action mask, so a field that sets it gives a
     * value that matches no single action constant.
     */
    public static int getTypeEnterKey() {
        return Settings.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    }
    public static boolean isSearchWindow() {
        int type = getTypeEnterKey();
        return Settings.isSerchWhite && (type == 3 || type == 2);
    }

    /**
     * Asset-mode enter key; custom-row keys always use the material enter icon. Go and Previous go
     * to initEnterKey, which draws text and returns null. Next, Search, Send and Done return their
     * icons, and anything else is stored as IME_ACTION_NONE and gets the material enter icon.
     */
    private String initEnterKeyOld(Canvas canvas, KeyInfo info) {
        if(CustomRowHelper.isKeyCustomRowKeyboard(info)) {
            return systemBitmaps[SYS_SPRITES_ENTER_MATERIAL];
        }
        data.enterKeyType = Settings.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (data.enterKeyType) {
            case EditorInfo.IME_ACTION_GO:
                return initEnterKey(canvas, info);
            case EditorInfo.IME_ACTION_NEXT:
                data.enterKeyType = EditorInfo.IME_ACTION_NEXT;
                return systemBitmaps[SYS_SPRITES_NEXT_NEW];
            case EditorInfo.IME_ACTION_SEARCH:
                return systemBitmaps[SYS_SPRITES_SEARCH];
            case EditorInfo.IME_ACTION_SEND:
                data.enterKeyType = EditorInfo.IME_ACTION_SEND;
                return systemBitmaps[SYS_SPRITES_SEND_NEW];
            case EditorInfo.IME_ACTION_DONE:
                return systemBitmaps[SYS_SPRITE_DONE];
            case EditorInfo.IME_ACTION_PREVIOUS:
                return initEnterKey(canvas, info);
            default:
                data.enterKeyType = EditorInfo.IME_ACTION_NONE;
                return systemBitmaps[SYS_SPRITES_ENTER_MATERIAL];
        }
    }

    private void drawLongPressIcon() {

    }

    /**
     * True for the single and double quote characters, which drawSimbols draws at twice the font
     * size.
     */
    public boolean isNeedScaleUpKey(char key) {
        return key == '\'' || key == '\"';
    }
}
