/*
 * Application subclass that, after the base class starts up, logs an open-app event through
 * GATrackingFunction and initializes the Adjust SDK in production mode. Both steps share one try
 * block, so if the tracking call throws, Adjust is never initialized and the exception is only
 * logged.
 */
package com.sysafen.documents.home.application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.sysafen.documents.utils.GATrackingFunction;

import hot.reader.docxs.MainApplication;

public class MyApplication extends MainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        funcTrackingOpenApp();
    }

    private void funcTrackingOpenApp() {
        try {
            GATrackingFunction.funcTrackingOpenApp(this, "event_open_app",
                    "action_open_app", "First_open_app");

            String appToken = "YOUR_ADJUST_APP_TOKEN";
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(this, appToken, environment);
            Adjust.onCreate(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
