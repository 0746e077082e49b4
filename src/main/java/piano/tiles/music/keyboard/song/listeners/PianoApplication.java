/*
 * Keeps the running Application object in a static field set in onCreate, so getInstance returns
 * null until the application has been created.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.app.Application;

public class PianoApplication extends Application {
    private static PianoApplication instance;

    public static PianoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
