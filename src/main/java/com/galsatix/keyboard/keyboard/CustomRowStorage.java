/*
 * Keeps the custom row's keys as a fixed array of 15 string slots, with "" marking an empty slot,
 * and persists it to the default SharedPreferences as a string set. Positions are stable: deleting
 * clears a slot without shifting others, and adding fills the lowest empty slot. Each saved entry
 * carries its slot number as a prefix so that sorting on load restores the order a set does not
 * keep.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomRowStorage {

    public static final int MAX_COUNT = 15;
    /**
     * Lazily created singleton shared by every caller; the first Context given is kept for
     * preference access.
     */
    private static CustomRowStorage instance;
    private Context context;
    private String[] storage;

    private CustomRowStorage(Context context) {
        this.context = context;
        storage = new String[MAX_COUNT];
        for (int i = 0; i < MAX_COUNT; i++) {
            storage[i] = "";
        }
    }

    public static CustomRowStorage getInstance(Context context) {
        if(instance == null) {
            instance = new CustomRowStorage(context);
        }
        return instance;
    }

    /**
     * No bounds check; callers test existsKey first so that index stays in 0 to 14.
     */
    public String getKey(int index) {
        return storage[index];
    }

    /**
     * Duplicates are found ignoring case; when all 15 slots are filled the key is silently
     * dropped.
     */
    public void addKey(String key) {
        if(!isContains(key)) {
            for (int i = 0; i < MAX_COUNT; i++) {
                if (storage[i].isEmpty()) {
                    storage[i] = key;
                    return;
                }
            }
        }
    }

    public void deleteKey(int num) {
        if (num >= 0 && num < MAX_COUNT) {
            storage[num] = "";
        }
    }

    public boolean existsKey(int num) {
        if (num >= 0 && num < MAX_COUNT) {
            return (storage[num] != null && !storage[num].equals(""));
        } else {
            return false;
        }
    }

    /**
     * Returns the first slot equal to the key ignoring case, or -1 when none matches.
     */
    public int getKeyIndex(String key) {
        for (int i = 0; i < storage.length; i++) {
            if (storage[i].equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isContains(String s) {
        for (String anStorage : storage) {
            if (anStorage.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public void loadCustomRowKeys() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> setList = preferences.getStringSet("prefCustomRowKeyboard", null);
        List<String> entries = setList == null ? new ArrayList<String>() : new ArrayList<>(setList);
        // Prefixes 10 to 24 all have two digits, so string order equals slot order.
        Collections.sort(entries);
        if(setList != null) {
            int i = 0;
            for (String str : entries) {
                String[] parts = str.split("_");
                if (parts.length == 2) {
                    storage[i] = parts[1];
                } else if (parts.length > 2) {
                    // Text after the first underscore is kept whole, so "13_a_b" loads as "a_b".
                    int begindIndex = parts[0].length() + 1;
                    storage[i] = begindIndex < str.length() ? str.substring(begindIndex) : parts[1];
                } else if (parts.length == 1 && str.length() > 3) { //ключ "_": split отбрасывает пустые части
                    storage[i] = "_";
                } else {
                    storage[i] = "";
                }
                i++;
            }
        }
    }

    public  void saveCustomRowKeys() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        List<String> entries = new ArrayList<>();
        int i = 0;
        for(String str : storage) {
            if(str == null) str = "";
            // Every slot is written, empty ones included, as its index plus 10, an underscore and
            // the key, so slot 3 holding "A" becomes "13_A".
            entries.add(String.valueOf(i + 10) + "_" + str);
            i++;
        }
        editor.putStringSet("prefCustomRowKeyboard", new HashSet<>(entries)).apply();
    }

}
