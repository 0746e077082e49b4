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

public class r extends a_2 {
    public static String loadError;

    private final String placementId;
    private i listener;
    private View registered;

    public r(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(i listener) {
        this.listener = listener;
    }

    // Loads the ad.
    public void a(z what) {
        String error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.a(this);
            } else {
                listener.a(this, new h(error));
            }
        });
    }

    // The title.
    public String f() {
        return "Ad for " + placementId;
    }

    // The cover image.
    public Drawable e() {
        return new ColorDrawable(0xFF3949AB);
    }

    public static void a(Drawable image, ImageView view) {
        view.setImageDrawable(image);
    }

    // Unregisters the clickable view.
    public void p() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }

    // Registers the view whose click is the ad's click.
    public void a(View view) {
        registered = view;
        view.setOnClickListener(v -> listener.b(this));
    }
}
