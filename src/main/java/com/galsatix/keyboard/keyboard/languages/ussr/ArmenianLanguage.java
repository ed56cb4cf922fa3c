/*
 * Supplies the Armenian layouts to the shared language base. init() sets the locale fields and the
 * letter strings for each layout, deriving most lowercase forms from the capitals, and adds 'և' as
 * an extra under 'ե'. The two initIndex methods set the grid size for each orientation and then
 * hand off to the base layout step. Both init() and initIndexLand() follow
 * Settings.show123InLandscape.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class ArmenianLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Armenian;
        fullLocale = "հայերէն";
        locale = "hy";
        abc = "ԱԲԳ";

        keyboard = "ԽՒԷՐՏԵԸԻՈՊՉՋԱՍԴՖՔՀՃԿԼԹՓԶՑԳՎԲՆՄՇՂԾՁՅՕՌԺ";
        keyboardSmall = keyboard.toLowerCase();
        keyboardRound = "ԽՒԷՐՏԵԸԻՈՊՉՋԱՍԴՖՔՀՃԿԼԹՓԶՑԳՎԲՆՄՇՂԾՁՅՕՌԺ";
        keyboardSmallRound = keyboardRound.toLowerCase();
        // The trailing '!' is added only when Google speech and emoji are not both on.
        keyboardQwerty = "ԽԷՏԸՈՉՒՐԵԻՊՋԱԴՔՃԼՓՍՖՀԿԹ'ԶԳԲՄՂ.ՑՎՆՇԾՁՅՕՌԺ"
                + (Settings.isSpeechGoogleOn() && Settings.isEmoji ? "":"!");
        keyboardSmallQwerty = keyboardQwerty.toLowerCase();

        // The digit row "(1234567890)" is 12 characters, one full row at countX = 12, which
        // matches the fifth row that initIndexLand adds for this setting.
        if (Settings.show123InLandscape) {
            keyboardLand = "(1234567890)ԽՒԷՐՏԵԸԻՈՊՉՋԱՍԴՖՔՀՃԿԼԹՓ?ԶՑԳՎԲՆՄՇՂԾՁՅՕՌԺ" + getEmptyCustomRow();
            keyboardSmallLand = "(1234567890)խւէրտեըիոպչջասդֆքհճկլթփ?զցգվբնմշղծձյօռժ" + getEmptyCustomRow();
        } else {
            keyboardLand = "ԽՒԷՐՏԵԸԻՈՊՉՋԱՍԴՖՔՀՃԿԼԹՓ.ԶՑԳՎԲՆՄՇՂԾՁՅՕՌԺ" + getEmptyCustomRow();
            keyboardSmallLand = "խւէրտեըիոպչջասդֆքհճկլթփ.զցգվբնմշղծձյօռժ" + getEmptyCustomRow();
        }

        // The same list is keyed by both cases of 'ե'.
        extraChars.put('ե', new ArrayList<String>(Arrays.asList(new String[]{"և"})));
        extraChars.put('Ե', new ArrayList<String>(Arrays.asList(new String[]{"և"})));
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 12;
        countY = Settings.show123InLandscape ? 5:4;
        initLand();
    }

    @Override
    public String getNumberKeyboard(boolean isDot) {
        // Prepends the dram sign to the base number layout for the same isDot.
        return "֏" + super.getNumberKeyboard(isDot);
    }

    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        }

        return (Settings.show123InLandscape ? "        " : "        ");
    }

}
