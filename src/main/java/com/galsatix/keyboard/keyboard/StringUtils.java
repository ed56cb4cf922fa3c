/*
 * String helpers for key labels: removing characters, testing for all-uppercase text, and
 * substituting matched characters in order.
 */
package com.galsatix.keyboard.keyboard;

import android.text.TextUtils;

public class StringUtils {

    /**
     * For each character of mStr2, deletes its first remaining occurrence in mStr1, so repeats
     * remove more copies: "abca" minus "aa" gives "bc".
     */
    public static String removeStr2FromStr1(String mStr1, String mStr2){
        StringBuilder sb = new StringBuilder(mStr1);
        for (int i = 0; i < mStr2.length(); i++) {
            int pos = sb.indexOf("" + mStr2.charAt(i)) ;
            if (pos >= 0) { // removes the first occurrence only
                sb.replace(pos, pos + 1, "");
            }
        }
        return sb.toString();
    }

    /**
     * A single character returns false, and any non-uppercase character, such as a digit in "AB1",
     * also gives false.
     */
    public static boolean isAllUpperCase(CharSequence cs) {
        if (cs == null || TextUtils.isEmpty(cs)) {
            return false;
        }
        int sz = cs.length();

        if (sz == 1){
            return false;
        }

        for (int i = 0; i < sz; i++) {
            if (!Character.isUpperCase(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces each character of mStr1str that appears in mStr1str2 with the next character of
     * mStr2, searching forward from the last replacement: "a-b-c" with "-" and "+*" gives "a+b*c".
     * mStr2 needs at least as many characters as there are matches, or charAt throws.
     */
    public static String replaceFromStringStr1toStr2(String mStr1str, String mStr1str2, String mStr2){
        int fromIndex = 0;
        int m = 0;
        for(int i =0; i<mStr1str.length(); i++){
            if(mStr1str2.contains(Character.toString(mStr1str.charAt(i)))){
                StringBuilder strBuilder = new StringBuilder(mStr1str);
                int previndex = mStr1str.indexOf(mStr1str.charAt(i), fromIndex);
                strBuilder.setCharAt(previndex,mStr2.charAt(m));
                m++;
                fromIndex = previndex + 1;
                mStr1str = strBuilder.toString();

            }
        }
        return mStr1str;
    }

    /**
     * Like the two-argument form, but uses only the first size characters of mStr2, so size must
     * not exceed its length.
     */
    public static String removeStr2FromStr1(String mStr1, String mStr2, int size){
        StringBuilder sb = new StringBuilder(mStr1);
        for (int i = 0; i < size; i++) {
            int pos = sb.indexOf("" + mStr2.charAt(i)) ;
            if (pos >= 0) { // removes the first occurrence only
                sb.replace(pos, pos + 1, "");
            }
        }
        return sb.toString();
    }
}
