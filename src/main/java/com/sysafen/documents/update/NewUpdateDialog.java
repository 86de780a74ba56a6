/*
 * Shows an update prompt whose behaviour comes from one static UpdatedModel shared by every
 * instance, so setmUpdatedModel has to be called before the dialog is shown. initView inflates the
 * layout, finds and wires the views, and styles the window; initData then applies the
 * forced-update lock, which relies on those views already being found. Tapping update compares the
 * model's version code with the installed one and either hands the model URL to
 * WebUtil.goToGooglePlay2 or shows a toast.
 */
package com.sysafen.documents.update;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseDialog;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

public class NewUpdateDialog extends BaseDialog implements View.OnClickListener {
    private ImageView imvDialogUpdateVersionClose;
    private TextView tvCancel;
    private TextView tvUpdate;

    private Context mContext;
    private static UpdatedModel mUpdatedModel;

    public NewUpdateDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public static void setmUpdatedModel(UpdatedModel updatedModel) {
        NewUpdateDialog.mUpdatedModel = updatedModel;
    }

    @Override
    protected void initView() {
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_update);
        findViews();
        funcCustomStyle();
    }

    private void funcCustomStyle() {
        Window window = this.getWindow();

        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.CENTER);

        // Set window size
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // initData switches this back to false for a forced update, so it has to run after this
        // method.
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initData() {
        // A forced update blocks back and outside-touch dismissal and disables the close icon and
        // the cancel text.
        if (mUpdatedModel != null && mUpdatedModel.isForce()) {
            setCancelable(false);
            imvDialogUpdateVersionClose.setEnabled(false);
            tvCancel.setEnabled(false);
        }
    }

    private void findViews() {
        imvDialogUpdateVersionClose = findViewById(R.id.imv_dialog_update_version_close);
        tvCancel = findViewById(R.id.tv_cancel_update);
        tvUpdate = findViewById(R.id.tv_ok_update);

        tvCancel.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        imvDialogUpdateVersionClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == tvUpdate) {
            // Only a non-forced prompt closes itself here; a forced one stays open after the
            // update tap, and with a null model the tap does nothing.
            if (mUpdatedModel != null && !mUpdatedModel.isForce()) {
                dismiss();
            }
            if (mUpdatedModel != null) {
                // The cast requires mContext to be an Activity, otherwise a ClassCastException is
                // thrown.
                int version = Utility.getVersionApp((Activity) mContext);
                // Example: model code 12 against installed 11 opens the URL; 12 against 12, or any
                // lower model code, shows the toast.
                if (mUpdatedModel.getVersionCode() > version) {
                    WebUtil.goToGooglePlay2(mContext, mUpdatedModel.getUrl());
                } else {
                    Toast.makeText(mContext, "Last version!",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == imvDialogUpdateVersionClose) {
            // If the icon reports itself pressed, it is unpressed and the dialog closes; otherwise
            // the tap only marks it pressed and the dialog stays.
            if (imvDialogUpdateVersionClose.isPressed()) {
                imvDialogUpdateVersionClose.setPressed(false);
                dismiss();
            } else {
                imvDialogUpdateVersionClose.setPressed(true);
            }
        } else if (view == tvCancel) {
            dismiss();
        }
    }
}
