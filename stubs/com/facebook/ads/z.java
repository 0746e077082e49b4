// Stand-in for the ad service's SDK, which is not rebuilt here: what a load fetches.
package com.facebook.ads;

public enum z {
    e
}
