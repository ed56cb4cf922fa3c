/*
 * Supplies the Cyrillic-script Azerbaijani layouts to the shared language base. init() sets the
 * locale fields and letter strings; the round layouts repeat the standard ones and the lowercase
 * qwerty string is written out by hand. The initIndex methods fix a 6 by 7 portrait grid and a
 * 12-column landscape grid, whose row count follows Settings.show123InLandscape, as the landscape
 * strings do.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class AzerbaijanCyrillicLanguage extends BaseLanguage {
    @Override
    public void init () {
        localeType = LocaleType.AzerbaijanCyrillic;
        fullLocale = "Aзәрбајҹан";
        locale = "az_c";
        abc = "ABC";
        keyboard = "ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜӘЧСМИТҒБӨ";
        keyboardSmall = LanguageUtils.toLowerCase("ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜӘЧСМИТҒБӨ");
        keyboardRound = "ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜӘЧСМИТҒБӨ";
        keyboardSmallRound = LanguageUtils.toLowerCase("ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜӘЧСМИТҒБӨ");
        keyboardQwerty = "ЈУЕГҺХҮКНШЗҸФВПОДҜЫАРЛЖ.ӘСИҒӨ,ЧМТБ!?";
        keyboardSmallQwerty = "јуегһхүкншзҹфвподҝыарлж.әсиғө,чмтб!?";
        // With the digit setting on, the 12-character "(1234567890)" prefix fills one row at
        // countX = 12, and initIndexLand adds the fifth row.
        if (Settings.show123InLandscape) {
            // The custom-row spaces go before "?!" so those two keys stay last.
            keyboardLand = "(1234567890)ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜ;ӘЧСМИТҒБӨ.," + getEmptyCustomRow() + "?!";
            keyboardSmallLand = "(1234567890)јүукенгшһзхҹфывапролджҝ;әчсмитғбө.," + getEmptyCustomRow() + "?!";
        } else {
            keyboardLand = "ЈҮУКЕНГШҺЗХҸФЫВАПРОЛДЖҜ;ӘЧСМИТҒБӨ.," + getEmptyCustomRow() + "?!";
            keyboardSmallLand = "јүукенгшһзхҹфывапролджҝ;әчсмитғбө.," + getEmptyCustomRow() + "?!";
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
     * Empty unless customKeyboard is on; otherwise 12 spaces, one landscape row at countX = 12.
     */
    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        }
        return "            ";
    }

}
