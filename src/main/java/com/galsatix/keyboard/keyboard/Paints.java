/*
 * Holds the Paint objects and colour filters used to draw keys and their labels, configured from
 * Settings. init must run before getPaint, getPaintText or initHexSysKey, because it creates both
 * paints. It also picks the label typeface and rebuilds the system-key filters from sysBackColor.
 * initHexSysKey then sets a filter on the shared key paint for each kind of key, and getPaints
 * reaches the instance held by ResourceUtil.
 */
package com.galsatix.keyboard.keyboard;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;

public class Paints {

    public Paints(){
    }

    public ColorFilter getFilterColorMaterial(){
        return filterColor1;
    }

    public static Paints getPaints(){
        return ResourceUtil.Instance.getPaints();
    }

    /**
     * A LightingColorFilter multiplies each RGB channel by the first colour and adds the second.
     * Here 0xcc scales channels to 80%, but init replaces this filter.
     */
    private ColorFilter filter = new LightingColorFilter(0xffcccccc, 0x000000);
    private ColorFilter filterExtra = new LightingColorFilter(0xffeeeeee, 0);
    private ColorFilter filterExtraLight = new LightingColorFilter(0x0000feee, 0x00008777);
    /**
     * This filter is built once when the object is created, so a later change to pressBackColor
     * takes effect only in a new Paints.
     */
    private ColorFilter filterPressed = new LightingColorFilter(Settings.pressBackColor, 0);
    //material
    private ColorFilter filterColor1 = new LightingColorFilter(0xff8b969a, 0);
    private ColorFilter filterColor2 = new LightingColorFilter(0xff80cbc4, 0);

    private LightingColorFilter filterText;

    protected Paint paint;
    private Paint paintText;

    public void init(){
        paintText = new Paint();
        paintText.setColor(Settings.keyColor);
        paintText.setAntiAlias(true);
        paintText.setSubpixelText(true);
        if (Settings.boldKeys) {
            paintText.setTypeface(ResourceUtil.getFontRobotoBold());
        }else {
            paintText.setTypeface(ResourceUtil.getFontRoboto());
        }
        boolean guj = Settings.isGujarati();
        boolean chinese = Settings.isChinese();
        // The typeface choices are applied in order, so a Chinese locale's font wins over
        // Gujarati, and either wins over the bold or regular choice.
        if (guj == true){
            paintText.setTypeface(ResourceUtil.getFontGujarati());
        }
        if (chinese == true){
            paintText.setTypeface(ResourceUtil.getFontDroidsans());
        }
        filterText = new LightingColorFilter(Settings.keyColor, 0);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        if (Settings.isGujarati() == true)
        {
            paint.setTypeface( ResourceUtil.getFontGujarati());
        }
        if (Settings.isChinese() == true) {
            paint.setTypeface( ResourceUtil.getFontDroidsans());
        }
        // These overwrite the constructor defaults, so after init system and function keys are
        // tinted with the current sysBackColor.
        filter = new LightingColorFilter(Settings.sysBackColor, 0);
        filterExtra = new LightingColorFilter(Settings.sysBackColor, 0);
    }

    /**
     * Computes a weighted brightness with integer division and returns true for light colours.
     * White gives (255*299 + 255*587 + 255*144)/1000 = 262 >= 186, so it is true, while black
     * gives 0 and is false.
     */
    public static boolean isDark(int color) {
        return ((Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 144) / 1000) >= 186;
    }

    public void initHexSysKey(boolean drawPressedStyle, boolean isSystemKey, boolean isFunKey) {
        // Precedence is pressed, then system key, then function key, otherwise no filter. A zero
        // multiplier with sysBackColor added paints the function key bitmap solid in that colour.
        if (drawPressedStyle) {
            paint.setColorFilter(this.filterPressed);
        } else if (isSystemKey) {
            paint.setColorFilter(this.filter);
        } else if (isFunKey) {
            if (!isDark(Settings.backColor)) {
                paint.setColorFilter(new LightingColorFilter(0, Settings.sysBackColor));
            } else {
                paint.setColorFilter(this.filterExtra);
            }
        } else {
            paint.setColorFilter(null);
        }
    }

    public ColorFilter getFilter() {
        return filter;
    }

    public ColorFilter getFilterExtra() {
        return filterExtra;
    }

    public ColorFilter getFilterPressed() {
        return filterPressed;
    }

    public Paint getPaint() {
        return paint;
    }

    public Paint getPaintText() {
        return paintText;
    }

    public Paint getMaterialPaintText(boolean pressed){
        return getPaintText();
    }

    /**
     * This changes the shared label paint itself, so the second-key colour stays in effect until
     * initPaintText restores the normal colour and filter.
     */
    public Paint getSecondKeyPaintText() {
        Paint tp = getPaintText();
        tp.setColor(Settings.secondKeyColor);
        tp.setColorFilter(null);
        return tp;
    }

    public void initPaintText(){
        paintText.setColor(Settings.keyColor);
        paintText.setColorFilter(filterText);
    }

    public ColorFilter getFilterColor1() {
        return filterColor1;
    }

    public ColorFilter getFilterColor2() {
        return filterColor2;
    }
}
