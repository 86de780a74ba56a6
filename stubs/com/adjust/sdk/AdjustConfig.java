/*
 * Stand-in for the Adjust SDK (com.adjust.sdk), which no registry here serves: what it is given is
 * written to the log and nothing leaves the device.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String mAppToken;
    private final String mEnvironment;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    @Override
    public String toString() {
        return mAppToken + " (" + mEnvironment + ")";
    }
}
