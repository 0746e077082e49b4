/*
 * Runs on its Timer's thread and only sends empty message 1 to the StartActivity's handler,
 * leaving the reaction to that handler's thread.
 */
package piano.tiles.music.keyboard.song.listeners;

import java.util.TimerTask;

/**
 * Fires 3 s after the splash's ad shows.
 */
class AdDisplayTimerTask extends TimerTask {
    final StartActivity activity;

    AdDisplayTimerTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
