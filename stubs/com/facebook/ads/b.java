// Stand-in for the ad service's SDK, which is not rebuilt here: the ad-choices label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class b extends TextView {
    public b(Context context, r ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
