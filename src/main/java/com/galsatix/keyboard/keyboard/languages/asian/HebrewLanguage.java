/*
 * Defines the Hebrew language. init builds each layout string from one letter set, adds
 * punctuation, a digit row or custom-row keys depending on layout and settings, and then registers
 * long-press alternates. The index methods set the grid size before the base class's initPort or
 * initLand runs. The landscape row count follows the same show123InLandscape flag that decides the
 * digit row.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class HebrewLanguage extends BaseLanguage {

  public void init() {
    localeType = LocaleType.Hebrew;
    fullLocale = "עברית";
    locale = "he";
    abc = "אבג";
    keyboard = "קראטוןםפשדגכעיחלךףזסבהנמצתץ" + getEmptyCustomRow();
    // Hebrew letters have no case, so toLowerCase leaves them unchanged and the small variants
    // match the main ones.
    keyboardSmall = keyboard.toLowerCase();
    keyboardRound = "קראטוןםפשדגכעיחלךףזסבהנמצתץ" + getEmptyCustomRow();
    keyboardSmallRound = keyboardRound.toLowerCase();
    keyboardQwerty = "'קאום-רטןפשגעחךדכילףזבנצץסהמת" + getEmptyCustomRow() + ".,!?:;";
    keyboardSmallQwerty = keyboardQwerty.toLowerCase();
    if (Settings.show123InLandscape) {
      keyboardLand = "1234567890'-קראטוןםפשדגכעיחלךףזסבהנמצתץ" + getEmptyCustomRow();
    } else {
      keyboardLand = "'-קראטוןםפשדגכעיחלךףזסבהנמצתץ" + getEmptyCustomRow();
    }
    keyboardSmallLand = keyboardLand.toLowerCase();

    initExtra();
  }

  public void initIndexPort() {
    countX = 5;
    countY = 8;

    initPort();
  }

  public void initIndexLand() {
    countX = 10;
    // Five rows when init prepends the digit row, four without it.
    countY = Settings.show123InLandscape ? 5 : 4;

    initLand();
  }

  public String getNumberKeyboard(boolean portrait) {
    return "1234567890₪.,'?!\"+-:@_()/%&*#;~`|•√π÷×¶∆$£€={}¥¢^°\\©®™℅¡[]<>№¤¦§¨ª«»±µ¿º¼½¾αβγδεζηθικλνξορςστυφɶ";
  }

  /**
   * Maps a base letter to its long-press alternates: the letter followed by a geresh, or combining
   * Hebrew point marks written as escapes.
   */
  void initExtra() {
    extraChars.put('ת', new ArrayList<>(Arrays.asList("ת׳")));
    extraChars.put('צ', new ArrayList<>(Arrays.asList("צ׳", "\u05b5")));
    extraChars.put('ץ', new ArrayList<>(Arrays.asList("ץ׳")));
    extraChars.put('ח', new ArrayList<>(Arrays.asList("ח׳","\u05b4","\u05b9")));
    extraChars.put('ז', new ArrayList<>(Arrays.asList("ז׳")));
    extraChars.put('ס', new ArrayList<>(Arrays.asList("\u05b1","\u05b6")));
    extraChars.put('פ', new ArrayList<>(Arrays.asList("\u05b2","\u05b7")));
    extraChars.put('ד', new ArrayList<>(Arrays.asList("\u05bc")));
    extraChars.put('ג', new ArrayList<>(Arrays.asList("ג׳")));
    extraChars.put('ע', new ArrayList<>(Arrays.asList("\u05ab")));
    extraChars.put('י', new ArrayList<>(Arrays.asList("\u05f2\u05b7")));
    extraChars.put('ו', new ArrayList<>(Arrays.asList("\u05d5\u05bc","\u05d5\u05b9")));
    extraChars.put('ר', new ArrayList<>(Arrays.asList("\u05bf")));
    extraChars.put('ק', new ArrayList<>(Arrays.asList("\u05bb","\u05b8","\u05b3")));

  }

  /**
   * Returns an empty string unless the custom keyboard is on. When it is on, portrait gets a
   * punctuation row and landscape is padded with blank keys.
   */
  String getEmptyCustomRow() {
    String result = "";

    if (!Settings.customKeyboard) return result;
    if (!Settings.isLanscape) {
      result = ".,?!:";
    } else {
      result = "          ";
    }

    return result;
  }
}
