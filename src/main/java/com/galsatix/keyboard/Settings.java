/*
 * Holds the keyboard's settings and running state in static fields that the rest of the keyboard
 * reads directly. Until loadSetting runs, every field holds its initializer value. loadSetting
 * fills the typing, feedback and language fields from the default shared preferences, then
 * loadThemes picks a theme list and the chosen theme's colours. Fields with no preference key keep
 * their initial values or are set by the running keyboard. A few helpers write single values back,
 * keeping the static copy and the stored one in step, and the remaining methods derive yes/no
 * answers from several fields.
 */
package com.galsatix.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.material_design.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The keyboard settings, held in static fields. loadSetting reads them from the default shared
 * preferences, under the keys the settings screens write them with.
 */
public class Settings {

    /**
     * Long-press extra chars drawn on the keys; the index is the one saved in
     * "prefShowExtraCharType".
     */
    public enum ShowExtraCharType {
        None(0),
        Some(1),
        All(2);

        private final int value;

        ShowExtraCharType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear match on the stored number; any value other than 0, 1 or 2 yields None.
         */
        public static ShowExtraCharType parse(int value) {
            for (ShowExtraCharType type : values()) {
                if (type.value == value) return type;
            }
            return None;
        }
    }

    /**
     * Saved by name through saveSendReferal, so renaming a constant changes the stored text.
     */
    public enum SendReferalStatus {
        None,
        Send
    }

    /** The number of built-in themes (the entries of each colour table of ThemeManager). */
    public static final int MAX_THEME = 8;

    // typing
    public static boolean autoCap = true;
    public static boolean SuggesionAutoSpace = false;
    public static ShowExtraCharType showExtraChars = ShowExtraCharType.Some;
    public static boolean SuggesionUse = true;
    public static boolean SuggesionAutocorrect = false;
    public static boolean SuggesionSpellcheck = true;
    public static boolean SuggesionUseNearKeys = true;
    public static boolean SuggesionEnableMissedCharacters = true;
    public static boolean lemmaOn = false;

    // keyboard look and rows
    public static boolean isEmoji = true;
    public static boolean OpenMoveCursorMenu = false;
    public static boolean startAnimation = true;
    public static boolean show123InLandscape = true;
    public static boolean customKeyboard = false;
    public static boolean useThemeNight = false;
    public static boolean TestNewLayout = false;

    // press feedback
    public static boolean highlight = true;
    public static boolean playSound = false;
    public static boolean vibration = false;
    public static int soundVolume = 50;
    public static int vibrationForce = 50;
    public static int LongPressTime = 500;
    public static int highlightType = 0;

    // languages
    public static List<String> localesList = new ArrayList<>();
    /**
     * Runs parallel to localesList: entry i is the type of code i, as loadSetting adds both
     * together.
     */
    public static List<LocaleType> localesListTypes = new ArrayList<>();
    public static String locale = "en";
    /**
     * Must be kept matching locale; the LocaleHelper tests read only this field.
     */
    public static LocaleType localeType = LocaleType.English;
    public static String lastLanguage = "";

    // themes
    public static int theme = 0;
    public static int backgroundColor;
    public static int backColor;
    public static int keyColor;
    public static int sysBackColor;
    public static int blinkColor;
    public static int textColor;
    public static int pressBackColor;
    public static int secondKeyColor;
    public static int inactiveKeyBackColor;
    public static int backgroundColor2;
    public static int backAdsColor;
    public static int depLineColor;
    public static int fontAdsColor;
    public static int borderColor;
    public static int longPressColor;
    /**
     * Not part of the theme colours, so loadThemes never changes it.
     */
    public static int keyColorLemma = 0xFF2E7D32;
    public static List<List<Integer>> themeColorsArray = new ArrayList<>();
    public static boolean isNewColors = false;
    public static int countCustomThemes = 0;
    public static List<Integer> customThemesArray = new ArrayList<>();

