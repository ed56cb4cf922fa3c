/*
 * Holds locale-gated tests that classify a single typed character. Most methods first ask
 * LocaleHelper whether the matching language is active, and only then compare against a fixed set.
 * As a result they return false for every character while a different locale is active. The two
 * Yakut tests are the exception: they skip the locale check and compare whole strings.
 * isExtraArabic checks the Arabic, Malay, Persian and Urdu sets in turn and returns true at the
 * first match.
 */
package com.galsatix.keyboard.keyboard.languages;

import com.galsatix.keyboard.LocaleHelper;

public class BaseUtils {


    /**
     * Checks LocaleHelper.isLaotian() before the membership test, and the || chain stops at the
     * first listed code point that matches.
     */
    public static boolean isLaotianUp(char tempKey){
        return LocaleHelper.isLaotian() && (
                tempKey == '\u0eb6' ||
                        tempKey == '\u0eb7' ||
                        tempKey == '\u0ecc' || //'◌໌'

                        tempKey == '\u0eca' || //'◌໊'
                        tempKey == '\u0ec9' ||
                        tempKey == '\u0ecb' || //'◌໋'
                        tempKey == '\u0ebb' ||
                        tempKey == '\u0eb5' || //'◌ີ'
                        tempKey == '\u0ecd' || //'◌ໍ'
                        tempKey == '\u0eb4' ||
                        tempKey == '\u0eb1' ||
                        tempKey == '\u0ec9' ||
                        tempKey == '\u0ec8'
        );
    }
    /**
     * Matches three code points, and only while the Lao locale is active.
     */
    public static boolean isLaotianDown(char tempKey){
        return LocaleHelper.isLaotian() && (
                //'◌ຼ'
                tempKey == '\u0ebc' ||
                        //'◌ຸ'
                        tempKey == '\u0eb8' ||
                        //'◌ູ'
                        tempKey == '\u0eb9'
        );
    }

    /**
     * Matches exact two-char strings: one of five letters followed by U+0301. There is no locale
     * check. A null argument throws NullPointerException because equals is called on it. A base
     * letter without U+0301 does not match.
     */
    public static boolean isYakut(String tmp) {
        return tmp.equals("\u0415\u0301") ||
                tmp.equals("\u042f\u0301") ||
                tmp.equals("\u042e\u0301") ||
                tmp.equals("\u04b6\u0301") ||
                tmp.equals("\u041e\u0301");
    }

    /**
     * Has the same shape as isYakut but uses five different letters, so a string matches at most
     * one of the two methods.
     */
    public static boolean isYakutLeft(String tmp) {
        return tmp.equals("\u0410\u0301") ||
                tmp.equals("\u0423\u0301") ||
                tmp.equals("\u0418\u0301") ||
                tmp.equals("\u042d\u0301") ||
                tmp.equals("\u042b\u0301");
    }

    /**
     * Each code point here is one below a code point in isRightChar (U+3010/U+3011, U+3014/U+3015,
     * U+300C/U+300D, U+300E/U+300F), so the two methods test opposite halves of four pairs. Either
     * Japanese locale check enables the test.
     */
    public static boolean isLeftChar(char tempKey) {
        return (LocaleHelper.isJapan() || LocaleHelper.isJapanKanji()) && (
                tempKey == '\u3010'  ||
                tempKey == '\u3014' ||
                tempKey == '\u300c' ||
                tempKey == '\u300e' );
    }

    public static boolean isRightChar(char tempKey) {
        return (LocaleHelper.isJapan() || LocaleHelper.isJapanKanji()) && (
                tempKey == '\u3011' ||
                tempKey == '\u3015' ||
                tempKey == '\u300d' ||
                tempKey == '\u300f' );
    }

