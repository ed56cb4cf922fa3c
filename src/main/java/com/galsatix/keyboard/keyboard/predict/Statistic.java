/*
 * Measures typing speed for two input modes, predict and common, in two parallel sets of static
 * counters. Each press call adds to the character or word count and adds the gap since the
 * previous press in that mode, but only if the gap is under 5 seconds, so long pauses are not
 * counted. save writes all eight totals to the "stat" SharedPreferences, and load reads them back.
 * show opens a dialog with the totals and per-minute rates, and its reset button clears and saves
 * them.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.SharedPreferences;
import android.view.View;

import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.SoftKeyboard;

import me.drakeet.materialdialog.MaterialDialog;

public class Statistic {

    private static final String PREFS_NAME = "stat";

    /**
     * Kept in a static field so the button listeners can dismiss the same dialog that show built.
     */
    private static MaterialDialog mMaterialDialog;

    /**
     * Starts at 0, so the first press gives a huge dt and no time is added.
     */
    private static long lastPress = 0;
    /**
     * Starts as a non-space, so time before a first press would count toward totalTime1 as well.
     */
    private static char lastChar = 'z';

    private static long totalChars = 0;
    private static long totalWords = 0;
    private static long totalTime = 0;
    /**
     * Sums only the gaps that follow a non-space press, so time after a space is left out.
     */
    private static long totalTime1 = 0;

    /**
     * The fields ending in C copy the predict fields for pressCommon.
     */
    private static long lastPressC = 0;
    private static char lastCharC = 'z';

    private static long totalCharsC = 0;
    private static long totalWordsC = 0;
    private static long totalTimeC = 0;
    private static long totalTime1C = 0;

    public static void show() {
        SoftKeyboard softKeyboard = SoftKeyboard.getInstance();
        // The message text is built once here, so counts that change while the dialog is open are
        // not shown.
        mMaterialDialog = new MaterialDialog(softKeyboard, softKeyboard.mGLSurfaceView)
                .setTitle("Статистика")
                .setMessage(getStatisticText())
                .setPositiveButton("Сбросить", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset clears all eight totals and saves them, but leaves lastPress and
                        // lastChar as they are.
                        totalChars = 0;
                        totalWords = 0;
                        totalTime = 0;
                        totalTime1 = 0;
                        totalCharsC = 0;
                        totalWordsC = 0;
                        totalTimeC = 0;
                        totalTime1C = 0;
                        save();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("Close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.setCanceledOnTouchOutside(true);
        // show() is called through runOnGLThread, not directly on the current thread.
        softKeyboard.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mMaterialDialog.show();
            }
        });
    }

    public static void load() {
        SharedPreferences settings = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
        long totalChars2 = settings.getLong("totalChars", 0);
        // Loads only when the stored totalChars is larger than the one in memory. For example, 0
        // in memory and 120 stored restores all eight values, while 150 in memory skips loading
        // entirely. totalChars alone decides this for all eight fields.
        if (totalChars >= totalChars2) return;
        totalChars = totalChars2;
        totalWords = settings.getLong("totalWords", 0);
        totalTime = settings.getLong("totalTime", 0);
        totalTime1 = settings.getLong("totalTime1", 0);
        totalCharsC = settings.getLong("totalCharsC", 0);
        totalWordsC = settings.getLong("totalWordsC", 0);
        totalTimeC = settings.getLong("totalTimeC", 0);
        totalTime1C = settings.getLong("totalTime1C", 0);
    }

    public static void save() {
        SharedPreferences settings = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("totalChars", totalChars);
        editor.putLong("totalWords", totalWords);
        editor.putLong("totalTime", totalTime);
        editor.putLong("totalTime1", totalTime1);
        editor.putLong("totalCharsC", totalCharsC);
        editor.putLong("totalWordsC", totalWordsC);
        editor.putLong("totalTimeC", totalTimeC);
        editor.putLong("totalTime1C", totalTime1C);
        // commit writes synchronously. Its boolean result is not checked.
        editor.commit();
    }

    /**
     * A space counts as one word, and any other char counts as one character. For example,
     * pressing 'a' and then ' ' 800 ms later adds 800 to totalTime and to totalTime1, because the
     * previous char was not a space.
     */
    public static void pressPredict(char c) {
        long time = System.currentTimeMillis();
        long dt = time - lastPress;
        // A gap of 5000 ms or more adds no time, but the press is still counted below.
        if (dt < 5000) {
            totalTime += dt;
            if (lastChar != ' ') totalTime1 += dt;
        }
        if (c == ' ') {
            ++totalWords;
        } else ++totalChars;
        lastChar = c;
        lastPress = time;
    }

    public static void pressCommon(char c) {
        long time = System.currentTimeMillis();
        long dt = time - lastPressC;
        if (dt < 5000) {
            totalTimeC += dt;
            if (lastCharC != ' ') totalTime1C += dt;
        }
        if (c == ' ') {
            ++totalWordsC;
        } else ++totalCharsC;
        lastCharC = c;
        lastPressC = time;
    }

    private static String getStatisticText() {
        StringBuilder sb = new StringBuilder();
        // Seconds come from integer division of milliseconds, and the figure in parentheses is the
        // totalTime1 variant.
        sb.append("Predict, Время:" + (int) (totalTime / 1000) + " (" + ((int) (totalTime1 / 1000)) + ")\n");
        sb.append("Слов:" + (totalWords) + ", в минуту: " + (getStat(totalWords, totalTime)) + " (" + (getStat(totalWords, totalTime1)) + ")\n");
        sb.append("Символов: " + (totalChars) + ", в минуту: " + (getStat(totalChars, totalTime)) + " (" + (getStat(totalChars, totalTime1)) + ")\n");
        sb.append("\n");
        sb.append("Обычная клавиатура, Время:" + (int)(totalTimeC / 1000) + " (" + (int)(totalTime1C / 1000) + ")\n");
        sb.append("Слов:" + (totalWordsC) + ", в минуту: " + (getStat(totalWordsC, totalTimeC)) + " (" + (getStat(totalWordsC, totalTime1C)) + ")\n");
        sb.append("Символов: " + (totalCharsC) + ", в минуту: " + (getStat(totalCharsC, totalTimeC)) + " (" + (getStat(totalCharsC, totalTime1C)) + ")\n");
        return sb.toString();
    }

    /**
     * Per-minute rate is count * 60000 / time in milliseconds. For example, 30 words in 120000 ms
     * gives 15. Zero time returns 0 so the division is never reached.
     */
    private static int getStat(long words, long time) {
        if (time == 0) return 0;
        return (int) (words * 60L * 1000f / time);
    }


}
