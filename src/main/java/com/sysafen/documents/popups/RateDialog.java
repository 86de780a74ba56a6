/*
 * Five-star rating dialog in which a tap on a star decides the next step. Four or five stars open
 * this app's store page via Utility.funcGotoGP with the app's package name; one to three stars
 * open an email through Utility.funcSendEmail; "not now" just closes it. Every handled tap
 * dismisses the dialog.
 */
package com.sysafen.documents.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseDialog;
import com.sysafen.documents.utils.Utility;

public class RateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * One image per star; each maps to a rating through its layout id in onClick.
     */
    private ImageView imgOne,imgTwo,imgThree,imgFour,imgFive;
    private TextView tvNotNow;
    private Context mContext;

    public RateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, while the window has no content
        // yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_application);
        funcCustomStyle();
        initDataDialog();
    }


    private void funcCustomStyle() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Left empty; views are bound in initDataDialog from onCreate instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void initDataDialog() {

        imgOne = findViewById(R.id.img_rate_one);
        imgTwo = findViewById(R.id.img_rate_two);
        imgThree = findViewById(R.id.img_rate_three);
        imgFour = findViewById(R.id.img_rate_four);
        imgFive = findViewById(R.id.img_rate_five);
        tvNotNow = findViewById(R.id.tv_not_now_rate);

        // All six views share this dialog as listener, and onClick tells them apart by id.
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        imgFour.setOnClickListener(this);
        imgFive.setOnClickListener(this);
        tvNotNow.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Example: tapping the fourth star matches img_rate_four and sends the user to the store,
        // while the third star matches img_rate_three and opens email.
        switch (v.getId()){
            case (R.id.img_rate_five):
                // The app's own package name identifies which store listing to open.
                Utility.funcGotoGP(mContext, mContext.getPackageName());
                dismiss();
                break;

            case (R.id.img_rate_four):
                Utility.funcGotoGP(mContext, mContext.getPackageName());
                dismiss();
                break;

            case (R.id.img_rate_three):
                // Low ratings go to email instead of the store.
                Utility.funcSendEmail(mContext);
                dismiss();
                break;

            case (R.id.img_rate_two):
                Utility.funcSendEmail(mContext);
                dismiss();
                break;

            case (R.id.img_rate_one):
                Utility.funcSendEmail(mContext);
                dismiss();
                break;

            case (R.id.tv_not_now_rate):
                dismiss();
                break;
        }
    }
}
