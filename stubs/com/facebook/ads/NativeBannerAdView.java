/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: an ad
 * network in test mode. A load succeeds and is reported on the main thread after the call returns;
 * ads are empty views.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * The ad's view: empty.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new LinearLayout(context);
    }
}
