/*
 * Maps a locale value to character strings that describe keyboard layouts and slices them into
 * rows. getTopKeys2 chooses between the number-and-symbol strings and the prediction strings by
 * isPhoneLayout, fetches one through getPredNumberKeyboard or getPredKeyboard, and cuts it into
 * six rows at fixed indices. getKeyboard returns a letters-only string but takes the locale from
 * the shared static Settings.localeType instead of a parameter. All layout strings are public,
 * static and non-final, so reassigning one changes what every later lookup returns.
 */
package com.galsatix.keyboard.keyboard.predict;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;

public class PredictHelper {
	
	/**
	 * Letters-only layouts returned by getKeyboard, one per locale branch; unlike the strings
	 * below, none of them is cut into rows in this file.
	 */
	public static String keyboardRu = "УКЕГЗВАНЛДЧПРОТЯСМИБЁЙШХФЦЩЪЫЖЭЬЮ";
	public static String keyboardEn = "WRYIPETFUOASDHLCBGNMQJKZXV";
	public static String keyboardDe = "WRYIPETFUOASDHLCBGNMQJKZXVÖÄÜ";
	public static String keyboardEs = "WRYIPETFUOASDHLCBGNMQJKZXVÑ";
	public static String keyboardFr = "ZRYIPETFUOQSDHLCBGNMAŸÂÀÇÉÊÈÂÀJKWXVËÎÏÔÛÙÜ";
	public static String keyboardIt = "WRYIPETFUOASDHLCBGNMQÀÈÉÌÍÎÒÓÙJKZXVÚ";
	public static String keyboardSv = "WRYIPETFUOASDHLCBGNMQÅÖÄJKZXV";
	public static String keyboardPt = "WRYIPETFUOASDHLCBGNMQÇºªJKZXV";
	public static String keyboardDa = "WRYIPETFUOASDHLCBGNMQÅÆØJKZXV";
	public static String keyboardCs = "WRYIPETFUOASDHLCBGNMQÁČĎÉĚÍŇÓŘJKZXVŠŤÚŮÝŽ";
	public static String keyboardPl = "WRYIPETFUOASDHLCBGNMQĄĆĘŁŃÓŚŹŻJKZXV";
	public static String keyboardUk = "УКЕГЗВАНЛДЧПРОТЯСМИБҐЙШХФЦЩЇIЖЄЬЮ";
	public static String keyboardBe = "УКЕГЗВАНЛДЧПРОТЯСМIБЁЙШХФЦЎЫЖЭЬЮ";

	
	/**
	 * Prediction layouts returned by getPredKeyboard when isPhoneLayout is false, mixing letters,
	 * digits, punctuation, symbols and Greek letters. getTopKeys2 cuts them at indices 20, 36, 56,
	 * 72 and 93, so inserting or removing one character shifts every later key into a different
	 * row.
	 */
	public static String predKeyboardRu = "УКЕГЗВАНЛДЧПРОТЯСМИБЁЙШХФЦЩЪЫЖЭЬЮ!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardEn = "WRYIPETFUOASDHLCBGNMQ:;\"()!?,.JKZXV`1234567890@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardDe = "WRZIPETFUOASDHLCBGNMQ()!?ÖÄÜ,.JKßYXV1234567890:;\"@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardEs = "WRYIPETFUOASDHLCBGNMQ:;\"()!?,.JKZXVÑ1234567890@-_'<>/\\#%&*=+{}[]$^`|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardFr = "ZRYIPETFUOQSDHLCBGNMAŸÂÀÇÉÊÈÂÀJKWXVË1234567890ÎÏÔÛÙÜ,.:;\"()!?`@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardIt = "WRYIPETFUOASDHLCBGNMQÀÈÉÌÍÎÒÓÙJKZXVÚ1234567890:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardSv = "WRYIPETFUOASDHLCBGNMQÅÖÄ:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardPt = "WRYIPETFUOASDHLCBGNMQÇºª:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardDa = "WRYIPETFUOASDHLCBGNMQÅÆØ:;\"!?,.JKZXV1234567890()@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardCs = "WRYIPETFUOASDHLCBGNMQÁČĎÉĚÍŇÓŘJKZXVŠ1234567890ŤÚŮÝŽ:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardPl = "WRYIPETFUOASDHLCBGNMQĄĆĘŁŃÓŚŹŻJKZXV`1234567890:;\"()!?,.@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardUk = "УКЕГЗВАНЛДЧПРОТЯСМИБҐЙШХФЦЩЇIЖЄЬЮ!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String predKeyboardBe = "УКЕГЗВАНЛДЧПРОТЯСМIБЁЙШХФЦЎЫЖЭЬЮ?!.,1234567890?@_-'\":()<>/\\;#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";

	
	/**
	 * These strings are cut by the same fixed indices as the predKeyboard strings when
	 * isPhoneLayout is true. They must stay at least 72 characters long.
	 */
	public static String keyboardNumbersRu = "1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersEn = "1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersDe = "1234567890:;\"@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersEs = "1234567890@-_'<>/\\#%&*=+{}[]$^`|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersFr = "1234567890ÎÏÔÛÙÜ,.:;\"()!?`@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersIt = "1234567890:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersSv = "1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersPt = "1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersDa = "1234567890@-'<>/\\#&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersCs = "1234567890ŤÚŮÝŽ:;\"()!?,.@-_'`<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersPl = "1234567890:;\"()!?,.@-_'<>/\\#%&*=+{}[]$^|¡¢£¤~№¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersUk = "1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";
	public static String keyboardNumbersBe = "1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφͼͽɶ";


	
	// Splits the layout string of the locale into six rows of keys.
	public static String[] getTopKeys2(LocaleType localeType, boolean isPhoneLayout){
		// Always six slots; each is filled below, though rows five and six can be empty strings
		// when the source string is short.
		String[] list = new String[6];
		// True selects the number-and-symbol string and false the prediction string; both lookups
		// return an empty string for a locale with no branch, null included.
		String line = isPhoneLayout ? getPredNumberKeyboard(localeType) : getPredKeyboard(localeType);
		// Rows are cut at fixed indices, so the string needs at least 72 characters or substring
		// throws StringIndexOutOfBoundsException. The empty string returned for an unlisted locale
		// therefore throws here as well.
		String top1 = line.substring(0, 20);
		// The first four rows alternate 20 and 16 characters: [0,20), [20,36), [36,56) and
		// [56,72).
		String top2 = line.substring(20, 36);
		String top3 = line.substring(36, 56);
		String top4 = line.substring(56, 72);
		// Row five ends at 92 or at the end of the string, whichever comes first, so an
		// 80-character string gives a row of 8 characters instead of throwing.
		String top5 = line.substring(72, Math.min(92, line.length()));
		// Row six starts at 93, capped by the length; for a 100-character string it spans indices
		// 93 through 98, so the characters at 92 and 99 land in no row.
		int start6 = Math.min(93, line.length());
		// Math.max keeps the end from falling below the start: for a string of exactly 93
		// characters, start6 is 93 and length - 1 is 92, so the row becomes empty instead of
		// throwing.
		String top6 = line.substring(start6, Math.max(start6, line.length() - 1));
		list[0] = top1;
		list[1] = top2;
		list[2] = top3;
		list[3] = top4;
		list[4] = top5;
		list[5] = top6;
		
		
		// The array is allocated on each call, so a caller can change its entries without
		// affecting later calls.
		return  list;
		
	}
	

	
	/**
	 * Returns the prediction layout for the given locale by chained identity comparisons, falling
	 * through to an empty string that getTopKeys2 cannot slice.
	 */
	public static String getPredKeyboard(LocaleType localeType){
		// Comparing with == means a null argument matches no branch and raises no
		// NullPointerException, so null also ends in the empty string.
		if(LocaleType.Russian == localeType) return predKeyboardRu;
		else if(LocaleType.English == localeType) return predKeyboardEn;
		else if(LocaleType.Deutsch == localeType) return predKeyboardDe;
		else if(LocaleType.Espanol == localeType) return predKeyboardEs;
		else if(LocaleType.Francais == localeType) return predKeyboardFr;
		else if(LocaleType.Italiano == localeType) return predKeyboardIt;
		else if(LocaleType.Svenska == localeType) return predKeyboardSv;
		else if(LocaleType.Danish == localeType) return predKeyboardDa;
		else if(LocaleType.Portugale == localeType) return predKeyboardPt;
		else if(LocaleType.Chezh == localeType) return predKeyboardCs;
		else if(LocaleType.Polska == localeType) return predKeyboardPl;
		else if(LocaleType.Ukrainian == localeType) return predKeyboardUk;
		else if(LocaleType.Belorussian == localeType) return predKeyboardBe;
		else return "";
	}
	
