/*
 * Full-screen dialog with no title bar that shows the dialog_loading_ads layout. The two
 * constructors differ only in whether a theme resource is passed on.
 */
package com.sysafen.documents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.sysafen.documents.R;

public class LoadingStartDialog extends Dialog {
    private Context mContext;

    public LoadingStartDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LoadingStartDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_ads);
        // Stretches the window after its content is set, so the layout covers the whole screen
        // rather than a default-sized box.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
