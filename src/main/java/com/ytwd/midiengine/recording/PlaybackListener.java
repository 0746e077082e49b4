/*
 * Receives MidiEvents from MidiRecorder.startPlayback; a null call marks the end.
 */
package com.ytwd.midiengine.recording;

/**
 * Gets each played event at its time on the main thread, then null at the end.
 */
public interface PlaybackListener {
    void onEvent(MidiEvent event);
}