	/**
	 * Same chained lookup as getPredKeyboard but over the keyboardNumbers strings. English,
	 * Svenska, Portugale and Danish map to strings with identical content, as do Russian,
	 * Ukrainian and Belorussian, so within each group the phone-layout rows come out the same.
	 */
	public static String getPredNumberKeyboard(LocaleType localeType){
		if(LocaleType.Russian == localeType) return keyboardNumbersRu;
		else if(LocaleType.English == localeType) return keyboardNumbersEn;
		else if(LocaleType.Deutsch == localeType) return keyboardNumbersDe;
		else if(LocaleType.Espanol == localeType) return keyboardNumbersEs;
		else if(LocaleType.Francais == localeType) return keyboardNumbersFr;
		else if(LocaleType.Italiano == localeType) return keyboardNumbersIt;
		else if(LocaleType.Svenska == localeType) return keyboardNumbersSv;
		else if(LocaleType.Danish == localeType) return keyboardNumbersDa;
		else if(LocaleType.Portugale == localeType) return keyboardNumbersPt;
		else if(LocaleType.Chezh == localeType) return keyboardNumbersCs;
		else if(LocaleType.Polska == localeType) return keyboardNumbersPl;
		else if(LocaleType.Ukrainian == localeType) return keyboardNumbersUk;
		else if(LocaleType.Belorussian == localeType) return keyboardNumbersBe;
		else return "";
	}

	/**
	 * Unlike the two lookups above, reads the locale from the static Settings.localeType at call
	 * time, so the result follows whatever value that field holds at that moment.
	 */
	public static String getKeyboard() {
		// An unlisted or null Settings.localeType fails every comparison and yields the empty
		// string, not an exception.
		if(LocaleType.Russian == Settings.localeType) return keyboardRu;
		else if(LocaleType.English == Settings.localeType) return keyboardEn;
		else if(LocaleType.Deutsch == Settings.localeType) return keyboardDe;
		else if(LocaleType.Espanol == Settings.localeType) return keyboardEs;
		else if(LocaleType.Francais == Settings.localeType) return keyboardFr;
		else if(LocaleType.Italiano == Settings.localeType) return keyboardIt;
		else if(LocaleType.Svenska == Settings.localeType) return keyboardSv;
		else if(LocaleType.Danish == Settings.localeType) return keyboardDa;
		else if(LocaleType.Portugale == Settings.localeType) return keyboardPt;
		else if(LocaleType.Chezh == Settings.localeType) return keyboardCs;
		else if(LocaleType.Polska == Settings.localeType) return keyboardPl;
		else if(LocaleType.Ukrainian == Settings.localeType) return keyboardUk;
		else if(LocaleType.Belorussian == Settings.localeType) return keyboardBe;
		else return "";
	}

}