    // layout style (no settings screen writes these)
    public static boolean boldKeys = false;
    public static boolean drawCapKeys = true;
    public static boolean hasIndentKeyboard = true;
    public static boolean isQwerty = true;
    public static boolean isQwertLayout = true;
    public static boolean isRound = false;
    public static boolean isShiftClassic = false;
    public static boolean newGraphics = true;
    public static boolean showActionIcon = true;
    public static boolean ShowLongPressIcons = true;
    public static boolean MoseCursorSelectionMode = false;
    public static boolean StateKeyboardBottomMargin = false;
    public static int keyboardType = 0;
    public static int roundedCorners = 1;
    public static int KeyFontHeightFactor = 100;
    public static int showPredCharType = 0;
    public static int KeyboardBottomMargin = 0;
    public static int KeyboardBottomMargin15 = 0;

    // state of the running keyboard
    public static boolean isLanscape = false;
    public static KbData.Keyboard keyboard = KbData.Keyboard.KeyboardChars;
    public static SoftKeyboard.WindowedType windowedType = SoftKeyboard.WindowedType.Windowed;
    public static EditorInfo editorInfo;
    public static int imeOptions;
    public static int inputType;
    public static boolean shifted;
    public static boolean isSerchWhite;
    public static boolean isTalkbackMode;
    public static int needChangeLayout = 0;
    public static boolean isPredictKeyboardNow = false;

    // purchases and ads
    public static boolean loadedPrewDictionary = false;
    public static String price;
    public static String subscriptionPrice;
    /**
     * Null means the location is not known; isEeaLocation treats that as inside.
     */
    public static Boolean isEeaLocation;

    public static void loadSetting(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        autoCap = prefs.getBoolean("prefAutoCap", true);
        SuggesionAutoSpace = prefs.getBoolean("prefSuggesionAutoSpace", false);
        // Unknown numbers give None, not the Some default used when the stored text is missing or
        // not a number: "2" gives All, "7" gives None, "x" gives Some.
        showExtraChars = ShowExtraCharType.parse(parseInt(prefs.getString("prefShowExtraCharType", null), ShowExtraCharType.Some.getValue()));
        SuggesionUse = prefs.getBoolean("prefSuggesionUse", true);
        SuggesionAutocorrect = prefs.getBoolean("prefSuggesionAutocorrect", false);
        SuggesionSpellcheck = prefs.getBoolean("prefSuggesionSpellcheck", true);
        // The near-keys and missed-character options have no keys of their own and simply follow
        // the spell-check choice.
        SuggesionUseNearKeys = SuggesionSpellcheck;
        SuggesionEnableMissedCharacters = SuggesionSpellcheck;
        lemmaOn = prefs.getBoolean("prefLemmaOn", false);

        isEmoji = prefs.getBoolean("prefEmoji", true);
        OpenMoveCursorMenu = prefs.getBoolean("prefOpenMoveCursorMenu", false);
        startAnimation = prefs.getBoolean("prefStartAnimation", true);
        show123InLandscape = prefs.getBoolean("prefShow123InLandscape", true);
        customKeyboard = prefs.getBoolean("prefCustomKeyboard", false);
        useThemeNight = prefs.getBoolean("prefUseThemeNight", false);
        TestNewLayout = prefs.getBoolean("prefTestNewLayout", false);

        highlight = prefs.getBoolean("prefHighlight", true);
        playSound = prefs.getBoolean("prefSound", false);
        vibration = prefs.getBoolean("prefVibration", false);
        soundVolume = prefs.getInt("prefSoundSeekbar", 50);
        vibrationForce = prefs.getInt("prefSeekbar", 50);
        LongPressTime = prefs.getInt("prefLongPressTime", 500);
        highlightType = prefs.getInt("prefHighlightType", 0);

        // Fresh lists are built, so a repeated call does not add the codes twice.
        localesList = new ArrayList<>();
        localesListTypes = new ArrayList<>();
        // The list is stored as codes ending in ';': "en;ru;" gives en and ru, and the empty
        // pieces of ";;" are skipped.
        for (String code : prefs.getString("prefLocaleList", "en;").split(";")) {
            if (code.length() > 0) {
                localesList.add(code);
                localesListTypes.add(LocaleHelper.getLocaleType(code));
            }
        }
        // An empty or all-empty stored list still leaves English, so localesList.get(0) below
        // cannot fail.
        if (localesList.isEmpty()) {
            localesList.add("en");
            localesListTypes.add(LocaleType.English);
        }
        // Read after the list so that, with no saved language, the first listed code is used.
        locale = prefs.getString("lastLanguage", localesList.get(0));
        localeType = LocaleHelper.getLocaleType(locale);

        loadThemes(prefs);

        loadedPrewDictionary = prefs.getBoolean("prefLoadedPrewDictionary", false);
        price = prefs.getString("prefPrice", null);
    }

