/*
 * TimerTask that only sends an empty message 0 to the activity's handler, so the work runs on that
 * handler's thread rather than the timer's.
 */
package piano.tiles.music.keyboard.song.listeners;

import java.util.TimerTask;

/**
 * Fires 3 s after the splash resumes.
 */
class ShowAdTask extends TimerTask {
    final StartActivity activity;

    ShowAdTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
