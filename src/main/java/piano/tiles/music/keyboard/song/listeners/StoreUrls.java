/*
 * Play Store listing address, built from the app's package name at class initialization.
 */
package piano.tiles.music.keyboard.song.listeners;

public class StoreUrls {
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName(PianoApplication.getInstance());
}
