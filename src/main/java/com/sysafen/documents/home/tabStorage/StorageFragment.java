/*
 * Browses external storage as a list of folders and files, filtered by an ExtensionFilter built
 * from DialogProperties. initData sets up the properties, starts a background listing of the start
 * folder, then attaches the item click listener, and the listing fills the adapter on the main
 * thread. Tapping a folder clears and rebuilds mListAllFileManager for that folder, putting a
 * parent entry first unless the folder's name matches root's, and tapping a file opens it through
 * FileUtility. Back presses reach onBackStorage, which walks up through that first parent entry
 * until the header shows root's name.
 */
package com.sysafen.documents.home.tabStorage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.github.angads25.filepicker.controller.adapters.FileManagerAdapter;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.model.FileManagerModel;
import com.github.angads25.filepicker.utils.ExtensionFilter;
import com.github.angads25.filepicker.utils.UtilsQueryStorage;
import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseFragment;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * onBackStorage returns true when it moved up a folder and so used the back press itself.
 */
public class StorageFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener , onBackFragment{
    private DialogProperties properties;
    private File currLoc;
    private ExtensionFilter filter;
    private ListView lvAllFileManager;
    private FileManagerAdapter mFileManagerAdapter;
    /**
     * Index 0 holds the parent entry whenever the shown folder is named differently from root, and
     * onBackStorage relies on that.
     */
    private ArrayList<FileManagerModel> mListAllFileManager;
    private LottieAnimationView mLottieAnimationView;
    private static final String TAG = StorageFragment.class.getName();
    private TextView tvLinkPathFolder;
    private TextView tvNameFolder;
    private TextView tDirPath;

