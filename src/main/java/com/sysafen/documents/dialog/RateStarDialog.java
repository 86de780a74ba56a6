/*
 * Rating dialog with a smiley selector that routes the user by score. The three lowest smileys
 * open FeedbackDialog; the two highest open the app's store page and finish the activity. Either
 * route dismisses this dialog and calls SharedPreferencesUtil.setShowRate with false. showDialog
 * is the entry point: it builds the dialog, lets Utility.setUpDialog configure it and shows it.
 * initView then inflates the layout and wires the listeners in findViews.
 */
package com.sysafen.documents.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseDialog;
import com.sysafen.documents.utils.SharedPreferencesUtil;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

public class RateStarDialog extends BaseDialog implements View.OnClickListener,
        SmileRating.OnSmileySelectionListener, SmileRating.OnRatingSelectedListener {
    private Activity mActivity;
    private TextView txvDialogRateTitle, txvDialogRateContent;
    private CheckBox ckbDialogRateCheck;
    private ImageView imvDialogRateClose;
    private SmileRating mSmileRating;
    /**
     * Holds 5 until a selection callback overwrites it with the value that callback receives.
     */
    private int mRating = 5;
    private FeedbackDialog mFeedbackDialog;

    public RateStarDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_rate_app);
        findViews();
    }

    @Override
    protected void initData() {

    }

    private void findViews() {
        txvDialogRateTitle = findViewById(R.id.txv_dialog_rate_title);
        txvDialogRateContent = findViewById(R.id.txv_dialog_rate_content);
        imvDialogRateClose = findViewById(R.id.imv_dialog_rate_close);
        mSmileRating = findViewById(R.id.smile_rating);

        imvDialogRateClose.setOnClickListener(this);

        mSmileRating.setOnSmileySelectionListener(this);
        mSmileRating.setOnRatingSelectedListener(this);
        mSmileRating.setShowLine(false);
    }

    @Override
    public void onClick(View v) {
        if (v == imvDialogRateClose) {
            dismiss();
            // Closing the dialog also finishes the host activity.
            mActivity.finish();
        }
    }


    public static void showDialog(Activity mActivity) {
        RateStarDialog rateStarDialog = new RateStarDialog(mActivity);
        Utility.setUpDialog(rateStarDialog, mActivity);
        rateStarDialog.show();
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        mRating = smiley;
        // Values outside 0 to 4 match no case. The dialog then stays open and the preference is
        // left untouched.
        switch (smiley) {
            // low ratings: ask for feedback
            case 0:
            case 1:
            case 2:
                // The feedback dialog is built on the activity rather than on this dialog. It is
                // shown before this one is dismissed, so it stays up afterwards.
                mFeedbackDialog = new FeedbackDialog(mActivity);
                Utility.setUpDialog(mFeedbackDialog, mActivity);
                mFeedbackDialog.show();
                dismiss();
                SharedPreferencesUtil.setShowRate(mActivity, false);
                break;
            // high ratings: open the store page
            case 3:
            case 4:
                // The activity is finished right after the store page is opened, so returning from
                // the store does not land back on this screen.
                WebUtil.goToGooglePlay2(mActivity, mActivity.getPackageName());
                dismiss();
                SharedPreferencesUtil.setShowRate(mActivity, false);
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        mRating = level;
    }
}
