/*
 * Supplies the Korean layout by filling the layout strings, locale names and grid sizes used by
 * BaseLanguage. init sets the layout strings and picks the landscape one from
 * Settings.show123InLandscape and Settings.customKeyboard. The index methods set column and row
 * counts before delegating to initPort or initLand.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

public class KoreanLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Korean;

        fullLocale = "\ud55c\uad6d\uc5b4";
        locale = "ko";

        abc = "\u3131\u3134\u3137";

        // keyboard differs from keyboardSmall only in the first five positions and the ninth and
        // tenth, so shifting swaps seven keys. The round and qwerty pairs repeat these same two
        // strings.
        keyboard = "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        keyboardSmall = "\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        keyboardRound = "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        keyboardSmallRound = "\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        keyboardQwerty = "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        keyboardSmallQwerty = "\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163'\u314b\u314c\u314a\u314d\u3160\u315c\u3161";

        // The prefix "1234567890-=" is 12 characters, matching countX = 12, which is why countY in
        // initIndexLand goes from 4 to 5.
        if (Settings.show123InLandscape)
            keyboardLand = "1234567890-=\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154[]'\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163\u20a9;\u314b\u314c\u314a\u314d\u3160\u315c\u3161\u3143\u3149,.\u3138\u3132\u3146\u3152\u3156"+getEmptyCustomRow()+"?!_/`";
        else
            keyboardLand = "\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154[]'\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163\u20a9;\u314b\u314c\u314a\u314d\u3160\u315c\u3161\u3143\u3149.,\u3138\u3132\u3146\u3152\u3156"+getEmptyCustomRow()+"?!_/`";
        // Characters without case mappings are left unchanged, so this is expected to equal
        // keyboardLand.
        keyboardSmallLand = keyboardLand.toLowerCase();
    }

    @Override
    public void initIndexPort() {
        // Portrait uses five columns and seven rows, assigned before initPort runs.
        countX = 5;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 12;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    //Return custom row for selected layout
    String getEmptyCustomRow(){
        if (Settings.customKeyboard)
            return "       ";
        return "";
    }
}
