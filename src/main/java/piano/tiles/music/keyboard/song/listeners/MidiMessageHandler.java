/*
 * Replays one stored MIDI event per message: msg.arg1 indexes activity.midiEvents, and action 0
 * calls AdConfig.pressKey while any other action calls releaseKey, passing the white-key flag and
 * the key index.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.os.Handler;
import android.os.Message;

import com.ytwd.midiengine.recording.MidiEvent;

public class MidiMessageHandler extends Handler {

    /**
     * This field is assigned from outside and must be set before the first message, since
     * handleMessage dereferences it.
     */
    PianoActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MidiEvent event = activity.midiEvents.get(msg.arg1);
        EventLogger.logEvent("midi", "++++++++" + msg.arg1);
        if (event.getAction() == 0) {
            if (event.isWhiteKey()) {
                AdConfig.pressKey(activity, true, event.getKeyIndex());
            } else {
                AdConfig.pressKey(activity, false, event.getKeyIndex());
            }
        } else {
            if (event.isWhiteKey()) {
                AdConfig.releaseKey(activity, true, event.getKeyIndex());
            } else {
                AdConfig.releaseKey(activity, false, event.getKeyIndex());
            }
        }
    }
}
