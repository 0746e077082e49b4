/*
 * Holds static slots, written through the setters and read directly within the package, so every
 * reader sees one shared ad and flag.
 */
package piano.tiles.music.keyboard.song.listeners;

/**
 * The splash screen's native ad and whether it has loaded.
 */
public class AdStateHolder {
    static com.facebook.ads.NativeAd nativeAd;
    static boolean nativeAdLoaded;

    public static void setNativeAd(com.facebook.ads.NativeAd ad) {
        nativeAd = ad;
    }

    public static void setNativeAdLoaded(boolean loaded) {
        nativeAdLoaded = loaded;
    }
}
