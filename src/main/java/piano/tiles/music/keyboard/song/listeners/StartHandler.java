/*
 * Handler on the main looper that takes the splash timers' messages and calls startBackgroundTask
 * once; the message content is ignored.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Both splash timers end here; only the first one starts the background task.
 */
class StartHandler extends Handler {
    private final StartActivity activity;
    private boolean started;

    StartHandler(StartActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A finishing activity is skipped without setting started. The flag is only touched on the
        // main thread.
        if (started || activity.isFinishing()) {
            return;
        }
        started = true;
        activity.startBackgroundTask();
    }
}
