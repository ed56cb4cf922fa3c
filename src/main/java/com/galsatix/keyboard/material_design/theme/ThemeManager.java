/*
 * Keeps keyboard color themes in two storage schemes and moves colors between the static Settings
 * fields and the default SharedPreferences. In the older scheme, built-in themes come from the
 * parallel arrays below. Custom themes in that scheme come from Settings.customThemesArray, a flat
 * list of six colors per theme addressed by id minus Settings.MAX_THEME. When Settings.isNewColors
 * is set, every theme is instead a seven-slot list in Settings.themeColorsArray, indexed by
 * ThemeModel's slot constants. initThemes or migrateThemeColors builds that list, saveThemeColors
 * writes it as text and switches the flag on, and downloadThemeColors reads it back. saveTheme
 * persists one theme's colors, applayTheme loads them into Settings, and getTheme and
 * getThemeColors return them as arrays.
 */
package com.galsatix.keyboard.material_design.theme;

import static com.galsatix.keyboard.material_design.theme.ThemeModel.BACKGROUND_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.BLINK_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.KEY_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.LONG_PRESS_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.PRESS_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.SYSTEM_COLOR;
import static com.galsatix.keyboard.material_design.theme.ThemeModel.TEXT_COLOR;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.FirebaseHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    private static ThemeManager instance;

    /**
     * Lazily creates one instance, which carries no state because every field is static;
     * initThemes uses it only to reach getInitThemeColors.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Built-in palettes: parallel arrays of eight entries, where index n of each array belongs to
     * built-in theme n. Built-in paths index them by theme id, while the custom and new-scheme
     * paths take only entry 0 for the secondary colors.
     */
    static int[] keyColors = new int[]{0xFF000000, 0xFF460515, 0xFFFEFEEE, 0xFFFFFFFF, 0xFFD6834B, 0xFFFFFFFF, 0xFFF7DE62, 0xFFFFFFFF};
    static int[] textColors = new int[]{0xFF510808, 0xFFA21EBD, 0xFFE5D518, 0xFFE5D518, 0xFFF12929, 0xFFE5D518, 0xFFE6DDFF, 0xFFE5D518};   //text
    static int[] backColors = new int[]{0xFFFFFFFF, 0xFFFFEAEA, 0xFF550E0E, 0xFF3B405E, 0xFFF3EBF3, 0xFF000000, 0xFF2C2C2C, 0xFF73767B};     //отступы
    static int[] pressBackColors = new int[]{0xFF95E18F, 0xFF6E7478, 0xFF6E7478, 0xFF6E7478, 0xFFF1D3F0, 0xFF6E7478, 0xFF95E18F, 0xFF54575B};
    static int[] backgroundColors = new int[]{0xFFD8DEDE, 0xFFF3C9C9, 0xFF310C0C, 0xFF000007, 0xFFF2E1C5, 0xFF191B28, 0xFF2C2C2C, 0xFF333740};
    static int[] backgroundColors2 = new int[]{0xFF80DEEA, 0xFFFFFFFF, 0xFF3C0E0E, 0xFF000007, 0xFFFAFFFF, 0xFF191B28, 0xFF3C0E0E, 0xFF30343D};
    static int[] inactiveColors = new int[]{0xFFE8E8E8, 0xFF310C0C, 0xFF310C0C, 0xFF000007, 0xFFF2E1C5, 0xFF000007, 0xFF310C0C, 0xFFE8E8E8};
    static int[] lineColors = new int[]{0xFFD8DEDE, 0xFFF3C9C9, 0xFF310C0C, 0xFF000007, 0xFFF2E1C5, 0xFF000007, 0xFFF3C9C9, 0xFFD8DEDE};   //линии
    static int[] blinkColors = new int[]{0xFF666D7A, 0x83D5C1DE, 0xFFC6E0ED, 0xFFC6E0ED, 0xFFF4AA88, 0xFFC6E0ED, 0xFFA4F8BA, 0xFF666D7A};
    static int[] sysBackColors = new int[]{0xFF59A89D, 0xFF816D90, 0xFF8DA1D4, 0xFF6DC5B8, 0xF3DB65A2, 0xFF6DC5B8, 0xFFF0A07F, 0xFF5F3C42};
    static int[] backAdsColors = new int[]{0xFFFFFFFF, 0xFFA2B0B6, 0xFFA2B0B6, 0xFFA2B0B6, 0xFFA2B0B6, 0xFFA2B0B6, 0xFFF7DE62, 0xFF71767C}; //ads verhnai
    static int[] depLineColors = new int[]{0xFFDCDCDC, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFFDCDCDC};  //dep
    static int[] fontAdsColors = new int[]{0xFF000000, 0x93DC221D, 0x93DC221D, 0x93DC221D, 0x93DC221D, 0x93DC221D, 0xFFE2D64B, 0xFFFFFFFF};
    static int[] secondKeyColors = new int[]{0xFF000000, 0xFFFEFEEE, 0xFFFEFEEE, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFF7DE62, 0xFFFFFFFF};
    /**
     * Read only by getInitThemeColors, to fill the long-press slot of the seeded themes.
     */
    static int[] longPressColors = new int[]{0xFF59A89D, 0xFF816D90, 0xFF8DA1D4, 0xFF6DC5B8, 0xF3DB65A2, 0xFF6DC5B8, 0xFFF0A07F, 0xFF5F3C42};

    /**
     * Persists the colors of theme themeId into the default SharedPreferences and sets
     * Settings.theme. prefTheme keeps the id as passed, before any clamping below. apply writes
     * the changes to disk asynchronously.
     */
    public static void saveTheme(int themeId){
        Settings.theme = themeId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefStyle", "0");
        editor.putString("prefTheme", String.valueOf(themeId));
        // An id beyond the list is clamped to the last theme, so with 5 themes, id 7 reads entry
        // 4. The slots are read crosswise, matching how getInitThemeColors fills them. KEY_COLOR
        // feeds prefBackgroundColor and prefPressBackColor, BACKGROUND_COLOR feeds prefKeyColor,
        // TEXT_COLOR feeds prefBackColor and PRESS_COLOR feeds prefTextColor.
        if (Settings.isNewColors) {
            if (themeId >= Settings.themeColorsArray.size()) {
                themeId = Settings.themeColorsArray.size() - 1;
            }
            List<Integer> colors = Settings.themeColorsArray.get(themeId);
            editor.putInt("prefBackgroundColor", colors.get(KEY_COLOR));
            editor.putInt("prefBackColor", colors.get(TEXT_COLOR));
            editor.putInt("prefKeyColor", colors.get(BACKGROUND_COLOR));
            editor.putInt("prefSysBackColor", colors.get(SYSTEM_COLOR));
            editor.putInt("prefBlinkColor", colors.get(BLINK_COLOR));
            editor.putInt("prefTextColor", colors.get(PRESS_COLOR));
            editor.putInt("prefPressBackColor", colors.get(KEY_COLOR));
            editor.putInt("prefLongPressColorStr", colors.get(LONG_PRESS_COLOR));
            // These secondary colors have no slot in the seven-entry list, so they come from
            // built-in theme 0.
            editor.putInt("prefLineColor", lineColors[0]);
            editor.putInt("prefBackAdsColor", backAdsColors[0]);
            editor.putInt("prefDepLineColor", depLineColors[0]);
            editor.putInt("prefFontAdsColor", fontAdsColors[0]);
            editor.putInt("prefSecondKeyColor", secondKeyColors[0]);
            editor.putInt("prefInactiveKeyBackColor", inactiveColors[0]);
            editor.putInt("prefBackgroundColor2", backgroundColors2[0]);
        } else if (themeId >= Settings.MAX_THEME) {
            themeId = themeId - Settings.MAX_THEME;
            int firstColorIndex = themeId * 6;
            editor.putInt("prefBackgroundColor", Settings.customThemesArray.get(firstColorIndex));
            editor.putInt("prefBackColor", Settings.customThemesArray.get(firstColorIndex + 1));
            editor.putInt("prefKeyColor", Settings.customThemesArray.get(firstColorIndex + 2));
            editor.putInt("prefSysBackColor", Settings.customThemesArray.get(firstColorIndex + 3));
            editor.putInt("prefBlinkColor", Settings.customThemesArray.get(firstColorIndex + 4));
            editor.putInt("prefTextColor", Settings.customThemesArray.get(firstColorIndex + 5));
            // The press background reuses the block's first color.
            editor.putInt("prefPressBackColor", Settings.customThemesArray.get(firstColorIndex));
            editor.putInt("prefLineColor", lineColors[0]);
            editor.putInt("prefBackAdsColor", backAdsColors[0]);
            editor.putInt("prefDepLineColor", depLineColors[0]);
            editor.putInt("prefFontAdsColor", fontAdsColors[0]);
            editor.putInt("prefSecondKeyColor", secondKeyColors[0]);
            editor.putInt("prefInactiveKeyBackColor", inactiveColors[0]);
            editor.putInt("prefBackgroundColor2", backgroundColors2[0]);
        } else {
            editor.putInt("prefPressBackColor", pressBackColors[themeId]);
            editor.putInt("prefKeyColor", keyColors[themeId]);
            editor.putInt("prefTextColor", textColors[themeId]);
            editor.putInt("prefBackColor", backColors[themeId]);
            editor.putInt("prefLineColor", lineColors[themeId]);
            editor.putInt("prefBlinkColor", blinkColors[themeId]);
            editor.putInt("prefSysBackColor", sysBackColors[themeId]);
            editor.putInt("prefBackAdsColor", backAdsColors[themeId]);
            editor.putInt("prefDepLineColor", depLineColors[themeId]);
            editor.putInt("prefFontAdsColor", fontAdsColors[themeId]);
            editor.putInt("prefSecondKeyColor", secondKeyColors[themeId]);
            editor.putInt("prefBackgroundColor", backgroundColors[themeId]);
            editor.putInt("prefInactiveKeyBackColor", inactiveColors[themeId]);
            editor.putInt("prefBackgroundColor2", backgroundColors2[themeId]);
        }
        editor.apply();
    }

    /**
     * Loads theme themeId into the live Settings color fields, using the same three branches and
     * slot mapping as saveTheme but writing no preferences. Any exception, such as an out-of-range
     * id, is logged and passed to FirebaseHelper.logExcepcion. Fields assigned before the failure
     * keep their new values.
     */
    public static void applayTheme(int themeId) {
        try {
            Log.i("main", "applayTheme=" + themeId);
            if (Settings.isNewColors) {
                Log.i("main", "applayTheme1");
                if (themeId >= Settings.themeColorsArray.size()) {
                    themeId = Settings.themeColorsArray.size() - 1;
                }
                List<Integer> colors = Settings.themeColorsArray.get(themeId);
                Settings.backgroundColor = colors.get(KEY_COLOR);
                Settings.backColor = colors.get(TEXT_COLOR);
                Settings.keyColor = colors.get(BACKGROUND_COLOR);
                Settings.sysBackColor = colors.get(SYSTEM_COLOR);
                Settings.blinkColor = colors.get(BLINK_COLOR);
                Settings.textColor = colors.get(PRESS_COLOR);
                Settings.pressBackColor = colors.get(KEY_COLOR);
                Settings.longPressColor = colors.get(LONG_PRESS_COLOR);
                Settings.borderColor = lineColors[0];
                Settings.backAdsColor = backAdsColors[0];
                Settings.depLineColor = depLineColors[0];
                Settings.fontAdsColor = fontAdsColors[0];
                Settings.secondKeyColor = secondKeyColors[0];
                Settings.inactiveKeyBackColor = inactiveColors[0];
                Settings.backgroundColor2 = backgroundColors2[0];
            } else if (themeId >= Settings.MAX_THEME) {
                Log.i("main", "applayTheme2");
                themeId = themeId - Settings.MAX_THEME;
                int firstColorIndex = themeId * 6;
                Settings.backgroundColor = Settings.customThemesArray.get(firstColorIndex);
                Settings.backColor = Settings.customThemesArray.get(firstColorIndex + 1);
                Settings.keyColor = Settings.customThemesArray.get(firstColorIndex + 2);
                Settings.sysBackColor = Settings.customThemesArray.get(firstColorIndex + 3);
                Settings.blinkColor = Settings.customThemesArray.get(firstColorIndex + 4);
                Settings.textColor = Settings.customThemesArray.get(firstColorIndex + 5);
                Settings.pressBackColor = Settings.customThemesArray.get(firstColorIndex);
                Settings.borderColor = lineColors[0];
                Settings.backAdsColor = backAdsColors[0];
                Settings.depLineColor = depLineColors[0];
                Settings.fontAdsColor = fontAdsColors[0];
                Settings.secondKeyColor = secondKeyColors[0];
                Settings.inactiveKeyBackColor = inactiveColors[0];
                Settings.backgroundColor2 = backgroundColors2[0];
            } else {
                Log.i("main", "applayTheme3");
                Settings.backgroundColor = pressBackColors[themeId];
                Settings.backColor = backColors[themeId];
                Settings.keyColor = keyColors[themeId];
                Settings.sysBackColor = sysBackColors[themeId];
                Settings.blinkColor = blinkColors[themeId];
                Settings.textColor = textColors[themeId];
                Settings.pressBackColor = pressBackColors[themeId];
                Settings.secondKeyColor = secondKeyColors[themeId];
                Settings.backgroundColor = backgroundColors[themeId];
                Settings.inactiveKeyBackColor = inactiveColors[themeId];
                Settings.backgroundColor2 = backgroundColors2[themeId];
            }
        } catch (Exception e) {
            Log.e("main", "Error", e);
            FirebaseHelper.logExcepcion(e);
        }
    }

    /**
     * Returns a theme's colors as a seven-slot array. In the new scheme, an id past the list is
     * first treated as a legacy custom id by subtracting MAX_THEME, then clamped to the last
     * entry; with 10 themes, MAX_THEME+3 reads entry 3. On error the array is logged and returned
     * as filled so far, with unfilled slots left at 0.
     */
    public static int[] getTheme(int themeId) {
        int[] ret = new int[7];
        try {
            if (Settings.isNewColors) {
                if (themeId >= Settings.themeColorsArray.size()) {
                    themeId = themeId - Settings.MAX_THEME;
                    if (themeId >= Settings.themeColorsArray.size()) {
                        themeId = Settings.themeColorsArray.size() - 1;
                    }
                }
                List<Integer> colors = Settings.themeColorsArray.get(themeId);
                ret[KEY_COLOR] = colors.get(KEY_COLOR);
                ret[TEXT_COLOR] = colors.get(TEXT_COLOR);
                ret[BACKGROUND_COLOR] = colors.get(BACKGROUND_COLOR);
                ret[SYSTEM_COLOR] = colors.get(SYSTEM_COLOR);
                ret[BLINK_COLOR] = colors.get(BLINK_COLOR);
                ret[PRESS_COLOR] = colors.get(PRESS_COLOR);
                ret[LONG_PRESS_COLOR] = colors.get(LONG_PRESS_COLOR);
            } else {
                // Legacy custom ids are clamped to the last complete six-color block.
                // LONG_PRESS_COLOR stays 0 on both legacy paths.
                if (themeId >= Settings.MAX_THEME) {
                    int pos = themeId - Settings.MAX_THEME;
                    if (pos >= Settings.customThemesArray.size() / 6) {
                        pos = Settings.customThemesArray.size() / 6 - 1;
                    }
                    int firstColorIndex = pos * 6;
                    ret[KEY_COLOR] = Settings.customThemesArray.get(firstColorIndex);
                    ret[TEXT_COLOR] = Settings.customThemesArray.get(firstColorIndex + 1);
                    ret[BACKGROUND_COLOR] = Settings.customThemesArray.get(firstColorIndex + 2);
                    ret[SYSTEM_COLOR] = Settings.customThemesArray.get(firstColorIndex + 3);
                    ret[BLINK_COLOR] = Settings.customThemesArray.get(firstColorIndex + 4);
                    ret[PRESS_COLOR] = Settings.customThemesArray.get(firstColorIndex + 5);
                } else {
                    ret[KEY_COLOR] = backgroundColors[themeId];
                    ret[TEXT_COLOR] = backColors[themeId];
                    ret[BACKGROUND_COLOR] = keyColors[themeId];
                }
            }
        } catch (Exception e){
            Log.e("main", "getTheme: " + themeId, e);
        }
        return ret;
    }

    /**
     * Same lookup as getTheme, except built-in themes fill six slots and exceptions are not
     * caught. An out-of-range built-in id or an empty list therefore throws to the caller.
     */
    public static int[] getThemeColors(int themeId) {
        int[] ret = new int[7];
        if (Settings.isNewColors) {
            if (themeId >= Settings.themeColorsArray.size()) {
                themeId = themeId - Settings.MAX_THEME;
                if (themeId >= Settings.themeColorsArray.size()) {
                    themeId = Settings.themeColorsArray.size() - 1;
                }
            }
            List<Integer> colors = Settings.themeColorsArray.get(themeId);
            ret[KEY_COLOR] = colors.get(KEY_COLOR);
            ret[TEXT_COLOR] = colors.get(TEXT_COLOR);
            ret[BACKGROUND_COLOR] = colors.get(BACKGROUND_COLOR);
            ret[SYSTEM_COLOR] = colors.get(SYSTEM_COLOR);
            ret[BLINK_COLOR] = colors.get(BLINK_COLOR);
            ret[PRESS_COLOR] = colors.get(PRESS_COLOR);
            ret[LONG_PRESS_COLOR] = colors.get(LONG_PRESS_COLOR);
        } else {
            if (themeId >= Settings.MAX_THEME) {
                themeId = themeId - Settings.MAX_THEME;
                if (themeId >= Settings.customThemesArray.size() / 6) {
                    themeId = Settings.customThemesArray.size() / 6 - 1;
                }
                int firstColorIndex = themeId * 6;
                ret[KEY_COLOR] = Settings.customThemesArray.get(firstColorIndex);
                ret[TEXT_COLOR] = Settings.customThemesArray.get(firstColorIndex + 1);
                ret[BACKGROUND_COLOR] = Settings.customThemesArray.get(firstColorIndex + 2);
                ret[SYSTEM_COLOR] = Settings.customThemesArray.get(firstColorIndex + 3);
                ret[BLINK_COLOR] = Settings.customThemesArray.get(firstColorIndex + 4);
                ret[PRESS_COLOR] = Settings.customThemesArray.get(firstColorIndex + 5);
            } else {
                ret[KEY_COLOR] = backgroundColors[themeId];
                ret[TEXT_COLOR] = backColors[themeId];
                ret[BACKGROUND_COLOR] = keyColors[themeId];
                ret[SYSTEM_COLOR] = sysBackColors[themeId];
                ret[BLINK_COLOR] = blinkColors[themeId];
                ret[PRESS_COLOR] = textColors[themeId];
            }
        }
        return ret;
    }


    /**
     * Builds the seven-slot array for built-in theme themeId (0 to 7). It uses the crosswise
     * mapping that saveTheme and applayTheme read back: KEY_COLOR holds backgroundColors,
     * BACKGROUND_COLOR holds keyColors and PRESS_COLOR holds textColors.
     */
    public static int[] getInitThemeColors(int themeId) {
        int[] ret = new int[7];
        ret[KEY_COLOR] = backgroundColors[themeId];
        ret[TEXT_COLOR] = backColors[themeId];
        ret[BACKGROUND_COLOR] = keyColors[themeId];
        ret[SYSTEM_COLOR] = sysBackColors[themeId];
        ret[BLINK_COLOR] = blinkColors[themeId];
        ret[PRESS_COLOR] = textColors[themeId];
        ret[LONG_PRESS_COLOR] = longPressColors[themeId];
        return ret;
    }

    /**
     * Replaces themeColorsArray with one seven-slot list per legacy custom theme, then saves it in
     * the new scheme. customThemesArray must hold at least countCustomThemes*6 values.
     */
    public static void migrateThemeColors(SharedPreferences prefs) {
        Settings.themeColorsArray = new ArrayList<>();
        for (int i = 0; i < Settings.countCustomThemes; i++) {
            List<Integer> colors = new ArrayList<>();
            int firstColorIndex = i * 6;
            colors.add(Settings.customThemesArray.get(firstColorIndex));
            colors.add(Settings.customThemesArray.get(firstColorIndex + 1));
            colors.add(Settings.customThemesArray.get(firstColorIndex + 2));
            colors.add(Settings.customThemesArray.get(firstColorIndex + 3));
            colors.add(Settings.customThemesArray.get(firstColorIndex + 4));
            colors.add(Settings.customThemesArray.get(firstColorIndex + 5));
            // The legacy format has no long-press color, so the system color at offset 3 is copied
            // into LONG_PRESS_COLOR.
            colors.add(Settings.customThemesArray.get(firstColorIndex + 3));
            Settings.themeColorsArray.add(colors);
        }
        // Remaps a legacy custom id to its list index, clamped to the last block, so MAX_THEME+1
        // becomes 1. Ids below MAX_THEME are kept unchanged as list indexes.
        if (Settings.theme >= Settings.MAX_THEME) {
            int pos = Settings.theme - Settings.MAX_THEME;
            if (pos >= Settings.customThemesArray.size()/6) {
                pos = Settings.customThemesArray.size()/6 - 1;
            }
            Settings.theme = pos;
        }
        // Stores the selected theme's long-press color. An id outside the new list is only logged,
        // and saving continues.
        try {
            int color = Settings.themeColorsArray.get(Settings.theme).get(LONG_PRESS_COLOR);
            prefs.edit().putInt("prefLongPressColorStr", color).apply();
        } catch (Exception e){
            Log.e("main", "Fail migrateThemeColors", e);
        }
        // Runs after the list is built, because it writes that list and switches isNewColors on.
        saveThemeColors(prefs);
    }

    /**
     * Prefers the current MainActivity as the preferences context and falls back to the
     * application; with neither available, nothing is saved.
     */
    public static void saveThemeColors()
    {
        ContextWrapper context  = MainActivity.getActivity();
        if (context == null) {
            context = AppApplication.getInstance();
        }
        if (context == null){
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        saveThemeColors(prefs);
    }

    /**
     * Serializes themeColorsArray as decimal colors joined by commas within a theme and semicolons
     * between themes, so [[-1,255],[7]] becomes "-1,255;7". ARGB colors with the top bit set are
     * negative ints and are written with a minus sign. It also marks the new scheme active, sets
     * countCustomThemes to the list size and stores Settings.theme as prefTheme.
     */
    public static void saveThemeColors(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder mainString = new StringBuilder();
        for (int j = 0; j < Settings.themeColorsArray.size(); j++) {
            StringBuilder str = new StringBuilder();
            int i = 0;
            for (Integer color : Settings.themeColorsArray.get(j)) {
                str.append(color);
                if (i < Settings.themeColorsArray.get(j).size() - 1) {
                    str.append(",");
                }
                i++;
            }
            mainString.append(str);
            if (j < Settings.themeColorsArray.size()-1){
                mainString.append(";");
            }
        }
        Settings.isNewColors = true;
        Settings.countCustomThemes = Settings.themeColorsArray.size();
        editor.putString("prefThemeColors", mainString.toString());
        editor.putBoolean("prefIsNewColors", true);
        editor.putString("prefTheme", Settings.theme + "");
        editor.putInt("prefCountCustomThemes", Settings.themeColorsArray.size());
        editor.apply();
    }

    /**
     * Rebuilds themeColorsArray from prefThemeColors, the inverse of saveThemeColors, so
     * "-1,255;7" becomes [[-1,255],[7]]. A token that is not a decimal int makes Integer.valueOf
     * throw NumberFormatException, which is not caught here. isNewColors, countCustomThemes and
     * Settings.theme are left unchanged.
     */
    public static void downloadThemeColors(SharedPreferences prefs){
        Settings.themeColorsArray = new ArrayList<>();
        String colorsStr = prefs.getString("prefThemeColors", "");
        String[] firstFor = colorsStr.split(";");
        for (String s : firstFor) {
            String[] secondFor = s.split(",");
            if (Settings.themeColorsArray != null) {
                List<Integer> colorsList = new ArrayList<>();
                for (String color : secondFor) {
                    colorsList.add(Integer.valueOf(color));
                }
                Settings.themeColorsArray.add(colorsList);
            }
        }
    }

    /**
     * Appends MAX_THEME built-in themes after any entries already in themeColorsArray and saves
     * them, which also switches on the new scheme. MAX_THEME must not exceed the eight entries of
     * the built-in arrays.
     */
    public static void initThemes(SharedPreferences prefs){
        if (Settings.themeColorsArray == null) {
            Settings.themeColorsArray = new ArrayList<>();
        }
        for (int i = 0; i < Settings.MAX_THEME; i++) {
            List<Integer> colors = new ArrayList<>();
            int[] initColors = ThemeManager.getInstance().getInitThemeColors(i);
            for (int j = 0; j < initColors.length; j++) {
                colors.add(initColors[j]);
            }
            Settings.themeColorsArray.add(colors);
        }
        saveThemeColors(prefs);
    }

}
