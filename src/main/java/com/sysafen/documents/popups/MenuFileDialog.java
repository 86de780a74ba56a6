/*
 * Context menu dialog for one file, offering share, delete, info and shortcut actions. The type
 * string passed in decides what delete means: "Recent" removes the entry from the recent list,
 * "Favorite" removes the bookmark, and any other value deletes the file itself through
 * FileUtility. After any delete, the registered onResultRemove listener (if any) is told about
 * list removals and an "UPDATE_DELETE_RECENT" broadcast is sent. Every click dismisses the dialog
 * afterwards.
 */
package com.sysafen.documents.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

public class MenuFileDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String mTypeFile;
    private String mPathFile;
    private String mNameFile;
    private String mDateFile;
    private String mSizeFile;
    private SaveDataDatabase saveDataDatabase;
    private TextView tvNameFile;


    private LinearLayout lnShareFile;
    private LinearLayout lnDeleteFile;
    private LinearLayout lnInfoFile;
    private LinearLayout lnShotCutFile;


    private ArrayList<String> mListPath = new ArrayList<>();

    /**
     * Callback for the host to update its list; it fires before the database entry is removed.
     */
    public interface onResultRemove {
        void onDeleteRecent();

        void onDeleteFavorite();
    }

    private onResultRemove mOnResultRemove;

    /**
     * The type and name strings must be non-null, since initViews calls equals and isEmpty on
     * them; date and size are only shown in the info dialog.
     */
    public MenuFileDialog(Activity activity, String mTypeFile, String mPathFile, String mNameFile, String mDateFile, String mSizeFile, SaveDataDatabase saveDataDatabase) {
        super(activity);
        this.activity = activity;
        this.mTypeFile = mTypeFile;
        this.mNameFile = mNameFile;
        this.mPathFile = mPathFile;
        this.mDateFile = mDateFile;
        this.mSizeFile = mSizeFile;
        this.saveDataDatabase = saveDataDatabase;
    }

    public void setOnResultRemove(onResultRemove removeResult) {
        this.mOnResultRemove = removeResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title feature is requested before super.onCreate and setContentView, so it applies
        // before any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu_file);
        funcCustomStyle();
        initViews();
        initEvent();

    }

    private void funcCustomStyle() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        tvNameFile = findViewById(R.id.tv_name_file);
        lnShareFile = findViewById(R.id.ln_share_file);
        lnDeleteFile = findViewById(R.id.ln_delete_file);
        lnInfoFile = findViewById(R.id.ln_info_file);
        lnShotCutFile = findViewById(R.id.ln_short_cut);

        tvNameFile.setText(mNameFile);

        // An empty name hides the title row instead of showing a blank line.
        if (mNameFile.isEmpty()) {
            tvNameFile.setVisibility(View.GONE);
        } else {
            tvNameFile.setVisibility(View.VISIBLE);
        }

        mListPath.add(mPathFile);

        // The delete row is made visible only for the two list types; for other types it keeps the
        // visibility set in the layout.
        if (mTypeFile.equals("Recent")) {
            lnDeleteFile.setVisibility(View.VISIBLE);
        } else if (mTypeFile.equals("Favorite")) {
            lnDeleteFile.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        lnShareFile.setOnClickListener(this);
        lnDeleteFile.setOnClickListener(this);
        lnInfoFile.setOnClickListener(this);
        lnShotCutFile.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == lnShareFile) {
            // Sharing goes through FileUtility with the raw path string.
            FileUtility.funcShareFile(activity, mPathFile);
        } else if (v == lnDeleteFile) {
            if (mTypeFile.equals("Recent")) {
                // The listener runs first, then the entry is removed from the database by a File
                // built from the path.
                if (mOnResultRemove != null) {
                    mOnResultRemove.onDeleteRecent();
                }
                SaveDataDatabase.removeRecent(activity, new File(mPathFile));
            } else if (mTypeFile.equals("Favorite")) {
                if (mOnResultRemove != null) {
                    mOnResultRemove.onDeleteFavorite();
                }
                SaveDataDatabase.removeBookmark(activity, new File(mPathFile));
            } else {
                // For types other than the two lists, the file at the path is deleted.
                FileUtility.funcDeleteFile(activity, mPathFile);
            }
            Intent intent = new Intent("UPDATE_DELETE_RECENT");
            // The broadcast is sent after any of the three delete branches, so receivers can
            // refresh.
            activity.sendBroadcast(intent);
        } else if (v == lnInfoFile) {
            // Opens InfoFileDialog with this menu's strings; it appears after this dialog is
            // dismissed below.
            InfoFileDialog dialog = new InfoFileDialog(activity, mNameFile, mDateFile, mSizeFile, mPathFile);
            dialog.show();
        } else if (v == lnShotCutFile) {
            FileUtility.funcShortCut(activity,mPathFile,mNameFile);
        }
        dismiss();
    }
}
