// Stand-in for the ad service's SDK, which is not rebuilt here: a native ad. A load answers through
// the listener on the main thread: loaded, or with loadError when a test has set one.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd implements Ad {
    public static String loadError;

    private final String placementId;
    private AdListener listener;
    private View registered;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no request, unlike the SDK. It posts the answer to the main looper, using `loadError`
     * as read at call time.
     */
    public void loadAd(EnumSet<MediaCacheFlag> flags) {
        String error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(error));
            }
        });
    }

    public String getAdTitle() {
        return "Ad for " + placementId;
    }

    public Image getAdCoverImage() {
        return new Image(new ColorDrawable(0xFF3949AB));
    }

    /**
     * Sets the drawable at once, where the SDK downloads the image.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(image.drawable);
    }

    public void unregisterView() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }

    // The view whose click is the ad's click.
    public void registerViewForInteraction(View view) {
        registered = view;
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    // What a load fetches ahead.
    public enum MediaCacheFlag {
        IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