    /**
     * Theme lists first (the newer per-theme list, else the flat list of the older format migrated
     * to it, else the built-in themes), then the colours of the chosen theme; colours saved by
     * ThemeManager.saveTheme win over the computed ones.
     */
    private static void loadThemes(SharedPreferences prefs) {
        // The theme index is stored as text; missing or unreadable text gives theme 0.
        theme = parseInt(prefs.getString("prefTheme", null), 0);
        isNewColors = prefs.getBoolean("prefIsNewColors", false);
        countCustomThemes = prefs.getInt("prefCountCustomThemes", 0);
        customThemesArray = new ArrayList<>();
        // Custom colours are stored as integers joined by commas, in the format editCustomTheme
        // writes; an unreadable piece becomes 0 rather than being skipped.
        for (String color : prefs.getString("prefCustomThemes", "").split(",")) {
            if (color.length() > 0) {
                customThemesArray.add(parseInt(color, 0));
            }
        }

        if (isNewColors) {
            ThemeManager.downloadThemeColors(prefs);
        } else if (countCustomThemes > 0 && customThemesArray.size() >= countCustomThemes * 6) {
            ThemeManager.migrateThemeColors(prefs);
        } else {
            themeColorsArray = new ArrayList<>();
            ThemeManager.initThemes(prefs);
        }
        ThemeManager.applayTheme(theme);

        // Each read uses the field's current value as its default, so a colour with no stored key
        // keeps whatever the steps above left in it.
        backgroundColor = prefs.getInt("prefBackgroundColor", backgroundColor);
        backColor = prefs.getInt("prefBackColor", backColor);
        keyColor = prefs.getInt("prefKeyColor", keyColor);
        sysBackColor = prefs.getInt("prefSysBackColor", sysBackColor);
        blinkColor = prefs.getInt("prefBlinkColor", blinkColor);
        textColor = prefs.getInt("prefTextColor", textColor);
        pressBackColor = prefs.getInt("prefPressBackColor", pressBackColor);
        secondKeyColor = prefs.getInt("prefSecondKeyColor", secondKeyColor);
        inactiveKeyBackColor = prefs.getInt("prefInactiveKeyBackColor", inactiveKeyBackColor);
        backgroundColor2 = prefs.getInt("prefBackgroundColor2", backgroundColor2);
        backAdsColor = prefs.getInt("prefBackAdsColor", backAdsColor);
        depLineColor = prefs.getInt("prefDepLineColor", depLineColor);
        fontAdsColor = prefs.getInt("prefFontAdsColor", fontAdsColor);
        borderColor = prefs.getInt("prefLineColor", borderColor);
        // A long-press colour of 0 is taken as unset, and the system back colour is used as the
        // default instead.
        longPressColor = prefs.getInt("prefLongPressColorStr", longPressColor == 0 ? sysBackColor : longPressColor);
    }

