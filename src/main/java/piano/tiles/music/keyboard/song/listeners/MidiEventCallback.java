/*
 * Mirrors recorded MIDI playback on the on-screen keys. For each event it picks a row and a white
 * or black key set, scrolls that row when the key lies outside its visible window, then presses or
 * releases the key. A null event ends playback and restores the play and record buttons.
 */
package piano.tiles.music.keyboard.song.listeners;

import com.ytwd.midiengine.recording.MidiEvent;
import com.ytwd.midiengine.recording.MidiRecorder;
import com.ytwd.midiengine.recording.PlaybackListener;

class MidiEventCallback implements PlaybackListener {

    final PianoActivity activity;

    MidiEventCallback(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MidiEvent event) {
        // a null event marks the end of playback
        if (event == null) {
            // Stops the recorder's playback, clears isPlaying and turns the record button back on.
            MidiRecorder.stopPlayback();
            activity.isPlaying = false;
            activity.playButton.setImageResource(R.drawable.piano_record_play);
            activity.recordButton.setImageResource(R.drawable.piano_record);
            activity.recordButton.setEnabled(true);
        } else {
            if (event.isFirstKeyboard()) {
                if (event.isWhiteKey()) {
                    // Row one shows 10 white keys from currentPageIndex: with index 5, white keys
                    // 5 to 14 are visible and key 17 forces a page change.
                    if (event.getKeyIndex() < activity.currentPageIndex || event.getKeyIndex() >= activity.currentPageIndex + 10) {
                        activity.currentPageIndex = event.getKeyIndex();
                        // The new page starts at the key itself; alignPosition on the row's scroll
                        // bar then snaps it to a valid position before showPage redraws.
                        activity.currentPageIndex = activity.scrollBar.alignPosition(activity.currentPageIndex);
                        activity.showPage(activity.currentPageIndex);
                    }
                    // Action 0 presses the key and any other action releases it. The array index
                    // is the key's offset from the page start, and the last argument is true for
                    // row one and false for row two.
                    activity.whiteKeys[event.getKeyIndex() - activity.currentPageIndex].setPressedState(event.getAction() == 0, true);
                } else {
                    // Black keys use a window of 9 from the same page index.
                    if (event.getKeyIndex() < activity.currentPageIndex || event.getKeyIndex() >= activity.currentPageIndex + 9) {
                        activity.currentPageIndex = event.getKeyIndex();
                        activity.currentPageIndex = activity.scrollBar.alignPosition(activity.currentPageIndex);
                        activity.showPage(activity.currentPageIndex);
                    }
                    activity.blackKeys[event.getKeyIndex() - activity.currentPageIndex].setPressedState(event.getAction() == 0, true);
                }
            } else {
                if (event.isWhiteKey()) {
                    // Row two repeats the same checks with currentPageIndex2, scrollBar2 and
                    // showPage2.
                    if (event.getKeyIndex() < activity.currentPageIndex2 || event.getKeyIndex() >= activity.currentPageIndex2 + 10) {
                        activity.currentPageIndex2 = event.getKeyIndex();
                        activity.currentPageIndex2 = activity.scrollBar2.alignPosition(activity.currentPageIndex2);
                        activity.showPage2(activity.currentPageIndex2);
                    }
                    activity.whiteKeys2[event.getKeyIndex() - activity.currentPageIndex2].setPressedState(event.getAction() == 0, false);
                } else {
                    if (event.getKeyIndex() < activity.currentPageIndex2 || event.getKeyIndex() >= activity.currentPageIndex2 + 9) {
                        activity.currentPageIndex2 = event.getKeyIndex();
                        activity.currentPageIndex2 = activity.scrollBar2.alignPosition(activity.currentPageIndex2);
                        activity.showPage2(activity.currentPageIndex2);
                    }
                    activity.blackKeys2[event.getKeyIndex() - activity.currentPageIndex2].setPressedState(event.getAction() == 0, false);
                }
            }
        }
    }
}
