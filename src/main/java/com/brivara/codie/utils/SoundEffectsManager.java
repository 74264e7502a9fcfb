package com.brivara.codie.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.brivara.codie.R;

/**
 * Plays the app's short sound effects through a SoundPool: 2 when a palette opens or a block is
 * picked up, 3 when a block is deleted.
 */
public class SoundEffectsManager {
    private static SoundEffectsManager instance;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    private SoundEffectsManager(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        soundIds.put(2, soundPool.load(context, R.raw.sound_effect_2, 1));
        soundIds.put(3, soundPool.load(context, R.raw.sound_effect_3, 1));
    }

    public static synchronized SoundEffectsManager getInstance(Context context) {
        if (instance == null)
            instance = new SoundEffectsManager(context.getApplicationContext());
        return instance;
    }

    public void playSound(int sound) {
        soundPool.play(soundIds.get(sound), 1, 1, 1, 0, 1);
    }
}
