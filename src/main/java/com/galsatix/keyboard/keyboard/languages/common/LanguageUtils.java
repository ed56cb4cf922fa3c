package com.galsatix.keyboard.keyboard.languages.common;

import android.content.Context;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * Lower-cases char by char, so the result keeps the length and the key positions of the
     * layout string.
     */
    public static String toLowerCase(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    public static String toUpperCase(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toUpperCase(chars[i]);
        }
        return new String(chars);
    }

    /**
     * Reads a key list from assets: UTF-8 text, one key label per line.
     */
    public static List<String> getCharsList(Context context, String fileName) {
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            Log.e(MainActivity.TAG, "getCharsList " + fileName, e);
        }
        return list;
    }
}
