/*
 * Scan screen that plays a looping animation while it deletes the edit folder, empties the shared
 * file lists in FileUtility and rebuilds them from local storage. onCreate runs findView, clearAll
 * and rescanFiles in that order. The scan is an RxJava Observable from
 * FileUtility.getAllFileLocal; when it completes, LoadScanFilesTask runs, and its loadFinish
 * callback sets the label to DONE and reveals the done button. The screen hands its launch Intent
 * back with RESULT_OK and an "ok" extra that holds the int 2 when the icon is tapped and the
 * string "ok" when done is tapped. The remaining buttons open search or a more-apps dialog.
 */
package com.sysafen.documents.home.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.sysafen.documents.R;
import com.sysafen.documents.home.search.OfficeSearchActivity;
import com.sysafen.documents.ma.MoreAppDialog;
import com.sysafen.documents.task.LoadScanFilesTask;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.ToastUtil;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

public class ScanFileActivity extends Activity implements View.OnClickListener {
    private static final String TAG = ScanFileActivity.class.getName();
    private LottieAnimationView imageView;
    private ProgressBar pbrDialogScanSuccessScan;
    private TextView txvDialogScanSuccessScanning;
    private ImageView imvActivityScanSearch;
    private ImageView imvActivityScanIcon;
    private ImageView imvActivityScanPro;
    private ImageView imvActivityScanRemoveAds;
    private Button btnDialogScanSuccessDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_file);
        findView();
        // The lists are cleared before rescanFiles, so a rescan never appends to results left by an
        // earlier scan.
        clearAll();
        rescanFiles();
    }

    /**
     * find view by id
     */
    private void findView() {
        imageView = findViewById(R.id.imv_activity_scan_anim);
        pbrDialogScanSuccessScan = findViewById(R.id.pbr_dialog_scan_success_scan);
        // Despite the btn_ prefix in its id, this is the TextView that serves as the scanning
        // label and later reads DONE.
        txvDialogScanSuccessScanning = findViewById(R.id.btn_dialog_scan_success_scanning);
        imvActivityScanIcon = findViewById(R.id.imv_activity_scan__icon);
        imvActivityScanPro = findViewById(R.id.imv_activity_scan__pro);
        imvActivityScanRemoveAds = findViewById(R.id.imv_activity_scan__remove_ads);
        imvActivityScanSearch = findViewById(R.id.imv_activity_scan__search);
        btnDialogScanSuccessDone = findViewById(R.id.btn_dialog_scan_success_done);

        // A FadingCircle tinted with successColor replaces the progress bar's indeterminate
        // drawable.
        FadingCircle circle = new FadingCircle();
        circle.setColor(getResources().getColor(R.color.successColor));
        pbrDialogScanSuccessScan.setIndeterminateDrawable(circle);
        // The animation is loaded from the asset scan.json and started before looping is
        // requested.
        imageView.setAnimation("scan.json");
        imageView.playAnimation();
        // A failure to turn on looping is only printed, and the rest of the view setup still runs.
        try {
            imageView.loop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The done button gets its listener now; the scan callbacks make it visible when the scan
        // completes or fails.
        imvActivityScanSearch.setOnClickListener(this);
        imvActivityScanRemoveAds.setOnClickListener(this);
        imvActivityScanPro.setOnClickListener(this);
        imvActivityScanIcon.setOnClickListener(this);
        btnDialogScanSuccessDone.setOnClickListener(this);
    }

    /**
     * clear all array lists
     */
    private void clearAll() {
        // Empties the five shared static lists in place, so any other code holding these list
        // objects sees them empty as well.
        FileUtility.mAllFileOffice.clear();
        FileUtility.mWordFiles.clear();
        FileUtility.mPdfFiles.clear();
        FileUtility.mExcelFiles.clear();
        FileUtility.mPowerPoinFiles.clear();
    }

    /**
     * delete the edit folder, then rescan local files if it is gone
     */
    private void rescanFiles() {
        // The edit folder is deleted first. If the folder still exists afterwards, no scan starts
        // and nothing else on the screen changes.
        FileUtility.deleteAllFile(FileUtility.mDir + "/" + FileUtility.mPath);
        File file = new File(FileUtility.mDir + "/" + FileUtility.mPath);
        if (!file.exists()) {
            FileUtility.clearAll();
            FileUtility.getAllFileLocal(this)
                    .subscribe(new Observer<ArrayList<File>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Only logs; the Disposable is not stored.
                            Log.e("AAAA", "onNext: bbb");
                        }

                        @Override
                        public void onNext(ArrayList<File> files) {
                            // Each emitted batch is only logged with its size; the files
                            // themselves are not read here.
                            Log.e("AAAA", "onNext: aaa" + files.size());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: onError" + e.getMessage());
                            // The scan stopped, so the user can still leave the screen.
                            btnDialogScanSuccessDone.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            // Runs once the stream completes without error; the task is started
                            // with execute, and its finish callback updates this screen's label
                            // and done button.
                            new LoadScanFilesTask(ScanFileActivity.this, new LoadScanFilesTask.onLoadAppFinish() {
                                @Override
                                public void loadFinish() {
                                    txvDialogScanSuccessScanning.setText("DONE");
                                    btnDialogScanSuccessDone.setVisibility(View.VISIBLE);

                                }
                            }).execute();

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference to the fields set in findView, not by id.
        if (v == imvActivityScanIcon) {
            // The launch Intent itself is returned, so the caller gets back its own extras plus
            // "ok" set to the int 2.
            Intent intent = getIntent();
            intent.putExtra("ok", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v == imvActivityScanPro) {
            if (WebUtil.isNetworkAvailable(this)) {
                // The dialog opens only when online, when the more-app object is already loaded,
                // and when its getPkm package is not installed; in every other online case the tap
                // does nothing.
                if (MoreAppDialog.getMoreAppObject() != null) {
                    boolean isAppOfficesInstalled = WebUtil.isAppInstalled(this, MoreAppDialog.getMoreAppObject().getPkm());
                    if (!isAppOfficesInstalled) {
                        MoreAppDialog moreAppDialog = new MoreAppDialog(this, 1);
                        Utility.setUpDialog(moreAppDialog, this);
                        moreAppDialog.show();
                    }
                }

            } else {
                ToastUtil.showToastInfo(this, "Please turn on internet to using!");
            }
        } else if (v == imvActivityScanSearch) {
            startActivity(new Intent(this, OfficeSearchActivity.class));
        } else if (v == btnDialogScanSuccessDone) {
            // The exit path is the same as for the icon, but here "ok" is a String, so the caller
            // can tell the two exits apart by the extra's type.
            Intent intent = getIntent();
            intent.putExtra("ok", "ok");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    public interface scanFileSuccessPopupListener {
        void onScanFileSuccess();
    }

}
