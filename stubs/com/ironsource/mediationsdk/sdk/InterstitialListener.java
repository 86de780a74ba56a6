/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry here
 * serves: interstitials in test mode. A load succeeds and is reported on the main thread after the
 * call returns; a shown ad reports opened and then closed.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError ironSourceError);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(IronSourceError ironSourceError);

    void onInterstitialAdClicked();
}
