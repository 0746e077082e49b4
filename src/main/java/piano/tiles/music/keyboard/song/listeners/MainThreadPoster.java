package piano.tiles.music.keyboard.song.listeners;

import android.os.Handler;
import android.os.Message;

/**
 * The static handler is created once, when the class loads, and every caller shares it.
 */
public class MainThreadPoster {
    private static final Handler mainHandler = new MainThreadHandler();

    // Hands the runnable to the handler as message 1000, delayed by 16 ms.
    public static void postToMainThread(Runnable runnable) {
        // A fresh Message is built on every call, so callers never share an instance.
        Message message = new Message();
        message.what = 1000;
        // The runnable travels in obj, so the receiving handler must match what 1000 to run it.
        message.obj = runnable;
        mainHandler.sendMessageDelayed(message, 16);
    }
}
