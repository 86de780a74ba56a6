/*
 * Serves as an entry screen with two paths. When started with a data URI, it resolves that URI to
 * a file path, opens the file and finishes. Otherwise it shows an interstitial through
 * VictoryAction when online and not paid for ad removal, or goes straight to HomeActivity, then
 * opens any file named in the "fileName" extra. initView publishes the instance through a static
 * field and onDestroy clears it.
 */
package com.sysafen.documents.home.splash;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.sysafen.documents.R;
import com.sysafen.documents.config.VictoryAction;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.WebUtil;

import java.io.File;

public class OfficeSplashActivity extends Activity {

    private TextView tvContainAds;
    /**
     * Set only on the normal launch path in initView, so getInstance returns null after a URI
     * launch or once the activity is destroyed.
     */
    private static OfficeSplashActivity officeSplashActivity;
    private File mFile;
    private String type;
    /**
     * Time of the last open in milliseconds. It starts at 0, so the first open always passes the
     * 2000 ms check.
     */
    private long timeClick;

    public static OfficeSplashActivity getInstance() {
        return officeSplashActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        Uri data = getIntent().getData();
        if (intent != null && data != null) {
            initOpenShortCut(data);
        }else{
            initView();
        }
    }

    /**
     * Any exception in getPath leaves path null, for example a document id with no colon or a
     * non-numeric download id.
     */
    private void initOpenShortCut(Uri uri){
        String path = null;
        try {
            path = getPath(OfficeSplashActivity.this,uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If no path resolves, there is no file to open and the screen finishes, as openFile does
        // for a missing file.
        if(path == null){
            finish();
            return;
        }

       mFile = new File(path);
       openFile(mFile);
    }

    /**
     * Handles three document providers. An external-storage id such as "primary:Docs/a.docx" keeps
     * only the part after the colon, giving "<external dir>/Docs/a.docx". A download id is
     * appended to the public downloads URI. A media id selects a collection by its type and
     * filters by _id.
     */
    public String getPath(final Context context, Uri uri){
        String selection = null;
        String[] selectionArgs = null;

        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (FileUtility.isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (FileUtility.isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
            } else if (FileUtility.isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // Any type other than image, video or audio leaves the URI unchanged but still
                // sets the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }

        // Reads the DATA column from the first row. No row, a null cursor or a query exception all
        // end in a null return.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        projection, selection,
                        selectionArgs,
                        null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    private void openFile(File mFile) {

        // Opens only a regular file, and only when more than 2000 ms have passed since the last
        // open. The screen finishes either way.
        if(mFile.isFile() && System.currentTimeMillis() - timeClick > 2000L){
            timeClick = System.currentTimeMillis();
            FileUtility.openFile(this, mFile,0);
        }

        finish();
    }

    /**
     * The interstitial step runs before launchMain. On the no-ad path the home screen has already
     * started and this activity is finishing when a "fileName" extra is opened.
     */
    private void initView() {
        tvContainAds = findViewById(R.id.tv_loading_ads);
        officeSplashActivity = this;
        funcShowInterstitial();
        launchMain();
    }

    private void funcShowInterstitial() {
        if (WebUtil.isNetworkAvailable(this) && !PaySubUtil.isPayRMAds(this)) {
            tvContainAds.setVisibility(View.VISIBLE);
            // On this path the home screen is not started here.
            VictoryAction.start(this);
        } else {
            tvContainAds.setVisibility(View.INVISIBLE);
            showHomeActivity();
        }
    }

    private void showHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes any HomeActivity stack above an existing instance, and NEW_TASK lets
        // it start as a task root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.finish();
    }

    private void launchMain() {
        if (getIntent() == null) {
            return;
        }

        // With no "fileName" extra, this returns and leaves the result of the interstitial step in
        // place.
        if (getIntent().getStringExtra("fileName") == null) {
            return;
        }
        try {
            String fileName = getIntent().getStringExtra("fileName");
            if (fileName == null) {
                finish();
            } else {
                File file = new File(fileName);
                FileUtility.openFile(this, file,0);
                overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops getInstance from returning a destroyed activity.
        officeSplashActivity = null;
    }
}
