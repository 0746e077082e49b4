// Stand-in for the ad service's SDK, which is not rebuilt here: the ad-choices label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * Ignores the ad and the flag and shows fixed text, unlike the SDK's icon view.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
