/*
 * Builds the key strings for number-style keyboards from the editor input type flags in
 * Settings.inputType. getNumberKeyboard starts from the ten digits and appends separators for the
 * number, date/time and phone classes. getNumberKeyboardPage2 gives extra symbols for a second
 * page, and getExtraNumbers picks a layout string by screen orientation. The three class
 * predicates at the end supply the bit tests both builders depend on.
 */
package com.galsatix.keyboard.keyboard;

import android.text.InputType;

import com.galsatix.keyboard.Settings;

public class NumberKeyboardHelper {

    public static String getExtraNumbers(){
        if (Settings.isLanscape) {
            return KbLayout.keyboardNumbers;
        } else {
            return KbLayout.keyboardNumbersPort;
        }
    }

    public static String getNumberKeyboardPage2(){
        StringBuffer sb = new StringBuffer();
        if (NumberKeyboardHelper.isNumberInputType() && ((Settings.inputType & InputType.TYPE_NUMBER_FLAG_SIGNED) == InputType.TYPE_NUMBER_FLAG_SIGNED || (Settings.inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL)){
            String symb = sb.toString() + "";
            sb = new StringBuffer(symb);
        }
        if (NumberKeyboardHelper.isDateTimeInputType() && ((Settings.inputType & InputType.TYPE_DATETIME_VARIATION_DATE) == InputType.TYPE_DATETIME_VARIATION_DATE || (Settings.inputType & InputType.TYPE_CLASS_DATETIME) == InputType.TYPE_CLASS_DATETIME)){
            // The "-/" separators are added only when the time-variation bit is clear, so a date
            // field gets them and a time field does not.
            if ((Settings.inputType & InputType.TYPE_DATETIME_VARIATION_TIME) != InputType.TYPE_DATETIME_VARIATION_TIME)
                sb.append("-/");
        }
        if (NumberKeyboardHelper.isPhoneInputType()) {
            // Phone fields get the dialler punctuation on the second page.
            sb.append(".,-*#()/N;+");
        }
        return sb.toString();
    }

    public static String getNumberKeyboard(){
        StringBuffer sb = new StringBuffer("1234567890");
        if (NumberKeyboardHelper.isNumberInputType() ){
            // When both the multi-line flag and the number class bits are set, both decimal marks
            // are added and the signed check is skipped. Otherwise a signed field adds a minus, so
            // a signed decimal field yields "1234567890-.".
            if ((Settings.inputType & (InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_NUMBER)) == (InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_NUMBER)) {
                sb.append(".,");
            } else if ((Settings.inputType & InputType.TYPE_NUMBER_FLAG_SIGNED) == InputType.TYPE_NUMBER_FLAG_SIGNED) {
                sb.append("-");
            }
            if ((Settings.inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL)
                sb.append(".");
        }
        if (NumberKeyboardHelper.isDateTimeInputType() ){
            // Inside this branch the datetime class test is already true, so the colon is added
            // whenever the date-variation bit is clear. A time field therefore yields
            // "1234567890:".
            if ((Settings.inputType & InputType.TYPE_DATETIME_VARIATION_TIME) == InputType.TYPE_DATETIME_VARIATION_TIME || (Settings.inputType & InputType.TYPE_CLASS_DATETIME) == InputType.TYPE_CLASS_DATETIME){
                if (!((Settings.inputType & InputType.TYPE_DATETIME_VARIATION_DATE) == InputType.TYPE_DATETIME_VARIATION_DATE))
                    sb.append(":");
            }
            // A date field yields "1234567890." with a dot as the date separator.
            if ((Settings.inputType & InputType.TYPE_DATETIME_VARIATION_DATE) == InputType.TYPE_DATETIME_VARIATION_DATE)
                sb.append(".");
        }
        if (NumberKeyboardHelper.isPhoneInputType()) {
            sb.append("+");
        }
        return sb.toString();
    }

    public static boolean isNumberInputType(){
        // Each predicate masks the class bits and compares the result to the constant, so any type
        // whose bits include the class constant matches.
        return ((InputType.TYPE_CLASS_NUMBER & Settings.inputType) == InputType.TYPE_CLASS_NUMBER);
    }

    public static boolean isDateTimeInputType(){
        return ((InputType.TYPE_CLASS_DATETIME & Settings.inputType) == InputType.TYPE_CLASS_DATETIME);
    }

    public static boolean isPhoneInputType(){
        return ((InputType.TYPE_CLASS_PHONE & Settings.inputType) == InputType.TYPE_CLASS_PHONE);
    }
}
