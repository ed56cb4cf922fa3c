/*
 * Loads short click sounds from assets into one shared SoundPool, built on first use, and plays
 * them by a caller-chosen id. loadSound must have run for an id before playSfx makes any sound,
 * and both methods share the static pool and the id map.
 */
package com.galsatix.keyboard;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

/**
 * Key click sounds by id (10 space, 11 key, 12 delete), played at Settings.soundVolume.
 */
public class SoundManager {

    private static SoundPool soundPool;
    private static final SparseIntArray sounds = new SparseIntArray();

    public static void loadSound(Context context, String assetPath, int id) {
        // A repeated id is ignored, so the first asset loaded for an id stays.
        if (sounds.indexOfKey(id) >= 0) return;
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        }
        // When the open fails, the id is never recorded, so playSfx stays silent for it and a
        // later loadSound can try again.
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetPath)) {
            sounds.put(id, soundPool.load(afd, 1));
        } catch (Exception e) {
            Log.e("main", "loadSound " + assetPath, e);
        }
    }

    public static void playSfx(int id) {
        if (soundPool == null || sounds.indexOfKey(id) < 0) return;
        // Maps the setting to SoundPool's 0..1 gain: a setting of 75 plays at 0.75 on both
        // channels.
        float volume = Settings.soundVolume / 100f;
        soundPool.play(sounds.get(id), volume, volume, 1, 0, 1f);
    }
}
