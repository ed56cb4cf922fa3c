/*
 * Runs a 5x5 grid keyboard whose character taps feed an AsyncWordPredicator and whose predicted
 * words can be committed from the grid. The constructor and initLayoutInternal register this
 * layout as the predictor's listener and queue SET_VIEW, and DoNewEvent later reacts to queued
 * events. initPredictKeyboard builds the 25 cells, reserves cells 20-24 for control keys and fills
 * the character cells from topKeys. processKeyPress, onLongPress and onDoubleTap send each
 * character either straight to filter when the predictor is ready or as a queued SET_FILTER event
 * when it is not. kPage, topKeys and KbData's smile page are static, so every instance shares
 * them.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.obnevik.keyboard.BuildConfig;
import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.ProductType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KbViewBase;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.SmileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Main class for manage predict keyboard
 *
 */
public class KbLayoutPredict extends KbLayout implements WordPredicatorListener {

	protected WordPredicator wordPredicator;
	protected AsyncWordPredicator aWordPredicator;
	/**
	 * Starts at 7 and is replaced in initPredictKeyboard by the length of
	 * PredictHelper.getKeyboard().
	 */
	protected int maxKeys = 7;
	protected KbViewPredict viewPredict;
	/**
	 * Filled by initTopKeys; initPredictKeyboard reads entries 0 to 5 and getTopKeys2 reads 1 to
	 * 5, so it needs at least six entries and must be filled before getTopKeys2 runs.
	 */
	public static String[] topKeys;
	public static final String topKeys3 = ".,?!-_';:";
	/**
	 * Keyboard type in use before the ChangeToSmile key opened the smile keyboard, restored by the
	 * next press of that key.
	 */
	private KbData.KeyboardType lastType;
	/**
	 * Page index that the TypeAbc123 key toggles between 0 and 1; page 1 with emoji on adds the
	 * smile key at cell 19 and fills smiles, and language swipes work only on page 0.
	 */
	static int kPage;

	public KbLayoutPredict(IKeyboardViewImp primeyKeyboard) {
		super(primeyKeyboard);
		if (TRACE) {
			Log.i(TAG, "KbLayoutPredict constr, keyboard=" + primeyKeyboard);
		}
		// Starts with the Big or Small letter type; see changeTypeKeyboard.
		changeTypeKeyboard(true);

		// Queuing SET_VIEW makes DoNewEvent pass the predictor to viewPredict once the event is
		// delivered.
		aWordPredicator = SoftKeyboard.getInstance().getAsyncWordPredicator();
		if (aWordPredicator != null) {
			aWordPredicator.addListener(this);
			aWordPredicator.addEvent(AsyncWordPredicator.SET_VIEW, "");
		}
	}

	/**
	 * Callback from AsyncWordPredicator; type 0 and any type not listed are ignored.
	 */
	@Override
	public void DoNewEvent(int type) {
		switch (type) {
		case 0:
			break;
		// predicator initialised
		case AsyncWordPredicator.SET_VIEW:
			viewPredict.setAsyncWordPredicator(aWordPredicator);
			break;
		// character filtered
		case AsyncWordPredicator.SET_FILTER:
			setExtraKey();
			keyboard.drawOnce();
			break;
		// word ended
		case AsyncWordPredicator.ADD_NEW_WORD:
			setExtraKey();
			keyboard.drawOnce();
			Statistic.pressPredict(' ');
			break;
		}
	}

	@Override
	public void setView(KbViewBase view) {
		super.setView(view);
		viewPredict = (KbViewPredict) view;
	}

	@Override
	public void initLayoutInternal(boolean changed, Context context) {

		isHexStyle = false;

		Settings.needChangeLayout = 0;

		// Read again on each layout init so this layout uses the predictor SoftKeyboard holds at
		// that moment.
		aWordPredicator = SoftKeyboard.getInstance().getAsyncWordPredicator();
		if (aWordPredicator != null) {
			aWordPredicator.addListener(this);
			aWordPredicator.addEvent(AsyncWordPredicator.SET_VIEW, "");
		}

		// Keeps only the IME action bits; the Send key checks them against IME_ACTION_NONE.
		enterKeyType = Settings.imeOptions & EditorInfo.IME_MASK_ACTION;

		initPredictKeyboard();

		// Centres are set again because initPredictKeyboard creates its keys before it recomputes
		// stepX and stepY. For example, index 13 with countX 5 gives column 3 and row 2, so x =
		// 3.5 * stepX and y = 2.5 * stepY.
		for (List<KeyInfo> keys : keyboardKeys) {
			for (KeyInfo keyInfo : keys) {
				int i = keyInfo.getIndex() % countX;
				int j = keyInfo.getIndex() / countX;
				keyInfo.setX(stepX * 0.5 + i * stepX);
				keyInfo.setY(stepY * 0.5 + j * stepY);
			}
		}

		Settings.lastLanguage = Settings.locale;

		// These heights replace the ones set at the end of initPredictKeyboard.
		if (Settings.isWindowed()) {
			fontKeyHeight = stepY * 0.65;
		} else {
			fontKeyHeight = stepY * 0.5;
		}
		fontTextHeight = stepY * 0.5;

		view.init(context);
	}