    private static int parseInt(String value, int def) {
        // Whitespace around the number is trimmed, so " 3 " gives 3; null and text that is not a
        // number give def.
        if (value == null) return def;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isWindowed() {
        // Only full screen counts as not windowed; every other WindowedType is windowed.
        return windowedType != SoftKeyboard.WindowedType.FullScreen;
    }

    /** Chinese and Japanese kanji need the DroidSans font. */
    public static boolean isChinese() {
        return LocaleHelper.isPinyin() || LocaleHelper.isChineseCangjie() || LocaleHelper.isJapanKanji();
    }

    /** Gujarati needs the Lohit-Gujarati font. */
    public static boolean isGujarati() {
        return LocaleHelper.isIndiaGujarati();
    }

    /** Next-letter highlights exist only for the languages with a lemma dictionary. */
    public static boolean isLemmaOn() {
        // Both the switch and one of the two languages are needed; lemmaOn alone is not enough.
        return lemmaOn && (localeType == LocaleType.English || localeType == LocaleType.Russian);
    }

    /** In landscape the custom row becomes the two left columns. */
    public static boolean isNewLanscapeCustom() {
        return customKeyboard && isLanscape && isWindowed();
    }

    public static boolean isShapeKeyCyrcle() {
        // True only for the value 2; the initial value 1 gives false.
        return roundedCorners == 2;
    }

    /** A voice-input key is shown when the device has speech recognition. */
    public static boolean isSpeechGoogleOn() {
        Context context = AppApplication.getInstance();
        // False before the Application has been created, as no context is available then.
        return context != null && SpeechRecognizer.isRecognitionAvailable(context);
    }

    /** An unknown location counts as inside the EEA, so the consent entry is offered. */
    public static boolean isEeaLocation(Context context) {
        // Only an explicit false answer gives false.
        return isEeaLocation == null || isEeaLocation;
    }

    /**
     * Custom theme idx of the older flat format: its 6 colours are replaced and the list saved.
     */
    public static void editCustomTheme(int idx, List<Integer> colors) {
        // Each theme takes 6 consecutive entries, so theme 2 occupies indexes 12 to 17.
        int firstColorIndex = idx * 6;
        // Stops at 6 colours, at the end of colors or at the end of the list, so it never grows
        // the list; a theme index past the end changes nothing but still saves.
        for (int i = 0; i < 6 && i < colors.size() && firstColorIndex + i < customThemesArray.size(); i++) {
            customThemesArray.set(firstColorIndex + i, colors.get(i));
        }
        StringBuilder delimitedColors = new StringBuilder();
        for (int i = 0; i < customThemesArray.size(); i++) {
            // Every entry is followed by a comma, the last one included; loadThemes skips the
            // empty piece this leaves.
            delimitedColors.append(customThemesArray.get(i)).append(",");
        }
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit()
                .putString("prefCustomThemes", delimitedColors.toString()).apply();
    }

    /** The number this install shares in its invitations, made once and kept. */
    public static String getNumber(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String number = prefs.getString("prefReferalNumber", null);
        if (number == null) {
            // nextInt(900000000) gives 0 to 899999999, so the number always has 9 digits, from
            // 100000000 to 999999999.
            number = String.valueOf(100000000 + new Random().nextInt(900000000));
            // Saved at once, so later calls return the same number until setNumber replaces it.
            prefs.edit().putString("prefReferalNumber", number).apply();
        }
        return number;
    }

    public static void setNumber(Context context, String number) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefReferalNumber", number).apply();
    }

    public static String getReferalCode(Context context) {
        return getNumber(context);
    }

    public static int getReferalCount(Context context) {
        // 0 until FirebaseHelper.refCountListner stores a non-negative count.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("prefReferalCount", 0);
    }

    public static void saveSendReferal(Context context, SendReferalStatus status) {
        // The enum name is stored, e.g. "Send".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefSendReferal", status.name()).apply();
    }

    public static void savePrice(Context context, String value) {
        // The static copy and the stored value change together; the next loadSetting reads
        // prefPrice back.
        price = value;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefPrice", value).apply();
    }

    public static void setLoadedPrewDictionary(Context context) {
        // It only ever stores true; loadSetting reads it back.
        loadedPrewDictionary = true;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefLoadedPrewDictionary", true).apply();
    }
}
