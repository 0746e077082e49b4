/*
 * Represents one key action on either row as the recorder and player see it, and converts between
 * the 52-white-key numbering and MIDI note numbers. noteOf maps a white index, plus an optional
 * black key after it, to a note. fromNote inverts it, so noteOf(e.isWhiteKey(), e.getKeyIndex())
 * gives back the note an event came from.
 */
package com.ytwd.midiengine.recording;

/**
 * A key pressed (action 0) or released (any other action). keyIndex is one of the piano's 52 white
 * keys, from A0; a black key carries the white key it follows. time is in ms from the start.
 */
public class MidiEvent {
    // Semitones of A, B, C, D, E, F and G above the A that starts their group of seven.
    private static final int[] WHITE_SEMITONES = {0, 2, 3, 5, 7, 8, 10};

    private final int action;
    private final boolean whiteKey;
    private final int keyIndex;
    private final boolean firstKeyboard;
    private final long time;

    public MidiEvent(int action, boolean whiteKey, int keyIndex, boolean firstKeyboard, long time) {
        this.action = action;
        this.whiteKey = whiteKey;
        this.keyIndex = keyIndex;
        this.firstKeyboard = firstKeyboard;
        this.time = time;
    }

    public int getAction() {
        return action;
    }

    public boolean isWhiteKey() {
        return whiteKey;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public boolean isFirstKeyboard() {
        return firstKeyboard;
    }

    public long getTime() {
        return time;
    }

    // A0 is MIDI note 21.
    public static int noteOf(boolean whiteKey, int keyIndex) {
        // Each group of seven white keys adds 12 semitones. Example: white key 51 gives 21 + 12 ×
        // 7 + 3 = 108, the top C.
        return 21 + 12 * (keyIndex / 7) + WHITE_SEMITONES[keyIndex % 7] + (whiteKey ? 0 : 1);
    }

    static MidiEvent fromNote(int action, int note, boolean firstKeyboard, long time) {
        // Example: note 61 gives semitone 4 and group 3. The loop below stops at i = 2 (semitone
        // 3), so the note is the black key after white key 23.
        int semitone = (note - 21) % 12;
        int group = (note - 21) / 12;
        for (int i = 6; i >= 0; i--) {
            // The first white semitone at or below the note: the note itself, or the key it follows.
            if (WHITE_SEMITONES[i] <= semitone) {
                return new MidiEvent(action, WHITE_SEMITONES[i] == semitone, group * 7 + i, firstKeyboard, time);
            }
        }
        // Reached only when semitone is negative, which needs a note below 21.
        return null;
    }
}
