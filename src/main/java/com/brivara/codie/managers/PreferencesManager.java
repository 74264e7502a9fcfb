/*
 * Keeps eight integer LED settings in one private SharedPreferences file. getInstance hands out a
 * cached manager tied to the application context. Each getter reads its key with 0 as the
 * fallback, and each saver writes through the shared save helper.
 */
package com.brivara.codie.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the LED circle settings (static, spinner and pulse pages) in SharedPreferences, so a value
 * saved on one visit is there when the page opens again. Unsaved values read as 0.
 */
public class PreferencesManager {

    /**
     * The file name and keys are stored on the device, so renaming one loses the values already
     * saved under it.
     */
    private static final String PREFERENCES_NAME = "codie_preferences";
    private static final String STATIC_LED_BRIGHTNESS = "static_led_brightness";
    private static final String STATIC_LED_INTENSITY = "static_led_intensity";
    private static final String SPINNER_LED_SPEED = "spinner_led_speed";
    private static final String SPINNER_LED_INTENSITY = "spinner_led_intensity";
    private static final String SPINNER_LED_REPEAT_COUNT = "spinner_led_repeat_count";
    private static final String PULSE_LED_SPEED = "pulse_led_speed";
    private static final String PULSE_LED_INTENSITY = "pulse_led_intensity";
    private static final String PULSE_LED_REPEAT_COUNT = "pulse_led_repeat_count";

    /**
     * Cached manager; getInstance replaces it when its context is no longer the caller's
     * application context.
     */
    private static PreferencesManager instance;
    private Context context;
    private SharedPreferences preferences;

    private PreferencesManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One manager per application context; a new application gets a new manager.
     */
    public static PreferencesManager getInstance(Context context) {
        // The contexts are compared by reference, so calls from any screen of the same application
        // share one manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Keeps the application context, not the caller's, so the cached manager does not hold
            // on to an activity.
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    private void save(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getter already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public int getStaticLedBrightness() {
        // Returns 0 both for a saved 0 and for a value that was never saved.
        return preferences.getInt(STATIC_LED_BRIGHTNESS, 0);
    }

    public void saveStaticLedBrightness(int brightness) {
        save(STATIC_LED_BRIGHTNESS, brightness);
    }

    public int getStaticLedIntensity() {
        return preferences.getInt(STATIC_LED_INTENSITY, 0);
    }

    public void saveStaticLedIntensity(int intensity) {
        save(STATIC_LED_INTENSITY, intensity);
    }

    public int getSpinnerLedSpeed() {
        return preferences.getInt(SPINNER_LED_SPEED, 0);
    }

    public void saveSpinnerLedSpeed(int speed) {
        save(SPINNER_LED_SPEED, speed);
    }

    public int getSpinnerLedIntensity() {
        return preferences.getInt(SPINNER_LED_INTENSITY, 0);
    }

    public void saveSpinnerLedIntensity(int intensity) {
        save(SPINNER_LED_INTENSITY, intensity);
    }

    public int getSpinnerLedRepeatCount() {
        return preferences.getInt(SPINNER_LED_REPEAT_COUNT, 0);
    }

    public void saveSpinnerLedRepeatCount(int repeatCount) {
        save(SPINNER_LED_REPEAT_COUNT, repeatCount);
    }

    public int getPulseLedSpeed() {
        return preferences.getInt(PULSE_LED_SPEED, 0);
    }

    public void savePulseLedSpeed(int speed) {
        save(PULSE_LED_SPEED, speed);
    }

    public int getPulseLedIntensity() {
        return preferences.getInt(PULSE_LED_INTENSITY, 0);
    }

    public void savePulseLedIntensity(int intensity) {
        save(PULSE_LED_INTENSITY, intensity);
    }

    public int getPulseLedRepeatCount() {
        return preferences.getInt(PULSE_LED_REPEAT_COUNT, 0);
    }

    public void savePulseLedRepeatCount(int repeatCount) {
        save(PULSE_LED_REPEAT_COUNT, repeatCount);
    }
}
