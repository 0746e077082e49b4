// Stand-in for the ad service's SDK, which is not rebuilt here: a load error.
package com.facebook.ads;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
