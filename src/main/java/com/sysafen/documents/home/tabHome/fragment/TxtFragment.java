/*
 * Lists the text files from ListFileDocument.listAllTxt in a vertical list (rvAllTxt) and a
 * two-column grid (rvGridDocument), or shows an empty-state layout when there are none. initViews
 * binds the views, then initAdapter copies the static list into mListDocument. initListFile passes
 * that same list object to both adapters, so a list position indexes mListDocument directly.
 * deleteRecent and both favorite callbacks run initAdapter again to rebuild everything.
 */
package com.sysafen.documents.home.tabHome.fragment;

import android.animation.Animator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.interfaces.onScrollRecycleView;
import com.sysafen.documents.home.onResultDatabase;
import com.sysafen.documents.home.tabHome.adapter.GridHomeAdapter;
import com.sysafen.documents.home.tabHome.adapter.ListHomeAdapter;
import com.sysafen.documents.home.tabHome.loadfile.ListFileDocument;
import com.sysafen.documents.popups.MenuFileDialog;
import com.sysafen.documents.utils.AnimRecycleView;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Registers itself as the list click handler, the grid click handler and the SaveDataDatabase
 * result listener; the grid and recent callbacks are empty.
 */
public class TxtFragment extends BaseNewFragment implements ListHomeAdapter.onClickItem, GridHomeAdapter.onClickGridItem, onResultDatabase {

    private RecyclerView rvAllTxt;
    private RecyclerView rvGridDocument;
    private ListHomeAdapter listHomeAdapter;
    private GridHomeAdapter gridHomeAdapter;

    private LinearLayout lnNotFile;
    private ProgressBar pbLoading;
    /**
     * setOnScrollRecycleView must be called before any scroll, because the scroll listener uses
     * this field without checking for null.
     */
    private onScrollRecycleView mOnScrollRecycleView;
    /**
     * Stores which direction was reported last, so each direction is reported once per change
     * rather than on every frame.
     */
    private boolean isCreateButtonHidden = false;
    /**
     * Rebuilt as a new copy on each initAdapter call; list tap positions index into it.
     */
    private ArrayList<File> mListDocument;
    private SaveDataDatabase saveDataDatabase;
    /**
     * Holds the time of the last accepted tap; its initial 0 lets the first tap through the 2000
     * ms check.
     */
    private long timeClick;

    public void setOnScrollRecycleView(onScrollRecycleView onScrollRecycleView) {
        mOnScrollRecycleView = onScrollRecycleView;
    }



    @Override
    public int getIdLayout() {
        return R.layout.fragment_txt_document;
    }

    @Override
    public void initViews(View view) {
        rvAllTxt = view.findViewById(R.id.rv_all_list_docs_document);
        lnNotFile = view.findViewById(R.id.ln_no_file);
        pbLoading = view.findViewById(R.id.pb_loading);
        rvGridDocument = view.findViewById(R.id.rv_all_grid_docs_document);
        initAdapter();
    }
    @Override
    public void deleteRecent() {
        // Rebuilds both views from the static list and replaces the adapters.
        initAdapter();
    }
    @Override
    public void deleteFile() {
        // Recreating the host activity rebuilds its whole screen instead of updating this list in
        // place.
        getActivity().recreate();
    }

    @Override
    public void updateData() {

    }

    private void initAdapter() {
        mListDocument = new ArrayList<>();
        // Each rebuild creates a new SaveDataDatabase that reports back to this fragment and is
        // shared with the list adapter and later menu dialogs.
        saveDataDatabase = new SaveDataDatabase(getActivity(), this);
        // Because the list is copied, edits to ListFileDocument.listAllTxt show only after the
        // next rebuild.
        mListDocument.addAll(ListFileDocument.listAllTxt);
        initListFile(mListDocument);
    }

    private void initListFile(ArrayList<File> listFile) {
        if (listFile.isEmpty()) {
            lnNotFile.setVisibility(View.VISIBLE);
            rvAllTxt.setAdapter(null);
        } else {
            lnNotFile.setVisibility(View.GONE);
            funcShowListDocument(listFile);
            funcShowGridDocument(listFile);
        }
        // Runs after either branch, so the loading bar is hidden in both the empty and non-empty
        // cases.
        pbLoading.setVisibility(View.GONE);
    }

