/*
 * Merges typed letters into packed syllable codes and splits them again on delete, using a base
 * code, counts and tables of initial and final letters. putChar is the entry point. For a new key
 * it composes the last two characters of the word and rewrites the view through putCharDirect. For
 * a delete it decomposes the last character, drops its final component and writes back the
 * remainder. composeHangul and decomposeHangul are pure string functions that both paths share.
 */
package com.galsatix.keyboard.keyboard.locale;

import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.MainActivity;

public class Korean {
	private static final boolean TRACE = MainActivity.TRACE;
	private static final String TAG = MainActivity.TAG + "";

	private static char initial[] = {};
	/**
	 * A letter's position in this table is the final index added to a syllable code; entry 0 is
	 * zero, meaning no final, and decomposeHangul skips it.
	 */
	private static char finale[] = {
		( char ) 0x0000,		
		( char ) 0x3131,     
		( char ) 0x3132,    
		( char ) 0x3133,    
		( char ) 0x3134,		
		( char ) 0x3135,    
		( char ) 0x3136,    
		( char ) 0x3137,
		( char ) 0x3139,
		( char ) 0x313A,
		( char ) 0x313B,
		( char ) 0x313C,
		( char ) 0x313D,
		( char ) 0x313E,
		( char ) 0x313F,
		( char ) 0x3140,
		( char ) 0x3141,
		( char ) 0x3142,
		( char ) 0x3144,
		( char ) 0x3145,
		( char ) 0x3146,
		( char ) 0x3147,
		( char ) 0x3148,
		( char ) 0x314A,
		( char ) 0x314B,
		( char ) 0x314C,
		( char ) 0x314D,
		( char ) 0x314E
	};
	private static char dMedial[] = {}; 
	private static char dFinale[] = {}; 

	/**
	 * The counts fix the packing of a syllable code: NCount is 21*28 = 588 codes per initial and
	 * SCount is 19*588 = 11172 codes in all, both small enough for char.
	 */
	private static char SBase = (char) 0xAC00, 
	LBase = (char) 0x1100, 
	VBase = (char) 0x314F, 
	TBase = (char) 0x11A7, 

	LCount = (char)19, 
	VCount = (char)21, 
	TCount = (char)28, 
	NCount = (char)(VCount * TCount), 
	SCount = (char)(LCount * NCount); 

	/**
	 * A p above zero is a new key appended to word, and -1 is a delete. Returns true only when it
	 * has written the replacement itself; putCharDirect(-1) removes one character before the new
	 * ones go in.
	 */
	public static boolean putChar(int p, String word, IKeyboardViewImp paintView) {
		if (p > 0) {
			word = word + (char) p;
		}
		if (TRACE) Log.e(TAG, "------- cur: " + word);
		// For a character that is not a syllable, decomposing yields just that character, so the
		// remainder is empty and only the deletion is sent.
		if (p == -1 && word.length() > 0) {
			String last = word.substring(word.length() - 1, word.length());
			 if (TRACE) Log.e(TAG, "------- del last: " + last);
			String ko = decomposeHangul(last);
			if (ko.length() != 0) {
				String line = ko.substring(0, ko.length() - 1);
				if (TRACE) Log.e(TAG, "------- del last: " + last);
				paintView.putCharDirect(-1);
				if (line.length() == 1) {
					paintView.putCharDirect(line.charAt(0));
				}  else {
					line = composeHangul(line);
					for(int i=0; i<line.length();i++) {
						paintView.putCharDirect(line.charAt(i));
					}
				}
				return true;
			}
		} else if (word.length() >= 2) {
			// Only the last two characters are composed, so one key can change at most the
			// previous character on screen.
			String cur = word.substring(word.length() - 2, word.length());
			if (TRACE) Log.e(TAG, "------- last: " + cur);
			String ko = composeHangul(cur);
			// One result means the new key merged into the previous character, which is replaced;
			// the key itself is not written separately.
			if (ko.length() == 1) {
				if (TRACE) Log.e(TAG, "------- change ko: " + cur+ "" + ko);
				paintView.putCharDirect(-1);
				paintView.putCharDirect(ko.charAt(0));
				return true;
			} else if (ko.length() == 2 && !ko.equals(cur)) {
				paintView.putCharDirect(-1);
				paintView.putCharDirect(ko.charAt(0));
				paintView.putCharDirect(ko.charAt(1));
				return true;
			} else if(ko.length() != 2) {
				if (TRACE) Log.e(TAG, "------- Unknown char: " + ko);
			}
		}
		return false;
	}

	/**
	 * Linear search that returns the first position of ch, or -1. ch is an int so it can also
	 * match packed keys such as medialIndex*100 plus a vowel offset.
	 */
	private static int indexOfChar(char[] arr, int ch) {
		int len = arr.length;

		for( int i = 0; i < len; i++ ){
			if( arr[i] == ch ){
				return i;
			}
		}    
		return -1;             
	}

