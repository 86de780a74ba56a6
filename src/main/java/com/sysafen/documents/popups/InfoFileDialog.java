/*
 * Shows a centered, title-less dialog with a name, date, size and path supplied by the caller,
 * under a fixed "Folder" type label. The five-argument constructor stores the strings, and
 * onCreate styles the window and then writes them into the layout's text views.
 */
package com.sysafen.documents.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysafen.documents.R;

public class InfoFileDialog extends Dialog {
    private TextView tvNameStyleInfo;
    private TextView tvSizeInfo;
    private TextView tvDateInfo;
    private TextView tvNameFolderInfo;
    private TextView tvPathFileInfo;


    private String mNameFolder;
    private String mDateFolder;
    private String mSizeFolder;
    private String mPathFolder;
    private Context activity;


    /**
     * Leaves all four strings null, so this form shows no caller-supplied values.
     */
    public InfoFileDialog(Context context) {
        super(context);
    }

    /**
     * Package-private; MenuFileDialog opens it with the selected file's name, date, size and path,
     * passed as preformatted strings.
     */
    InfoFileDialog(Activity activity, String mNameFolder, String mDateFolder, String mSizeFolder, String mPathFolder) {
        super(activity);

        this.activity = activity;
        this.mNameFolder = mNameFolder;
        this.mDateFolder = mDateFolder;
        this.mSizeFolder = mSizeFolder;
        this.mPathFolder = mPathFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the title feature is applied before
        // any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_folder);
        funcCustomStyle();
        initViews();
    }

    private void funcCustomStyle() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Width fills the screen and height wraps content; the transparent background lets the
        // layout draw its own frame.
        window.setWindowAnimations(R.style.anim_open_dialog);

        setCancelable(true);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {

        tvNameStyleInfo = findViewById(R.id.tv_style_info);
        tvSizeInfo = findViewById(R.id.tv_size_info);
        tvDateInfo = findViewById(R.id.tv_date_info);
        tvNameFolderInfo = findViewById(R.id.tv_name_folder_info);
        tvPathFileInfo = findViewById(R.id.tv_path_info);

        // The type label is always "Folder", whatever the stored path points to.
        tvNameStyleInfo.setText("Folder");
        tvSizeInfo.setText(mSizeFolder);
        tvDateInfo.setText(mDateFolder);
        tvNameFolderInfo.setText(mNameFolder);
        tvPathFileInfo.setText(mPathFolder);

    }
}
