/*
 * Shows the PDF files from ListFileDocument.listAllPDF in their source order, both as a vertical
 * list and as a two-column grid, or an empty-state panel when there are none. initViews finds the
 * views and calls initAdapter, which creates a fresh SaveDataDatabase, copies the shared list and
 * passes it to initListFile to build both adapters and the scroll listeners. addRecent and both
 * favorite callbacks run the same rebuild. A list tap opens the file, at most once per two
 * seconds, and records it as recent; the row menu opens MenuFileDialog.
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

public class PDFFragment extends BaseNewFragment implements ListHomeAdapter.onClickItem, GridHomeAdapter.onClickGridItem, onResultDatabase {
    private RecyclerView rvAllPDF;
    private ListHomeAdapter listHomeAdapter;
    private GridHomeAdapter gridHomeAdapter;
    private ArrayList<File> mListDocument;
    private LinearLayout lnNotFile;
    private RecyclerView rvGridDocument;
    private ProgressBar pbLoading;
    /**
     * Time in milliseconds of the last accepted list tap; it starts at zero, so the first tap is
     * accepted.
     */
    private long timeClick;
    private SaveDataDatabase saveDataDatabase;
    /**
     * Holds the last direction reported to mOnScrollRecycleView, so each direction change triggers
     * exactly one callback.
     */
    private boolean isCreateButtonHidden = false;

    private onScrollRecycleView mOnScrollRecycleView;

    public void setOnScrollRecycleView(onScrollRecycleView onScrollRecycleView) {
        mOnScrollRecycleView = onScrollRecycleView;
    }


    @Override
    public void deleteRecent() {

    }

    @Override
    public void deleteFile() {
        // Recreating the host activity rebuilds this fragment and its two views from scratch.
        getActivity().recreate();
    }

    @Override
    public void initViews(View view) {
        rvAllPDF = view.findViewById(R.id.rv_all_list_docs_document);
        lnNotFile = view.findViewById(R.id.ln_no_file);
        pbLoading = view.findViewById(R.id.pb_loading);
        rvGridDocument = view.findViewById(R.id.rv_all_grid_docs_document);
        // Runs after all four view fields are assigned, because initListFile and both show methods
        // read them.
        initAdapter();
    }

    private void initAdapter() {
        mListDocument = new ArrayList<>();
        // Created first so that the list adapter and menu dialogs built in this pass share one
        // helper, which reports its results back to this fragment.
        saveDataDatabase = new SaveDataDatabase(getActivity(), this);
        // Copies the shared static list; it is not sorted, so the rows follow the source's order.
        mListDocument.addAll(ListFileDocument.listAllPDF);
        initListFile(mListDocument);
    }

    private void initListFile(ArrayList<File> listFile) {
        if (listFile.isEmpty()) {
            lnNotFile.setVisibility(View.VISIBLE);
            // A null adapter removes list rows left over from an earlier, non-empty load.
            rvAllPDF.setAdapter(null);
        } else {
            lnNotFile.setVisibility(View.GONE);
            funcShowListDocument(listFile);
            // The grid gets the same list object as the list view, so positions match across both.
            funcShowGridDocument(listFile);
        }
        // The spinner is hidden whichever branch ran.
        pbLoading.setVisibility(View.GONE);
    }

    private void funcShowListDocument(ArrayList<File> listFile) {
        listHomeAdapter = new ListHomeAdapter(listFile, getActivity(), saveDataDatabase);
        rvAllPDF.setLayoutManager(new LinearLayoutManager(getActivity()));
        listHomeAdapter.setOnClickItem(this);
        rvAllPDF.setAdapter(listHomeAdapter);
        listHomeAdapter.notifyDataSetChanged();

        // A rebuild replaces the two listeners below instead of adding more.
        rvAllPDF.clearOnScrollListeners();
        rvAllPDF.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means scrolling toward the end. For example, a run of dy 5, 8 and
                // 3 fires onScrollUp once, a following -4 fires onScrollDown once, and dy 0 leaves
                // the state alone.
                if (dy > 0) {
                    //ScrollUp
                    if (!isCreateButtonHidden) {
                        isCreateButtonHidden = true;
                        mOnScrollRecycleView.onScrollUp();
                    }
                } else if (dy < 0) {
                    //ScrollDown
                    if (isCreateButtonHidden) {
                        isCreateButtonHidden = false;
                        mOnScrollRecycleView.onScrollDown();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        try {
            // Plays the item animation on every scroll event; only this registration call sits
            // inside the try block.
            rvAllPDF.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (listHomeAdapter != null) {
                        // Each animator from AnimRecycleView for the adapter's current view holder
                        // item is started with a 300 ms duration, then given an overshoot
                        // interpolator of tension 0.5.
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
        // The grid adapter is built without the database helper and shows two columns per row.
        gridHomeAdapter = new GridHomeAdapter(listFile, getActivity());
        rvGridDocument.setLayoutManager(new GridLayoutManager(getActivity(),2));
        gridHomeAdapter.setOnClickItem(this);
        rvGridDocument.setAdapter(gridHomeAdapter);
        gridHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int pos) {
        // Throttles taps to one per two seconds. With timeClick at 10000, a tap at 11500 gives
        // 1500 and is ignored, while 12100 gives 2100 and opens the file.
        if (getActivity() != null && mListDocument != null && System.currentTimeMillis() - timeClick > 2000) {
            timeClick = System.currentTimeMillis();
            FileUtility.openFile(getActivity(), mListDocument.get(pos), 0);
            // After opening, the file is saved as a recent entry through the static
            // SaveDataDatabase.addRecent.
            SaveDataDatabase.addRecent(getActivity(), mListDocument.get(pos));
        }
    }

    @Override
    public void onClickMenuItem(int pos) {
        if (getActivity() != null && mListDocument != null) {
            // The dialog is passed an empty first argument, the file's path and name, its
            // last-modified time as day, month number and year, its size text, and the shared
            // helper.
            MenuFileDialog menuFileDialog = new MenuFileDialog(getActivity(),
                    "",
                    mListDocument.get(pos).getPath(),
                    mListDocument.get(pos).getName(),
                    new SimpleDateFormat("dd, MM yyyy").format(mListDocument.get(pos).lastModified()),
                    FileUtility.convertFileSize(mListDocument.get(pos).length()),
                    saveDataDatabase);
            menuFileDialog.show();
        }
    }

    @Override
    public void updateData() {

    }

    @Override
    public void addRecent() {
        // Reloads the rows from the shared PDF list.
        initAdapter();
    }

    @Override
    public void onAddRecent() {

    }

    @Override
    public void onDeleteRecent() {

    }

    @Override
    public void onAddFavorite() {
        // Rebuilds both views so that the new favorite state shows.
        initAdapter();
    }

    @Override
    public void onDeleteFavorite() {
        // Rebuilds both views after a favorite is removed.
        initAdapter();
    }

    @Override
    public int getIdLayout() {
        return R.layout.fragment_pdf_document;
    }

    @Override
    public void onClickGridItem(int pos) {
    }

    @Override
    public void onClickGridMenuItem(int pos) {

    }
}
