/*
 * Keeps one static flag: init sets it, isAvailable reports it, and the page buttons check it
 * before moving. pressKey and releaseKey wrap a first-row key in a MidiEvent with action 0 or 1
 * and time 0, and pass it to a new MidiEventCallback.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Context;

import com.ytwd.midiengine.recording.MidiEvent;

/**
 * The app's config: init marks it loaded, and the piano's features are available once it is.
 */
public class AdConfig {
    static boolean loaded;

    public static void init(Context context, int mode, boolean debug) {
        loaded = true;
    }

    public static boolean isAvailable() {
        return loaded;
    }

    // Presses and releases a key of the first row, paging it as playback does.
    public static void pressKey(PianoActivity activity, boolean whiteKey, int keyIndex) {
        new MidiEventCallback(activity).onEvent(new MidiEvent(0, whiteKey, keyIndex, true, 0));
    }

    public static void releaseKey(PianoActivity activity, boolean whiteKey, int keyIndex) {
        new MidiEventCallback(activity).onEvent(new MidiEvent(1, whiteKey, keyIndex, true, 0));
    }
}
