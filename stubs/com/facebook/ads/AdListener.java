// Stand-in for the ad service's SDK, which is not rebuilt here: what an ad's load tells.
package com.facebook.ads;

/**
 * Lacks the SDK's `onLoggingImpression` callback.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
