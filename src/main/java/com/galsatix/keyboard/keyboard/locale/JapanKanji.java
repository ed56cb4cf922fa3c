/*
 * Exposes a static facade over one shared SuggestionInput subclass, whose only override returns
 * the Onyomi map for LocaleType.JapanKanjiOnyomi and the Kunyomi map for any other locale. A
 * static block hands the shared indexArray and tagMapper to that instance before any method runs.
 * The key-string getters pick a layout from Settings.isRound and Settings.keyboardType.
 * initExtraKeys flags leading keys and sets suggestionCount, and getSuggestion then pages through
 * the instance's suggestion list using that count.
 */
package com.galsatix.keyboard.keyboard.locale;

import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JapanKanji {
	private static final boolean TRACE = MainActivity.TRACE;
	private static final String TAG = MainActivity.TAG + "";
	
	private static final String keyboardOnyomi = "abcdefghijkmnorstuwyz";
	private static final String keyboardKunyomi = "abcdefghijkmnoprstuwyz";
	/**
	 * Key codes for the digits 1 to 9, then 0, then a space, stored as ints and shared with the
	 * instance in the static block.
	 */
	private static int[] indexArray = new int[] {'1','2','3','4','5','6','7','8','9','0',' '};
	private static Map<Integer, String> tagMapper = new HashMap<Integer, String>();
	
	private static Map<Character, SuggestionInput.CharacterInfo> charactersOnyomi = new HashMap<Character, SuggestionInput.CharacterInfo>();
	private static Map<Character, SuggestionInput.CharacterInfo> charactersKunyomi = new HashMap<Character, SuggestionInput.CharacterInfo>();
	
	private static SuggestionInput Instance = new JapanKanjiSuggestion();
	
	static class JapanKanjiSuggestion extends SuggestionInput {
		@Override
		public Map<Character, CharacterInfo> getCurCharacters(LocaleType curLocale) {
			if(curLocale == LocaleType.JapanKanjiOnyomi) {
				return charactersOnyomi;
			}
			return charactersKunyomi;
		}
	}
	
	/**
	 * Empties both maps in place, so the instance, which reaches the same maps through
	 * getCurCharacters, sees them empty too.
	 */
	public static void free() {
		charactersOnyomi.clear();
		charactersKunyomi.clear();
	}
	
	
	static {
		// Static initializers run in textual order, so indexArray, tagMapper and Instance are all
		// built by the time they are linked here.
		Instance.indexArray = indexArray;
		Instance.tagMapper = tagMapper;
	}
	
	public static boolean putChar(int p, String word, IKeyboardViewImp paintView) {
		return Instance.putChar(p, word, paintView);
	}
	
	public static void cleanJapan() {
		Instance.reset();
	}
	
	public static void checkLoaded(final LocaleType locale) {
		String filename = "";
		// Only the Onyomi locale gets a named file; every other locale passes the initial filename
		// value unchanged, along with the archive name.
		if(locale == LocaleType.JapanKanjiOnyomi) {
			filename =  "jaro.xml";
		}
		Instance.checkLoaded(locale, "locale.zip", filename);
	}
	
	private static final String startKeyboard1 = "1234567890+";
	private static final String startKeyboard2S = "";
	private static final String startKeyboard2B = "";
	
	/**
	 * Only Settings.isRound and Settings.keyboardType decide the result. Non-round types 0 and 1
	 * get digits 1 to 8 followed by plus and minus, and other types get all ten digits and plus,
	 * in both cases ahead of the Kunyomi letters.
	 */
	public static String getKeyboardKyes(LocaleType locale, int fontSize, boolean isLand, boolean shiftCapitalize) {
		if(Settings.isRound) {
			return startKeyboard1 + startKeyboard2S;
		} else {
			if(Settings.keyboardType == 0 || Settings.keyboardType == 1) {
				return "12345678+-" + keyboardKunyomi;
			} else {
				return startKeyboard1 + keyboardKunyomi;
			}
		}
	}
	
	/**
	 * Places each character of str at its index in qw, in a buffer that starts as str.length()
	 * spaces; characters not found in qw are dropped. For qw "abc" and str "ba" the result is
	 * "ab". Every index found must be below str.length(), since the buffer is only that long.
	 */
	private static String doResize(String qw, String str) {
		StringBuffer s = new StringBuffer(str.length());
		for(int i=0; i<str.length();i++) {
			s.append(' ');
		}
		for(int i=0; i<str.length();i++) {
			int w = qw.indexOf(str.charAt(i));
			if(w >= 0) {
				s.setCharAt(w, str.charAt(i));
			}
		}
		return s.toString();
	}
	
	/**
	 * Round types 0, 1 and 4, and non-round types other than 0 and 1, get all ten digits and plus;
	 * the rest get digits 1 to 8 and plus, ahead of the same letters.
	 */
	public static String getKeyboardKyesSimpleAlfa(LocaleType locale, boolean shiftCapitalize) {
		if(Settings.isRound) {
			if(Settings.keyboardType == 4 || Settings.keyboardType == 1 || Settings.keyboardType == 0) {
				return getRoundKeyboard37(locale, shiftCapitalize);
			} else {
				return "12345678" + "+" + "abcdefghijkmnoprstuwyz";
			}
		} else {
			if(Settings.keyboardType == 0 || Settings.keyboardType == 1) {
				return "12345678" + "+" + "abcdefghijkmnoprstuwyz";
			} else {
				return startKeyboard1 + "abcdefghijkmnoprstuwyz";
			}
		}
	}
	
	public static String getRoundKeyboard37(LocaleType locale, boolean shiftCapitalize) {
		return (startKeyboard1 + "abcdefghijkmnoprstuwyz");
	}

	public static String getKeyboardKyesSimpleQwerty(LocaleType locale, boolean shiftCapitalize) {
		return startKeyboard1 + "abcdefghijkmnoprstuwyz";
	}

	public static void initExtraKeys(List<List<KeyInfo>> pages) {
		int prCount = 10;
		// Reset to 10 on every call, even when the windowed check below skips all other work.
		Instance.suggestionCount = 10;
		if(!Settings.isWindowed()) {
			if(TRACE) Log.i(TAG, "initExtraKeys, pages=" +pages.size());
			// Round types 2 and 3 flag the first 10 keys of page 0 and use 9 suggestions.
			// Non-round types 2 and 3 flag the first 11 keys of page 0. Non-round types 0 and 1
			// use 9 suggestions and flag 10 keys on every page. All other types flag 11 keys on
			// every page.
			if(Settings.isRound) {
				if(Settings.keyboardType == 2 || Settings.keyboardType == 3) {
					Instance.suggestionCount = 9;
					List<KeyInfo> page = pages.get(0);
					// This direct loop needs page 0 to hold at least 10 keys, unlike the clamped
					// loop below.
					for(int i=0; i<Instance.suggestionCount+1; i++) {
						page.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
					}
					prCount = 0;
				} else {
					prCount = 11;
				}			
			} else {
				if(Settings.keyboardType == 0 || Settings.keyboardType == 1) {
					Instance.suggestionCount = 9;
				} else if(Settings.keyboardType == 2 || Settings.keyboardType == 3) {
					List<KeyInfo> page = pages.get(0);
					for(int i=0; i<11; i++) {
						page.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
					}
					prCount = 0;
				} else {
					prCount = 11;
				}
			}
			if(prCount > 0) {
				for(List<KeyInfo> page : pages) {
					// Math.min stops pages shorter than prCount from indexing past their end.
					for(int i=0; i<Math.min(prCount, page.size()); i++) {
						page.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
					}
				}
			}
			Instance.initExtraKeys(pages);
			// With TRACE on, page 0 must hold at least one key, or this lookup throws.
			if(TRACE) Log.i(TAG, "isExtraChar=" + pages.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeBig));
		}
	}
	
	/**
	 * Suggestions are shown suggestionCount at a time, offset by suggestionIndex pages. With
	 * suggestionIndex 2, count 9 and pos 3, start is 21, and a result comes back only if 21 is
	 * below suggestionLength. Types 2 and 3 show suggestions on page 0 only.
	 */
	public static String getSuggestion(int pos, int page){
		if((Settings.keyboardType == 2 || Settings.keyboardType == 3) && page>0) {
			return null;
		}
		if(pos >= Instance.suggestionCount) {
			return null;
		}
		int start = pos + Instance.suggestionIndex*Instance.suggestionCount;
		if(start < Instance.suggestionLength) {
			return SuggestionInput.charAtS(Instance.suggestion, start);
		} else {
			return null;
		}
	}
	
	public static int pickManualSuggesion(String sText) {
		return Instance.pickManualSuggesion(sText);
	}
	
}
