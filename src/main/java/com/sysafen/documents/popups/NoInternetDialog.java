/*
 * Dialog telling the user there is no network, with a button that opens the system Wi-Fi settings
 * and a close icon. The settings screen is started through the host activity with REQUEST_WIFI, so
 * the result returns to that activity's onActivityResult.
 */
package com.sysafen.documents.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.documents.R;

public class NoInternetDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    private TextView tvEnableInternet;
    private ImageView imgCloseDialog;
    /**
     * Request code that lets the host activity recognise the return from Wi-Fi settings.
     */
    public static final int REQUEST_WIFI = 276;

    public NoInternetDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView so the title feature applies before
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_network);
        funcCustomStyle();
        initViews();
        initEvent();
    }

    private void funcCustomStyle() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.CENTER);
        // Full width, wrapped height and a transparent background let the layout draw its own
        // card.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        tvEnableInternet = findViewById(R.id.tv_enable_internet);
        imgCloseDialog = findViewById(R.id.img_close_dialog);
    }


    private void initEvent() {
        tvEnableInternet.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == tvEnableInternet) {
            enableInternet();
            // The settings screen is launched before the dialog closes; both happen on the same
            // tap.
            dismiss();
        } else if (v == imgCloseDialog) {
            dismiss();
        }
    }

    private void enableInternet() {
        // Started from the activity, not the dialog, so the result comes back to the activity.
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI);
    }
}
