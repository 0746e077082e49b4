/*
 * Logging facade whose three methods take a tag and message but have empty bodies, so every call
 * does nothing.
 */
package piano.tiles.music.keyboard.song.listeners;

public class EventLogger {
    public static void logEvent(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