	private void initTopKeys() {
		topKeys = PredictHelper.getTopKeys2(Settings.localeType, false);
	}

	private void initPredictKeyboard() {

		countX = 5;
		countY = 5;
		roundCellCount = countX * countY;

		List<KeyInfo> list = new ArrayList<KeyInfo>(roundCellCount);

		keyboardKeys.clear();
		keyboardKeys.add(list);

		for (int i = 0; i < roundCellCount; i++) {
			int _i = i % countX;
			int _j = i / countX;
			// Positions here still use the old stepX and stepY, which are recomputed just below.
			list.add(new KeyInfo(i, stepX * 0.5 + _i * stepX,
					stepY * 0.5 + _j * stepY));
		}

		// The grid splits the full keyboard width and height evenly into 5 columns and 5 rows.
		stepX = (float) swidth / (float) (countX + 0);
		stepY = (float) sheight / (float) countY;

		// The bottom row, cells 20 to 24, holds the control keys; the character cells are filled
		// by fillKeys.
		setKeyType(20, KeyInfo.KeyType.TypeAbc123);
		setKeyType(21, KeyInfo.KeyType.Cap);
		setKeyType(22, KeyInfo.KeyType.Space);
		indexDelete = 23;
		setKeyType(indexDelete, KeyInfo.KeyType.Delete);
		setKeyType(24, KeyInfo.KeyType.Send);

		if (kPage == 1 && Settings.isEmoji) {
			setKeyType(19, KeyInfo.KeyType.ChangeToSmile);
		}

		initTopKeys();
		// Entries 0 and 1 form the first string and entries 2 to 5 the second; fillKeys gets the
		// first string as given and in lower case, and the second string twice.
		String topKeys1 = topKeys[0] + topKeys[1];
		maxKeys = PredictHelper.getKeyboard().toLowerCase().length();
		String topKeys2 = topKeys[2] + topKeys[3] + topKeys[4] + topKeys[5];
		if (wordPredicator != null) {
			wordPredicator.setMaxKeys(maxKeys);
		}
		// A predictor that is not ready gets the count as a queued SET_MAX_KEYS event carrying the
		// number as a string.
		if (aWordPredicator != null) {
			if (aWordPredicator.isReady()) {
				aWordPredicator.setMaxKeys(maxKeys);
			} else {
				aWordPredicator.addEvent(AsyncWordPredicator.SET_MAX_KEYS,
						String.valueOf(maxKeys));
			}
		}

		fillKeys(topKeys1, topKeys1.toLowerCase(), topKeys2, topKeys2);
		if (kPage == 1) {
			fillKeysSmile();
			KbData.numberSmilePage = SmileHelper.getNumPageForType(SmileHelper.lastPageIndex);
		}

		fontKeyHeight = stepY * 0.4;
		fontKey2Height = stepY * 0.4;
		fontTextHeight = stepY * 0.5;

		// viewPredict is set only by setView, so setView must run before this method.
		viewPredict.setKeyboard(keyboard);
	}

	public static class PressInfo {
		public int selX;
		public int selY;
		public int selectedIndex;
	}

	/**
	 * Maps a touch to a cell with no clamping. With stepX 100 and stepY 60, the point (150, 90)
	 * gives selX 1, selY 1 and index 1 + 1 * 5 = 6.
	 */
	public PressInfo getPressedIndex(float x, float y) {
		PressInfo p = new PressInfo();
		p.selX = (int) (x / stepX);
		p.selY = (int) (y / stepY);
		p.selectedIndex = p.selX + p.selY * countX;
		return p;
	}

	public int getMaxKeys() {
		return maxKeys;
	}

