/*
 * Defines Thai layouts as fixed escaped strings for the standard, round, qwerty and landscape
 * keyboards, each with an upper and a small variant, and init does not call the parent init. The
 * qwerty and landscape strings embed getEmptyCustomRow, which reads Settings when init runs, so
 * later settings changes reach them only when init runs again. initIndexPort and initIndexLand set
 * a 6 by 9 and a 12 by 5 grid before calling the parent layout routines.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

public class ThaiLanguage extends BaseLanguage {
    @Override
    public void init() {
        this.localeType = LocaleType.Thai;
        this.fullLocale = "ภาษาไทย";
        this.locale = "th";

        this.abc = "\u0e01\u0e03\u0e04";

        this.keyboard = "\u0e45/\u0e20\u0e16\u0e38\u0e36\u0e04\u0e15\u0e08\u0e02\u0e0a\u0e46\u0e44\u0e33\u0e1e\u0e30\u0e31\u0e35\u0e23\u0e19\u0e22\u0e1a\u0e25\u0e1f\u0e2b\u0e01\u0e14\u0e40\u0e49\u0e48\u0e32\u0e2a\u0e27\u0e07\u0e03\u0e1c\u0e1b\u0e41\u0e2d\u0e34\u0e37\u0e17\u0e21\u0e43\u0e1d";
        this.keyboardSmall = "+\u0e51\u0e52\u0e53\u0e54\u0e39\u0e3f\u0e55\u0e56\u0e57\u0e58\u0e59\u0e50\u0e0e\u0e11\u0e18\u0e4d\u0e4a\u0e13\u0e2f\u0e0d\u0e10=\u0e24\u0e06\u0e0f\u0e42\u0e0c\u0e47\u0e4b\u0e29\u0e28\u0e0b\u0e05`()\u0e09\u0e2e\u0e3a\u0e4c\u0e12\u0e2c\u0e26;";

        // Same as keyboard. The small round string differs from keyboardSmall only by '-' in place
        // of '`' before the parentheses.
        this.keyboardRound = "\u0e45/\u0e20\u0e16\u0e38\u0e36\u0e04\u0e15\u0e08\u0e02\u0e0a\u0e46\u0e44\u0e33\u0e1e\u0e30\u0e31\u0e35\u0e23\u0e19\u0e22\u0e1a\u0e25\u0e1f\u0e2b\u0e01\u0e14\u0e40\u0e49\u0e48\u0e32\u0e2a\u0e27\u0e07\u0e03\u0e1c\u0e1b\u0e41\u0e2d\u0e34\u0e37\u0e17\u0e21\u0e43\u0e1d";
        this.keyboardSmallRound = "+\u0e51\u0e52\u0e53\u0e54\u0e39\u0e3f\u0e55\u0e56\u0e57\u0e58\u0e59\u0e50\u0e0e\u0e11\u0e18\u0e4d\u0e4a\u0e13\u0e2f\u0e0d\u0e10=\u0e24\u0e06\u0e0f\u0e42\u0e0c\u0e47\u0e4b\u0e29\u0e28\u0e0b\u0e05-()\u0e09\u0e2e\u0e3a\u0e4c\u0e12\u0e2c\u0e26;";

        // The custom row comes before the last three symbols, so its length changes which keys
        // they land on.
        this.keyboardQwerty = "\u0e45\\\u0e16\u0e36\u0e15\u0e02/\u0e20\u0e38\u0e04\u0e08\u0e0a\u0e46\u0e33\u0e30\u0e35\u0e19\u0e1a\u0e44\u0e1e\u0e31\u0e23\u0e22\u0e25\u0e1f\u0e01\u0e40\u0e48\u0e2a\u0e07\u0e2b\u0e14\u0e49\u0e32\u0e27\u0e03\u0e1c\u0e41\u0e34\u0e17,.\u0e1b\u0e2d\u0e37\u0e21\u0e1d?" + getEmptyCustomRow() + "!:;";
        this.keyboardSmallQwerty = "+\u0e52\u0e54\u0e3f\u0e56\u0e58\u0e51\u0e53\u0e39\u0e55\u0e57\u0e59\u0e50\u0e0e\u0e18\u0e4a\u0e2f\u0e10'\u0e11\u0e4d\u0e13\u0e0d(\u0e24\u0e0f\u0e0c\u0e4b\u0e28)\u0e06\u0e42\u0e47\u0e29\u0e0b\u0e05\u0e09\u0e3a?\u0e2c,.\u0e2e\u0e4c\u0e12\u0e26\u0e43?" + getEmptyCustomRow() + "!:;";

        this.keyboardLand = "\u0e45/_\u0e20\u0e16\u0e38\u0e36\u0e04\u0e15\u0e08\u0e02\u0e0a\u0e46\u0e44\u0e33\u0e1e\u0e30\u0e31\u0e35\u0e23\u0e19\u0e22\u0e1a\u0e25\u0e1f\u0e2b\u0e01\u0e14\u0e40\u0e49\u0e48\u0e32\u0e2a\u0e27\u0e07\u0e03\u0e1c\u0e1b\u0e41\u0e2d\u0e34\u0e37\u0e17\u0e21\u0e43\u0e1d*" + getEmptyCustomRow();
        this.keyboardSmallLand = "+\u0e51\u0e52\u0e53\u0e54\u0e39\u0e3f\u0e55\u0e56\u0e57\u0e58\u0e59\u0e50'\u0e0e\u0e11\u0e18\u0e4d\u0e4a\u0e13\u0e2f\u0e0d\u0e10=\u0e24\u0e06\u0e0f\u0e42\u0e0c\u0e47\u0e4b\u0e29\u0e28\u0e0b\u0e05`:()\u0e09\u0e2e\u0e3a\u0e4c\u0e12\u0e2c\u0e26;" + getEmptyCustomRow();
    }

    @Override
    public void initIndexPort() {
        this.countX = 6;
        // The row count is fixed here, although the strings above grow by the custom row when a
        // custom keyboard is on.
        this.countY = 9;

        this.initPort();
    }

    @Override
    public void initIndexLand() {
        this.countX = 12;
        this.countY = 5;

        this.initLand();
    }

    /**
     * Returns empty without a custom keyboard, five digits in portrait and 12 spaces in landscape.
     */
    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        } else if (!Settings.isLanscape) {
            return "12345";
        } else {
            return "            ";
        }
    }
}
