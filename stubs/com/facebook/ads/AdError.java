// Stand-in for the ad service's SDK, which is not rebuilt here: a load error.
package com.facebook.ads;

/**
 * Message only; the SDK's `AdError` also carries a code.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
