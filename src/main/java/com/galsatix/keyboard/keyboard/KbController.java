/*
 * Turns touch events into keyboard key selection, key presses, swipes, long presses and an
 * auto-repeating delete, and passes the results to a KbLayoutBase that also serves as the KbData
 * source. A down event records the start point and time, picks a key and starts a long-press
 * timer. Moves either fire a swipe, when the finger travels far enough soon enough, or change the
 * selected key and cancel pending timers. An up event reports the selected key, the previous key
 * and the press times to the layout. setLayout must run before reset or any touch handling, since
 * every path reads data and layout.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoundManager;
import com.galsatix.keyboard.Util;
import com.galsatix.keyboard.j;

import java.util.List;

public class KbController {
    public static final String TAG = MainActivity.TAG;
    public static final boolean TRACE = MainActivity.TRACE;

    public static final int PRESS_ACTION = 0;
    public static final int LONG_PRESS_ACTION = 1;
    public static final int DELETE_KEY_ACTION = 2;

    private KbData data;
    private boolean isPressed;
    private double deleteTimeTimer;
    private int currentKeyIndex;
    private KbLayoutBase layout;
    private int swipePixels;
    private SwipeAction swipeAction = null;
    private int touchId = -1;

    private float pressStsrtX;
    private float pressStsrtY;
    private long pressStart;
    private long lastPressStart;
    private long lastPressIndex;
    private int longPressIndex;
    private int prevKeyIndex;
    private int lastKeyIndex;
    private int selectedIndexRound;

    /**
     * Key held by an earlier pointer when a second pointer came down, or -1; that key is released
     * on the next up of either pointer.
     */
    public int firstPressIndex = -1;
    private int selX; //last select X
    private int selY; //last select Y
    private boolean isSlide;
    private boolean skeepUpdateCusor;
    /**
     * Static, so shared by every controller; counts the deletions in the current delete hold and
     * is zeroed only when a pending repeat is cancelled.
     */
    public static int deleteCounter;

    Message getMessage(int what) {
        Message m = Message.obtain();
        m.what = what;
        return m;
    }
    /**
     * Built without a Looper, so messages run on the thread that created the controller. A long
     * press reports the start point of the press, not where the finger is now.
     */
    Handler pressHandler = new Handler(new Handler.Callback() {

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LONG_PRESS_ACTION) {
            onLongPressPoint(pressStsrtX, pressStsrtY);
            onLongPress();
        } else if (msg.what == DELETE_KEY_ACTION) {
            doProcessDeleteAction();
        }

        return true;
    }
});

    public void setLayout(KbLayoutBase kbLayoutBase) {
        data = kbLayoutBase;
        layout = kbLayoutBase;
    }

    public void reset(Context c) {
        // Swipe threshold is 128dp capped at two key rows: if 128dp is 336px and stepY is 120, it
        // becomes 240.
        swipePixels = Util.convertDpToPixel(128, c);

        if (swipePixels > data.getStepY() * 2.0) {
            swipePixels = (int)(data.getStepY() * 2.0);
        }

        isPressed = false;

    }


    public boolean isPressed() {
        return isPressed;
    }

    public int getSelectedIndexRound() {
        return selectedIndexRound;
    }

    public void setSwipeAction(SwipeAction action) {
        swipeAction = action;
    }

    interface SwipeAction {
        void onSwipeX(boolean left);
        void onSwipeY(boolean up);
    }

    public void handleActionDown(final int pID, final float pX, final float pY) {
        if (data.isKeyboardAnimation) return;
        firstPressIndex = -1;
        // A second pointer arriving while one is tracked saves the first pointer's key, then takes
        // over tracking.
        if (touchId >= 0 && touchId != pID) {
            firstPressIndex = selectedIndexRound;
        }
        touchId = pID;
        isSlide = false;
        isPressed = true;
        skeepUpdateCusor = true;
        pressStsrtX = pX;
        pressStsrtY = pY;

        onStartPress();
    }

    public void handleActionMove(final int pID, final float pX, final float pY) {
        if (data.isKeyboardAnimation) return;

        currentKeyIndex = findSelectedRound(pX, pY);

        // Only the tracked pointer counts, only if it has actually moved, and only while no swipe
        // or delete has already claimed this press.
        if (touchId == pID && (pressStsrtX != pX || pressStsrtY != pY)
                && !data.isSkeepProcessKeyPress()) {
            long dic = System.currentTimeMillis() - pressStart;

            // A horizontal swipe needs more than swipePixels within 2s and returns at once. A
            // vertical swipe needs 1.5 times that within 300ms and falls through to the selection
            // update; with swipePixels 240 these are 240px and 360px.
            if (dic < 2000 && Math.abs(pX - pressStsrtX) > swipePixels) {
                if (TRACE) Log.i(TAG, "swipeHorizontal");
                layout.swipeHorizontal(pX < pressStsrtX);
                if (swipeAction != null)
                    swipeAction.onSwipeX(pX < pressStsrtX);
                data.setSkeepProcessKeyPress(true);
                return;
            } else if (dic < 300 && Math.abs(pY - pressStsrtY) > swipePixels * 1.5) {
                if (TRACE) Log.i(TAG, "swipeVertical");
                layout.swipeVertical(pY < pressStsrtY);
                if (swipeAction != null)
                    swipeAction.onSwipeY(pY < pressStsrtY);
                data.setSkeepProcessKeyPress(true);
            }

            // The grid cell is always updated; in hex style only a change of nearest key counts as
            // a move.
            int x = (int) (pX / data.getStepX());
            int y = (int) (pY / data.getStepY());

            if (KbData.isHexStyle()) {
                int newSelectedIndexRound = findSelectedRound(pX, pY);
                if (selectedIndexRound == newSelectedIndexRound) return;
                selectedIndexRound = newSelectedIndexRound;
            } else {
                if (x == selX && y == selY) return;
            }

            // Moving to another key cancels the long press and any delete repeat, so sliding off
            // delete stops it.
            stopAllActions();
            selX = x;
            selY = y;
            layout.keyboard.drawOnce();
        }
    }

    public void handleActionUp(final int pID, final float pX, final float pY) {
        if (data.isKeyboardAnimation) return;
        // The tracked pointer lifting releases any saved first-pointer key before the current key.
        // lastPressStart is 0 unless the previous press began on the same key.
        if (touchId == pID) {
            touchId = -1;
            stopAllActions();
            isPressed = false;

            if (firstPressIndex >= 0) {
                layout.handleActionUp(firstPressIndex, -1, pressStart, -1);
                firstPressIndex = -1;
                data.setSkeepProcessKeyPress(false);
            }
             layout.handleActionUp(selectedIndexRound, prevKeyIndex, pressStart, lastPressStart);
        } else {
            // A different pointer lifting releases only the saved first-pointer key.
            if (firstPressIndex >= 0) {
                layout.handleActionUp(firstPressIndex, -1, pressStart, -1);
                firstPressIndex = -1;
            }
        }
    }


    public void handleActionCancel() {
        stopAllActions();
        // -1 marks that no key is selected after a cancel.
        selectedIndexRound = -1;
        stopAllActions();
        selectedKeyEnd();
        isPressed = false;
        firstPressIndex = -1;
    }

    public void handleActionCancel(final int[] pIDs, final float[] pXs, final float[] pYs) {
        handleActionCancel();
    }



    private void onStartPressOld() {
        if (Settings.vibration)
            j.vibrate(Settings.vibrationForce / 2);
    }


    /**
     * Maps a point to a key index: the wide space bar region first, then the key whose centre is
     * nearest by squared distance.
     */
    public int findSelectedRound(float pX, float pY) {

        // a wide space bar spans several key slots in the bottom row
        if (KbLayout.keyboard1 == KbData.Keyboard.KeyboardChars && KbLayout.spaceCount > 1
                && pY > KbLayout.topSpaceY) {
            List<KeyInfo> currentKeyInfos = layout.getCurrentKeyboardKeys();
            int idx = KbLayout.indexSpace;

            if (idx > 0 && idx < currentKeyInfos.size()) {
                KeyInfo k = currentKeyInfos.get(idx);
                double h = layout.h;
                // Covers from h left of the space key to h*(2*(spaceCount-1)+1) right of it; with
                // spaceCount 3, h 50 and x 400 that is 350 to 650.
                if (pX > k.getX() - h && pX < k.getX() + h * 2 * (KbLayout.spaceCount - 1) + h) {
                    return idx;
                }
            }
        }

        // 16777215 squared pixels, about 4096px; if no key is closer, index 0 is returned. The
        // index comes from key.getIndex(), not from the list position.
        double minDistance = 256 * 256 * 256 - 1;
        int minIndex = 0;

        for (KeyInfo key : data.getCurrentKeyboardKeys()) {
            double distance =  (key.getX() - pX) * (key.getX() - pX) + (key.getY() - pY) * (key.getY() - pY);
            if (distance < minDistance) {
                minDistance = distance;
                minIndex = key.getIndex();
            }
        }

        return minIndex;
    }

    /**
     * Shifts the previous press time into lastPressStart before stamping the new one, so
     * handleActionUp can receive both.
     */
    private void onStartPress() {
        stopAllActions();
        lastPressStart = pressStart;
        pressStart = System.currentTimeMillis();

        selX = (int) (pressStsrtX / data.getStepX());
        selY = (int) (pressStsrtY / data.getStepY());

        // A touch exactly on or past the right or bottom edge would give a cell one past the grid,
        // so it is clamped to the last one.
        if (selX >= data.getCountX()) {
            if (TRACE) Log.e(TAG, "selX=" + selX);
            selX = data.getCountX() - 1;
        }

        if (selY >= data.getCountY()) {
            if (TRACE) Log.e(TAG, "selY=" + selY);
            selY = data.getCountY() - 1;
        }

        selectedIndexRound = KbData.isHexStyle() ? findSelectedRound(pressStsrtX, pressStsrtY) : selX + selY * data.getCountX();

        // Pressing a different key than last time zeroes lastPressStart.
        if (lastPressIndex != selectedIndexRound) {
            lastPressStart = 0;
        }
        lastPressIndex = selectedIndexRound;


        selectedKeyEnd();

        boolean pressEnabled = true;

        // An enter key of type 4 with empty text gets no vibration, no press visual and no sound,
        // but the long-press timer is still scheduled.
        if (layout.getCurrentKeyboardKeys().get(selectedIndexRound).isEnter() &&
                KbView.getTypeEnterKey() == 4
                && layout.keyboard.isTextEmpty()) {
            pressEnabled = false;
        }

        if (pressEnabled) onStartPressOld();

        if (pressEnabled) layout.getView().startPress(selectedIndexRound);
        int newSelectedIndexRound = selectedIndexRound;
        prevKeyIndex = lastKeyIndex;
        lastKeyIndex = newSelectedIndexRound;

        // A fresh single press clears the skip flag. While another pointer is still held, the flag
        // is kept.
        if (firstPressIndex < 0) {
            data.setSkeepProcessKeyPress(false);
        }

        // Delete acts on touch down. Setting the skip flag then blocks swipes for the rest of the
        // press.
        if (newSelectedIndexRound == KbData.getIndexDelete()) {
            onDelete();
            data.setSkeepProcessKeyPress(true);
        }

        // Three separate effects are used, one each for space, delete and every other key.
        if (Settings.playSound && Settings.soundVolume > 0 && pressEnabled) {
            if (layout.getCurrentKeyboardKeys().get(selectedIndexRound).isSpace()) {
                SoundManager.playSfx(10);
            } else if (newSelectedIndexRound == KbData.getIndexDelete()) {
                SoundManager.playSfx(12);
            } else {
                SoundManager.playSfx(11);
            }
        }

        longPressIndex = newSelectedIndexRound;
        pressHandler.removeMessages(LONG_PRESS_ACTION);
        // The timer is replaced rather than stacked; stopAllActions or a key change cancels it.
        pressHandler.sendMessageDelayed(getMessage(LONG_PRESS_ACTION), Settings.LongPressTime);

    }

    /**
     * isPressed is already true here because handleActionDown sets it before onStartPress, so the
     * first repeat is always queued 500ms after the initial deletion.
     */
    private void onDelete() {
        deleteCounter = 1;
        layout.doDeleteChar(false);

        if (isPressed) {
            pressHandler.sendMessageDelayed(getMessage(DELETE_KEY_ACTION), 500);
            deleteTimeTimer = 0.5;
        }

    }

    /**
     * deleteCounter is reset only if a repeat was actually pending.
     */
    public void stopAllActions() {
        pressHandler.removeMessages(LONG_PRESS_ACTION);
        if (pressHandler.hasMessages(DELETE_KEY_ACTION)) {
            pressHandler.removeMessages(DELETE_KEY_ACTION);
            deleteCounter = 0;
        }
    }

    private void selectedKeyEnd() {

    }

    private void onLongPressPoint(float pX, float pY) {
        layout.onLongPressPoint(pX, pY);
    }

    private void onLongPress() {
        // longPressIndex may differ from the key nearest the start point in grid mode. The long
        // press then goes ahead only if both keys are space keys.
        int idx = findSelectedRound(pressStsrtX, pressStsrtY);
        if (longPressIndex != idx) {
            if (longPressIndex >= layout.getCurrentKeyboardKeys().size()) return;
            boolean r = layout.getCurrentKeyboardKeys().get(longPressIndex).isSpace();
            if (!r) return;

            if (idx >= layout.getCurrentKeyboardKeys().size()) return;
            r = layout.getCurrentKeyboardKeys().get(idx).isSpace();
            if (!r) return;

        }

        layout.onLongPress(longPressIndex);
    }

    /**
     * Each repeat queues the next and cuts the interval by 0.1s down to about 0.1s, giving gaps of
     * 500, 500, 400, 300, 200, then about 100ms. The counter starts at 1, so true is passed from
     * the tenth repeat onward.
     */
    private void doProcessDeleteAction() {
         deleteCounter++;
         layout.doDeleteChar(deleteCounter > 10? true : false);

        try {
            pressHandler.sendMessageDelayed(getMessage(DELETE_KEY_ACTION), (int) (deleteTimeTimer * 1000));
            if (deleteTimeTimer > 0.1) deleteTimeTimer -= 0.1;
            else deleteTimeTimer = 0.1;
        } catch (Exception e) {

        }
    }

    /**
     * Grid column and row of the last press or move, in stepX and stepY units.
     */
    public int getSelX() {
        return selX;
    }

    public int getSelY() {
        return selY;
    }
}
