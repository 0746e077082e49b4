/*
 * Binds a Handler to the main looper. A message with what 1000 must carry a Runnable in obj, which
 * is run there; other messages are ignored.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable of message 1000 on the main thread, whichever thread made this handler.
 */
class MainThreadHandler extends Handler {
    MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            ((Runnable) msg.obj).run();
        }
    }
}
