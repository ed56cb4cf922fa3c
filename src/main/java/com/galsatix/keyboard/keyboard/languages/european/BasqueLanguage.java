/*
 * Sets up the Basque Latin keyboard. Each small layout is a char-by-char lower-cased copy of its
 * upper one, so keys keep their positions. Digits are prepended in landscape only with the
 * setting, which initIndexLand matches with an extra row.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class BasqueLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Basque;
        fullLocale = "Euskara";
        locale = "eu";
        abc = "ABC";
        keyboard = "QWERTYUIOPASDFGHJKLÑÇZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Each row is listed by alternate keys: QWERTYUIOP becomes QETUO then WRYIP. A '.' key is
        // added at the end.
        keyboardQwerty = "QETUOWRYIPADGJLÇSFHKÑZCBMXVN.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        // Lower-casing after the digits are prepended leaves them unchanged.
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public void initIndexPort() {
        countX = 5;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // 5 rows instead of 4 when the digit line is present.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
