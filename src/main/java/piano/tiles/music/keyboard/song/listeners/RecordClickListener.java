/*
 * Treats the record button as a start/stop toggle driven by the activity's isRecording flag. Each
 * accepted press flips the flag and swaps the record and play button images to match.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

import com.ytwd.midiengine.recording.MidiRecorder;

/**
 * Toggles MIDI recording when not busy and AdConfig reports available.
 */
class RecordClickListener implements View.OnClickListener {

    final PianoActivity activity;

    RecordClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the activity is busy, a press does nothing, so isRecording and both buttons stay
        // unchanged.
        if (!activity.isBusy()) {
            if (!AdConfig.isAvailable()) {
                activity.showUnavailableMessage();
            } else {
                // Starting a recording disables play so the two never run together from these
                // buttons. Stopping re-enables play.
                if (!activity.isRecording) {
                    // Recording starts before the flag is set. If startRecording throws,
                    // isRecording stays false and the buttons keep their idle look.
                    MidiRecorder.startRecording(activity);
                    activity.isRecording = true;
                    activity.recordButton.setImageResource(R.drawable.piano_record_stop);
                    activity.playButton.setImageResource(R.drawable.piano_record_unplay);
                    activity.playButton.setEnabled(false);
                    com.flurry.android.FlurryAgent.logEvent("Record");
                } else {
                    // Stopping restores the same record and play images that the end-of-playback
                    // callback sets, and re-enables play.
                    MidiRecorder.stopRecording();
                    activity.isRecording = false;
                    activity.recordButton.setImageResource(R.drawable.piano_record);
                    activity.playButton.setImageResource(R.drawable.piano_record_play);
                    activity.playButton.setEnabled(true);
                }
            }
        }
    }
}
