/*
 * Supplies the Khmer layout. Unlike the other languages here, its base and small strings are
 * distinct sequences, and alternates come from code rather than a filled table. init sets every
 * layout string and picks the landscape pair from Settings.show123InLandscape and
 * Settings.customKeyboard. The index methods set grid sizes before calling the base initPort or
 * initLand. hasExtraChars returning true goes with getExtraCharsList, which maps a single key
 * character to its alternates through a fixed comparison chain.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.List;

public class KhmerLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Khmer;

        fullLocale = "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a";
        locale = "km";

        abc = "\u1780\u1781\u1782";

        // keyboard and keyboardSmall are different character sets rather than case pairs, so the
        // small layer acts as a second page of keys.
        keyboard = "\u17d7\u17db%\u17cd\u17d0\u17cf()\u17cc\u17ce\u17c7\u17c9\u1788\u17ba\u17c2\u17ac\u1791\u17bd\u17bc\u17b8\u17c5\u1797\u17bf\u17b0\u17b6\u17c6\u17c3\u178c\u1792\u17a2\u1789\u1782\u17a1\u17af\u178d\u1783\u1787\u17c1\u1796\u178e\u17bb\u17d5\u17ca\u17d8.,";
        keyboardSmall = "\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9\u17e0\u17a5\u17b2\u1786\u17b9\u17c1\u179a\u178f\u1799\u17b7\u17c4\u1795\u17c0\u17aa\u17b6\u179f\u178a\u1790\u1784\u17a0\u17d2\u1780\u179b\u17be\u17cb\u17ae\u178b\u1781\u1785\u179c\u1794\u1793\u1798\u17d4`.,";
        keyboardRound = "\u17d7\u17db%\u17cd\u17d0\u17cf()\u17cc\u17ce\u17c7\u17c9\u1788\u17ba\u17c2\u17ac\u1791\u17bd\u17bc\u17b8\u17c5\u1797\u17bf\u17b0\u17b6\u17c6\u17c3\u178c\u1792\u17a2\u17c7\u1789\u1782\u17a1\u17c4\u17af\u178d\u1783\u1787\u17c1\u17c7\u1796\u178e\u17c6\u17bb\u17c7\u17d5";
        keyboardSmallRound = "\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9\u17e0\u17a5\u17b2\u1786\u17b9\u17c1\u179a\u178f\u1799\u17bb\u17b7\u17c4\u1795\u17c0\u17aa\u17b6\u179f\u178a\u1790\u1784\u17a0\u17d2\u1780\u179b\u17be\u17cb\u17ae\u178b\u1781\u1785\u179c\u1794\u1793\u1798\u17d4`.,";

        // The qwerty pair uses its own ordering of mostly the same characters.
        keyboardQwerty = "`%\u17d0(\u17cc\u17d7\u17db\u17cd\u17cf)\u17ce\u1782\u1788\u17c2\u1791\u17bc\u17c5\u17bf\u17ba\u17ac\u17bd\u17b8\u1797\u17b0\u17b6\u17c6\u178c\u17a2\u1789\u17a1\u17c9\u17c3\u1792\u17af\u178d\u1787\u1796\u17d5\u1783\u17c7\u178e\u17d8\u1793";
        keyboardSmallQwerty = "\u17e1\u17e3\u17e5\u17e7\u17e9\u17a5\u17e2\u17e4\u17e6\u17e8\u17e0\u17b2\u1786\u17c1\u178f\u17bb\u17c4\u17c0\u17b9\u179a\u1799\u17b7\u1795\u17aa\u178a\u1784\u17d2\u179b\u17cb\u179f\u1790\u17a0\u1780\u17be\u17ae\u178b\u1785\u1794\u1798\u17d4\u1781\u179c\u17ca";

        if (Settings.show123InLandscape) {
            // The prefix "1234567890`~" is 12 characters, matching countX = 12 in initIndexLand,
            // which is why countY grows from 5 to 6 when this setting is on. In both branches the
            // custom row goes before the final five symbols.
            keyboardLand = "1234567890`~\u17d7\u17db%\u17cd\u17d0\u17cf()\u17cc\u17ce\u17c7\u17c9\u1788\u17ba\u17c2\u17ac\u1791\u17bd\u17bc\u17b8\u17c5\u1797\u17bf\u17b0\u17b6\u17c6\u17c3\u178c\u1792\u17a2\u1789\u1782\u17a1\u17c4\u17af\u178d.,\u1783\u1787\u1796\u178e\u17d5\u17ca\u17d8!?"+getEmptyCustomRow()+"_-\":;";
            keyboardSmallLand = "1234567890`~\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9\u17e0\u17a5\u17b2\u1786\u17b9\u17c1\u179a\u178f\u1799\u17bb\u17b7\u1795\u17c0\u17aa\u179f\u178a\u1790\u1784\u17a0\u17d2\u1780\u179b\u17be\u17cb\u17ae\u178b\u1781.,\u1785\u179c\u1794\u1793\u1798\u17d4`!?"+getEmptyCustomRow()+"_-\":;";
        } else {
            keyboardLand = "\u17d7\u17db%\u17cd\u17d0\u17cf()\u17cc\u17ce\u17c7\u17c9\u1788\u17ba\u17c2\u17ac\u1791\u17bd\u17bc\u17b8\u17c5\u1797\u17bf\u17b0\u17b6\u17c6\u17c3\u178c\u1792\u17a2\u1789\u1782\u17a1\u17c4\u17af\u178d.,\u1783\u1787\u1796\u178e\u17d5\u17ca\u17d8!?"+getEmptyCustomRow()+"_-\";:";
            keyboardSmallLand = "\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9\u17e0\u17a5\u17b2\u1786\u17b9\u17c1\u179a\u178f\u1799\u17bb\u17b7\u1795\u17c0\u17aa\u179f\u178a\u1790\u1784\u17a0\u17d2\u1780\u179b\u17be\u17cb\u17ae\u178b\u1781.,\u1785\u179c\u1794\u1793\u1798\u17d4`!?"+getEmptyCustomRow()+"_-\";:";
        }
    }

    @Override
    public void initIndexPort() {
        // Portrait uses six columns and nine rows, assigned before initPort runs.
        countX = 6;
        countY = 9;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 12;
        countY = Settings.show123InLandscape ? 6 : 5;
        initLand();
    }

    @Override
    public String getNumberKeyboardLand(boolean isRound) {
        return super.getNumberKeyboardLand(isRound) +
                "\u3010\u3011\u3014\u3015\u300c\u300d\u300e\u300f\u3002\u3001|\ufd3e\ufd3f\u061b\u061f\u060c\ufdfc\u066a\u20b9";
    }

    @Override
    public boolean hasExtraChars() {
        return true;
    }

    @Override
    public List<String> getExtraCharsList(char first, boolean small) {
        String extra = null;
        if (first == '\u17e1') {//1
            extra = "\u17f1";
        } else if (first =='\u17e2') {//2
            extra = "\u17f2";
        } else if (first =='\u17e3') {//3
            extra = "\u17f3";
        } else if (first =='\u17e4') {//4
            extra = "\u17f4";
        } else if (first =='\u17e5') {//5
            extra = "\u17f5";
        } else if (first =='\u17e6') {//6
            extra = "\u17f6";
        } else if (first =='\u17e7') {//7
            extra = "\u17f7";
        } else if (first =='\u17e8') {//8
            extra = "\u17f8";
        } else if (first =='\u17e9') {//9
            extra = "\u17f9";
        } else if (first =='\u17a5') {
            extra = "\u17a6";
        } else if (first =='\u17e0') {//0
            extra = "\u17f0";
        } else if (first =='\u17b2') {
            extra = "\u17b1";
        } else if (first =='\u17aa') {
            extra = "\u17a8\u17a9\u17b3\u17b1\u17a7";
        } else if (first =='\u17ae') {
            extra = "\u17b0";
        } else if (first =='"') {
            extra = "\u17d1";
        } else if (first =='%') {
            extra = "\u17d6";
        } else if (first =='\u17cd') {
            extra = "\u17d9";
        } else if (first =='\u17d0') {
            extra = "\u17da";
        } else if (first =='\u17cf') {
            extra = "\u17d7";
        } else if (first =='\u1788') {
            extra = "\u17dc";
        } else if (first =='\u17ba') {
            extra = "\u17dd";
        } else if (first =='\u17ac') {
            extra = "\u17ab";
        } else if (first =='\u1782') {
            extra = "\u179d";
        } else if (first =='\u17c7') {
            extra = "\u17c8";
        } else if (first =='\u1796') {
            extra = "\u179e";
        }

        // Any character not listed, such as 'a' or most layout keys, reaches this point with extra
        // still null, so callers must expect a null list.
        if(extra != null)
            return stringToArray(extra);
        return null;
    }

    //Return custom row for selected layout
    String getEmptyCustomRow(){
        if (Settings.customKeyboard)
            return "            ";
        return "";
    }
}
