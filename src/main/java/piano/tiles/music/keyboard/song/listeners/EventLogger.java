package piano.tiles.music.keyboard.song.listeners;

public class EventLogger {
    public static void logEvent(String str, String str2) {
    }

    public static void logDebug(String str, String str2) {
    }

    public static void logInfo(String str, String str2) {
    }
}