	/**
	 * Inserts only the part of the chosen word that has not been typed yet, plus spaceChar. Typed
	 * "he" (size 2) and word "hello" give "llo " to replaceString, so the word must be at least as
	 * long as the typed prefix.
	 */
	protected void setWordToEditText(String word, char spaceChar) {
		if (aWordPredicator == null) {
			return;
		}
		int numDeleteChar = aWordPredicator.getCurrentWorld().size();
		SoftKeyboard softKeyboard = SoftKeyboard.getInstance();
		if (softKeyboard != null) {
			String newstr = word.substring(numDeleteChar);
			softKeyboard.replaceString(0, newstr + spaceChar);
		}
	}

	@Override
	public void processKeyPress(int primaryCode, int repeatCount,
			long currentTime, long eventTime) {
		setHint(null);
		// A negative code means a pick from the prediction list: the index is the selected row,
		// plus countY - 1 = 4 when the selection is right of column 0, so selX 1 and selY 2 pick
		// entry 6.
		if (primaryCode < 0) {
			int selIndex = viewPredict.getController().getSelY();
			if (viewPredict.getController().getSelX() > 0)
				selIndex += countY - 1;
			if (selIndex >= aWordPredicator.getPredictList().size())
				return;
			setWordToEditText(aWordPredicator.getPredictList().get(selIndex)
					.getWordString(), ' ');
			updateKeyboardType();
			aWordPredicator.doEndWord(null);
			setExtraKey();
			keyboard.drawOnce();
		} else {
			// Codes that are not negative index the current key list.
			KeyInfo key = getCurrentKeyboardKeys().get(primaryCode);
			if (key.getKeyType() == KeyInfo.KeyType.Space) {
				updateCursorPosition(32);
				if (aWordPredicator != null) {
					if (aWordPredicator.isReady()) {
						// Builds the typed word from the predictor's characters and stores it as a
						// user word before ending the word; a predictor that is not ready gets a
						// queued ADD_NEW_WORD instead.
						String worldString = "";
						for (int i = 0; i < aWordPredicator.currentWorld.size(); i++) {
							worldString += String
									.valueOf(aWordPredicator.currentWorld
											.get(i));
						}
						aWordPredicator.addUserWord(worldString);
						aWordPredicator.doEndWord(null);
					} else {
						aWordPredicator.addEvent(AsyncWordPredicator.ADD_NEW_WORD, "");
					}
				}
				setExtraKey();
				keyboard.drawOnce();
				Statistic.pressPredict(' ');
			} else if (key.getKeyType() == KeyInfo.KeyType.Delete) {
				// no action on press
			} else if (key.getKeyType() == KeyInfo.KeyType.TypeAbc123) {
				// Outside the smile keyboard this flips the page and the letter or digit set, and
				// needChangeLayout asks for the grid to be rebuilt. Inside it, this steps back one
				// smile page, wrapping from 0 to maxSmileNumberPage - 1.
				if (getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile) {
					kPage = (kPage == 0) ? 1 : 0;
					changeTypeKeyboard(false);
					Settings.needChangeLayout = 1;
				} else {
					KbData.numberSmilePage--;
					if (KbData.numberSmilePage < 0)
						KbData.numberSmilePage = KbData.maxSmileNumberPage - 1;
				}
			} else if (key.getKeyType() == KeyInfo.KeyType.Send) {
				// With no IME action the key inserts a newline and stores the current word;
				// otherwise the message is handed to the app.
				if (enterKeyType == EditorInfo.IME_ACTION_NONE) {
					updateCursorPosition(10);
					if (aWordPredicator != null) {
						String worldString = "";
						for (int i = 0; i < aWordPredicator.currentWorld.size(); i++) {
							worldString += String
									.valueOf(aWordPredicator.currentWorld
											.get(i));
						}
						aWordPredicator.addUserWord(worldString);
					}
				} else {
					setMessageToApp(true);
				}
			} else if (key.getKeyType() == KeyInfo.KeyType.Cap) {
				super.processKeyPress(primaryCode, repeatCount, currentTime, 0);
			} else if (key.getKeyType() == KeyInfo.KeyType.ChangeToSmile) {
				// Toggles the smile keyboard and restores lastType on the way back; if that leaves
				// no type, it falls back to Big after a dot and Small otherwise.
				if (getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile) {
					lastType = getKeyboardType();
					setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmile);
					KbData.numberSmilePage = 0;
					SmileHelper.lastPageIndex = 0;
				} else {
					setNewKeyboardType(lastType);
					if (getKeyboardType() == null)
						setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig
								: KbData.KeyboardType.KeyboardTypeSmall);
				}
			} else {
				Statistic.pressPredict('1');
				if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
					// On the smile keyboard, cells 0 to 5 choose a smile category and its page,
					// and the other cells insert that cell's smile for the current page.
					if (key.getIndex() < 6) {
						SmileHelper.lastPageIndex = key.getIndex();
						KbData.numberSmilePage = SmileHelper
								.getNumPageForType(key.getIndex());
					} else {
						int str = key.getSmile(KbData.numberSmilePage);
						keyboard.putChar(str);
					}
				} else {
					updateCursorPosition(1);
					char ch = key.getChar(getKeyboardType());
					updateCursorPosition(ch);
					updateKeyboardType();
					// Only the Predict product sends typed characters to the predictor.
					if (BuildConfig.PRODUCT_TYPE == ProductType.Predict
							&& aWordPredicator != null) {
						if (!aWordPredicator.isReady()) {
							aWordPredicator.addEvent(
									AsyncWordPredicator.SET_FILTER, "" + ch);
						} else {
							aWordPredicator.filter(ch);
						}
					}
					setExtraKey();
					keyboard.drawOnce();
				}
			}
		}
	}

	/**
	 * With init it picks Big after a dot, then forces Small when shift is off. Without init it
	 * swaps letters and digits in the same case, and any other type is left as it is.
	 */
	void changeTypeKeyboard(boolean init) {
		if (init) {
			setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig
					: KbData.KeyboardType.KeyboardTypeSmall);
			if (!Settings.shifted) {
				setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmall);
			}
		} else {
			switch (getKeyboardType()) {
			case KeyboardTypeBig:
				setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitBig);
				break;
			case KeyboardTypeSmall:
				setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitSmall);
				break;
			case KeyboardTypeDigitBig:
				setNewKeyboardType(KbData.KeyboardType.KeyboardTypeBig);
				break;
			case KeyboardTypeDigitSmall:
				setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmall);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void doDeleteChar(boolean force) {
		super.doDeleteChar(force);
		if (aWordPredicator != null) {
			aWordPredicator.back();
			CharSequence currentWorld = SoftKeyboardSuggesion.getInstance()
					.getLastWord();
			// When deleting brings the predictor back to index 0 while SoftKeyboardSuggesion still
			// reports a last word, each character of that word is filtered again in order to
			// rebuild the predictor state; for "cat" that is 'c', 'a', 't'.
			if (currentWorld.length() > 0 && aWordPredicator.curIndex == 0) {
				for (int i = 0; i < currentWorld.length(); i++) {
					if (aWordPredicator != null) {
						if (!aWordPredicator.isReady()) {
							aWordPredicator.addEvent(
									AsyncWordPredicator.SET_FILTER,
									"" + currentWorld.charAt(i));
						} else {
							aWordPredicator.filter(currentWorld.charAt(i));
						}
					}
				}
			}
		}
	}

	/**
	 * Returns entry kPage * 2 + 1 + j, where j is 0 for letters, 1 for DigitBig and 2 for
	 * DigitSmall. Page 1 with DigitSmall gives 2 + 1 + 2 = 5; page 0 with letters gives 1.
	 */
	public static String getTopKeys2() {
		int j = 0;
		if (getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig) {
			j = 1;
		} else if (getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall) {
			j = 2;
		}
		int bank = 2;
		return topKeys[kPage * bank + 1 + j];
	}

	/**
	 * Takes the first character, lower-cased for every type but Big; other types give '?'. An
	 * empty string throws.
	 */
	char getChar(String str) {
		switch (getKeyboardType()) {
		case KeyboardTypeBig:
			return str.charAt(0);
		case KeyboardTypeSmall:
		case KeyboardTypeDigitBig:
		case KeyboardTypeDigitSmall:
			return str.toLowerCase().charAt(0);
		default:
			break;
		}
		return '?';
	}

	/**
	 * 16 character keys normally, 15 on emoji page 1 because cell 19 holds the smile key, and 0
	 * while smiles are shown.
	 */
	public static int getCountKeys() {
		if (kPage == 1 && Settings.isEmoji) {
			return (getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) ? 0
					: 15;
		}
		return 16;
	}

	private void switchLanguage(boolean back) {
		int index = Settings.localesList.indexOf(Settings.locale);
		if (back) {
			// Adding size - 1 steps back by one modulo the size. With 3 locales, index 0 goes back
			// to 2.
			index += (Settings.localesList.size() - 1);
		} else {
			index++;
		}
		index %= Settings.localesList.size();
		Settings.locale = Settings.localesList.get(index);
		Settings.localeType = LocaleHelper.getLocaleType(Settings.locale);
		view.startDrawLanguage();
		setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig
				: KbData.KeyboardType.KeyboardTypeSmall);
		Settings.needChangeLayout = 1;
		if (MainActivity.TRACE) {
			Log.i("locale", "Settings.locale :" + Settings.locale);
		}
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(SoftKeyboard.getInstance());
		// commit writes the choice synchronously so the last language is kept.
		pref.edit().putString("lastLanguage", Settings.locale).commit();
		if (aWordPredicator != null) {
			aWordPredicator.clean();
			SoftKeyboard.getInstance().updateAsyncWordPredicator();
		}
	}

	@Override
	public void swipeVertical(boolean up) {
	}

	/**
	 * Smile pages wrap in both directions. Otherwise a swipe switches language only with more than
	 * one locale and only on page 0, then runs an 1100 animation at NORMAL_FPS.
	 */
	@Override
	public void swipeHorizontal(boolean left) {
		if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
			if (!left) {
				KbData.numberSmilePage--;
				if (KbData.numberSmilePage < 0) {
					KbData.numberSmilePage = KbData.maxSmileNumberPage - 1;
				}
			} else {
				KbData.numberSmilePage++;
				if (KbData.numberSmilePage >= KbData.maxSmileNumberPage) {
					KbData.numberSmilePage = 0;
				}
			}
		} else {
			if (Settings.localesList.size() > 1 && kPage == 0) {
				switchLanguage(left);
				keyboard.startAnimation(
						1100,
						NORMAL_FPS);
			}
		}
	}

	@Override
	public void onLongPressPoint(float x, float y) {
		if (x < stepX) {
			if (Settings.showPredCharType == 0) {
				// Long press in column 0 picks a prediction row from y. With stepY 60 and y 100,
				// (100 - 30) / 59 gives about 1.19, which becomes row 1.
				int ypos = (int) ((y - stepY * 0.5) / (stepY - 1.0F));
				if (aWordPredicator == null)
					return;
				if (ypos >= aWordPredicator.getPredictList().size())
					return;
				setWordToEditText(aWordPredicator.getPredictList().get(ypos)
						.getWordString(), ' ');
				updateKeyboardType();
				aWordPredicator.doEndWord(null);
				setExtraKey();
				keyboard.drawOnce();
			}
		}
	}

	@Override
	public void onLongPress(int i) {
		if ((i < 0) || getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile)
			return;

		// Keys that are not characters go to the base handler; for character keys, column 0 only
		// logs.
		if (!getCurrentKeyboardKeys().get(i).isChar()) {
			super.onLongPress(i);
			return;
		}
		Statistic.pressPredict('2');
		setSkeepProcessKeyPress(true);
		if (i % 5 == 0) {
			Log.i(MainActivity.TAG, "longPressIndex " + i);
		} else {
			if (Settings.showPredCharType == 0) {
				// Cell i = 5r + c (c from 1 to 4) maps to k = 4r + c - 1 in the getTopKeys2
				// string; i = 7 gives k = 5.
				int k = (i - 1) - i / 5;
				char ch = getChar(getTopKeys2().substring(k, k + 1));
				if (aWordPredicator != null) {
					if (!aWordPredicator.isReady()) {
						aWordPredicator.addEvent(AsyncWordPredicator.SET_FILTER,
								"" + ch);
					} else {
						aWordPredicator.filter(ch);
					}
				}
				updateCursorPosition(ch);
				updateKeyboardType();
			}
		}
	}

	@Override
	public boolean onDoubleTap(int i) {
		if (i < 0)
			return false;

		// Works only when showPredCharType is 1. It removes the character just typed and inserts
		// the alternate character from getTopKeys2, using the same cell mapping as onLongPress. A
		// double tap in column 0 is consumed without any action.
		if (Settings.showPredCharType == 1) {
			if (i % 5 == 0) {
				if (MainActivity.TRACE) {
					Log.i(MainActivity.TAG, "onDoubleTap " + i);
				}
				return true;
			} else {
				doDeleteChar(false);
				int k = (i - 1) - i / 5;
				char ch = getChar(getTopKeys2().substring(k, k + 1));
				if (aWordPredicator != null) {
					if (!aWordPredicator.isReady()) {
						aWordPredicator.addEvent(AsyncWordPredicator.SET_FILTER,
								"" + ch);
					} else {
						aWordPredicator.filter(ch);
					}
				}
				updateCursorPosition(ch);
				updateKeyboardType();
				return true;
			}
		}

		return false;
	}

	private void setExtraKey() {
	}
}
