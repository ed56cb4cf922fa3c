/*
 * Supplies the Latin-script Azerbaijani layouts to the shared language base. init() sets the
 * locale fields and letter strings, reuses the standard strings for the round layouts, and gives
 * the landscape strings the optional digit row and custom spaces. The initIndex methods fix the
 * grid for each orientation, with the landscape row count following Settings.show123InLandscape.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class AzerbaijanLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Azerbaijan;
        fullLocale = "Azərbaycan";
        locale = "az";
        abc = "ABC";

        keyboard = "QÜERTYUİOPÖĞASDFGHJKLIƏZXCVBNMÇŞ";
        // The literal already has 'i' and 'ı' where keyboard has 'İ' and 'I', so those letters do
        // not depend on how the lowercasing treats the dotted and dotless pair.
        keyboardSmall = LanguageUtils.toLowerCase("QÜERTYUiOPÖĞASDFGHJKLıƏZXCVBNMÇŞ");
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardSmall;
        keyboardQwerty = "QETUOÖÜRYİPĞADGJLƏSFHKI.ZCBMŞ,XVNÇ!?";
        keyboardSmallQwerty = "qetuoöüryipğadgjləsfhkı.zcbmş,xvnç!?";

        if (Settings.show123InLandscape) {
            keyboardLand = "(1234567890)QÜERTYUİOPÖĞASDFGHJKLIƏ;ZXCVBNMÇŞ.," + getEmptyCustomRow() + "?!";
            keyboardSmallLand = "(1234567890)qüertyuiopöğasdfghjklıə;zxcvbnmçş.," + getEmptyCustomRow() + "?!";
        } else {
            keyboardLand = "QÜERTYUİOPÖĞASDFGHJKLIƏ;ZXCVBNMÇŞ.," + getEmptyCustomRow() + "?!";
            keyboardSmallLand = "qüertyuiopöğasdfghjklıə;zxcvbnmçş.," + getEmptyCustomRow() + "?!";
        }
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 12;
        countY = Settings.show123InLandscape ? 5:4;
        initLand();
    }

    /**
     * Empty unless customKeyboard is on; otherwise 12 spaces in both landscape modes.
     */
    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        }

        return (Settings.show123InLandscape ? "            " : "            ");
    }

}
