/*
 * Supplies the Bashkir layouts to the shared language base. init() sets the locale fields and the
 * capital strings and derives each lowercase set through LanguageUtils.toLowerCase, except the
 * landscape pair, which is written out. Portrait uses a 7 by 8 grid and landscape uses 13 columns,
 * with the landscape rows and strings following Settings.show123InLandscape.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class BashkirLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Bashkir;
        fullLocale = "Башҡорт";
        locale = "ba";
        abc = "АБВ";

        keyboard = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮӘӨҠҒҪҘҺҮҢ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        keyboardQwerty = "ЙУЕГЩХҢЦКНШЗЪФВПОДЭ'ЫАРЛЖҮЯСИЬЮӘ.ЧМТБӨ,ҠҒҪҘҺ?";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        // Here "Ё1234567890ҮҠ" is 13 characters, one row at countX = 13; without the digits, Ё, Ү
        // and Ҡ move toward the end.
        if (Settings.show123InLandscape) {
            keyboardLand = "Ё1234567890ҮҠЙЦУКЕНГШЩЗХЪҒФЫВАПРОЛДЖЭҢҪЯЧСМИТЬБЮӘӨҘҺ" + getEmptyCustomRow();
            keyboardSmallLand = "ё1234567890үҡйцукенгшщзхъғфывапролджэңҫячсмитьбюәөҙһ" + getEmptyCustomRow();
        } else {
            keyboardLand = "ЙЦУКЕНГШЩЗХЪҒФЫВАПРОЛДЖЭҢҪЯЧСМИТЬБЮЁҮҠӘӨҘҺ" + getEmptyCustomRow();
            keyboardSmallLand = "йцукенгшщзхъғфывапролджэңҫячсмитьбюёүҡәөҙһ" + getEmptyCustomRow();
        }
    }

    @Override
    public void initIndexPort() {
        countX = 7;
        countY = 8;
        // Of the layouts shown, only this one clears isTheSameX before initPort().
        isTheSameX = false;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 13;
        countY = Settings.show123InLandscape ? 5:4;
        initLand();
    }

    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        }

        // Empty unless customKeyboard is on; otherwise 9 spaces without the digit row and 12 with
        // it.
        return (!Settings.show123InLandscape ? "         " : "            ");
    }

}
