/*
 * Runs a scripted typing demonstration on the keyboard. It forces some settings, picks a sample
 * sentence and a swipe index for the current locale, and lets an optional text file in Downloads
 * override them. On a background thread, doPrint then walks the sentence one character at a time
 * and sends synthetic down and up touch events to the keyboard controller, while a hand image is
 * animated toward each key. For each character it picks a route: the direct key, shift plus key,
 * the digit layer, a long-press extra-character popup, or a two-step suggestion slot. These routes
 * come from key maps that initKeys rebuilds from the current layout. The typing thread writes
 * targets into the shared handMove animation, and drawHand1 advances and draws it on every frame,
 * so drawHand draws nothing until start has set the context.
 */
package com.galsatix.keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHelper;
import com.galsatix.keyboard.keyboard.MoveAnimation;
import com.galsatix.keyboard.keyboard.languages.AmharicHelperLanguage;
import com.galsatix.keyboard.keyboard.languages.Bengali;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;
import com.galsatix.keyboard.keyboard.locale.Korean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds all demo state in one lazily created static instance. The static entry points start,
 * testPrmissions and drawHand all forward to that instance, so the drawing code and the typing
 * thread share the same fields.
 */
public class TestVideoHelper {
    /**
     * The same request code is passed for both the read and the write storage request, so a result
     * handler cannot tell the two apart by code alone.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 10002;
    /**
     * Created on first use by start or testPrmissions and never cleared in this class, so later
     * calls to start reuse the fields left by the previous run.
     */
    private static TestVideoHelper instance;
    /**
     * Taken from SoftKeyboardSuggesion.getInstance in start1. Every view lookup, text read and
     * GL-thread post in this class goes through it, and drawHand1 returns early while it is null.
     */
    private SoftKeyboardSuggesion context;
    /**
     * Overwritten by the first line of keyboard.txt when that file exists. Only setLocale reads
     * it.
     */
    private String lang = "en";
    /**
     * The default sentence. start1 replaces it per locale and readTextFromFile may replace it
     * again. For Hindi and Korean, doPrint later rewrites it into the expanded form that is
     * actually typed.
     */
    private String text = "It's comfortable to type between lines: the keys are big, the keyboard and the text are within your field of vision.";
    /**
     * The character index at which doPrint swipes the keyboard up and rebuilds the key maps before
     * typing that character. If the sentence is shorter than this value, the swipe never happens.
     */
    private int FullScreenCount = 57;
    private final int PAUSE = 1000;
    private boolean isAnimation = false;
    /**
     * The sentence as it should appear in the field. doPrint compares it with the text read back
     * before the cursor. It is set before the Korean decomposition, so for Korean it keeps the
     * composed form.
     */
    private String text0;

    /**
     * Reused on every frame as the destination rectangle. It is sized from handW and handH, which
     * start1 computes.
     */
    private Rect handRect = new Rect();
    private Paint handPaint = new Paint();
    private int handX;
    private int handY;
    private int handW;
    private int handH;
    /**
     * The hand's motion: a start point, an end point, a duration and a remaining time, optionally
     * chained through next. The typing thread sets targets and drawHand1 advances it by the frame
     * delta. It is set to null when typing is cut short, which stops drawing until doPrint builds
     * a new one.
     */
    MoveAnimation handMove = new MoveAnimation();
    /**
     * A snapshot of the layout's key step, taken in start1. The press and swipe animations use it
     * for the small diagonal nudge of the hand.
     */
    private float stepX = 0;
    /**
     * The keyboard height recorded by start1, initKeys and the GL-side part of swipeVerticalUp.
     * drawHand1 compares the height it is given against this value to decide whether to use
     * handPosY.
     */
    private int height0 = 0;
    /**
     * The display height in pixels, read once in start1. It is used to turn a keyboard-relative y
     * into the screen-relative handPosY and back.
     */
    private int heightPhone = 0;
    /**
     * A screen-relative y set by both swipe methods as heightPhone - sheight + target y. drawHand1
     * uses it only while the drawn height differs from height0.
     */
    private int handPosY = 0;

    /**
     * Maps a character that a suggestion slot produces to the base key that triggers it and the
     * slot index. Entries are built from keyMap keys, which hold small-keyboard characters, and
     * for the same character a later key overwrites an earlier one.
     */
    Map<Character, KeyInfo2> keyMapSost1 = new HashMap<>();
    /**
     * Same as keyMapSost1, but built from keyMap2, which holds big-keyboard characters, so doPrint
     * presses shift first when the keyboard is small. The Japanese branch of initKeys leaves this
     * map empty.
     */
    Map<Character, KeyInfo2> keyMapSost2 = new HashMap<>();
    /**
     * Maps the small-keyboard character of each Char key to that key. It also holds the first list
     * string of list keys when that string is one character long.
     */
    Map<Character, KeyInfo> keyMap = new HashMap<>();
    /**
     * Maps the big-keyboard character of each Char key to that key. doPrint looks it up with a
     * lowercased character, so it only matches when the big character is its own lowercase.
     */
    Map<Character, KeyInfo> keyMap2 = new HashMap<>();
    /**
     * Filled from the DigitBig character of every Char key. doPrint reaches these characters by
     * toggling key123 around the press.
     */
    Map<Character, KeyInfo> keyMapDig = new HashMap<>();
    /**
     * Filled from the DigitSmall character. doPrint adds a shift press after key123 to reach these
     * characters.
     */
    Map<Character, KeyInfo> keyMap2Dig = new HashMap<>();
    /**
     * These special keys are found by type in initKeys, and when a layout has several of one type
     * the last one wins. They stay null when the layout has none, and pressKey must not be given a
     * null key because it calls getX at once.
     */
    KeyInfo keyDel = null;
    KeyInfo keySpace = null;
    KeyInfo key123 = null;
    KeyInfo keyShift = null;

    /**
     * Each call starts a new typing thread over the same instance fields, because the instance is
     * reused rather than recreated.
     */
    public static void start() {
        if(instance == null) {
            instance = new TestVideoHelper();
        }
        instance.start1();
    }

