/*
 * Shows a crash screen whose layout is looked up by the name crash_default_activity, then logs the
 * stack trace carried in the launching intent.
 */
package com.sysafen.crashviewer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import com.sysafen.crashviewer.ToolsAll;

/**
 * Default error activity; shows the crash layout and logs the stack trace.
 */
public final class DefaultErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ToolsAll.getIdLayout(this, "crash_default_activity"));

        // CustomActivityOnCrash reads the stack trace from this activity's intent.
        Log.e("DefaultErrorActivity", "onCreate_exception: " + CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));
    }


}
