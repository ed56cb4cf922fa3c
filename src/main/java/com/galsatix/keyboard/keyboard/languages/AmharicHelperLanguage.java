/*
 * Supplies the key strings and follow-up suggestions for a syllable-based layout. getKeyboardKyes
 * and its sibling getters choose a base key string from Settings. initExtraKeys marks the leading
 * keys as extra-character keys and also rebuilds maskList. When the last typed character is a base
 * character from allKeyboard, getSuggestion passes it to getChar. getChar looks up the matching
 * maskList row and returns one form from that row for each suggestion slot. maskList is shared
 * static state, so getChar returns an empty string for every input until initExtraKeys has run.
 */
package com.galsatix.keyboard.keyboard.languages;

import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the class keeps no per-instance state.
 */
public class AmharicHelperLanguage {

    private static final String TAG = MainActivity.TAG + ".am";
    private static final boolean TRACE = MainActivity.TRACE;

    /**
     * Ten-character key string that non-round layouts of any keyboard type other than 0 and 1 show
     * on its own.
     */
    private static final String startKeyboard1 = "\u0905\u0906\u0907\u0908\u0909\u090a\u090f\u0910\u0913\u0914";
    /**
     * Appended after startKeyboard1 only on round layouts, which gives those layouts their longer
     * key set.
     */
    private static final String startKeyboard2S = "\u0915\u0916\u0917\u0918\u091a\u091b\u091c\u091d\u093c\u0902"+
            "\u091f\u0920\u0921\u0922\u0923\u0924\u0925\u0926\u0927\u0928\u092a\u092b\u092c\u092d\u092e\u092f\u0930"+
            "\u0932\u0935\u0936\u0933\u0937\u0938\u0939"+
            "\u091e\u094d";

    /**
     * Holds 34 base characters. A character's position here selects its row in maskList, so this
     * string and the rows added in initListArray must keep the same order and count.
     */
    private static final String allKeyboard = "\u1205\u120D\u1215\u121D\u1225\u122D\u1235\u123D\u1245\u1265\u126D\u1275\u127D\u1285"+
            "\u1295\u129D\u12A5\u12AD\u12BD\u12CD\u12D5\u12DD\u12E5\u12ED\u12F5"+
            "\u1305\u130D\u1325\u132D\u1335\u133D\u1345\u134D\u1355";

    /**
     * Only Settings.isRound and Settings.keyboardType choose the result, and all four parameters
     * are ignored. Round layouts get both key strings joined. Types 0 and 1 get the ten-key row
     * "12345678+-". Any other type gets startKeyboard1.
     */
    public static String getKeyboardKyes(LocaleType localeType, int layout, boolean isBigKeyboard, boolean isVowel) {
        if (Settings.isRound) {
            return startKeyboard1 + startKeyboard2S;//concatenate string
        }

        return (Settings.keyboardType == 0 || Settings.keyboardType == 1) ? "12345678+-"
                : startKeyboard1;
    }

    public static String getRoundKeyboard37(LocaleType localeType, boolean isBigKeyboard){
        return startKeyboard1;
    }

    public static String getKeyboardKyesSimpleQwerty(LocaleType localeType, boolean isBigKeyboard){
        return startKeyboard1;
    }

    /**
     * Returns false only when the last typed text starts with a base character or U+200C, the same
     * test getSuggestion uses before offering forms. Null or empty last text counts as true.
     */
    public static boolean isAmharicNumber(){
        String lastChar = SoftKeyboardSuggesion.getInstance().getLastChar();
        if(lastChar==null || lastChar.length()<=0 || !isMask(lastChar.charAt(0)))
            return true;
        return false;
    }

    /**
     * Stays null until initListArray runs from initExtraKeys, and getChar returns "" while it is
     * null.
     */
    static private ArrayList<String> maskList = null;

    /**
     * Space and newline are part of this set, so isMaskNull is also true for those separators.
     */
    private static final String maskKeyboard2 = "\u093c\u0902\u094d" +
            " \n";

