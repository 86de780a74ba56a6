/*
 * Base activity that tints the status bar white, sets the subclass layout, and calls initViews
 * only once write access to external storage is held. Below Android 6.0 the permission counts as
 * held at once. Otherwise it is requested, and initViews waits for the result callback, which runs
 * it after a grant.
 */
package com.sysafen.documents.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sysafen.documents.R;
import com.sysafen.documents.utils.Utility;

public abstract class BaseHomeActivity extends FragmentActivity {
    /**
     * Request code for the storage permission. Results with any other code go to the superclass
     * and never call initViews.
     */
    public static final int ID_PERMISSION = 0x111;

    public abstract void initViews();

    public abstract int getIdLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted and the layout set before initViews can run, so subclasses may
        // look up their views there.
        Utility.changeColorStatusBar(this, this.getResources().getColor(R.color.colorWhite));
        setContentView(getIdLayout());

        if (hasStoragePermission(ID_PERMISSION)) {
            initViews();
        }

    }

    /**
     * Returns true when no runtime request is needed: below API 23, or when the permission is
     * already granted. Otherwise it starts a request with the given code and returns false, so the
     * caller must wait. Only ID_PERMISSION leads back to initViews.
     */
    public boolean hasStoragePermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
            return false;

        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ID_PERMISSION) {
            // An empty result array can come from an interrupted request, and nothing is done
            // then.
            if (grantResults.length > 0) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initViews();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED &&
                            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // On denial the request is asked again while still not granted, so
                        // initViews here runs only after a grant. After "don't ask again" the
                        // system answers a request at once, so it is not asked again.
                        requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                requestCode);

                    }
                    // Logs the first grant result on every answer: 0 for granted, -1 for denied.
                    Log.e("BaseHomeActivity", "onRequestPermissionsResult: " + grantResults[0]);

                }
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
