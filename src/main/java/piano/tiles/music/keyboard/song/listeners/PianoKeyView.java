/*
 * A key view: a touch down or up goes through setPressedState. That method stops any tone still
 * playing, starts a new generated tone on a press, and passes a press (0) or release (1) to
 * MidiRecorder. setKeyIndex places the key on the 52 white keys and labels white keys with note
 * letter and octave. The key's pitch comes from MidiEvent.noteOf, given its colour and index. Each
 * tone gets its own AudioTrack, which track holds until the next state change releases it.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ytwd.midiengine.recording.MidiEvent;
import com.ytwd.midiengine.recording.MidiRecorder;

/**
 * One key of a row. A press shows the pressed look, sounds the key's pitch as a generated tone and,
 * while recording, is recorded.
 */
public class PianoKeyView extends TextView {
    private static final String[] NAMES = {"A", "B", "C", "D", "E", "F", "G"};
    private static final int SAMPLE_RATE = 22050;

    final boolean whiteKey;
    final boolean firstKeyboard;
    // The white key of the 52 that this key is, or follows when black.
    int keyIndex;
    private AudioTrack track;

    PianoKeyView(Context context, boolean whiteKey, boolean firstKeyboard) {
        super(context);
        this.whiteKey = whiteKey;
        this.firstKeyboard = firstKeyboard;
        setBackgroundResource(whiteKey ? R.drawable.white_key : R.drawable.black_key);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTextColor(0xFF37474F);
    }

    // White key 0 is A0, so C is at 2, 9, 16 and so on: C4 is key 23.
    void setKeyIndex(int index) {
        keyIndex = index;
        if (whiteKey) {
            // Example: index 10 gives NAMES[3] and 15 / 7 = 2, so "D2"; index 1 gives "B0" and
            // index 2 gives "C1", so the +5 makes the octave number change at C rather than at A.
            // Black keys keep no text.
            setText(NAMES[index % 7] + ((index + 5) / 7));
        }
    }

    public void setPressedState(boolean pressed, boolean firstKeyboard) {
        setPressed(pressed);
        // Releasing the old track first means a repeated press never leaves two tones of one key
        // sounding, and a release stops the tone before its second is over.
        if (track != null) {
            track.release();
            track = null;
        }
        if (pressed) {
            track = playTone(MidiEvent.noteOf(whiteKey, keyIndex));
        }
        // The row comes from the argument, not the field, so the caller decides which row the
        // event is recorded on.
        MidiRecorder.addEvent(pressed ? 0 : 1, whiteKey, keyIndex, firstKeyboard);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressedState(true, firstKeyboard);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressedState(false, firstKeyboard);
        }
        // Returning true for every action keeps the gesture coming to this view, so the later up
        // or cancel reaches it; moves are ignored.
        return true;
    }

    // A one-second sine at the note's frequency that fades out.
    private static AudioTrack playTone(int note) {
        // Equal temperament around note 69 at 440 Hz: note 24 gives 440 × 2^(-45/12), about 32.7
        // Hz.
        double frequency = 440 * Math.pow(2, (note - 69) / 12.0);
        short[] samples = new short[SAMPLE_RATE];
        for (int i = 0; i < samples.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            // The peak of 12000 stays under the 16-bit limit of 32767, and exp(-3t) cuts it to
            // about 5% by the end of the second.
            samples[i] = (short) (Math.sin(2 * Math.PI * frequency * t) * Math.exp(-3 * t) * 12000);
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STREAM);
        // The buffer holds the whole tone, so this write fills it without waiting.
        track.write(samples, 0, samples.length);
        track.play();
        return track;
    }
}