    // One row of syllable forms per base character of allKeyboard, in the same order
    static void initListArray(){
        // A new list replaces any earlier one, so repeated initExtraKeys calls never stack
        // duplicate rows.
        maskList = new ArrayList<>();
        maskList.add("\u1200\u1201\u1202\u1203\u1204\u1206");//he
        maskList.add("\u1208\u1209\u120A\u120B\u120C\u120E\u120F");//le
        maskList.add("\u1210\u1211\u1212\u1213\u1214\u1216\u1217");
        maskList.add("\u1218\u1219\u121A\u121B\u121C\u121E\u1359\u121F");//me
        maskList.add("\u1220\u1221\u1222\u1223\u1224\u1226\u1227");//se
        maskList.add("\u1228\u1229\u122A\u122B\u122C\u122E\u1358\u122F");//re
        maskList.add("\u1230\u1231\u1232\u1233\u1234\u1236\u1237");//se
        maskList.add("\u1238\u1239\u123A\u123B\u123C\u123E\u123F");
        maskList.add("\u1240\u1241\u1242\u1243\u1244\u1246\u1248\u124A\u124B\u124C\u124D");
        maskList.add("\u1260\u1261\u1262\u1263\u1264\u1266\u1267");
        maskList.add("\u1268\u1269\u126A\u126B\u126C\u126E\u126F");
        maskList.add("\u1270\u1271\u1272\u1273\u1274\u1276\u1277");
        maskList.add("\u1278\u1279\u127A\u127B\u127C\u127E\u127F");
        maskList.add("\u1280\u1281\u1282\u1283\u1284\u1286\u1288\u128A\u128B\u128C\u128D");
        maskList.add("\u1290\u1291\u1292\u1293\u1294\u1296\u1297");//ne
        maskList.add("\u1298\u1299\u129A\u129B\u129C\u129E\u129F");
        maskList.add("\u12A0\u12A1\u12A2\u12A3\u12A4\u12A6\u12A7");//a
        maskList.add("\u12A8\u12A9\u12AA\u12AB\u12AC\u12AE\u12B0\u12B2\u12B3\u12B4\u12B5");//ke
        maskList.add("\u12B8\u12B9\u12BA\u12BB\u12BC\u12BE\u12C0\u12C2\u12C3\u12C4\u12C5");
        maskList.add("\u12C8\u12C9\u12CA\u12CB\u12CC\u12CE");//we
        maskList.add("\u12D0\u12D1\u12D2\u12D3\u12D4\u12D6");//a
        maskList.add("\u12D8\u12D9\u12DA\u12DB\u12DC\u12DE\u12DF");//ze
        maskList.add("\u12E0\u12E1\u12E2\u12E3\u12E4\u12E6\u12E7");
        maskList.add("\u12E8\u12E9\u12EA\u12EB\u12EC\u12EE");//ye
        maskList.add("\u12F0\u12F1\u12F2\u12F3\u12F4\u12F6\u12F7");//de
        maskList.add("\u1300\u1301\u1302\u1303\u1304\u1306\u1307");
        maskList.add("\u1308\u1309\u130A\u130B\u130C\u130E\u1310\u1312\u1313\u1314\u1315");
        maskList.add("\u1320\u1321\u1322\u1323\u1324\u1326\u1327");
        maskList.add("\u1328\u1329\u132A\u132B\u132C\u132E\u132F");
        maskList.add("\u1330\u1331\u1332\u1333\u1334\u1336\u1337");
        maskList.add("\u1338\u1339\u133A\u133B\u133C\u133E\u133F");
        maskList.add("\u1340\u1341\u1342\u1343\u1344\u1346");
        maskList.add("\u1348\u1349\u134A\u134B\u134C\u134E\u135A\u134F");
        maskList.add("\u1350\u1351\u1352\u1353\u1354\u1356\u1357");
    }

    /**
     * Accepts U+200C (zero-width non-joiner) as a special case, then scans the 34 base characters
     * one by one.
     */
    static boolean isMask(char ch){
        if(ch=='\u200c')
            return true;

        char[] keys = new String(allKeyboard).toCharArray();
        for(char key: keys) {
            if(ch == key)
                return true;
        }
        return false;
    }

    static boolean isMaskNull(char ch){

        char[] keys = new String(maskKeyboard2).toCharArray();
        for(char key: keys) {
            if(ch == key)
                return true;
        }
        return false;
    }

    static String composeNewChars(String imeComposingWord){

        imeComposingWord.length();
        return "";
    }

    /**
     * Offers forms only on the character keyboard in the big or small type, for slots 0 to 11, and
     * only when size is below 2. It also returns null in extra-char mode or for numeric input.
     * U+200C passes isMask but has no position in allKeyboard, so after that character the result
     * is "" rather than null.
     */
    static public String getSuggestion(int index, int size) {
        if(Settings.keyboard == KbData.Keyboard.KeyboardChars
                && (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall)
                && (index < 12) && size<2)
        {
            if(SoftKeyboard.getInstance().isExtraChars() || KbLayout.isNumberInputType())
                return null;
            String prevWord = SoftKeyboardSuggesion.getInstance().getLastChar();
            if((prevWord!=null && prevWord.length()>0 && isMask(prevWord.charAt(0)))) {
                return getChar(prevWord.charAt(0), index);
            }
        }
        return null;
    }

    /**
     * Example: c = U+1205 is at position 0 in allKeyboard, so index 2 picks row 0 and returns
     * U+1202. Rows hold 6 to 11 forms. An index past the row length, a character outside
     * allKeyboard, or an unbuilt maskList all give "".
     */
    public static String getChar(char c, int index){
        int number;
        number = allKeyboard.indexOf(c);
        if(maskList != null && number >= 0 && number<maskList.size()){
            String chars = maskList.get(number);
            if (chars.length() > index)
                return chars.substring(index,index+1);
        }
        return "";
    }

    static public boolean putChar(int primaryCode, String imeComposingWord, IKeyboardViewImp keyboardView){
        return false;
    }

    /**
     * Rebuilds maskList first, so suggestions need this to have run. For types 2 and 3 only page 0
     * is marked: its first 12 keys on round layouts, or its first 13 otherwise. Any other type
     * marks the first 12 keys of every page. Each page touched must hold at least that many keys,
     * or get throws IndexOutOfBoundsException.
     */
    static public void initExtraKeys(List<List<KeyInfo>> listPages){
        initListArray();
        if(TRACE) Log.i(TAG, "initExtraKeys, pages="+listPages.size());
        int count = 12;
        if(Settings.isRound) {
            if(Settings.keyboardType == 2 || Settings.keyboardType == 3)
            {
                List<KeyInfo> keyList = listPages.get(0);
                for(int i=0; i<12; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                // Zero skips the all-pages loop below.
                count = 0;
            }
        } else {
            if(Settings.keyboardType == 2 || Settings.keyboardType == 3)
            {
                List<KeyInfo> keyList = listPages.get(0);
                for(int i=0; i<13; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                count = 0;
            }
        }
        if(count>0) {
            for (List<KeyInfo> keyList : listPages) {
                for(int i=0; i<count; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
            }
        }
        // Runs only when TRACE is on. It reads the first key of page 0, so an empty page list
        // would throw here.
        if(TRACE) Log.i(TAG, "isExtraChar="+listPages.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeBig));
    }
}
