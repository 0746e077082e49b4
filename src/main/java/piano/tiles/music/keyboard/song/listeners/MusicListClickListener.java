/*
 * Opens the saved-recording picker on click, unless the activity is busy. When AdConfig is
 * unavailable it shows the activity's unavailable message. Otherwise it lists the MIDI files in
 * the recorder's save directory and either shows a toast that none exist or starts
 * FileSelectActivity.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ytwd.midiengine.recording.MidiRecorder;

import java.io.File;

class MusicListClickListener implements View.OnClickListener {

    final PianoActivity activity;

    MusicListClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            if (!AdConfig.isAvailable()) {
                activity.showUnavailableMessage();
            } else {
                com.flurry.android.FlurryAgent.logEvent("MusicList");
                File[] files = new File(MidiRecorder.getSaveDir(activity)).listFiles(MidiRecorder.MIDI_FILE_FILTER);
                // listFiles returns null when the directory is missing or unreadable, and that
                // case is treated like an empty folder; the toast names the directory.
                if (files == null || files.length == 0) {
                    Toast.makeText(activity,
                            String.format(activity.getResources().getString(R.string.no_saved_file), MidiRecorder.getSaveDir(activity)),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    com.flurry.android.FlurryAgent.logEvent("SelectFile");
                    Intent fileIntent = new Intent(activity, FileSelectActivity.class);
                    activity.startActivityForResult(fileIntent, 1);
                }
            }
        }
    }
}