    /**
     * Stays null in this class, so setTitle always takes the branch that shows the folder name
     * view.
     */
    private String titleStr = null;
    /**
     * Time of the last accepted file open, in epoch milliseconds. It starts at 0, so the first tap
     * always passes the two-second gate.
     */
    private long clickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storage, container, false);
    }

    /**
     * initProperties must run first, because the background listing started by initView reads
     * properties and filter, and back presses read the list.
     */
    @Override
    protected void initData() {
        initProperties();
        initView();
        initEvent();
        initOnStart();
    }

    private void initProperties() {
        properties = new DialogProperties();
        // The library's default root is /mnt; this tab browses external storage.
        properties.root = Environment.getExternalStorageDirectory();
        filter = new ExtensionFilter(properties);
        mListAllFileManager = new ArrayList<>();
    }

    /**
     * Picks the start folder and lists it on a background thread, showing the loading animation
     * until the result is handed back.
     */
    private void initView() {
        new AsyncTask<Void, Void, ArrayList<FileManagerModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLottieAnimationView.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<FileManagerModel> doInBackground(Void... params) {
                // The listing is built in a list of its own. The field is replaced only in
                // onPostExecute, on the main thread, so a back press meanwhile never reads it
                // half filled.
                ArrayList<FileManagerModel> listing = new ArrayList<>();
                // The offset is used only if it is a directory inside root per validateOffsetPath.
                // Otherwise root is used, and if root is missing, the library's error directory.
                if (properties.offset.isDirectory() && validateOffsetPath()) {
                    currLoc = new File(properties.offset.getAbsolutePath());

                    FileManagerModel model = new FileManagerModel();
                    model.setFilename(getString(R.string.label_parent_dir));
                    model.setDirectory(true);
                    model.setmPathFile(currLoc.getParentFile().getAbsolutePath());
                    model.setTime(currLoc.lastModified());
                    model.setSizeFile(currLoc.length());
                    model.addPicture();
                    listing.add(model);
                } else if (properties.root.exists() && properties.root.isDirectory()) {
                    currLoc = new File(properties.root.getAbsolutePath());
                } else {
                    currLoc = new File(properties.error_dir.getAbsolutePath());
                }
                // The list is passed in with any parent entry already added.
                return UtilsQueryStorage.queryAllStorageFile(listing, currLoc, filter);
            }

            @Override
            protected void onPostExecute(ArrayList<FileManagerModel> fileManagerModels) {
                super.onPostExecute(fileManagerModels);
                // The field and a new adapter are set together here so both refer to the fresh
                // listing.
                mListAllFileManager = fileManagerModels;
                mFileManagerAdapter = new FileManagerAdapter(fileManagerModels, getActivity());
                lvAllFileManager.setAdapter(mFileManagerAdapter);
                mFileManagerAdapter.notifyDataSetChanged();
                setTitle();
                mLottieAnimationView.setVisibility(View.GONE);
                // The header shows whichever folder doInBackground chose, which may be root or the
                // error directory rather than the offset.
                tvNameFolder.setText(currLoc.getName());
                tDirPath.setText(currLoc.getAbsolutePath());
            }
        }.execute();
    }

    private void initOnStart() {
        setTitle();
        lvAllFileManager.setOnItemClickListener(this);
    }

    /**
     * Example: root /storage/emulated/0 with offset /storage/emulated/0/Download gives true, while
     * an offset equal to root, or /data, gives false. The test is a substring match on the
     * absolute paths.
     */
    private boolean validateOffsetPath() {
        String offs = properties.offset.getAbsolutePath();
        String root = properties.root.getAbsolutePath();
        if (offs.equals(root) || !offs.contains(root)) return false;
        return true;
    }

    private void setTitle() {
        // Returns early if called before initView has bound the header views.
        if (tvLinkPathFolder == null || tvNameFolder == null) return;
        if (titleStr != null) {
            // Views are hidden with INVISIBLE rather than GONE, so a hidden view keeps its layout
            // space.
            if (tvLinkPathFolder.getVisibility() == View.INVISIBLE)
                tvLinkPathFolder.setVisibility(View.VISIBLE);
            tvLinkPathFolder.setText(titleStr);

            if (tvNameFolder.getVisibility() == View.VISIBLE)
                tvNameFolder.setVisibility(View.INVISIBLE);
        } else {
            if (tvLinkPathFolder.getVisibility() == View.VISIBLE)
                tvLinkPathFolder.setVisibility(View.INVISIBLE);
            if (tvNameFolder.getVisibility() == View.INVISIBLE)
                tvNameFolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions at or past the current list size.
        if (mListAllFileManager.size() > position) {
            FileManagerModel fileManagerModel = mListAllFileManager.get(position);
            if(fileManagerModel.isDirectory()) {
                // Unreadable folders show a toast and leave the current listing untouched.
                if (new File(mListAllFileManager.get(position).getmPathFile()).canRead()) {
                    File folder = new File(fileManagerModel.getmPathFile());
                    Log.e(TAG, "onItemClick: " + folder.getName());
                    tvNameFolder.setText(folder.getName());
                    setTitle();
                    tDirPath.setText(folder.getAbsolutePath());
                    // The list is cleared in place before the parent entry is added, so that entry
                    // ends up at index 0.
                    mListAllFileManager.clear();

                    // The comparison uses the folder name, not the full path, so no parent entry
                    // is added for any folder named like root.
                    if (!folder.getName().equals(properties.root.getName())) {
                        FileManagerModel parentEntry = new FileManagerModel();
                        parentEntry.setFilename(getString(R.string.label_parent_dir));
                        parentEntry.setDirectory(true);
                        parentEntry.setmPathFile(folder.getParentFile().getAbsolutePath());
                        parentEntry.setTime(folder.lastModified());
                        parentEntry.setSizeFile(folder.length());
                        parentEntry.addPicture();
                        mListAllFileManager.add(parentEntry);
                    }
                    mListAllFileManager = UtilsQueryStorage.queryAllStorageFile(mListAllFileManager, folder, filter);
                    mFileManagerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), R.string.error_dir_access, Toast.LENGTH_SHORT).show();
                }
            }else{
                onClickItem(position);
            }

        }
    }

    private void onClickItem(int position){
        try {
            // Taps within 2000 ms of the last accepted open are ignored. For example, with opens
            // at t=5000 and t=6500, the second is dropped.
            if(getActivity() != null && mListAllFileManager != null && System.currentTimeMillis() - clickTime > 2000){
                clickTime = System.currentTimeMillis();
                FileUtility.openFile(getActivity(),new File(mListAllFileManager.get(position).getmPathFile()),0);
            }
        }catch (Exception e){
            Toast.makeText(getActivity(),"Not Open!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Empty, though initData still calls it between the listing and the click setup.
     */
    private void initEvent() {
    }

    /**
     * Binds the loading animation, list and header views that the listing callbacks and click
     * handlers write to.
     */
    @Override
    protected void initView(View view) {
        mLottieAnimationView = view.findViewById(R.id.lottie_loading_storage);
        lvAllFileManager = view.findViewById(R.id.lv_all_file_manager);
        tvNameFolder = view.findViewById(R.id.tv_name_header);
        tvLinkPathFolder = view.findViewById(R.id.title);
        tDirPath = view.findViewById(R.id.tv_dir_path_header);
    }


    /**
     * Moves up one level to the path in entry 0 and returns true. It returns false when the list
     * is empty, the header already shows root's name, or that folder can't be read. Example: at
     * /storage/emulated/0/Download, entry 0 points to /storage/emulated/0, so the list is rebuilt
     * there without a parent entry; the next press then finds root's name in the header and
     * returns false.
     */
    @Override
    public boolean onBackStorage() {
        String fName = tvNameFolder.getText().toString();
        if (mListAllFileManager.size() > 0) {
            FileManagerModel fileManagerModel = mListAllFileManager.get(0);
            File parentFolder = new File(fileManagerModel.getmPathFile());

            if (!fName.equals(properties.root.getName()) && (parentFolder.canRead())) {
                tvNameFolder.setText(parentFolder.getName());
                tDirPath.setText(parentFolder.getAbsolutePath());
                mListAllFileManager.clear();

                if (!parentFolder.getName().equals(properties.root.getName())) {
                    FileManagerModel parentEntry = new FileManagerModel();
                    parentEntry.setFilename(getActivity().getString(R.string.label_parent_dir));
                    parentEntry.setDirectory(true);
                    parentEntry.setmPathFile(parentFolder.getParentFile().getAbsolutePath());
                    parentEntry.setTime(parentFolder.lastModified());
                    mListAllFileManager.add(parentEntry);
                }
                mListAllFileManager = UtilsQueryStorage.queryAllStorageFile(mListAllFileManager, parentFolder, filter);
                mFileManagerAdapter.notifyDataSetChanged();
                setTitle();
                return true;
            }
            // setTitle runs on every exit path, so header visibility is refreshed even when no
            // move happens.
            setTitle();
            return false;
        }
        setTitle();
        return false;
    }

    /**
     * The click handler and BaseFragment hooks are no-ops in this tab.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateAds(boolean isLoadingAdsCompleted) {

    }

    @Override
    public void checkInternetConnected(Activity activity) {

    }

    @Override
    public void loadingFile(Activity activity) {

    }

    @Override
    public void loadingNativeBanner(Activity activity) {

    }
}
