/*
 * Returns the package name of the given context as a static helper.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
