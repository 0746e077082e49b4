package piano.tiles.music.keyboard.song.listeners;

/**
 * The splash screen's native ad and whether it has loaded.
 */
public class AdStateHolder {
    static com.facebook.ads.r nativeAd;
    static boolean nativeAdLoaded;

    public static void setNativeAd(com.facebook.ads.r ad) {
        nativeAd = ad;
    }

    public static void setNativeAdLoaded(boolean loaded) {
        nativeAdLoaded = loaded;
    }
}
