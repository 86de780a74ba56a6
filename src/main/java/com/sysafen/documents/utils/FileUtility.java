package com.sysafen.documents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.anims.ZoomAnimator;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.onResultDatabase;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.home.tabHome.loadfile.ListFileDocument;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.update.UpdatedModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * File helpers shared by the screens: the office file lists of the last rescan, the app's work
 * folder, opening, sharing, deleting and pinning a file, and readable sizes.
 */
public class FileUtility {
    public static final String EXTRA_PATH = "path";

    public static ArrayList<File> mAllFileOffice = new ArrayList<>();
    public static ArrayList<File> mWordFiles = new ArrayList<>();
    public static ArrayList<File> mPdfFiles = new ArrayList<>();
    public static ArrayList<File> mExcelFiles = new ArrayList<>();
    public static ArrayList<File> mPowerPoinFiles = new ArrayList<>();

    /**
     * The work folder is mDir + "/" + mPath. Like QueryFileHomeTask's root, the storage root is
     * read once, when the class is loaded.
     */
    public static String mDir = Environment.getExternalStorageDirectory().getPath();
    public static String mPath = ".DocumentsWork";

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteAllFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFile(child.getPath());
            }
        }
        file.delete();
    }

    public static void clearAll() {
        mAllFileOffice.clear();
        mWordFiles.clear();
        mPdfFiles.clear();
        mExcelFiles.clear();
        mPowerPoinFiles.clear();
    }

    /**
     * Walks external storage on a background thread, fills the lists by type and delivers every
     * office file found on the main thread.
     */
    public static Observable<ArrayList<File>> getAllFileLocal(Context context) {
        return Observable.fromCallable(() -> {
            scanFolder(new File(mDir));
            return mAllFileOffice;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
                continue;
            }
            // Group codes as QueryFileHomeTask.typeInFile gives them.
            switch (QueryFileHomeTask.typeInFile(file)) {
                case 11:
                    mWordFiles.add(file);
                    break;
                case 7:
                    mPdfFiles.add(file);
                    break;
                case 5:
                    mExcelFiles.add(file);
                    break;
                case 8:
                    mPowerPoinFiles.add(file);
                    break;
                default:
                    continue;
            }
            mAllFileOffice.add(file);
        }
    }

    /**
     * Recreates the work folder with a .nomedia file, so media scanners skip it.
     */
    public static void createFileNoMedia(Context context) {
        File folder = new File(mDir + "/" + mPath);
        folder.mkdirs();
        try {
            new File(folder, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file in the viewer. isCreate is 1 for a file just made from a template, else 0.
     */
    public static void openFile(Activity activity, File file, int isCreate) {
        GATrackingFunction.funcTrackingOpenFile(activity, GATrackingFunction.EVENT_OPEN_FILE,
                GATrackingFunction.ACTION_OPEN_FILE, file.getName());
        Intent intent = new Intent(activity, ViewAllFileActivity.class);
        intent.putExtra(EXTRA_PATH, file.getAbsolutePath());
        activity.startActivity(intent);
    }

    public static String convertFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * For example 1536 gives "1.5 KB" in binary units, or "1.5 KB" for 1500 in decimal (si) ones.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int index = -1;
        while (value >= unit && index < units.length - 1) {
            value /= unit;
            index++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[index]);
    }

    /**
     * Shows the selected star when the file at position is a favourite, else the add star.
     */
    public static void checkStatusFavorite(int position, ImageView addIcon, ImageView selectedIcon, Context context, ArrayList<File> list) {
        boolean favorite = false;
        ArrayList<File> favorites = SaveDataDatabase.getAllFavorite(context);
        if (favorites != null) {
            for (File file : favorites) {
                favorite |= file.getAbsolutePath().equals(list.get(position).getAbsolutePath());
            }
        }
        selectedIcon.setVisibility(favorite ? View.VISIBLE : View.GONE);
        addIcon.setVisibility(favorite ? View.GONE : View.VISIBLE);
    }

    public static void onAnimZoomOut(View view) {
        ZoomAnimator.playZoomOut(view, 300);
    }

    public static void onAnimZoomIn(View view) {
        ZoomAnimator.playZoomIn(view, 300);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * True when the remote config's update entry has status 1 and a higher version code than the
     * installed app.
     */
    public static boolean checkVersionApp(Activity activity) {
        if (ConfigFlurry.mListVersionApp == null || ConfigFlurry.mListVersionApp.isEmpty()) {
            return false;
        }
        UpdatedModel model = ConfigFlurry.mListVersionApp.get(0);
        return model.getStatus() == 1 && model.getVersionCode() > Utility.getVersionApp(activity);
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void funcShareFile(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Document!"));
    }

    /**
     * Deletes the file from disk and from every list that holds it. A screen that takes database
     * results rebuilds from the shared lists here, as it does when a favourite goes; Home's lists
     * rebuild when the delete's UPDATE_DELETE_RECENT broadcast reaches its receiver.
     */
    public static void funcDeleteFile(Activity activity, String path) {
        File file = new File(path);
        if (!file.delete()) {
            ToastUtil.showToastInfo(activity, "Delete failed!");
            return;
        }
        for (ArrayList<File> list : new ArrayList[]{mAllFileOffice, mWordFiles, mPdfFiles, mExcelFiles,
                mPowerPoinFiles, ListFileDocument.listAllFile, ListFileDocument.listAllDocs,
                ListFileDocument.listAllPDF, ListFileDocument.listAllPPT, ListFileDocument.listAllExcel,
                ListFileDocument.listAllTxt}) {
            list.remove(file);
        }
        SaveDataDatabase.removeRecent(activity, file);
        SaveDataDatabase.removeBookmark(activity, file);
        ToastUtil.showToastInfo(activity, "Deleted " + file.getName());
        if (activity instanceof onResultDatabase) {
            ((onResultDatabase) activity).onDeleteFavorite();
        }
    }

    /**
     * Rebuilds the lists of every open fragment that takes database results.
     */
    public static void refreshLists(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof onResultDatabase && fragment.getView() != null) {
                ((onResultDatabase) fragment).onDeleteFavorite();
            }
            refreshLists(fragment.getChildFragmentManager());
        }
    }

    /**
     * Asks the launcher to pin a shortcut that opens the file through the splash screen.
     */
    public static void funcShortCut(Activity activity, String path, String name) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        Intent shortcutIntent = new Intent(activity, OfficeSplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra("fileName", path);
        ShortcutManagerCompat.requestPinShortcut(activity, new ShortcutInfoCompat.Builder(activity, UUID.randomUUID().toString())
                .setIntent(shortcutIntent)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, R.mipmap.ic_app))
                .build(), null);
        ToastUtil.showToastInfo(activity, "Create shortcut success!");
    }
}
