/*
 * Holds one static flag, written by setShown and read within the package.
 */
package piano.tiles.music.keyboard.song.listeners;

/**
 * Whether the banner has been shown.
 */
public class BannerState {
    static boolean shown;

    public static void setShown(boolean isShown) {
        shown = isShown;
    }
}
