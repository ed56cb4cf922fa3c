/*
 * Names the seven slot positions shared by every theme color array and color list, and can hold
 * one theme's colors copied from such an array.
 */
package com.galsatix.keyboard.material_design.theme;

public class ThemeModel {

    public final static int KEY_COLOR = 0;
    public final static int TEXT_COLOR = 1;
    public final static int BACKGROUND_COLOR = 2;
    public final static int SYSTEM_COLOR = 3;
    public final static int BLINK_COLOR = 4;
    public final static int PRESS_COLOR = 5;
    public final static int LONG_PRESS_COLOR = 6;
    private int keyColor;
    private int textColor;
    private int backgroundColor;
    private int systemColor;
    private int blickColor;
    private int pressColor;
    private int longPressColor;

    public ThemeModel() {}

    /**
     * colors needs at least seven entries, indexed by the slot constants above, as getTheme and
     * getThemeColors return.
     */
    public ThemeModel(int[] colors) {
        backgroundColor = colors[BACKGROUND_COLOR];
        systemColor = colors[SYSTEM_COLOR];
        pressColor = colors[PRESS_COLOR];
        longPressColor = colors[LONG_PRESS_COLOR];
        textColor = colors[TEXT_COLOR];
        keyColor = colors[KEY_COLOR];
        blickColor = colors[BLINK_COLOR];
    }

    public String getStringThemeColors(){
        return "";
    }
}
