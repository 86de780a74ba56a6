/*
 * Dialog that collects a free-text feedback message and passes it to WebUtil.sendFeedBack with the
 * app's version code appended. Setup runs through initView, which inflates the layout and lets
 * findViews wire the send and close buttons. initData does nothing. Sending requires non-empty
 * text and then dismisses the dialog. Closing dismisses it and also finishes the activity that
 * owns it.
 */
package com.sysafen.documents.dialog;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseDialog;
import com.sysafen.documents.utils.WebUtil;

public class FeedbackDialog extends BaseDialog implements View.OnClickListener {
    private Activity mContext;
    private TextView txvDialogRateFeedbackTitle, txvDialogRateContent;
    private EditText edtDialogRateFeedbackTitle;
    private ImageView imvDialogRateFeedbackClose;
    private ImageView btnDialogFeedbackSend;

    public FeedbackDialog(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_rate_feedback);
        findViews();
    }

    @Override
    protected void initData() {

    }

    private void findViews() {
        txvDialogRateFeedbackTitle = findViewById(R.id.txv_dialog_rate_feedback_title);
        txvDialogRateContent = findViewById(R.id.txv_dialog_rate_content);
        edtDialogRateFeedbackTitle = findViewById(R.id.edt_dialog_rate_feedback_title);
        imvDialogRateFeedbackClose = findViewById(R.id.imv_dialog_rate_feedback_close);
        btnDialogFeedbackSend = findViewById(R.id.btn_dialog_feedback_send);

        btnDialogFeedbackSend.setOnClickListener(this);
        imvDialogRateFeedbackClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDialogFeedbackSend) {
            // Only an exactly empty string is rejected, so whitespace-only text passes and is
            // sent.
            if (edtDialogRateFeedbackTitle.getText().toString().isEmpty()) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fill_feedback),
                        Toast.LENGTH_LONG).show();
            } else {
                PackageInfo pInfo = null;
                try {
                    // If this lookup throws, pInfo stays null and the version code falls back to 0
                    // below.
                    pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int verCode = pInfo != null ? pInfo.versionCode : 0;
                // The version is appended with no separator. Example: the text "Crashes" with
                // version 12 produces "CrashesVersion: 12".
                WebUtil.sendFeedBack(mContext, "feedback@mail.example", edtDialogRateFeedbackTitle.getText().toString() + "Version: " + verCode);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.thank_share), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } else if (v == imvDialogRateFeedbackClose) {
            dismiss();
            // Closing also finishes the activity that opened the dialog, so the user leaves that
            // screen instead of returning to it.
            mContext.finish();
        }
    }

}