	public static String composeHangul(String s) {
		int len = s.length();
		if (len == 0) {
			return "";
		}
		// last always holds the most recent output character; each step either replaces it with a
		// merged code or appends cur.
		char last = s.charAt(0), cur;
		String hangul = String.valueOf(last);

		for( int i = 1; i < len; i++ ){

			cur = s.charAt(i);
			int index = -1;

			// An initial followed by a vowel becomes SBase + (initialIndex*VCount +
			// vowelOffset)*TCount; with index 2 and offset 3 that is SBase + 45*28 = SBase + 1260.
			if ((index = indexOfChar(initial, last)) != -1
					&& (((cur - VBase) >= 0) && ((cur - VBase) < VCount))) {
				last = (char) (SBase + ((index * VCount + (cur - VBase)) * TCount));
				hangul = hangul.substring(0, hangul.length() - 1)
				+ String.valueOf(last);
			} else if (((last - SBase) >= 0)
					&& ((last - SBase) < SCount)
					&& ((last - SBase) % TCount == 0)) {
				// A syllable with no final (offset divisible by TCount) takes cur as its final by
				// adding cur's index in finale.
				if ((index = indexOfChar(finale, cur)) != -1) {
					last += index;
					hangul = hangul.substring(0, hangul.length() - 1)
					+ String.valueOf(last);
				} else {
					// Otherwise the medial index is recovered and looked up under medialIndex*100
					// plus the vowel offset; a match at position 0 is not accepted.
					int medialIndex = (last - SBase) % NCount / TCount;
					if ((index = indexOfChar(dMedial,
							medialIndex * 100 + (cur - VBase))) > 0) {
						last += ((index - medialIndex) * TCount);
						hangul = hangul.substring(0, hangul.length() - 1)
						+ String.valueOf(last);
					} else {
						hangul += String.valueOf(cur);
						last = cur;
					}
				}
			} else if (((last - SBase) >= 0)
					&& ((last - SBase) < SCount)
					&& ((last - SBase) % TCount != 0)) {

				// For a syllable that already has a final, a following vowel pulls that final off
				// to start a new syllable, while a following consonant may merge into a compound
				// final.
				int finaleIndex = (last - SBase) % TCount;

				if (((cur - VBase) >= 0)
						&& ((cur - VBase) < VCount)) {
					// The final must also appear among the initials below LCount. The old syllable
					// then loses its final, and the new syllable is built from that initial and
					// cur.
					if ((((index = indexOfChar(initial, finale[finaleIndex])) >= 0) && (index < LCount))) {
						hangul = hangul.substring(0, hangul.length() - 1)
						+ String
						.valueOf((char) (last - finaleIndex));
						last = (char) (SBase + ((index * VCount + (cur - VBase)) * TCount));
						hangul = hangul + String.valueOf(last);
					} else if ((finaleIndex < dFinale.length)
							&& (dFinale[finaleIndex] != 0)) {
						// The old syllable keeps final index dFinale/100, and the final at index
						// dFinale%100 becomes the initial of the new syllable.
						hangul = hangul
						.substring(0, hangul.length() - 1)
						+ String
						.valueOf((char) (last - finaleIndex + Math
								.floor(dFinale[finaleIndex] / 100)));
						last = (char) (SBase + ((indexOfChar(initial,
										finale[dFinale[finaleIndex] % 100]) * VCount + (cur - VBase)) * TCount));
						hangul = hangul + String.valueOf(last);
					} else {
						if ((index = indexOfChar(dFinale, finaleIndex
										* 100 + indexOfChar(finale, cur))) > 0) {
							last += (index - finaleIndex);
							hangul = hangul.substring(0, hangul.length() - 1) + String.valueOf(last);
						} else {
							hangul += String.valueOf(cur);
							last = cur;
						}
					}
				} else if ((index = indexOfChar(dFinale, finaleIndex
								* 100 + indexOfChar(finale, cur))) > 0) {
					// A consonant after a final may form a compound found in dFinale under
					// finaleIndex*100 plus cur's finale index; the syllable shifts to that
					// compound's index.
					last += (index - finaleIndex);
					hangul = hangul.substring(0, hangul.length() - 1)
					+ String.valueOf(last);
				} else {
					hangul += String.valueOf(cur);
					last = cur;
				}
			} else {
				hangul += String.valueOf(cur);
				last = cur;
			}
		}
		return hangul;
	}

	/**
	 * Each syllable is split with the same packing: initial si / NCount, vowel VBase + (si %
	 * NCount) / TCount, and final finale[si % TCount]. For si 1265 that gives initial 2, vowel
	 * VBase + 3 and final index 5. Other characters are copied unchanged.
	 */
	public static String decomposeHangul(String s) {
		int len = s.length();
		String r = "";
		for (int i=0 ; i < len ; i++) {
			char ch = s.charAt(i); 
			int si = ch - SBase;
			if (si >= 0 && si < SCount) {
				char l = initial[(int)Math.floor(si / NCount)];  
				char v = (char)(VBase + ((si % NCount) / TCount));
				char f = finale[si % TCount]; 

				r += (String.valueOf(l)+String.valueOf(v));
				if (f != 0) {
					r += String.valueOf(f);
				}
			} else {
				r += String.valueOf(ch);
			}
		}
		return r;
	}
}
