/*
 * Decides shift-key behaviour from the current locale through LocaleHelper checks, plus whether
 * the classic shift style is used. getShiftBehaviorAfterPress returns None for a listed set of
 * scripts and Normal for all others. getStartShiftState returns StartSmall for four of those
 * scripts, StartBig for the rest of its list and Normal elsewhere. isShiftClassic forces true for
 * four locales and otherwise follows Settings.
 */
package com.galsatix.keyboard.keyboard;

import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.Settings;

public class ShiftKeyBehavior {
    public enum StartShiftState
    {
        Normal,
        StartSmall,
        StartBig
    }

    public enum ShiftBehaviorAfterPress
    {
        Normal,
        None,
        BigToSmall
    }

    public static ShiftBehaviorAfterPress getShiftBehaviorAfterPress()
    {
        ShiftBehaviorAfterPress result = ShiftBehaviorAfterPress.Normal;

        // This list includes isJapanKanji while the start-state list does not. A Kanji locale that
        // matches no other check therefore gets None here but a Normal start state.
        if (!LocaleHelper.isKorean() &&
                !LocaleHelper.isIndiaHindi() &&
                !LocaleHelper.isIndiaGujarati() &&
                !LocaleHelper.isJapan() &&
                !LocaleHelper.isChineseCangjie() &&
                !LocaleHelper.isJapanKanji() &&
                !LocaleHelper.isThai() &&
                !LocaleHelper.isBengali() &&
                !LocaleHelper.isPunjabi() &&
                !LocaleHelper.isPersian() &&
                !LocaleHelper.isMarathi() &&
                !LocaleHelper.isAmharic() &&
                !LocaleHelper.isBurmese() &&
                !LocaleHelper.isKhmer() &&
                !LocaleHelper.isLaotian() &&
                !LocaleHelper.isMalay() &&
                !LocaleHelper.isSinhala() &&
                !LocaleHelper.isKannada() &&
                !LocaleHelper.isBengaliBangladesh())
        {
            result = ShiftBehaviorAfterPress.Normal;
        }
        else
        {
            result = ShiftBehaviorAfterPress.None;
        }

        return result;
    }

    public static StartShiftState getStartShiftState()
    {
        StartShiftState result = StartShiftState.Normal;
        if (!LocaleHelper.isKorean() &&
                !LocaleHelper.isIndiaHindi() &&
                !LocaleHelper.isIndiaGujarati() &&
                !LocaleHelper.isJapan() &&
                !LocaleHelper.isChineseCangjie() &&
                !LocaleHelper.isThai() &&
                !LocaleHelper.isBengali() &&
                !LocaleHelper.isPunjabi() &&
                !LocaleHelper.isPersian() &&
                !LocaleHelper.isMarathi() &&
                !LocaleHelper.isAmharic() &&
                !LocaleHelper.isBurmese() &&
                !LocaleHelper.isKhmer() &&
                !LocaleHelper.isLaotian() &&
                !LocaleHelper.isMalay() &&
                !LocaleHelper.isSinhala() &&
                !LocaleHelper.isKannada() &&
                !LocaleHelper.isBengaliBangladesh())
        {
            result = StartShiftState.Normal;
        }
        else if (LocaleHelper.isKorean() || LocaleHelper.isIndiaHindi() || LocaleHelper.isIndiaGujarati() || LocaleHelper.isJapan())
        {
            result = StartShiftState.StartSmall;
        }
        else
        {
            result = StartShiftState.StartBig;
        }
        return result;
    }

    public static boolean isShiftClassic()
    {
        boolean isShortHorizontal = false;

        // These four locales always use the classic style regardless of the user setting.
        if (LocaleHelper.isKorean() || LocaleHelper.isIndiaHindi() || LocaleHelper.isIndiaGujarati() || LocaleHelper.isChineseCangjie())
        {
            isShortHorizontal = true;
        }
        else
        {
            isShortHorizontal = Settings.isShiftClassic;
        }

        return isShortHorizontal;
    }
}