    private void funcShowListDocument(ArrayList<File> listFile) {
        // Every call builds a new adapter and layout manager instead of refreshing the existing
        // ones.
        listHomeAdapter = new ListHomeAdapter(listFile, getActivity(), saveDataDatabase);
        rvAllTxt.setLayoutManager(new LinearLayoutManager(getActivity()));

        listHomeAdapter.setOnClickItem(this);
        rvAllTxt.setAdapter(listHomeAdapter);
        listHomeAdapter.notifyDataSetChanged();

        // A rebuild replaces the two listeners below instead of adding more.
        rvAllTxt.clearOnScrollListeners();
        // Reports direction changes only. Positive dy while not hidden sends onScrollUp and sets
        // the flag; negative dy while hidden sends onScrollDown and clears it. For example, dy
        // values 4, 6, -2 send onScrollUp and then onScrollDown.
        rvAllTxt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !isCreateButtonHidden) {
                    isCreateButtonHidden = true;
                    mOnScrollRecycleView.onScrollUp();
                } else if (dy < 0 && isCreateButtonHidden) {
                    isCreateButtonHidden = false;
                    mOnScrollRecycleView.onScrollDown();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The try covers only adding the listener; anything thrown later inside onScrolled is not
        // caught by it.
        try {
            // On every scroll step, starts the animators for the item view of the holder from
            // getViewHolder, with a 300 ms duration and a 0.5 overshoot interpolator.
            rvAllTxt.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (listHomeAdapter != null) {
                        for (Animator anim : AnimRecycleView.getAnimators(listHomeAdapter.getViewHolder().itemView)) {
                            anim.setDuration(300).start();
                            anim.setInterpolator(new OvershootInterpolator(0.5f));
                            AnimRecycleView.setAnimations(listHomeAdapter.getViewHolder().itemView);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void funcShowGridDocument(ArrayList<File> listFile) {
        gridHomeAdapter = new GridHomeAdapter(listFile, getActivity());
        // Uses two columns, so position 4 starts the third row.
        rvGridDocument.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        gridHomeAdapter.setOnClickItem(this);
        rvGridDocument.setAdapter(gridHomeAdapter);
        gridHomeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickItem(int position) {
        // Accepts a tap only when more than 2000 ms have passed since the last accepted one. With
        // timeClick at 5000, a tap at 6500 is dropped and a tap at 7001 opens the file.
        if (getActivity() != null && mListDocument != null && (System.currentTimeMillis() - timeClick) > 2000) {
            timeClick = System.currentTimeMillis();
            // Opens the file, then records the same mListDocument entry as recent.
            FileUtility.openFile(getActivity(), mListDocument.get(position), 0);
            SaveDataDatabase.addRecent(getActivity(), mListDocument.get(position));
        }
    }

    @Override
    public void onClickMenuItem(int position) {
        if (getActivity() != null) {
            if (mListDocument != null) {
                // Builds the menu from the file's path, name, last-modified time in "dd, MM yyyy"
                // form (day 9 of month 11 gives "09, 11 " plus the year), the size text from
                // FileUtility.convertFileSize, and the shared SaveDataDatabase; the first text
                // argument is empty.
                new MenuFileDialog(getActivity(), "", mListDocument.get(position).getPath(), mListDocument.get(position).getName(),
                        new SimpleDateFormat("dd, MM yyyy").format(mListDocument.get(position).lastModified()), FileUtility.convertFileSize(mListDocument.get(position).length()), saveDataDatabase).show();
            }
        }
    }


    @Override
    public void onAddFavorite() {
        // A favorite change rebuilds both views along with a new SaveDataDatabase.
        initAdapter();
    }

    @Override
    public void onDeleteFavorite() {
        initAdapter();
    }

    @Override
    public void addRecent() {

    }
    /**
     * Grid taps are ignored, so only list rows open files or menus.
     */
    @Override
    public void onClickGridItem(int position) {

    }

    @Override
    public void onClickGridMenuItem(int position) {

    }

    /**
     * Recent add and delete results are not acted on here; deleteRecent is the path that rebuilds.
     */
    @Override
    public void onAddRecent() {

    }

    @Override
    public void onDeleteRecent() {

    }
}
