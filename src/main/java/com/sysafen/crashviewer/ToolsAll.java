package com.sysafen.crashviewer;

import android.content.Context;

public class ToolsAll {
    /**
     * The id of the app's layout with that name, or 0 when there is none.
     */
    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
