/*
 * Bottom popup with open, shortcut and share actions for one file. The constructor inflates the
 * layout, configures the popup and registers this object as the click listener for the close icon,
 * the three action rows and the root layout. onClick picks the action by comparing the clicked
 * view with the stored views, and every click ends with dismiss(). The shortcut action pins a
 * launcher shortcut that starts OfficeSplashActivity with the file's path, choosing the icon from
 * the file extension.
 */
package com.sysafen.documents.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.sysafen.documents.R;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.util.UUID;

public class InfoFilePopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private View mRootPopup;
    private RelativeLayout rll_infor_file__root;
    private ImageView imvPopupInforFileClose;
    private LinearLayout txvPopupInforFileOpen;
    private LinearLayout txvPopupInforFileShortCut;
    private LinearLayout txvPopupInforFileShare;

    private ImageView imvPopupCreateFileClose;

    private File mFile;

    /**
     * The context must be an Activity, because the open action casts it to one.
     */
    public InfoFilePopup(Context mContext, File mFile) {
        super();
        this.mContext = mContext;
        this.mFile = mFile;
        this.mRootPopup = LayoutInflater.from(mContext).inflate(R.layout.infor_file_popup, null);
        this.setContentView(mRootPopup);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup or the back key dismiss
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimationBottom);

        rll_infor_file__root = mRootPopup.findViewById(R.id.rll_infor_file__root);
        imvPopupInforFileClose = mRootPopup.findViewById(R.id.imv_popup_infor_file__close);
        txvPopupInforFileOpen = mRootPopup.findViewById(R.id.txv_popup_infor_file__open);
        txvPopupInforFileShortCut = mRootPopup.findViewById(R.id.txv_popup_infor_file__short_cut);
        txvPopupInforFileShare = mRootPopup.findViewById(R.id.txv_popup_infor_file__share);

        imvPopupInforFileClose.setOnClickListener(this);
        txvPopupInforFileOpen.setOnClickListener(this);
        txvPopupInforFileShortCut.setOnClickListener(this);
        txvPopupInforFileShare.setOnClickListener(this);
        // The root layout is also a listener, so a tap on its empty area falls into the dismissing
        // branch.
        rll_infor_file__root.setOnClickListener(this);
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
    }

    @Override
    public void onClick(View view) {
        // Branches compare view identity; a view matching no branch still reaches the dismiss() at
        // the end.
        if ((view == imvPopupCreateFileClose) || (view == rll_infor_file__root)) {
            dismiss();
        } else if (view == txvPopupInforFileOpen) {
            // Opens the stored file through FileUtility starting at position 0, the same page
            // number the shortcut intent carries.
            FileUtility.openFile((Activity) mContext, mFile, 0);
        } else if (view == txvPopupInforFileShortCut) {
            createShortCut(mContext);
        } else if (view == txvPopupInforFileShare) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The wildcard MIME type leaves the choice of receiving app to the chooser,
                // whatever the file format.
                shareIntent.setType("*/*");
                Uri uri;
                try {
                    // getUriForFile throws when the authority or path isn't set up in a matching
                    // provider; the fallback then shares a plain file Uri.
                    uri = FileProvider.getUriForFile(mContext, "com.wordoffice.docx.docs.docxreader.freeword.provider", mFile);
                } catch (Exception e) {
                    uri = Uri.fromFile(mFile);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Any failure while building or starting the chooser is caught and printed, and
                // the popup is still dismissed.
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Document!"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    private void createShortCut(Context context) {
        // Devices or launchers that can't pin shortcuts get no shortcut and no message.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            Intent shortcutIntent = new Intent(context, OfficeSplashActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets the launcher start the activity outside any existing task of this app.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // OfficeSplashActivity receives the absolute path as "fileName" and a start page of 0
            // as "pageNum".
            shortcutIntent.putExtra("fileName", mFile.getAbsolutePath());
            shortcutIntent.putExtra("pageNum", 0);

            Log.e("XTXXXXXXXX", "shortcutFile: " + mFile.getName());
            // Directories or missing paths fail isFile, so nothing is pinned for them.
            if (mFile.isFile()) {
                if (mFile.getName().endsWith(".pdf")) {
                    Log.e("XTXXXXXXXX", "111111:pdf " + mFile.getName());
                    // A random id gives every request a new shortcut, so pinning the same file
                    // twice creates two shortcuts instead of updating one.
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                            .setIntent(shortcutIntent)
                            .setShortLabel(mFile.getName())
                            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_pdf_item))
                            .build(), null);

                    // The toast appears right after the request is sent, before the launcher
                    // reports whether the user accepted it.
                    Toast.makeText(context, "Create shortcut success!", Toast.LENGTH_SHORT).show();
                } else if ((mFile.getName().endsWith(".xls") || mFile.getName().endsWith(".xlsx"))) {
                    Log.e("XTXXXXXXXX", "22222:excel " + mFile.getName());
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                            .setIntent(shortcutIntent)
                            .setShortLabel(mFile.getName())
                            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_excel_item))
                            .build(), null);

                    Toast.makeText(context, "Create shortcut success!", Toast.LENGTH_SHORT).show();
                } else if ((mFile.getName().endsWith(".ppt") || mFile.getName().endsWith(".pptx"))) {
                    Log.e("XTXXXXXXXX", "333:ppt " + mFile.getName());
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                            .setIntent(shortcutIntent)
                            .setShortLabel(mFile.getName())
                            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_ppt_item))
                            .build(), null);

                    Toast.makeText(context, "Create shortcut success!", Toast.LENGTH_SHORT).show();
                } else if ((mFile.getName().endsWith(".doc") || mFile.getName().endsWith(".docx") || mFile.getName().endsWith(".docb"))) {
                    Log.e("XTXXXXXXXX", "4444:doc " + mFile.getName());
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                            .setIntent(shortcutIntent)
                            .setShortLabel(mFile.getName())
                            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_word_item))
                            .build(), null);

                    Toast.makeText(context, "Create shortcut success!", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other extension also gets the Word icon, and this branch shows no toast.
                    Log.e("XTXXXXXXXX", "555:#### " + mFile.getName());
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                            .setIntent(shortcutIntent)
                            .setShortLabel(mFile.getName())
                            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_word_item))
                            .build(), null);
                }
            }
        }
    }
}
