/*
 * Opens the piano screen on click unless the StartActivity is already finishing, the same check
 * BackgroundTaskThread makes before its own call.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

/**
 * The splash ad's go button: on to the piano at once.
 */
class GotoButtonListener implements View.OnClickListener {
    final StartActivity activity;

    GotoButtonListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing()) {
            activity.goToPianoActivity();
        }
    }
}
