/*
 * Robolectric tests for recording, playback, the recording list and MIDI import, run against
 * PianoActivity and FileSelectActivity. Time moves only through idle, which advances the main
 * looper's clock and runs whatever comes due, so recorded ticks and playback steps line up with
 * exact millisecond values. The recorder writes files to MidiRecorder.getSaveDir, and the tests
 * read them back both with javax.sound.midi and with MidiRecorder.readEvents.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ytwd.midiengine.recording.MidiRecorder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    PianoActivity piano;

    @Before
    public void startPiano() {
        AdConfig.init(null, 0, false);
        piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private File[] recordings() {
        // Only files that pass MIDI_FILE_FILTER count; listFiles gives null if the folder does not
        // exist.
        return new File(MidiRecorder.getSaveDir(piano)).listFiles(MidiRecorder.MIDI_FILE_FILTER);
    }

    // Row 1's C1 (white key 2), then row 2's D#2 (the black key after white key 10), 100 ms apart.
    private void record() {
        // The first click starts recording, and the matching click at the end stops and saves it.
        piano.recordButton.performClick();
        PianoActivityTest.touch(piano.whiteKeys[2], MotionEvent.ACTION_DOWN, 1);
        idle(100);
        PianoActivityTest.touch(piano.blackKeys2[0], MotionEvent.ACTION_DOWN, 1);
        idle(100);
        PianoActivityTest.touch(piano.whiteKeys[2], MotionEvent.ACTION_UP, 1);
        PianoActivityTest.touch(piano.blackKeys2[0], MotionEvent.ACTION_UP, 1);
        piano.recordButton.performClick();
    }

    @Test
    public void recordingWritesAStandardMidiFileThatPlaysBack() throws Exception {
        record();
        assertFalse(piano.isRecording);
        assertTrue(piano.playButton.isEnabled());
        // Stopping writes exactly one file and enables playback.
        assertEquals(1, recordings().length);

        // channel, note, velocity and tick (1 ms) of each note event, in order
        Track track = MidiSystem.getSequence(recordings()[0]).getTracks()[0];
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            if (track.get(i).getMessage() instanceof ShortMessage) {
                ShortMessage m = (ShortMessage) track.get(i).getMessage();
                // Each entry reads command/channel/note@tick.
                notes.add(m.getCommand() + "/" + m.getChannel() + "/" + m.getData1() + "@" + track.get(i).getTick());
            }
        }
        // 144 is note on and 128 is note off, and row 1 records on channel 0 while row 2 records
        // on channel 1. White key 2 is note 24, and the black key after white key 10 is note 39.
        // The releases share tick 200 because no time passes between the two ups.
        assertArrayEquals(new String[]{"144/0/24@0", "144/1/39@100", "128/0/24@200", "128/1/39@200"}, notes.toArray());

        piano.playButton.performClick();
        // While a file plays, recording is disabled.
        assertTrue(piano.isBusy());
        assertFalse(piano.recordButton.isEnabled());
        idle(50);
        // At 50 ms only the tick-0 note is down; the tick-100 note is down by 150 ms, and all
        // notes are up by 250 ms.
        assertTrue(piano.whiteKeys[2].isPressed());
        assertFalse(piano.blackKeys2[0].isPressed());
        idle(100);
        assertTrue(piano.blackKeys2[0].isPressed());
        idle(100);
        assertFalse(piano.whiteKeys[2].isPressed());
        assertFalse(piano.isBusy());
        assertTrue(piano.recordButton.isEnabled());
    }

    @Test
    public void theMusicListRenamesDeletesAndPlaysAChosenFile() throws Exception {
        piano.findViewById(R.id.music_list_button).performClick();
        // With no recordings yet, the list button only shows a toast naming the folder and starts
        // no activity.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(MidiRecorder.getSaveDir(piano)));
        assertNull(shadowOf(piano).getNextStartedActivity());

        record();
        Thread.sleep(5);
        record();
        piano.findViewById(R.id.music_list_button).performClick();
        Intent listIntent = shadowOf(piano).getNextStartedActivity();
        // The list activity is built from the very intent the piano started.
        FileSelectActivity list = Robolectric.buildActivity(FileSelectActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.file_list);
        assertEquals(2, rows.getAdapter().getCount());

        list.findViewById(R.id.file_rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // A name of only a space is refused with the empty_name message.
        assertEquals(list.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.file_rename).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("song");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The new name gets .mid added, and the renamed file is the adapter's second item.
        assertEquals("song.mid", ((File) rows.getAdapter().getItem(1)).getName());
        shadowOf(rows).populateItems();
        // populateItems lays out the rows so row 0's delete button can be clicked, and the neutral
        // button of its dialog confirms.
        rows.getChildAt(0).findViewById(R.id.file_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        // Of the two recordings only the renamed one is left, so row 0 held the other.
        assertEquals(1, recordings().length);
        assertEquals("song.mid", recordings()[0].getName());

        shadowOf(rows).performItemClick(0);
        assertTrue(list.isFinishing());
        // Choosing a row finishes the list, and its result intent is handed back to the piano,
        // which then plays the file.
        shadowOf(piano).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(piano.isBusy());
        idle(50);
        assertTrue(piano.whiteKeys[2].isPressed());
        // the second row's key plays on row 1
        idle(100);
        // Row 1 has moved to page 10, where the black key after white key 10 is its first black
        // key.
        assertEquals(10, piano.currentPageIndex);
        assertTrue(piano.blackKeys[0].isPressed());
        idle(100);
        assertFalse(piano.isBusy());
    }

    // Another program's file: two tracks, a faster tempo, a note on with velocity 0 as the release.
    @Test
    public void filesFromElsewhereReadInTimeOrder() throws Exception {
        // At 480 ticks per quarter, the expected times show each quarter read as 250 ms: tick 240
        // gives 125, 480 gives 250 and 960 gives 500.
        Sequence sequence = new Sequence(Sequence.PPQ, 480);
        Track first = sequence.createTrack();
        // Meta type 0x51 is the standard tempo change, placed in the first track at tick 0.
        first.add(new javax.sound.midi.MidiEvent(new MetaMessage(0x51, new byte[]{0x03, (byte) 0xD0, (byte) 0x90}, 3), 0));
        first.add(new javax.sound.midi.MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), 480));
        // A note on with velocity 0 comes out as action 1, the same release a key up records.
        first.add(new javax.sound.midi.MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 0), 960));
        Track second = sequence.createTrack();
        // Channel 3 reads as row 2, and note 61 as the black key after white key 23; note 60 is
        // white key 23.
        second.add(new javax.sound.midi.MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 3, 61, 90), 240));
        // Notes off the piano's keys, below A0 and above C8, are left out.
        second.add(new javax.sound.midi.MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 3, 9, 90), 300));
        second.add(new javax.sound.midi.MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 3, 109, 90), 300));
        File file = File.createTempFile("song", ".mid");
        // Type 1 keeps the two tracks separate, so the reader has to merge them by time.
        MidiSystem.write(sequence, 1, file);

        List<String> events = new ArrayList<>();
        for (com.ytwd.midiengine.recording.MidiEvent e : MidiRecorder.readEvents(file)) {
            events.add(e.getAction() + (e.isWhiteKey() ? " white " : " black ") + e.getKeyIndex() + (e.isFirstKeyboard() ? " row 1 @" : " row 2 @") + e.getTime());
        }
        // The second track's event at 125 ms comes first, ahead of both events from the first
        // track.
        assertArrayEquals(new String[]{"0 black 23 row 2 @125", "0 white 23 row 1 @250", "1 white 23 row 1 @500"}, events.toArray());
    }
}
