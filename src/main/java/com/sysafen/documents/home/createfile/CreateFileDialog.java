/*
 * Bottom-anchored dialog with three buttons, each of which creates a new file for a .docx, .xls or
 * .ppt name and opens it, plus a close button. onCreate styles the window, then looks up the
 * views, then wires the click listeners. That order matters, because initEvent needs the views
 * already found. A native ad is loaded into the bottom area only when a network is available and
 * PaySubUtil.isPayRMAds returns false. Otherwise the area is hidden.
 */
package com.sysafen.documents.home.createfile;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.artifex.solib.a_2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.R;
import com.sysafen.documents.ads.NativeUtils;
import com.sysafen.documents.base.BaseDialog;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.WebUtil;

import java.io.File;

public class CreateFileDialog extends BaseDialog implements View.OnClickListener {
    private Activity mContext;
    private LinearLayout lnCreateDoc, lnCreateExcel, lnCreatePPT;
    private ImageView imgCloseDialog;
    private RelativeLayout rlBottomLayout;
    private LinearLayout viewGroup;
    private ShimmerFrameLayout shimmerFrameLayout;

    public CreateFileDialog(Activity mActivity) {
        super(mActivity);
        mContext = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since window
        // features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_file);
        funcCustomStyle();
        initViews();
        initEvent();
    }

    private void initViews() {
        lnCreateDoc = findViewById(R.id.ln_create_docx);
        lnCreateExcel = findViewById(R.id.ln_create_xlsx);
        lnCreatePPT = findViewById(R.id.ln_create_ppt);
        imgCloseDialog = findViewById(R.id.img_close_dialog_create);
        rlBottomLayout = findViewById(R.id.rl_bottom_ads);
        viewGroup = findViewById(R.id.ln_native_office);
        shimmerFrameLayout = findViewById(R.id.shimmer_container_native);

        // mContext is checked for null first, so the network and purchase checks never receive
        // null. When either check fails, the bottom area is set to GONE and takes no space in the
        // layout.
        if (mContext != null && WebUtil.isNetworkAvailable(mContext) && !PaySubUtil.isPayRMAds(mContext)) {
            rlBottomLayout.setVisibility(View.VISIBLE);
            NativeUtils.showNativeFB(mContext, viewGroup, shimmerFrameLayout);
        } else {
            rlBottomLayout.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        lnCreateDoc.setOnClickListener(this);
        lnCreateExcel.setOnClickListener(this);
        lnCreatePPT.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    private void funcCustomStyle() {
        // Runs after setContentView. It pins the dialog to the bottom at full width and content
        // height, with a transparent background so only the layout's own drawing shows.
        final Window window = CreateFileDialog.this.getWindow();
        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CreateFileDialog.this.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // Each listener registered in initEvent belongs to one of these four ids. Any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.ln_create_docx: {
                createFile(mContext, "empty_word.docx");
                break;
            }
            case R.id.ln_create_xlsx: {
                // The sheet and slide names use the .xls and .ppt extensions, while the document
                // name uses .docx.
                createFile(mContext, "empty_sheet.xls");
                break;
            }
            case R.id.ln_create_ppt: {
                createFile(mContext, "empty_powerpoint.ppt");
                break;
            }
            case R.id.img_close_dialog_create: {
                dismiss();
                break;
            }
        }
    }

    // copies the template asset to a new file and opens it
    private void createFile(Activity mActivity, String name) {
        // The returned path is wrapped in a File and opened with a third argument of 1. The dialog
        // is dismissed only after openFile returns.
        String newFilePath = a_2.b(mActivity, name);
        File newFile = new File(newFilePath);
        FileUtility.openFile(mActivity, newFile, 1);
        dismiss();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
