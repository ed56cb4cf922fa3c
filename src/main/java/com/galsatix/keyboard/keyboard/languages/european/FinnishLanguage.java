package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

public class FinnishLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Finnish;
        fullLocale = "Suomi";
        locale = "fi";
        abc = "ABC";

        keyboard = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
        // The lowercase rows come from the uppercase rows, so an edit to an uppercase row also
        // changes its lowercase row.
        keyboardSmall = keyboard.toLowerCase();
        keyboardRound = "ЦКНЩЙУЕШХЫАРГЗЪФВПОЛДЭЯСИЬЮЖЧМТБЁ";
        keyboardSmallRound = keyboardRound.toLowerCase();
        keyboardQwerty = "ЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖ.ЯСИЬЮЁЧМТБ,";
        keyboardSmallQwerty = keyboardQwerty.toLowerCase();
        // The landscape rows are written out in full rather than derived, so a change to one must
        // be repeated in the other by hand.
        keyboardLand = "Ё1234567890.ЙЦУКЕНГШЩЗХЪ'ФЫВАПРОЛДЖЭ?ЯЧСМИТЬБЮ";
        keyboardSmallLand = "ё1234567890.йцукенгшщзхъ'фывапролджэ?ячсмитьбю";
    }

    @Override
    public String getFullLocale() {
        return fullLocale;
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
        countY = 5;
        initLand();
    }

    @Override
    public String getRealRound(boolean lower) {
        return lower ? keyboardSmallRound : keyboardRound;
    }

    @Override
    public String getSimpleQwerty(boolean lower) {
        return lower ? keyboardSmall : keyboard;
    }

    @Override
    public String getQwerty(boolean lower) {
        return lower ? keyboardSmallQwerty : keyboardQwerty;
    }

    @Override
    public String getKeyboardLand(boolean lower) {
        return lower ? keyboardSmallLand : keyboardLand;
    }
}
