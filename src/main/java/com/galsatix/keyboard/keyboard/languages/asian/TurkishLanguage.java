/*
 * Defines Turkish Latin layouts as plain strings. show123InLandscape picks the landscape pair,
 * adding a leading digit row and raising the landscape grid from 4 to 5 rows.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

public class TurkishLanguage  extends BaseLanguage {

    @Override
    public void init() {
        this.localeType = LocaleType.Turkish;
        this.fullLocale = "Türkçe";
        this.locale = "tr";

        this.abc = "ABC";

        this.keyboard = "QWERTYUIOPĞÜASDFGHJKLŞİZXCVBNMÖÇ";
        // The small strings put ı where the upper ones have I, and i where they have İ.
        this.keyboardSmall = "qwertyuıopğüasdfghjklşizxcvbnmöç";

        this.keyboardRound = "QWERTYUIOPĞÜASDFGHJKLŞİZXCVBNMÖÇ";
        this.keyboardSmallRound = "qwertyuıopğüasdfghjklşizxcvbnmöç";

        this.keyboardQwerty = "QETUOĞWRYIPÜADGJLİSFHKŞ.ZCBMÇ,XVNÖ!?";
        this.keyboardSmallQwerty = "qetuoğwryıpüadgjlisfhkş.zcbmç,xvnö!?";

        // Read only when init runs, so after show123InLandscape changes, both init and
        // initIndexLand must run again for the strings and the row count to agree.
        if (Settings.show123InLandscape) {
            this.keyboardLand = "`1234567890+QWERTYUIOPĞÜ.ASDFGHJKLŞİ,ZXCVBNMÖÇ?" + getEmptyCustomRow() + "!";
            this.keyboardSmallLand = "`1234567890+qwertyuıopğü.asdfghjklşi,zxcvbnmöç?" + getEmptyCustomRow() + "!";
        } else {
            this.keyboardLand = "QWERTYUIOPĞÜASDFGHJKLŞİ`ZXCVBNMÖÇ.,!" + getEmptyCustomRow() + "?";
            this.keyboardSmallLand = "qwertyuıopğüasdfghjklşi`zxcvbnmöç.,!" + getEmptyCustomRow() + "?";
        }
    }

    @Override
    public void initIndexPort() {
        this.countX = 6;
        this.countY = 7;

        this.initPort();
    }

    @Override
    public void initIndexLand() {
        this.countX = 12;
        this.countY = Settings.show123InLandscape ? 5 : 4;

        this.initLand();
    }

    /**
     * Returns empty without a custom keyboard; otherwise blank padding of 11 spaces without the
     * digit row and 12 with it.
     */
    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        } else if (!Settings.show123InLandscape) {
            return "           ";
        } else {
            return "            ";
        }
    }
}
