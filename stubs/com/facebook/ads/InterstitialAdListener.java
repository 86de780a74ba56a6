/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: an ad
 * network in test mode. A load succeeds and is reported on the main thread after the call returns;
 * ads are empty views.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
