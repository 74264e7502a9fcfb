/*
 * Wraps the system Vibrator in one shared instance and vibrates for a given number of
 * milliseconds.
 */
package com.brivara.codie.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device through the platform Vibrator.
 */
public class VibrateDevice {
    private static VibrateDevice instance;
    private final Vibrator vibrator;

    private VibrateDevice(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; it is built from the
     * application context, so the contexts of later callers are ignored.
     */
    public static synchronized VibrateDevice getInstance(Context context) {
        if (instance == null)
            instance = new VibrateDevice(context.getApplicationContext());
        return instance;
    }

    public void playVibrate(long milliseconds) {
        vibrator.vibrate(milliseconds);
    }
}
