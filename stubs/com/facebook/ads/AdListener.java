/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: an ad
 * network in test mode. A load succeeds and is reported on the main thread after the call returns;
 * ads are empty views.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
