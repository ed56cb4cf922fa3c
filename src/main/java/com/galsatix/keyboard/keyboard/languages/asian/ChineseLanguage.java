/*
 * Defines a Chinese Cangjie input language. init sets the locale labels and the letter strings for
 * each layout style. The index methods set the grid size before the base class's initPort or
 * initLand. The landscape strings come from ChineseCangjie and keep or drop the digit keys
 * depending on show123InLandscape and the full-screen setting, which also set the landscape row
 * count.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;

public class ChineseLanguage extends BaseLanguage {

  public void init() {
    localeType = LocaleType.LocaleZhCN_CangjieInput;
        fullLocale = "中文(繁體)倉頡";
        locale = "zh-tw-ci";

        abc = "返回";
        keyboard = "1627384950+手水廿山人田口卜戈心日木土十中尸火竹大重金月一難女弓，";
        // The small variant keeps the same eleven leading digit-and-plus keys as keyboard,
        // followed by upper-cased Latin letters.
        keyboardSmall = "1627384950+" +  LanguageUtils.toUpperCase("qwertyuiopasdfghjklzxcvbnm，");
        keyboardRound = "手水廿山人田口卜戈心日木土十中尸火竹大重金月一難女弓，";
        keyboardSmallRound = LanguageUtils.toUpperCase("qetuowryipadgjlsfhkzcbmxvn，");
        keyboardQwerty = "手水廿山人田口卜戈心日木土十中尸火竹大，重金月一.難女弓?!";
        keyboardSmallQwerty = LanguageUtils.toUpperCase("qetuowryipadgjlsfhk，zcbm.xvn?!");

        // countX and isTheSameX are read at this point, so their values at the time init runs
        // shape the generated layout.
        String keyboardCangjie = ChineseCangjie.getKeyboardKyes(Settings.localeType,
            countX, isTheSameX, false).toUpperCase();
        String keyboardSmallCangjie = LanguageUtils.toUpperCase(ChineseCangjie.getKeyboardKyes(Settings.localeType,
            countX, isTheSameX, true));

        // Without the digit row the leading "1627384950+" keys are dropped
        if (Settings.show123InLandscape || Settings.windowedType == SoftKeyboard.WindowedType.FullScreen) {
          keyboardLand = keyboardCangjie;
          keyboardSmallLand = keyboardSmallCangjie;
        } else {
          // Cutting eleven characters relies on the generated string being at least that long.
          keyboardLand = keyboardCangjie.substring(11);
          keyboardSmallLand = keyboardSmallCangjie.substring(11);
        }
  }



  public void initIndexPort() {
    countX = 6;
    countY = 8;

    initPort();
  }

  public void initIndexLand() {
    countX = 10;
    // The extra fifth row is used exactly when init keeps the digit keys in the landscape strings.
    countY = (Settings.show123InLandscape || Settings.windowedType == SoftKeyboard.WindowedType.FullScreen) ? 5 : 4;

    initLand();
  }

  /**
   * The portrait flag is ignored; both orientations and getNumberKeyboardLand return the same
   * symbol set.
   */
  public String getNumberKeyboard(boolean portrait) {
    return "1234567890•。、【】〔〕「」『』（）❴❵❛❜❝❞‘’“”〘〙.,'?!\"+-:@_()/%&*#;~`|•√π÷×¶∆$£€={}¥¢^°\\©®™℅¡[]<>№¤¦§¨ª«»±µ¿º¼½¾αβγδεζηθικλνξορςστυφɶ";
  }

  public String getNumberKeyboardLand(boolean small) {
    return "1234567890•。、【】〔〕「」『』（）❴❵❛❜❝❞‘’“”〘〙.,'?!\"+-:@_()/%&*#;~`|•√π÷×¶∆$£€={}¥¢^°\\©®™℅¡[]<>№¤¦§¨ª«»±µ¿º¼½¾αβγδεζηθικλνξορςστυφɶ";
  }
}