    /**
     * Matches nine code points between U+05B1 and U+05BB, and only under the Hebrew locale.
     * isHebrewUpChar tests a separate set of three.
     */
    public static boolean isHebrewChar(char tempKey) {
        return LocaleHelper.isHebrew() && (

                tempKey == /*ֵ*/ '\u05b5' ||
                tempKey == /*ִ*/ '\u05b4' ||
                tempKey == /*ֱ*/ '\u05b1' ||
                tempKey == /*ֶ*/ '\u05b6' ||
                tempKey == /*ֲ*/ '\u05b2' ||
                tempKey == /*ַ*/ '\u05b7' ||
                tempKey == /*ֻ*/ '\u05bb' ||
                tempKey == /*ָ*/ '\u05b8' ||
                tempKey == /*ֳ*/ '\u05b3'
        );
    }

    public static boolean isHebrewUpChar(char tempKey) {

        return LocaleHelper.isHebrew() && (

                tempKey == '\u05ab' ||
                tempKey == '\u05f2' ||
                tempKey == '\u05bf'
        );
    }

    /**
     * Matches three code points, and only under the Thai locale. isDownThaiChar covers a separate
     * set of twelve, so no character passes both.
     */
    public static boolean isUpThaiChar(char tempKey) {
        return LocaleHelper.isThai() && (
                tempKey == '\u0e3a' ||
                tempKey == '\u0e39' ||
                tempKey == '\u0e38'
        );
    }

    /**
     * All five code points also make Bengali.isMaskNull true, so typing one of them stops Bengali
     * suggestions.
     */
    public static boolean isBengaliChar(char tempKey){
        return LocaleHelper.isBengali() && (
                tempKey == '\u09BC' || // ◌়
                        tempKey == '\u09C3' || // ◌ৃ
                        tempKey == '\u0981' || // ◌ঁ
                        tempKey == '\u0982' || // ◌ং
                        tempKey == '\u0983' // ◌ঃ
        );
    }

    public static boolean isDownThaiChar(char tempKey) {
        return LocaleHelper.isThai() && (

                tempKey == '\u0e4a' ||
                tempKey == '\u0e4b' ||
                tempKey == '\u0e47' ||
                tempKey == '\u0e4c' ||
                tempKey == '\u0e36' ||
                tempKey == '\u0e4d' ||
                tempKey == '\u0e35' ||
                //◌ั
                tempKey == '\u0e31' ||
                //◌่
                tempKey == '\u0e48' ||
                //◌้
                tempKey == '\u0e49' ||

                tempKey == '\u0e34' ||
                tempKey == '\u0e37'
        );
    }
    /**
     * A character can sit in several sets, for example 'ز' in the Arabic, Malay and Urdu lists.
     * Only the set of an active locale counts, so the same character can pass under one locale and
     * fail under another.
     */
    public static boolean isExtraArabic(char tempKey){

        if(LocaleHelper.isArabic() && (
                tempKey == 'ج' ||
                tempKey == 'ش' ||
                tempKey == 'ي' ||
                tempKey == 'ب' ||
                tempKey == 'ل' ||
                tempKey == 'ا' ||
                tempKey == 'ك' ||
                tempKey == 'ى' ||
                tempKey == 'ز' ||
                tempKey == 'ق' ||
                tempKey == 'ف' ||
                tempKey == 'ه'
        )){
            return true;
        }
        if(LocaleHelper.isMalay() && (
                tempKey == 'ز' ||
                tempKey == 'ص' ||
                tempKey == 'ا' ||
                tempKey == 'س' ||
                tempKey == 'ئ' ||
                tempKey == 'ط'
        )){
            return true;
        }
        if(LocaleHelper.isPersian() && (
                tempKey == 'و' ||
                tempKey == 'ک' ||
                tempKey == 'ت' ||
                tempKey == 'ا' ||
                tempKey == 'ی' ||
                tempKey == 'ه'
        )){
            return true;
        }
        if(LocaleHelper.isUrdu() && (
                tempKey == 'ز' ||
                tempKey == 'ے' ||
                tempKey == 'ی' ||
                tempKey == 'ء' ||
                tempKey == 'ہ' ||
                tempKey == 'و'
        )){
            return true;
        }
        // No set for an active locale contained the character.
        return false;
    }

}
