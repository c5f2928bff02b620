/*
 * Provides a lazily created singleton that wraps a SoundPool with up to three streams, plus a map
 * from raw resource id to pool sound id, so each resource is loaded once. release frees the pool
 * and clears the singleton, so the next getInstance builds a new player.
 */
package com.cyvofen.main.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public class SoundPlayer {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private volatile static SoundPlayer instance = null;

    private SoundPool soundPool;
    private Map<Integer, Integer> soundIds;

    private SoundPlayer() {
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        soundIds = new ArrayMap<>(3);
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }

        return instance;
    }

    public void play(Context context, int res) {
        load(context, res);
        // load always leaves an entry for res, so unboxing the map value never sees null.
        int soundId = soundIds.get(res);
        // Full left and right volume, priority 0, no loop, normal rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void load(Context context, int ... resIDs) {
        for (int res : resIDs) {
            if (!soundIds.containsKey(res)) {
                // Sound ids are stored even before loading finishes, so a resource is never queued
                // twice.
                int soundId = soundPool.load(context, res, 1);
                soundIds.put(res, soundId);
            }
        }
    }


    public void release() {
        soundPool.release();
        soundIds.clear();
        synchronized (SoundPlayer.class) {
            // The identity check keeps a release on an old instance from clearing a newer
            // singleton.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
