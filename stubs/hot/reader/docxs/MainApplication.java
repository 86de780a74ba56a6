/*
 * Stand-in for the document engine SDK's Application (hot.reader.docxs), which no registry here
 * serves: it installs the crash screen and nothing else.
 */
package hot.reader.docxs;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.sysafen.crashviewer.activity.DefaultErrorActivity;

/**
 * The app's Application: installs the crash screen, so an uncaught exception opens
 * DefaultErrorActivity.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CaocConfig.Builder.create().errorActivity(DefaultErrorActivity.class).apply();
        CustomActivityOnCrash.install(this);
    }
}
