/*
 * Wraps the private "settings" SharedPreferences, built from the application context.
 * PianoActivity reads its control-bar, row-link and keyboard-size keys through the preferences
 * field of a new store each time.
 */
package com.ytwd.midiengine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. The framework keeps one SharedPreferences per name, so every store made here
 * reads and writes the same values.
 */
public class SettingsStore {
    public final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context.getApplicationContext());
    }
}
