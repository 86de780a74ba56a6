/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: an ad
 * network in test mode. A load succeeds and is reported on the main thread after the call returns;
 * ads are empty views.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
