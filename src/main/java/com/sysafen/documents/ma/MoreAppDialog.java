/*
 * Shows a promotional dialog for one other app, filled from a static MoreAppObject that callers
 * set through setMoreAppObject before the dialog is created. onCreate sets up the window, binds
 * the views, wires the close button and then copies the object's name, description, banner and
 * icon into the layout, loading both images with Glide. The call-to-action button opens the store
 * through WebUtil with the object's pkm value and then dismisses. What the close button does
 * depends on the type given to the constructor.
 */
package com.sysafen.documents.ma;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysafen.documents.R;
import com.sysafen.documents.utils.WebUtil;

public class MoreAppDialog extends Dialog {
    private Activity mContext;
    private int mType;
    private int index = 0;
    private TextView tvTitleApp, tvShortDesApp, tvNumberRating, tvTotalDownload;
    private ImageView btnCloseAds, imv_cover;
    private ImageView icon_ads;
    private Button btn_ad_call_to_action;

    /**
     * Static, so every instance shares one object and it stays set until replaced; a dialog reads
     * it in onCreate, not at construction.
     */
    private static MoreAppObject moreAppObject;

    private static moreAppListener mMoreAppListener;

    /**
     * The activity is kept so the close button can finish it, and so Glide and WebUtil have a
     * context; type 0 makes closing also finish that activity.
     */
    public MoreAppDialog(Activity context, int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    public static void setMoreAppObject(MoreAppObject appObject) {
        moreAppObject = appObject;
    }

    public static MoreAppObject getMoreAppObject() {
        return moreAppObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests must reach the window before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_apps);
        initWindow();
        // Views are bound before initEvents and initMoreApp, which both dereference these fields.
        initViews();
        initEvents();
        initMoreApp();
    }


    public interface moreAppListener {
        void onFinishApp();
    }

    public void initWindow() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initEvents() {
        btnCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 also closes the host activity
                if (mType == 0) {
                    // Dismissing before finishing removes the dialog's window while its owning
                    // activity is still alive.
                    dismiss();
                    mContext.finish();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void initViews() {
        tvTitleApp = findViewById(R.id.txt_title_app);
        tvShortDesApp = findViewById(R.id.txt_shortdes_app);
        btn_ad_call_to_action = findViewById(R.id.btn_ad_call_to_action);
        icon_ads = findViewById(R.id.icon_ads);
        imv_cover = findViewById(R.id.imv_cover);
        btnCloseAds = findViewById(R.id.btn_close_ads);
    }


    private void initMoreApp() {
        // If no object was set, getName throws here, the catch prints it, and the dialog keeps the
        // layout's own text with no handler on the call-to-action button.
        try {
            tvTitleApp.setText(moreAppObject.getName());
            tvShortDesApp.setText(moreAppObject.getDes());
            imv_cover.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(moreAppObject.getLinkBanner()).into(imv_cover);

            Glide.with(mContext)
                    .load(moreAppObject.getLinkIcon()).into(icon_ads);

            btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtil.goToGooglePlay2(mContext, moreAppObject.getPkm());
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
