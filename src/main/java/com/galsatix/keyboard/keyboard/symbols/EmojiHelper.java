/*
 * Loads the emoji list once from an asset, each line giving a category number followed by its
 * emojis. It also keeps a recently-used list of at most 40, stored in default shared preferences
 * as one space-separated string. getInstance creates the single instance on first call, using the
 * application context. The constructor reads the saved string back and maps each entry to its
 * EmInfo. pickSuggestionManually moves an emoji to the front, trims the oldest and writes the
 * whole list back.
 */
package com.galsatix.keyboard.keyboard.symbols;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galsatix.keyboard.AppApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji list and the emojis used last.
 * The list is the asset Emoji/emoji.txt: one line per category, its type (1..8) and then its
 * emojis, separated by spaces.
 */
public class EmojiHelper {
    private static final String EMOJI_FILE = "Emoji/emoji.txt";
    private static final String prefEmojiHistory = "prefEmojiHistory";
    private static final int HistorySize = 40;

    private static EmojiHelper instance;

    private final Context context;
    private final List<EmInfo> all = new ArrayList<>();
    private final List<EmInfo> history = new ArrayList<>();

    public static EmojiHelper getInstance() {
        if (instance == null) {
            instance = new EmojiHelper(AppApplication.getInstance());
        }
        return instance;
    }

    private EmojiHelper(Context context) {
        this.context = context;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(EMOJI_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits on runs of spaces, so "3 a b" gives type 3 with emojis a and b; a line
                // with no emoji is skipped.
                String[] parts = line.trim().split(" +");
                if (parts.length < 2) {
                    continue;
                }
                // A non-numeric first token throws; the catch below ends reading, but entries
                // already added stay.
                int type = Integer.parseInt(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    all.add(new EmInfo(parts[i], type));
                }
            }
        } catch (Exception e) {
            Log.e("main", "load " + EMOJI_FILE, e);
        }

        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(prefEmojiHistory, "");
        for (String em : saved.split(" ")) {
            if (!em.isEmpty()) {
                // Saved emojis missing from the asset list, or all of them if it failed to load,
                // still come back, with type 0.
                history.add(find(em));
            }
        }
    }

    /**
     * Linear search by text; unknown text gets a new EmInfo of type 0 instead of null.
     */
    private EmInfo find(String em) {
        for (EmInfo info : all) {
            if (info.em.equals(em)) {
                return info;
            }
        }
        return new EmInfo(em, 0);
    }

    public List<EmInfo> getAll() {
        // The internal list, not a copy.
        return all;
    }

    /**
     * The emojis used last, the latest first.
     */
    public List<EmInfo> getHistory() {
        // The same list that pickSuggestionManually edits, so callers see later changes.
        return history;
    }

    /**
     * Puts the emoji at the head of the history and saves it.
     */
    public void pickSuggestionManually(String em) {
        // Dropping the earlier entry keeps each emoji in the history once.
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).em.equals(em)) {
                history.remove(i);
                break;
            }
        }
        history.add(0, find(em));
        // Trims from the oldest end down to 40.
        while (history.size() > HistorySize) {
            history.remove(history.size() - 1);
        }

        StringBuilder saved = new StringBuilder();
        for (EmInfo info : history) {
            saved.append(info.em).append(' ');
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // trim drops the trailing space; apply writes in the background.
        editor.putString(prefEmojiHistory, saved.toString().trim()).apply();
    }
}