    public void start1() {
        // Makes sure the locale list contains "ko", saves it and reloads the settings. The check
        // is a substring test on the whole semicolon-separated string, so any entry containing
        // those two letters counts as present.
        context = SoftKeyboardSuggesion.getInstance();

        if(!Settings.locale.contains("ko")) {
            Settings.locale = Settings.locale + ";ko";
            Settings.localeType = LocaleHelper.getLocaleType(Settings.locale);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Settings.localesList.add("ko");
            editor.putString("prefLocaleList", Settings.locale);
            editor.commit();
            Settings.needChangeLayout = 3;
            Settings.loadSetting(context);
        }
        // Turns off suggestion auto-space and writes it to preferences, so the reload in
        // loadSetting reads back false. The auto-space skip in doPrint requires this flag to be
        // true.
        if(Settings.SuggesionAutoSpace) {
            Settings.SuggesionAutoSpace = false;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("prefSuggesionAutoSpace", Settings.SuggesionAutoSpace);
            editor.commit();
            Settings.needChangeLayout = 3;
            Settings.loadSetting(context);
        }

        // Picks a sample sentence and its swipe index by locale type, testing branches top to
        // bottom. Locales that match no branch keep the English default with 57, and the Japanese
        // kanji check comes last through LocaleHelper.
        if(Settings.localeType == LocaleType.Portugale) {
            text = "\u00c9 confort\u00e1vel escrever entre linhas: as teclas s\u00e3o grandes, o teclado e o texto est\u00e3o no seu campo de vis\u00e3o.";
            FullScreenCount = 59;
        } else if(Settings.localeType == LocaleType.Russian) {
            text = "\u041f\u0435\u0447\u0430\u0442\u0430\u0442\u044c \u043c\u0435\u0436\u0434\u0443 \u0441\u0442\u0440\u043e\u043a \u0443\u0434\u043e\u0431\u043d\u043e: \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u0431\u043e\u043b\u044c\u0448\u0438\u0435, \u043a\u043b\u0430\u0432\u0438\u0430\u0442\u0443\u0440\u0430 \u0438 \u0442\u0435\u043a\u0441\u0442 \u043d\u0430\u0445\u043e\u0434\u044f\u0442\u0441\u044f \u0432 \u043f\u043e\u043b\u0435 \u0432\u0430\u0448\u0435\u0433\u043e \u0437\u0440\u0435\u043d\u0438\u044f.";
            FullScreenCount = 45;
        } else if (Settings.localeType == LocaleType.Armenian) {
            text = "\u054f\u0578\u0572\u0565\u0580\u056b \u0574\u056b\u057b\u0587 \u057f\u057a\u0565\u056c\u0568 \u0570\u0561\u0580\u0574\u0561\u0580 \u0567. \u057d\u057f\u0565\u0572\u0576\u0565\u0580\u0568 \u056d\u0578\u0577\u0578\u0580 \u0565\u0576, \u057d\u057f\u0565\u0572\u0576\u0561\u0577\u0561\u0580\u0576 \u0578\u0582 \u057f\u057a\u057e\u0578\u0572 \u057f\u0565\u0584\u057d\u057f\u0568\u055d \u0568\u0576\u0564\u0570\u0561\u0576\u0578\u0582\u0580 \u057f\u0565\u057d\u0561\u0564\u0561\u0577\u057f\u0578\u0582\u0574:";
            FullScreenCount = 46;
        } else if(Settings.localeType == LocaleType.Galician) {
            text = "Resulta moi doado teclear entre li\u00f1as: as teclas son grandes, o teclado eo texto est\u00e1n dentro do seu campo de visi\u00f3n.";
            FullScreenCount = 61;
        } else if(Settings.localeType == LocaleType.Greek) {
            text = "\u0397 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03cc\u03b3\u03b7\u03c3\u03b7 \u03bc\u03b5\u03c4\u03b1\u03be\u03cd \u03c4\u03c9\u03bd \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03ba\u03b1\u03c4\u03ac\u03bb\u03bb\u03b7\u03bb\u03b7: \u03bc\u03b5\u03b3\u03ac\u03bb\u03b1 \u03c0\u03bb\u03ae\u03ba\u03c4\u03c1\u03b1, \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03cc\u03b3\u03b9\u03bf \u03ba\u03b1\u03b9 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03b7\u03bc\u03ad\u03bd\u03bf \u03ba\u03b5\u03af\u03bc\u03b5\u03bd\u03bf \u03c3\u03c4\u03bf \u03b3\u03b5\u03bd\u03b9\u03ba\u03cc \u03bf\u03c0\u03c4\u03b9\u03ba\u03cc \u03c0\u03b5\u03b4\u03af\u03bf.";
            FullScreenCount = 67;
        } else if(Settings.localeType == LocaleType.Icelandic) {
            text = "\u00dea\u00f0 er \u00fe\u00e6gilegt a\u00f0 sl\u00e1 \u00e1 milli l\u00edna: takkarnir eru st\u00f3rir, lyklabor\u00f0i\u00f0 og textinn eru innan sj\u00f3nsvi\u00f0s \u00fe\u00edns.";
            FullScreenCount = 58;
        } else if(Settings.localeType == LocaleType.Polska) {
            text = "Piszesi\u0119 wygodnie mi\u0119dzy liniami, klawisze s\u0105 du\u017ce, a klawiatura i tekst mieszcz\u0105 si\u0119 polu wzroku.";
            FullScreenCount = 51;
        } else if(Settings.localeType == LocaleType.Romanian) {
            text = "Tastarea printre r\u00e2nduri este comod\u0103: tastele sunt mari, iar tastatura \u0219i textul sunt \u00een c\u00e2mpul t\u0103u vizual.";
            FullScreenCount = 56;
        } else if(Settings.localeType == LocaleType.Slovak) {
            text = "Je to pohodln\u00e9 p\u00edsanie medzi riadkami: kl\u00e1vesy s\u00fa ve\u013ek\u00e9, kl\u00e1vesnica a text s\u00fa v zornom poli.";
            FullScreenCount = 56;
        } else if(Settings.localeType == LocaleType.Slovene) {
            text = "Udobno je tipkati med vrsticami: tipke so velike, tipkovnica in besedilo sta v va\u0161em vidnem polju.";
            FullScreenCount = 49;
        } else if(Settings.localeType == LocaleType.Vietnamese) {
            text = "G\u00f5 gi\u1eefa c\u00e1c h\u00e0ng v\u00f4 c\u00f9ng tho\u1ea3i m\u00e1i: ph\u00edm l\u1edbn, b\u00e0n ph\u00edm v\u00e0 v\u0103n b\u1ea3n \u0111\u1ec1u n\u1eb1m trong t\u1ea7m m\u1eaft c\u1ee7a b\u1ea1n.";
            FullScreenCount = 45;
        } else if (Settings.localeType == LocaleType.IndiaHindi) {
            text = "\u0932\u093e\u0907\u0928 \u0915\u0947 \u092c\u0940\u091a \u092e\u0947\u0902 \u091f\u093e\u0907\u092a \u0915\u0930\u0928\u093e \u0938\u0930\u0932 \u0939\u0948: \u0915\u0940 \u092c\u095c\u0947 \u0939\u094b\u0924\u0947 \u0939\u0948\u0902, \u0915\u0940\u092c\u094b\u0930\u094d\u0921 \u0914\u0930 \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u0906\u092a\u0915\u0947 \u0926\u0943\u0937\u094d\u091f\u093f \u0915\u0947 \u0926\u093e\u092f\u0930\u0947 \u092e\u0902\u0902 \u0939\u094b\u0924\u0947 \u0939\u0948";
            FullScreenCount = 36;

        } else if(Settings.localeType == LocaleType.Laotian) {
            text = "\u0ea1\u0eb1\u0e99\u0eaa\u0eb0\u0e94\u0ea7\u0e81\u0eaa\u0eb0\u0e9a\u0eb2\u0e8d\u0e97\u0eb5\u0ec8\u0e88\u0eb0\u0e9e\u0eb4\u0ea1\u0ea5\u0eb0\u0eab\u0ea7\u0ec8\u0eb2\u0e87\u0ec0\u0eaa\u0eb1\u0ec9\u0e99: \u0e84\u0eb5\u0ec3\u0eab\u0e8d\u0ec8, \u0ec1\u0e9b\u0ec9\u0e99\u0e9e\u0eb4\u0ea1 \u0ec1\u0ea5\u0eb0 \u0e82\u0ecd\u0ec9\u0e84\u0ea7\u0eb2\u0ea1\u0ec1\u0ea1\u0ec8\u0e99\u0ea2\u0eb9\u0ec8\u0ec3\u0e99\u0e82\u0ead\u0e9a\u0ec0\u0e82\u0e94\u0eaa\u0eb2\u0e8d\u0e95\u0eb2\u0e82\u0ead\u0e87\u0e97\u0ec8\u0eb2\u0e99.";
            FullScreenCount = 33;

        } else if (Settings.localeType == LocaleType.Bengali || Settings.localeType == LocaleType.BengaliBangladesh) {
            text = "\u09aa\u0982\u0995\u09cd\u09a4\u09bf\u09b0 \u09ae\u09be\u099d\u0996\u09be\u09a8\u09c7 \u099f\u09be\u0987\u09aa \u0995\u09b0\u09be \u09b8\u09b0\u09b2 : \u0995\u09c0 \u0997\u09c1\u09b2\u09cb \u09ac\u09dc,\u0995\u09c0\u09ac\u09cb\u09b0\u09cd\u09a1 \u098f\u09ac\u0982 \u0986\u09aa\u09a8\u09be\u09b0 \u09a6\u09c3\u09b7\u09cd\u099f\u09bf\u09b0 \u09b8\u09be\u09ae\u09a8\u09c7 \u0964";
            FullScreenCount = 30;
        } else if (Settings.localeType == LocaleType.Arabic) {
            text = "\u0647\u064a \u0645\u0631\u064a\u062d\u0629 \u0644\u0644\u0643\u062a\u0627\u0628\u0629 \u0628\u064a\u0646 \u0627\u0644\u0633\u0637\u0648\u0631 \u062d\u064a\u062b \u062a\u0648\u0641\u0631 : \u0645\u0641\u0627\u062a\u064a\u062d \u0643\u0628\u064a\u0631\u0629\u060c \u0648\u0639\u0646\u062f\u0647\u0627 \u062a\u0643\u0648\u0646 \u0644\u0648\u062d\u0629 \u0648\u0627\u0644\u0645\u0641\u0627\u062a\u064a\u062d \u0648\u0627\u0644\u0646\u0635 \u0636\u0645\u0646 \u0645\u062c\u0627\u0644 \u0631\u0624\u064a\u062a\u0643";
            FullScreenCount = 53;

        } else if(Settings.localeType == LocaleType.Amharic) {
            text = "\u1260\u1218\u1235\u1218\u122e\u127d \u1218\u12ab\u12a8\u120d \u1208\u1218\u1343\u134d \u12ed\u1218\u127b\u120d\u1365 \u134a\u12f0\u120e\u1279 \u1275\u120d\u120d\u1245 \u1293\u1278\u12cd\u1363 \u12e8\u134a\u12f0\u120d \u1308\u1260\u1273\u12cd \u12a5\u1293 \u133d\u1201\u1349 \u1260\u12a5\u122d\u1235\u12ce \u12e8\u12a5\u12ed\u1273 \u12a0\u1245\u121d \u12cd\u1235\u1325 \u1293\u1278\u12cd\u1362";
            FullScreenCount = 37;
        } else if (Settings.localeType == LocaleType.Khmer) {
            text = "\u179c\u17b6\u1798\u17b6\u1793\u1797\u17b6\u1796\u1784\u17b6\u1799\u179f\u17d2\u179a\u17bd\u179b\u1780\u17d2\u1793\u17bb\u1784\u1780\u17b6\u179a\u179c\u17b6\u1799\u179a\u179c\u17b6\u1784\u1787\u17bd\u179a\u1793\u17b6\u1793\u17b6\u17d6 \u1782\u17d2\u179a\u17b6\u1794\u17cb\u1785\u17bb\u1785\u1782\u17ba\u1792\u17c6 \u1780\u17d2\u178f\u17b6\u179a\u1785\u17bb\u1785 \u1793\u17b7\u1784\u17a2\u1780\u17d2\u179f\u179a\u1782\u17ba\u1793\u17c5\u1780\u17d2\u1793\u17bb\u1784\u1780\u17b6\u179a\u1798\u17be\u179b\u1783\u17be\u1789\u179a\u1794\u179f\u17cb\u17a2\u17d2\u1793\u1780\u17d4";
            FullScreenCount = 23;
        } else if (Settings.localeType == LocaleType.Laotian) {
            text = "\u0ea1\u0eb1\u0e99\u0eaa\u0eb0\u0e94\u0ea7\u0e81\u0eaa\u0eb0\u0e9a\u0eb2\u0e8d\u0e97\u0eb5\u0ec8\u0e88\u0eb0\u0e9e\u0eb4\u0ea1\u0ea5\u0eb0\u0eab\u0ea7\u0ec8\u0eb2\u0e87\u0ec0\u0eaa\u0eb1\u0ec9\u0e99: \u0e84\u0eb5\u0ec3\u0eab\u0e8d\u0ec8, \u0ec1\u0e9b\u0ec9\u0e99\u0e9e\u0eb4\u0ea1 \u0ec1\u0ea5\u0eb0 \u0e82\u0ecd\u0ec9\u0e84\u0ea7\u0eb2\u0ea1\u0ec1\u0ea1\u0ec8\u0e99\u0ea2\u0eb9\u0ec8\u0ec3\u0e99\u0e82\u0ead\u0e9a\u0ec0\u0e82\u0e94\u0eaa\u0eb2\u0e8d\u0e95\u0eb2\u0e82\u0ead\u0e87\u0e97\u0ec8\u0eb2\u0e99.";
            FullScreenCount = 33;
        } else if (Settings.localeType == LocaleType.Marathi) {
            text = "\u0932\u093e\u0907\u0928 \u091a\u094d\u092f\u093e \u092e\u0927\u094d\u092f\u0947 \u091f\u093e\u0907\u092a \u0915\u0930\u0923\u0947 \u0938\u094b\u092a\u0947 \u0906\u0939\u0947: \u0915\u0940 \u0935\u0930 \u092e\u094b\u0920\u0940 \u0905\u0915\u094d\u0937\u0930\u0947 \u0906\u0939\u0947, \u0915\u0940\u092c\u094b\u0930\u094d\u0921 \u0906\u0923\u093f \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u0924\u0941\u092e\u091a\u094d\u092f\u093e \u0926\u0943\u0937\u094d\u091f\u0940\u091a\u094d\u092f\u093e \u0906\u0935\u093e\u0915\u094d\u092f\u093e\u0924 \u0906\u0939\u0947\u0924.";
            FullScreenCount = 39;
        } else if (Settings.localeType == LocaleType.IndiaHindi) {
            text = "\u0932\u093e\u0907\u0928 \u0915\u0947 \u092c\u0940\u091a \u092e\u0947\u0902 \u091f\u093e\u0907\u092a \u0915\u0930\u0928\u093e \u0938\u0930\u0932 \u0939\u0948: \u0915\u0940 \u092c\u095c\u0947 \u0939\u094b\u0924\u0947 \u0939\u0948\u0902, \u0915\u0940\u092c\u094b\u0930\u094d\u0921 \u0914\u0930 \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u0906\u092a\u0915\u0947 \u0926\u0943\u0937\u094d\u091f\u093f \u0915\u0947 \u0926\u093e\u092f\u0930\u0947 \u092e\u0902\u0902 \u0939\u094b\u0924\u0947 \u0939\u0948";
            FullScreenCount = 36;
        } else if (Settings.localeType == LocaleType.Burmese) {
            text = "\u1010\u1005\u103a\u101c\u102d\u102f\u1004\u103a\u1038\u1015\u103c\u102e\u1038 \u1010\u1005\u103a\u101c\u102d\u102f\u1004\u103a\u1038\u1021\u101e\u102c\u1021\u101a\u102c\u101b\u102d\u102f\u1000\u103a\u101e\u103d\u102c\u1038\u104d\u101b\u101e\u100a\u103a\u104b \u101c\u1000\u103a\u1000\u103d\u1000\u103a\u1001\u101c\u102f\u1010\u103a\u1000\u103c\u102e\u1038\u101e\u100a\u103a\u104b \u101c\u1000\u103a\u1000\u103d\u1000\u103a\u1014\u103e\u1004\u1037\u103a\u1005\u102c\u101e\u102c\u1038\u1019\u103b\u102c\u1038\u101e\u100a\u103a \u101e\u1004\u103a\u1019\u103c\u1004\u103a\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u1037\u103a \u1021\u1010\u102d\u102f\u1004\u103a\u1038\u1021\u1010\u102c\u1010\u103d\u1004\u103a\u101e\u100a\u103a\u104b";
            FullScreenCount = 34;
        } else if (Settings.localeType == LocaleType.Kannada) {
            text = "\u0c95\u0cc0\u0cb2\u0cbf \u0cae\u0ca3\u0cc6\u0caf \u0cae\u0ca7\u0ccd\u0caf\u0cc6 \u0c9f\u0cc8\u0caa\u0ccd \u0cae\u0cbe\u0ca1\u0cc1\u0cb5\u0cc1\u0ca6\u0cc1 \u0cb8\u0cb0\u0cb3 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cb8\u0cc1\u0cb2\u0cad: \u0ca6\u0cca\u0ca1\u0ccd\u0ca1 \u0c95\u0cc0\u0cb2\u0cbf\u0cae\u0ca3\u0cc6, \u0ca8\u0cc0\u0cb5\u0cc1 \u0c9f\u0cc8\u0caa\u0ccd \u0cae\u0cbe\u0ca1\u0cc1\u0cb5 \u0c95\u0cc0\u0cb2\u0cbf\u0cae\u0ca3\u0cc6\u0caf\u0cc1 \u0caa\u0ccd\u0cb0\u0ca4\u0cbf \u0c85\u0c95\u0ccd\u0cb7\u0cb0\u0cb5\u0cc2 \u0ca8\u0cbf\u0cae\u0c97\u0cc6 \u0cb8\u0ccd\u0caa\u0cb7\u0ccd\u0c9f\u0cb5\u0cbe\u0c97\u0cbf \u0c95\u0cbe\u0ca3\u0cc1\u0ca4\u0ccd\u0ca4\u0ca6\u0cc6.";
            FullScreenCount = 38;
        } else if (Settings.localeType == LocaleType.Thai) {
            text = "\u0e21\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19\u0e2d\u0e30\u0e44\u0e23\u0e17\u0e35\u0e48\u0e2a\u0e30\u0e14\u0e27\u0e01\u0e2a\u0e1a\u0e32\u0e22\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e1a\u0e23\u0e23\u0e17\u0e31\u0e14 : \u0e15\u0e31\u0e27\u0e2d\u0e31\u0e01\u0e29\u0e23\u0e21\u0e35\u0e02\u0e19\u0e32\u0e14\u0e43\u0e2b\u0e0d\u0e48 \u0e1b\u0e38\u0e48\u0e21\u0e04\u0e35\u0e22\u0e4c\u0e1a\u0e2d\u0e23\u0e4c\u0e14\u0e41\u0e25\u0e30\u0e15\u0e31\u0e27\u0e2d\u0e31\u0e01\u0e29\u0e23\u0e2d\u0e22\u0e39\u0e48\u0e43\u0e19\u0e23\u0e30\u0e22\u0e30\u0e2a\u0e32\u0e22\u0e15\u0e32\u0e17\u0e35\u0e48\u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e21\u0e2d\u0e07\u0e40\u0e2b\u0e47\u0e19\u0e44\u0e14\u0e49\u0e07\u0e48\u0e32\u0e22";
            FullScreenCount = 57;
        } else if (Settings.localeType == LocaleType.Korean) {
            text = "\uc904 \uc0ac\uc774\uc5d0 \uc785\ub825\ud558\ub294 \uac83\uc774 \ud3b8\uc548\ud569\ub2c8\ub2e4: \ud0a4\ub4e4\uc774 \ud06c\uace0, \ud0a4\ubcf4\ub4dc\uc640 \ud14d\uc2a4\ud2b8\uac00 \uadc0\ud558\uc758 \uc2dc\uc57c \uc548\uc5d0 \uc788\uc2b5\ub2c8\ub2e4.";
            FullScreenCount = 28;
        } else if (Settings.localeType == LocaleType.Tamil) {
            text = "\u0bb5\u0bb0\u0bbf\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b87\u0b9f\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b9f\u0bc8\u0baa\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0bb5\u0ba4\u0bc1 \u0b87\u0bb2\u0b95\u0bc1\u0bb5\u0bbe\u0ba9\u0ba4\u0bc1: \u0bb5\u0bbf\u0b9a\u0bc8\u0b95\u0bb3\u0bcd \u0baa\u0bc6\u0bb0\u0bbf\u0baf\u0bb5\u0bc8, \u0bb5\u0bbf\u0b9a\u0bc8\u0baa\u0bcd \u0baa\u0bb2\u0b95\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0b89\u0bb0\u0bc8\u0baa\u0bcd\u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc1\u0bae\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0bcd\u0ba3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b8e\u0b9f\u0bcd\u0b9f\u0bbf\u0baf \u0ba4\u0bc2\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.";
            FullScreenCount = 38;
        } else if (LocaleHelper.isJapanKanji()) {
            text = "\u30e9\u30a4\u30f3\u9593\u306e\u5165\u529b\u306f\u5feb\u9069\u3067\u3059\uff1a\u30ad\u30fc\u306f\u5927\u304d\u304f\u3001\u30ad\u30fc\u30dc\u30fc\u30c9\u3068\u30c6\u30ad\u30b9\u30c8\u306f\u30d3\u30b8\u30e7\u30f3\u306e\u4e2d\u306b\u3042\u308a\u307e\u3059\u3002";
            FullScreenCount = 20;
        }

        // Runs after the locale chain, so a present file overrides both the sentence and the swipe
        // index chosen above.
        readTextFromFile();
        heightPhone = Util.getDisplayMetrics(context).heightPixels;
        // Records the starting keyboard height. Until a swipe changes KbData.sheight, drawHand1
        // draws from the animated point directly.
        height0 = KbData.sheight;

        stepX = (float)context.mGLSurfaceView.getKbLayout().getStepX();

        // Set on the layout before any synthetic press is sent. Nothing in this class resets it
        // afterwards.
        context.mGLSurfaceView.getKbLayout().setSkeepProcessKeyPress(true);

        // The bitmap is loaded first so that get returns its source bounds, which the aspect-ratio
        // calculation below needs.
        ResourceUtil.Instance.load(context, getHandImg());
        ResourceUtil.BitmapInfo handInfo = ResourceUtil.Instance.get(context, getHandImg());
        // The hand is 30% of the keyboard width, and its height keeps the bitmap's aspect ratio.
        // For example, swidth 1080 gives handW 324, and a 200x300 source then gives handH
        // (int)(300*324/200) = 486.
        handW = (int)(KbData.swidth * 0.3);
        handH = (int)((float)handInfo.src.height() * handW / handInfo.src.width());

        // Settings for a smoothly filtered, scaled bitmap fill; no outline path effect is used.
        handPaint.setPathEffect(null);
        handPaint.setStyle(Paint.Style.FILL);
        handPaint.setAntiAlias(true);
        handPaint.setDither(true);
        handPaint.setFilterBitmap(true);

        // Selecting all and sending one delete empties the field. The final comparison in doPrint
        // then reads back only the typed text.
        context.selectAll();
        context.doSendDelEvent();


        // doPrint sleeps between every step, so it runs on its own thread. Any exception it throws
        // ends the run and is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doPrint();
                } catch (Exception e) {
                    Log.e("main", "Ex", e);
                }
            }
        }).start();
    }

    /**
     * Checks the external storage read and write permissions in turn and requests any that are
     * missing. readTextFromFile needs read access for the file in Downloads.
     */
    public static void testPrmissions(Activity activity) {
        if(instance == null) {
            instance = new TestVideoHelper();
        }
        instance.testPrmissions1(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        instance.testPrmissions1(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends a request only when the permission is denied and no rationale is due. When a rationale
     * should be shown, the method just logs and returns without requesting anything.
     */
    private void testPrmissions1(final Activity activity, final String permision) {
        Log.i("main", "test permision: " + permision);
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permision);

        Log.i("main", "status: " + permissionCheck);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            Log.i("main","Permission is not granted: Should we show an explanation?");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permision)) {
                Log.i("main", "Show an explanation to the user *asynchronously* -- don't block");

            } else {
                Log.i("main", "No explanation needed; request the permission");
                ActivityCompat.requestPermissions(activity, new String[]{permision},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            Log.i("main", "Permission has already been granted");
        }
    }


    /**
     * Reads up to three lines from Downloads/keyboard.txt: the language code, the sentence and the
     * swipe index. A missing line keeps the current value, and without the file nothing changes.
     */
    private void readTextFromFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "keyboard.txt");
        Log.i("main", "path: " + file.getAbsolutePath());
        Log.i("main", "exist=" + file.exists());
        if(file.exists()) {
            Log.i("main", "read file");
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                Log.i("main", "line=\"" + line + "\"");
                if(line != null) {
                    lang = line;
                }
                line = reader.readLine();
                Log.i("main", "line=\"" + line + "\"");
                if(line != null) {
                    text = line;
                }
                line = reader.readLine();
                Log.i("main", "line=\"" + line + "\"");
                if(line != null) {
                    // Integer.decode accepts decimal, a 0x or # hex prefix, and a leading-zero
                    // octal form, so "070" becomes 56. A malformed line throws
                    // NumberFormatException, which the catch below logs; lang and text have
                    // already been set by then.
                    Integer n = Integer.decode(line);
                    if(n != null) {
                        FullScreenCount = n;
                    }
                }
                reader.close();
            } catch (Exception e) {
                Log.e("main", "readTextFromFile fail", e);
            }
        }
    }

    /**
     * Rebuilds every key map from the keys of the current layout. It must be called again whenever
     * the layout changes, which is why doPrint calls it after the initial wait and after each
     * swipe. Key positions and characters are read only from here.
     */
    private void initKeys() {
        height0 = KbData.sheight;
        keyMap.clear();
        keyMap2.clear();
        keyMapDig.clear();
        keyMap2Dig.clear();
        // Only Char keys go into the character maps. Delete, Space, TypeAbc123 and Cap keys are
        // kept separately for the special presses in doPrint.
        for(KeyInfo kbKey : context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys()) {
            if (kbKey.getKeyType() == KeyInfo.KeyType.Char) {
                char key = kbKey.getChar(KbData.KeyboardType.KeyboardTypeSmall);
                // A zero small character means the key has no direct character. Such a key is
                // mapped only through its first list entry, and only when that entry is a single
                // character.
                if (key != 0) {
                    keyMap.put(key, kbKey);
                    key = kbKey.getChar(KbData.KeyboardType.KeyboardTypeBig);
                    keyMap2.put(key, kbKey);
                } else if (kbKey.isListStr()) {
                    String s = kbKey.getCharByList(0);
                    if (s.length() == 1) {
                        key = s.charAt(0);
                        keyMap.put(key, kbKey);
                    }
                }

                // Both digit maps are filled for every Char key, including keys whose digit
                // character is zero. When two keys share a character, the later key overwrites the
                // earlier one.
                key = kbKey.getChar(KbData.KeyboardType.KeyboardTypeDigitBig);
                keyMapDig.put(key, kbKey);

                key = kbKey.getChar(KbData.KeyboardType.KeyboardTypeDigitSmall);
                keyMap2Dig.put(key, kbKey);
            } else if (kbKey.getKeyType() == KeyInfo.KeyType.Delete) {
                keyDel = kbKey;
            } else if (kbKey.getKeyType() == KeyInfo.KeyType.Space) {
                keySpace = kbKey;
            } else if (kbKey.getKeyType() == KeyInfo.KeyType.TypeAbc123) {
                key123 = kbKey;
            } else if (kbKey.getKeyType() == KeyInfo.KeyType.Cap) {
                keyShift = kbKey;
            }
        }
        // For Bengali and Amharic, finds which characters the suggestion slots can produce. For
        // each base key it sets the last text to that key's character, reads the 12 slots with
        // getSuggestion(i, 0), and records the first character of each non-empty result against
        // the key and the slot index.
        if (Settings.localeType == LocaleType.Bengali || Settings.localeType == LocaleType.Amharic) {
            keyMapSost1.clear();
            keyMapSost2.clear();


            for (Map.Entry<Character, KeyInfo> entry : keyMap.entrySet()) {
                // Keys marked SmallAndBig are skipped, so their characters are never reachable
                // through the suggestion maps.
                if (entry.getValue().getExtraCharType() == KeyInfo.ExtraCharType.SmallAndBig) {
                    continue;
                }
                context.setLastText(String.valueOf(entry.getKey()));
                // The slot index i is stored unchanged. doPrint later uses it as a position in
                // getCurrentKeyboardKeys to press the slot.
                for (int i = 0; i < 12; ++i) {
                    String sost = null;
                    if (Settings.localeType == LocaleType.Bengali) {
                        sost = Bengali.getSuggestion(i, 0);
                    } else if (Settings.localeType == LocaleType.Amharic) {
                        sost = AmharicHelperLanguage.getSuggestion(i, 0);
                    }
                    if (sost != null) {
                        if (sost.length() > 0) {
                            char c = sost.charAt(0);
                            keyMapSost1.put(c, new KeyInfo2(entry.getValue(), i));
                        }
                    }
                }
            }
            for (Map.Entry<Character, KeyInfo> entry : keyMap2.entrySet()) {
                if (entry.getValue().getExtraCharType() == KeyInfo.ExtraCharType.SmallAndBig) {
                    continue;
                }
                context.setLastText(String.valueOf(entry.getKey()));
                for (int i = 0; i < 12; ++i) {
                    String sost = null;
                    if (Settings.localeType == LocaleType.Bengali) {
                        sost = Bengali.getSuggestion(i, 0);
                    } else if (Settings.localeType == LocaleType.Amharic) {
                        sost = AmharicHelperLanguage.getSuggestion(i, 0);
                    }
                    if (sost != null) {
                        if (sost.length() > 0) {
                            char c = sost.charAt(0);
                            keyMapSost2.put(c, new KeyInfo2(entry.getValue(), i));
                        }
                    }
                }
            }
        }

        // For Japanese kanji the same slot discovery runs on the GL thread through runOnGLThread.
        // initKeys returns before it finishes, so keyMapSost1 may still be filling while doPrint
        // carries on. Only keyMapSost1 is filled here; keyMapSost2 is cleared and stays empty.
        if (LocaleHelper.isJapanKanji()) {
            context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    keyMapSost1.clear();
                    keyMapSost2.clear();
                    for (Map.Entry<Character, KeyInfo> entry : keyMap.entrySet()) {
                        if (entry.getValue().getExtraCharType() == KeyInfo.ExtraCharType.SmallAndBig) {
                            continue;
                        }
                        // Each key's character is fed in with putChar before the 12 slots are
                        // read. After the slots are read, putChar(-1, "", null) is called twice
                        // before the next key.
                        JapanKanji.putChar((int) entry.getKey(), "", null);
                        String sost = null;
                        for (int i = 0; i < 12; ++i) {
                            sost = JapanKanji.getSuggestion(i, 0);
                            if (sost != null) {
                                if (sost.length() > 0) {
                                    char c = sost.charAt(0);
                                    keyMapSost1.put(c, new KeyInfo2(entry.getValue(), i));
                                }
                            }
                        }
                        JapanKanji.putChar(-1, "", null);
                        JapanKanji.putChar(-1, "", null);
                    }

                }
            });
        }
    }

    /**
     * Called from the drawing code with the canvas and the current height. It does nothing before
     * start or testPrmissions has created the instance.
     */
    public static void drawHand(Canvas canvas, boolean keyboard, int height) {
        if(instance != null) {
            instance.drawHand1(canvas, keyboard, height);
        }
    }

    /**
     * The same asset name is used for loading in start1 and for rendering in drawHand1.
     */
    private String getHandImg() {
        return "hand200_01.png";
    }

    /**
     * The time of the previous frame. Zero means no frame has been drawn yet, so the first frame
     * advances the animation by 0 ms.
     */
    long prevAnimTime = 0;
    /**
     * Advances the hand animation by the real time since the last frame and converts the animated
     * fingertip point to the image's top-left corner. The image is shifted left by 0.8 of a key
     * step and up by 0.1 of a key step, so point (500, 300) with steps 100 and 120 gives handX 420
     * and handY 288.
     */
    private void drawHand1(Canvas canvas, boolean keyboard, int height) {

        if (context == null || context.mGLSurfaceView == null || context.mGLSurfaceView.getKbLayout() == null) {
            return;
        }
        if(handMove == null) {
            return;
        }
        long time = System.currentTimeMillis();
        if (prevAnimTime == 0) {
            prevAnimTime = time;
        }
        long dtime = time - prevAnimTime;
        prevAnimTime = time;

        // A positive time means a move is in progress. doPrint parks the hand with time -1, so
        // getPosition returns the start point unchanged until the first press.
        if(handMove.time > 0) {
            handMove.update(dtime);
        }
        MoveAnimation.Point point = handMove.getPosition();

        handX = (int) (point.x - context.mGLSurfaceView.getKbLayout().getStepX() * 0.8f);
        handY = (int) (point.y - context.mGLSurfaceView.getKbLayout().getStepY() * 0.1f);

        // When the drawn height differs from height0, handY comes from handPosY instead of the
        // animated point. For example, heightPhone 2000, sheight 800 and a swipe target y of 120
        // give handPosY 1320. If sheight then becomes 2000, handY = 1320 - 0 = 1320.
        if(height != height0) {
            handY = handPosY - (heightPhone - KbData.sheight);
        }

        // The rectangle runs from the computed corner with the fixed size from start1, and the
        // bitmap is scaled into it.
        handRect.set(handX, handY, handX + handW, handY+ handH);
        ResourceUtil.Instance.render(canvas, getHandImg(), handRect, handPaint);
    }

    /**
     * Types the sentence, checks the result and, if the check fails, marks the failure by typing
     * "!!!". It blocks with sleeps throughout, so it must run on the background thread that start1
     * creates.
     */
    private void doPrint() throws Exception {
        isAnimation = true;

        if(handMove == null) {
            handMove = new MoveAnimation();
        }
        // Parks the hand below the keyboard, at half the width and 1.5 times the keyboard height.
        // start and end are the same point and time is -1, so nothing moves during the 3-second
        // wait.
        handMove.start = new MoveAnimation.Point(KbData.swidth/2, KbData.sheight * 1.5);
        handMove.end = handMove.start;
        handMove.time = -1;
        handMove.duration = -1;
        doSleep(3000);

        // The maps are built only after the wait, from whatever layout is current by then.
        initKeys();
        text0 = text;

        // For Hindi, every occurrence of one code point is replaced with a two-character sequence,
        // and text0 takes the replaced form. The read-back check therefore expects the expanded
        // sequence.
        if (Settings.localeType == LocaleType.IndiaHindi) {
            text = text.replace(String.valueOf((char)2396), String.valueOf((char)2337) + String.valueOf((char)2364));
            text0 = text;

        } else if (Settings.localeType == LocaleType.Korean) {
            // For Korean, each character is decomposed with Korean.decomposeHangul, and then four
            // code points are each replaced with a longer sequence. text0 still holds the composed
            // sentence, so the check compares the field against the composed form.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); ++i) {
                sb.append(Korean.decomposeHangul(String.valueOf(text.charAt(i))));
            }
            text = sb.toString();
            text = text.replace(String.valueOf((char) 12639), String.valueOf((char) 12636) + String.valueOf((char) 12643));
            text = text.replace(String.valueOf((char) 51032), String.valueOf((char) 12615) + String.valueOf((char) 12641) + String.valueOf((char) 12643));
            text = text.replace(String.valueOf((char) 12642), String.valueOf((char) 12641) + String.valueOf((char) 12643));
            text = text.replace(String.valueOf((char) 12632), String.valueOf((char) 12631) + String.valueOf((char) 12623));
        }

        // The previous non-space character typed. A space that is pressed goes through continue
        // before t is updated, so after it t still holds the character before the space.
        char t = 0;
        for(int i = 0; i < text.length(); ++i) {
            // Checked before every character. On exit, setting handMove to null stops drawHand1
            // from drawing, and the next doPrint creates a new animation.
            if(SoftKeyboardSuggesion.finishingInput) {
                Log.i("main", "Keyboard pause: exit print!!!!");
                handMove = null;
                return;
            }
            // The swipe happens once, when i first equals FullScreenCount. The maps are rebuilt
            // after the pause because the swipe changes the layout.
            if(i==FullScreenCount) {
                swipeVerticalUp();
                Thread.sleep(PAUSE);
                initKeys();
            }
            char chFind = text.charAt(i);
            // Map lookups use the lowercased character, while chFind keeps the original case to
            // decide whether shift is needed.
            char ch = Character.toLowerCase(chFind);
            
            if(chFind==':') {
                context.getLatsChar();
            }


            // A space is skipped when the previous character was '.' or one of charWithAutoSpace,
            // auto-space is on, and the field's last character is already a space. Otherwise the
            // space key is pressed.
            if(ch == ' ') {
                if((t == '.' || context.charWithAutoSpace.contains((int)t)) && Settings.SuggesionAutoSpace && context.getLatsChar() == ' ') {
                    Log.i("main", "AutoSpace continue");
                    t = ' ';
                    continue;
                }
                Log.i("main", "pressKey(keySpace), t=" + t + ", containe=" + context.charWithAutoSpace.contains((int)t));
                pressKey(keySpace);
                continue;
            }
            // Two identical characters in a row get an extra 50 ms, so the two presses are spaced
            // further apart.
            if(t == chFind) {
                doSleep(50);
            }
            KeyInfo key = keyMap.get(ch);
            boolean pressEmptyChar = false;

            // The character at this test gets its own two-key sequence. For Tamil, a character
            // missing from keyMap is searched among the language's prediction extras, and the key
            // at the same position n in the current layout is pressed.
            if (ch == '\u0cca' || (key == null && Settings.localeType == LocaleType.Tamil)) {
                List<KeyInfo> keys = context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys();
                if (ch == '\u0cca' ) {
                    // Kannada vowel sign O is typed with two key presses
                    pressKey(keys.get(25));
                    pressKey(keys.get(10));
                    pressEmptyChar = true;
                } else {
                    List<String> extras = ((LanguageListInterface)KeyboardHelper.currentLanguage).getPredictExtras();
                    boolean pressed = false;
                    for (int n = 0; n < extras.size(); ++n) {
                        // Only the first character of each extra is compared with the target.
                        char extra = extras.get(n).charAt(0);
                        if (extra == ch) {
                            key = keys.get(n);
                            pressKey(key);
                            pressed = true;
                            break;
                        }
                    }

                    if(pressed) {
                        pressEmptyChar = true;
                    }
                }
            }

            // Once the branch above has pressed something, the normal lookup is skipped for this
            // character.
            if(pressEmptyChar) {

            } else if(key != null) {
                // Despite their names, large holds the key's small-keyboard character and small
                // holds its big-keyboard one. Shift is pressed when the target matches the case
                // the keyboard is not showing. For example, key a/A on a small keyboard with
                // target 'A' gets shift and then the key. Keys whose two characters are equal
                // never get shift.
                KbData.KeyboardType type = KbData.getKeyboardType();
                char large = key.getChar(KbData.KeyboardType.KeyboardTypeSmall);
                char small = key.getChar(KbData.KeyboardType.KeyboardTypeBig);
                if(large != small) {
                    if ((large == chFind && type == KbData.KeyboardType.KeyboardTypeBig) || (small == chFind && type == KbData.KeyboardType.KeyboardTypeSmall)) {
                        pressKey(keyShift);
                    }
                }
                pressKey(key);

                // For Armenian, typing '.' adds one more shift press after the key.
                if (Settings.localeType == LocaleType.Armenian && chFind == '.' && chFind == ch) {
                    pressKey(this.keyShift);
                }
            } else {
                // Reached only when the lowercased character has no small-keyboard key. The shift
                // logic is the same as above.
                key = keyMap2.get(ch);
                if(key != null) {
                    KbData.KeyboardType type = KbData.getKeyboardType();
                    char large = key.getChar(KbData.KeyboardType.KeyboardTypeSmall);
                    char small = key.getChar(KbData.KeyboardType.KeyboardTypeBig);
                    if(large != small) {
                        if ((large == chFind && type == KbData.KeyboardType.KeyboardTypeBig) || (small == chFind && type == KbData.KeyboardType.KeyboardTypeSmall)) {
                            pressKey(keyShift);
                        }
                    }
                    pressKey(key);
                } else {
                    // key123 is pressed before and after, so the digit character is typed and the
                    // keyboard returns to the letter layer.
                    key = keyMapDig.get(ch);
                    if(key != null) {
                        pressKey(key123);
                        pressKey(key);
                        pressKey(key123);
                    } else {
                        // The same as the digit route, with shift pressed on the digit layer
                        // before the key. Shift is not pressed again afterwards.
                        key = keyMap2Dig.get(ch);
                        if(key != null) {
                            pressKey(key123);
                            pressKey(keyShift);
                            pressKey(key);
                            pressKey(key123);
                        } else {
                            // The fallback search goes through every key and checks the
                            // extra-character list of its small character, then of its big
                            // character. At the first list that contains the target, it sets the
                            // case, long-presses the key, waits for the popup, and presses the
                            // layout key whose index matches the popup entry.
                            Log.i("main", "Not found key=" + chFind);
                            boolean found = false;
                            boolean foundSost = false;
                            String chS = String.valueOf(ch);
                            for(KeyInfo kbKey : context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys()) {
                                char c = kbKey.getChar(KbData.KeyboardType.KeyboardTypeSmall);
                                List<String> extra;
                                extra = KeyboardHelper.getExtraCharsList(c, true);
                                // Once a list contains the target, the outer loop stops after this
                                // key even if the popup shown does not contain the character.
                                if(extra != null && extra.contains(chS)) {
                                    // Shift is pressed only on a big keyboard with a lowercase
                                    // target, so a small-keyboard extra is typed in the case asked
                                    // for.
                                    if(KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig) {
                                        if(ch == chFind && keyShift != null) {
                                            pressKey(keyShift);
                                        }
                                    }
                                    Log.i("main", "Found extra for key=" + c);
                                    longPress(kbKey);
                                    waitExtraChars(true);
                                    KbLayout kbLayout = context.mGLSurfaceView.getKbLayout();
                                    for(int i1 = 0; i1 < kbLayout.getExtraChars().size(); ++i1) {
                                        String ch1 = kbLayout.getExtraChars().get(i1).toLowerCase();
                                        if(chS.equals(ch1)) {
                                            Log.i("main", "found extra key: " + kbLayout.getExtraChars().get(i1) + ", n=" + i1);
                                            // The popup entry's index is used directly as a
                                            // position in getCurrentKeyboardKeys while the popup
                                            // is open.
                                            pressKey(context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys().get(i1));
                                            waitExtraChars(false);
                                            found = true;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                // Here the list belongs to the big character, so shift is pressed
                                // when the keyboard is currently small.
                                c = kbKey.getChar(KbData.KeyboardType.KeyboardTypeBig);
                                extra = KeyboardHelper.getExtraCharsList(c, true);
                                if(extra != null && extra.contains(chS)) {
                                    if(KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall) {
                                        pressKey(keyShift);
                                    }
                                    Log.i("main", "Found extra for key=" + c);
                                    longPress(kbKey);
                                    waitExtraChars(true);
                                    KbLayout kbLayout = context.mGLSurfaceView.getKbLayout();
                                    for(int i1 = 0; i1 < kbLayout.getExtraChars().size(); ++i1) {
                                        String ch1 = kbLayout.getExtraChars().get(i1).toLowerCase();
                                        if(chS.equals(ch1)) {
                                            Log.i("main", "found extra key: " + kbLayout.getExtraChars().get(i1)+ ", n=" + i1);
                                            pressKey(context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys().get(i1));
                                            waitExtraChars(false);
                                            found = true;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // These are two-step characters: first the base key is pressed, then
                            // the suggestion slot with the same index as recorded in initKeys.
                            // keyMapSost1 entries were built from lowercase keys, so shift is
                            // pressed here if the keyboard is big.
                            KeyInfo2 keykey = keyMapSost1.get(ch);
                            if(keykey != null) {
                                Log.i("main", "Find key in keyMapSost1");
                                KbData.KeyboardType type = KbData.getKeyboardType();
                                if (type == KbData.KeyboardType.KeyboardTypeBig) {
                                    if(keyShift != null) {
                                        pressKey(keyShift);
                                    }
                                }
                                pressKey(keykey.keyInfo);
                                // There is a 50 ms gap between the base key and the slot press.
                                // The slot key is looked up from the layout after the base key is
                                // pressed.
                                doSleep(50);
                                pressKey(context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys().get(keykey.index));
                                foundSost = true;
                            } else {
                                keykey = keyMapSost2.get(ch);
                                if(keykey != null) {
                                    Log.i("main", "Find key in keyMapSost2");
                                    KbData.KeyboardType type = KbData.getKeyboardType();
                                    // keyMapSost2 was built from big-keyboard characters, so shift
                                    // is pressed when the keyboard is small, the reverse of the
                                    // keyMapSost1 branch.
                                    if (type == KbData.KeyboardType.KeyboardTypeSmall) {
                                        pressKey(keyShift);
                                    }
                                    pressKey(keykey.keyInfo);
                                    doSleep(50);
                                    pressKey(context.mGLSurfaceView.getKbLayout().getCurrentKeyboardKeys().get(keykey.index));
                                    foundSost = true;
                                }
                            }
                            // When no route typed the character, '*' from the digit layer is typed
                            // instead, or '+' when the digit layer has no '*'. key123 is pressed
                            // on both sides of it.
                            if(!found && !foundSost) {
                                key = keyMapDig.get('*');
                                pressKey(key123);
                                if (key != null) {
                                    pressKey(key);
                                } else {
                                    pressKey(keyMapDig.get('+'));
                                }
                                pressKey(key123);
                            }
                        }
                    }
                }
            }
            t = chFind;
        }
        // After the last character it pauses, swipes the keyboard back down, pauses again and
        // rebuilds the maps for the restored layout.
        Thread.sleep(PAUSE);
        swipeVerticalDown();
        Thread.sleep(PAUSE);
        initKeys();

        text = text.trim();
        // Reads text.length() + 45 characters before the cursor and trims them. The typed form in
        // text is at least as long as text0 in the rewrites above, so this window covers the
        // composed field text.
        String text1 = context.getTextBeforeCursor(text.length() + 45).toString();
        text1 = text1.trim();
        if(!text1.equals(text0)) {
            Log.i("main", "text =\"" + text +"\"");
            Log.i("main", "text1=\"" + text1 +"\"");
            Log.i("main", "text0=\"" + text0 +"\"");
            int l = Math.min(text1.length(), text0.length());
            boolean eq = true;
            // Compares the field text with text0 using two indices. On a mismatch at the character
            // checked first in the condition, or on a doubled space in the field where text0 has a
            // single space, the field index moves one extra step. For example, text0 "a b" against
            // the field "a  b" reaches the skip at i=2 and then stops at l=3. The loop continues
            // after a real mismatch and logs each one.
            for(int i = 0, i1 = 0; i < l; ++i, ++i1) {
                t = text0.charAt(i);
                if(t != text1.charAt(i1)) {
                    if(t == '\u0cca' || i > 0 && text1.charAt(i1) == ' ' && text1.charAt(i1-1) == ' ' && text0.charAt(i-1) == ' ') {
                        ++i1;
                        continue;
                    }
                    Log.i("main", "not same at " + i);
                    eq = false;
                }
            }
            // On a mismatch it types '!' three times. It uses the digit layer when that layer has
            // '!', pressing key123 first and not pressing it again; otherwise it uses the letter
            // layer's '!' key.
            if(!eq) {
                KeyInfo key = keyMapDig.get('!');
                if (key != null) {
                    pressKey(key123);
                } else {
                    key = keyMap.get('!');
                }
                pressKey(key);
                pressKey(key);
                pressKey(key);
            }
        }
        // A final one-second animation at the idle frame rate, so the last frame is drawn after
        // typing ends.
        context.mGLSurfaceView.startAnimation(1000, KbData.IDLE_FPS);

        isAnimation = false;
    }

    /**
     * Polls every 20 ms, at most 10 times (about 200 ms), until the popup appears when empty is
     * true, or until it disappears when empty is false. The disappearing case waits another 120
     * ms. A timeout returns quietly and the caller goes on.
     */
    private void waitExtraChars(boolean empty) throws Exception {
        KbLayout kbLayout = context.mGLSurfaceView.getKbLayout();
        int count = 0;
        if(empty) {
            while (kbLayout.getExtraChars().isEmpty() && count < 10) {
                Log.i("main", "waitUpdate");
                ++count;
                Thread.sleep(20);
            }
        } else {
            while (!kbLayout.getExtraChars().isEmpty() && count < 10) {
                Log.i("main", "waitUpdate");
                ++count;
                Thread.sleep(20);
            }
            Thread.sleep(120);
        }
        Log.i("main", "waitUpdate end");
    }

    /**
     * Moves the hand to the key, then sends a down event from this thread and posts the matching
     * up event to the GL thread after a delay. It returns only after another delay. The move lasts
     * 0.45 ms per pixel of distance, clamped to 70..250: 300 px gives 135 ms, 100 px gives 70 and
     * 1000 px gives 250.
     */
    private void pressKey(final KeyInfo key) throws Exception {
        double x = key.getX();
        // The touch point on the space key is moved left by half a key step from the key's x.
        if (key.getKeyType() == KeyInfo.KeyType.Space) {
            x -= context.mGLSurfaceView.getKbLayout().getStepX() * 0.5;
        }

        final float x0 = (float)x;

        // Each move starts where the last one ended, so the hand path stays continuous from press
        // to press.
        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((float)x, (float) key.getY());
        double dt = handMove.getLength() * 0.45f;
        int dtd = (int)dt;
        if(dtd < 70) {
            dtd = 70;
        } else if(dtd > 250) {
            dtd = 250;
        }
        handMove.duration = dtd;
        handMove.time = handMove.duration;

        doSleep(dtd);

        // The down event is sent only after the sleep that covers the hand's travel, so the touch
        // happens when the drawn hand arrives.
        context.mGLSurfaceView.getController().handleActionDown(0, x0, (float) key.getY());

        int delay = 90;
        if(Settings.localeType == LocaleType.Korean) {
            delay = 90;
        }

        doSleep(delay);
        // The up event is posted to the GL thread, and any exception it throws there is swallowed.
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.mGLSurfaceView.getController().handleActionUp(0, x0, (float) key.getY());
                } catch (Exception e) {
                }
            }
        });
        doSleep(delay);
    }

    /**
     * Shortens the current move by 100 ms and chains two 50 ms segments after it. The first nudges
     * the hand down and right by 0.1 of a key step, and the second brings it back. Existing next
     * objects are reused.
     */
    private void addHandClick() {
        handMove.duration -= 100;
        handMove.time = handMove.duration;
        if(handMove.next == null) {
            handMove.next = new MoveAnimation();
        }
        MoveAnimation hh = handMove.next;
        hh.start = handMove.end;
        hh.end = new MoveAnimation.Point(handMove.end.x + stepX * 0.1f, handMove.end.y + stepX * 0.1f);
        hh.duration = 50;
        hh.time = hh.duration;

        if(handMove.next.next == null) {
            handMove.next.next = new MoveAnimation();
        }
        hh = handMove.next.next;
        hh.start = handMove.next.end;
        hh.end = handMove.end;
        hh.duration = 50;
        hh.time = hh.duration;
    }

    /**
     * Like pressKey, but the move lasts 1 ms per pixel, clamped to 60..250, and is followed by a
     * 60 ms nudge segment. The touch is held for 1.1 times Settings.LongPressTime, so 500 gives
     * 550 ms, before the up event is posted. There is no trailing sleep, so callers wait through
     * waitExtraChars.
     */
    private void longPress(final KeyInfo key) throws Exception {
        double x = key.getX();
        if(key.getKeyType() == KeyInfo.KeyType.Space) {
            x -= context.mGLSurfaceView.getKbLayout().getStepX() * 0.5;
        }
        final float x0 = (float) x;

        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((float)x, (float) key.getY());
        double dt = handMove.getLength() * 1;
        int dtd = (int)dt;
        if(dtd < 60) {
            dtd = 60;
        } else if(dtd > 250) {
            dtd = 250;
        }
        handMove.duration = dtd;
        handMove.time = handMove.duration;

        handMove.next = new MoveAnimation();
        MoveAnimation hh = handMove.next;
        hh.start = handMove.end;
        hh.end = new MoveAnimation.Point(handMove.end.x + stepX * 0.1f, handMove.end.y + stepX * 0.1f);
        hh.time = hh.duration = 60;

        doSleep(dtd);

        context.mGLSurfaceView.getController().handleActionDown(0, x0, (float) key.getY());

        doSleep((int)(Settings.LongPressTime * 1.1f));
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.mGLSurfaceView.getController().handleActionUp(0, x0, (float) key.getY());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Before sleeping, asks the GL view to animate for twice the sleep time with 1/40 as the
     * second argument. This keeps hand frames drawn while this thread is blocked.
     */
    private void doSleep(int time) throws Exception {
        context.mGLSurfaceView.startAnimation(time * 2, 1.f/40);
        Thread.sleep(time);
    }

    /**
     * Moves the hand to 85% of the keyboard height at mid-width in 300 ms with a nudge, and waits
     * 700 ms. It then animates up to 15% over 800 ms and posts the real gesture to the GL thread.
     * With sheight 800, the finger goes from y 680 to y 120.
     */
    private void swipeVerticalUp() throws Exception {
        height0 = KbData.sheight;
        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((double)KbData.swidth/2, (double)KbData.sheight*0.85);
        handMove.duration = 300;
        handMove.time = handMove.duration;
        handMove.next = new MoveAnimation();
        MoveAnimation hh = handMove.next;
        hh.start = handMove.end;
        hh.end = new MoveAnimation.Point(handMove.end.x + stepX * 0.1f, handMove.end.y + stepX * 0.1f);
        hh.duration = 100;
        hh.time = hh.duration;

        doSleep(700);


        // The swipe's start y is captured before handMove.end is replaced, because the GL runnable
        // later reads handMove.end for the end point.
        final double startY = handMove.end.y;

        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((double)KbData.swidth/2, (double)KbData.sheight*0.15);

        // Converts the swipe's end y to screen coordinates for drawHand1. With heightPhone 2000
        // and sheight 800, this gives 2000 - 800 + 120 = 1320.
        handPosY = heightPhone -KbData.sheight + (int)handMove.end.y;
        handMove.duration = 800;
        handMove.time = handMove.duration;

        doSleep(800);
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Down and a first move at the start point, a 10 ms pause on the GL thread,
                    // then a move and up at the end point. height0 is refreshed afterwards so it
                    // matches the height after the swipe.
                    context.mGLSurfaceView.getController().handleActionDown(0, (float) handMove.end.x, (float) startY);
                    context.mGLSurfaceView.getController().handleActionMove(0, (float) handMove.end.x, (float) startY);
                    doSleep(10);

                    context.mGLSurfaceView.getController().handleActionMove(0, (float) KbData.swidth / 2, (float) handMove.end.y);
                    context.mGLSurfaceView.getController().handleActionUp(0, (float) KbData.swidth / 2, (float) handMove.end.y);
                    height0 = KbData.sheight;
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Mirrors swipeVerticalUp, from 15% to 85% of the keyboard height. handPosY is set the same
     * way, but height0 is not refreshed inside the posted gesture.
     */
    private void swipeVerticalDown() throws Exception {
        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((double)KbData.swidth/2, KbData.sheight * 0.15);
        handMove.duration = 300;
        handMove.time = handMove.duration;
        handMove.next = new MoveAnimation();
        MoveAnimation hh = handMove.next;
        hh.start = handMove.end;
        hh.end = new MoveAnimation.Point(handMove.end.x + stepX * 0.1f, handMove.end.y + stepX * 0.1f);
        hh.duration = 100;
        hh.time = hh.duration;

        doSleep(700);

        final double startY = handMove.end.y;

        handMove.start = handMove.end;
        handMove.end = new MoveAnimation.Point((double)KbData.swidth/2, KbData.sheight * 0.85);

        handMove.duration = 800;
        handMove.time = handMove.duration;
        handPosY =heightPhone -KbData.sheight + (int)handMove.end.y;
        doSleep(800);
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.mGLSurfaceView.getController().handleActionDown(0, (float) handMove.end.x, (float) startY);
                    context.mGLSurfaceView.getController().handleActionMove(0, (float) handMove.end.x, (float) startY);
                    doSleep(10);

                    context.mGLSurfaceView.getController().handleActionMove(0, (float) KbData.swidth / 2, (float) handMove.end.y);
                    context.mGLSurfaceView.getController().handleActionUp(0, (float) KbData.swidth / 2, (float) handMove.end.y);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Changes the resource configuration to lang when the lowercased default locale does not
     * already start with it. If lang is not in the locale list, the list is replaced with lang
     * alone, saved and reloaded.
     */
    private void setLocale() {
        if(!Locale.getDefault().toString().toLowerCase().startsWith(lang)) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.setLocale(new Locale(lang.toLowerCase()));
            res.updateConfiguration(conf, dm);
        }
        Log.i("main", "localesList="+Settings.localesList + ", lang=" + lang);
        if (!Settings.localesList.contains(lang)) {
            Log.i("main", "set lang");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Settings.locale = lang;
            Settings.localesList.clear();
            Settings.localesList.add(lang);
            editor.putString("prefLocaleList", Settings.locale);
            editor.commit();
            Settings.needChangeLayout = 3;
            Settings.loadSetting(context);
        }
    }

    private void pressMainKey() {
    }

    /**
     * Pairs the base key that is pressed first with the suggestion slot index that is pressed
     * second for one character reachable through suggestions.
     */
    static class KeyInfo2 {
        public KeyInfo keyInfo;
        public int index;
        public KeyInfo2(KeyInfo key, int index) {
            this.keyInfo = key;
            this.index = index;
        }
    }
}
