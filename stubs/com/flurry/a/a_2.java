// Stand-in for the analytics service, which is not rebuilt here: events go to the log.
package com.flurry.a;

import android.util.Log;

import java.util.Map;

public class a_2 {
    public static void a(String event) {
        Log.i("Analytics", event);
    }

    public static void a(String event, Map<String, String> params) {
        Log.i("Analytics", event + " " + params);
    }
}
