// Stand-in for the ad service's SDK, which is not rebuilt here: what an ad's load tells.
package com.facebook.ads;

public interface i {
    // The load failed.
    void a(a_2 ad, h error);

    // The ad loaded.
    void a(a_2 ad);

    // The ad was clicked.
    void b(a_2 ad);
}
