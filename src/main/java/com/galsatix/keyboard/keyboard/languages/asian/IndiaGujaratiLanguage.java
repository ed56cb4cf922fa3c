/*
 * Defines the Gujarati language on top of letter and digit constants held by Hindi. init composes
 * each layout from those constants, adding punctuation, an optional digit row and custom-row
 * padding, then registers conjunct alternates. The index methods set the grid, let the base class
 * lay it out, then move indexSeparation and indexSmile. getNumberKeyboardLand picks its leading
 * digits to match whichever digit row the letter layout lacks.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.locale.Hindi;

import java.util.ArrayList;
import java.util.Arrays;

public class IndiaGujaratiLanguage extends BaseLanguage {

  public void init() {
    localeType = LocaleType.IndiaGujarati;
        fullLocale = "ગુજરાતી (गुजराती)";
        locale = "gu";
        abc = "રપક";
        keyboard = Hindi.keyboardGujaratiBig + Hindi.keyboardGujaratiSmallExt;
        keyboardSmall = Hindi.keyboardGujaratiSmall + Hindi.keyboardGujaratiSmallExt;
        keyboardRound = Hindi.keyboardGujaratiBig + Hindi.keyboardGujaratiSmallExt;
        keyboardSmallRound = Hindi.keyboardGujaratiSmall + Hindi.keyboardGujaratiSmallExt;
        keyboardQwerty = Hindi.keyboardGujaratiBig + Hindi.keyboardGujaratiBigExt;
        keyboardSmallQwerty = Hindi.keyboardGujaratiSmall + Hindi.keyboardGujaratiSmallExt;

        // Inserts '.' and ',' before the final three keys and appends '?!:_'. For example, a
        // layout ending PQRABC becomes PQR.,ABC?!:_.
        String keyboardQwertyWithPunc = keyboardQwerty.substring(0, keyboardQwerty.length() - 3)
            + "." + "," + keyboardQwerty.substring(keyboardQwerty.length() - 3) + "?!:_" + getEmptyCustomRow();
        String keyboardSmallQwertyWithPunc = keyboardSmallQwerty.substring(0, keyboardSmallQwerty.length() - 3)
            + "." + "," + keyboardSmallQwerty.substring(keyboardSmallQwerty.length() - 3) + "?!:_" + getEmptyCustomRow();
        if (Settings.show123InLandscape) {
          // With the digit row shown, ten digit keys lead, and initIndexLand raises countY from 5
          // to 6 to fit them.
          keyboardLand = "१२३४५६७८९०" + keyboardQwertyWithPunc + ";-";
          keyboardSmallLand = "१२३४५६७८९०" + keyboardSmallQwertyWithPunc + ";-";
        } else {
          keyboardLand = keyboardQwertyWithPunc + ";-";
          keyboardSmallLand = keyboardSmallQwertyWithPunc + ";-";
        }

      initExtras();
  }

  public void initIndexPort() {
    countX = 6;
    countY = 7;

    initPort();
    // After initPort places the keys, the separator takes the smile key's old slot and the smile
    // key moves to just before delete.
    indexSeparation = indexSmile;
    indexSmile = indexDelete - 1;
  }

  public void initIndexLand() {
    countX = 10;
    countY = Settings.show123InLandscape ? 6 : 5;

    initLand();
    indexSeparation = indexSmile - 1;
  }

  public String getNumberKeyboardLand(boolean portrait) {
    // When the letter layout has no digit row, the digits from Hindi lead the number layout;
    // otherwise ASCII 0-9 lead.
    if (!Settings.show123InLandscape) {
      return Hindi.keyboardGujaratiDigit + super.getNumberKeyboardLand(portrait);
    } else {
      return "1234567890" + super.getNumberKeyboardLand(portrait);
    }
  }

  /**
   * Each alternate begins with the pressed consonant followed by the virama sign, offering its
   * conjunct forms on long press.
   */
  void initExtras() {
    extraChars.put('ક', new ArrayList<>(Arrays.asList("ક્ન", "ક્ચ", "ક્છ", "ક્બ", "ક્લ", "ક્ય", "ક્મ",
        "ક્ર", "ક્શ", "ક્વ", "ક્સ")));
    extraChars.put('છ', new ArrayList<>(Arrays.asList("છ્ય")));
    extraChars.put('જ', new ArrayList<>(Arrays.asList("જ્ન", "જ્ઞ", "જ્જ", "જ્મ", "જ્વ", "જ્ય", "જ્ર")));
    extraChars.put('ટ', new ArrayList<>(Arrays.asList("ટ્ઠ", "ટ્ક", "ટ્ટ", "ટ્ય", "ટ્વ", "ટ્ર", "ટ્લ", "ટ્સ")));
    extraChars.put('ઠ', new ArrayList<>(Arrays.asList("ઠ્ઠ", "ઠ્ય")));
    extraChars.put('ડ', new ArrayList<>(Arrays.asList("ડ્સ", "ડ્વ", "ડ્ર", "ડ્ડ", "ડ્ય")));
    extraChars.put('ઢ', new ArrayList<>(Arrays.asList("ઢ્ઢ", "ઢ્ય")));
    extraChars.put('ણ', new ArrayList<>(Arrays.asList("ણ્ય")));
    extraChars.put('ત', new ArrayList<>(Arrays.asList("ત્ક", "ત્ખ", "ત્ત", "ત્થ", "ત્ન", "ત્મ",
        "ત્પ", "ત્ય", "ત્ર", "ત્વ", "ત્સ")));
    extraChars.put('થ', new ArrayList<>(Arrays.asList("થ્થ", "થ્ય", "થ્ર", "થ્લ", "થ્વ", "થ્સ")));
    extraChars.put('દ', new ArrayList<>(Arrays.asList("દ્દ", "દ્ગ", "દ્ઘ", "દ્ધ", "દ્મ", "દ્ન",
        "દ્ભ", "દ્ય", "દ્વ", "દ્ર", "દ્લ")));
  }

  /**
   * Portrait adds nothing even with the custom keyboard on. Landscape pads with a longer blank run
   * when the digit row is hidden than when it is shown.
   */
  String getEmptyCustomRow() {
    String result = "";

    if (!Settings.customKeyboard) return result;
    if (!Settings.isLanscape) {
      result = "";
    } else if (!Settings.show123InLandscape) {
      result = "         ";
    } else {
      result = "        ";
    }

    return result;
  }
}
