/*
 * Shows every document from the shared ListFileDocument.listAllFile collection in one vertical
 * RecyclerView, in descending path order, or an empty-state panel when there are none.
 * BaseNewFragment.onCreateView calls initViews, which finds the views and calls funcInitAdapter;
 * that method copies and orders the list, then hands it to initListFile, which builds a fresh
 * ListHomeAdapter and its scroll listeners. deleteRecent and both favorite callbacks run the same
 * rebuild, so after each one mListDocument is the list the click positions index into. A row tap
 * opens the file, at most once per two seconds, and the row menu opens MenuFileDialog.
 */
package com.sysafen.documents.home.tabHome.fragment;

import android.animation.Animator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Collections;

public class AllDocumentFragment extends BaseNewFragment implements ListHomeAdapter.onClickItem, GridHomeAdapter.onClickGridItem, onResultDatabase {
    private RecyclerView rvAllDocument;
    private ListHomeAdapter listHomeAdapter;
    private ArrayList<File> mListDocument;
    private LinearLayout lnNotFile;
    private ProgressBar pbLoading;
    /**
     * Time in milliseconds of the last accepted tap; it starts at 0, so the first tap passes the
     * two-second check in onClickItem.
     */
    private long timeClick;
    /**
     * Created in funcShowListDocument with this fragment as its result listener; the same instance
     * goes to the list adapter and to each MenuFileDialog.
     */
    private SaveDataDatabase mSaveDataDatabase;
    /**
     * Records whether onScrollUp was the last direction reported, so the scroll listener notifies
     * mOnScrollRecycleView only when the direction changes, not on every scroll event.
     */
    private boolean isCreateButtonHidden = false;

    private onScrollRecycleView mOnScrollRecycleView;

    /**
     * Should be set before the list can scroll, because the first change of scroll direction
     * invokes this callback.
     */
    public void setOnScrollRecycleView(onScrollRecycleView onScrollRecycleView) {
        mOnScrollRecycleView = onScrollRecycleView;
    }
    @Override
    public void deleteRecent() {
        // Rebuilds the rows from the shared source so that a change to the recent list shows up
        // here.
        funcInitAdapter();
    }

    @Override
    public void deleteFile() {
        // Recreating the host activity rebuilds this fragment and its list from scratch instead of
        // patching the current adapter.
        getActivity().recreate();
    }

    @Override
    public void initViews(View view) {
        rvAllDocument = view.findViewById(R.id.rv_all_list_document);
        lnNotFile = view.findViewById(R.id.ln_no_file);
        pbLoading = view.findViewById(R.id.pb_loading);
        // Runs only after the three view fields are assigned, because initListFile uses all of
        // them.
        funcInitAdapter();
    }
    private void funcInitAdapter() {
        mListDocument = new ArrayList<>();
        // Copies the shared static list so that the sort and reverse below do not reorder the
        // source other screens read.
        mListDocument.addAll(ListFileDocument.listAllFile);
        // File.compareTo orders by path string, so after the reverse, /docs/b.pdf comes before
        // /docs/a.pdf.
        Collections.sort(mListDocument);
        Collections.reverse(mListDocument);
        initListFile(mListDocument);
    }
    private void initListFile(ArrayList<File> listFile) {
        if (listFile.isEmpty()) {
            lnNotFile.setVisibility(View.VISIBLE);
            // Setting a null adapter removes rows left over from an earlier, non-empty load.
            rvAllDocument.setAdapter(null);
        } else {
            funcShowListDocument(listFile);
            funcShowGridDocument(listFile);
            lnNotFile.setVisibility(View.GONE);
        }
        // The spinner is hidden in both branches, once loading has produced either rows or the
        // empty panel.
        pbLoading.setVisibility(View.GONE);
    }

    private void funcShowListDocument(ArrayList<File> listFile) {
        // A new database helper is made on each rebuild and registered with this fragment as its
        // onResultDatabase listener.
        mSaveDataDatabase = new SaveDataDatabase(getActivity(), this);
        listHomeAdapter = new ListHomeAdapter(listFile, getActivity(), mSaveDataDatabase);
        rvAllDocument.setLayoutManager(new LinearLayoutManager(getActivity()));
        listHomeAdapter.setOnClickItem(this);
        rvAllDocument.setAdapter(listHomeAdapter);
        listHomeAdapter.notifyDataSetChanged();

        // A rebuild replaces the two listeners below instead of adding more.
        rvAllDocument.clearOnScrollListeners();
        rvAllDocument.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward the end of the list. For example,
                // dy values 5, 8 and 3 fire onScrollUp once, a following -4 fires onScrollDown
                // once, and a dy of 0 changes nothing.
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
            // This second listener plays the item animation on every scroll event; the try block
            // guards only the registration call.
            rvAllDocument.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (listHomeAdapter != null) {
                        // Gets the animators for the adapter's current view holder item from
                        // AnimRecycleView, then starts each one with a 300 ms duration and an
                        // overshoot interpolator of tension 0.5.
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
    }

    @Override
    public void onClickItem(int pos) {
        File selectedFile = mListDocument.get(pos);
        try {
            // Taps within two seconds of the last accepted one are ignored. With timeClick at
            // 10000, a tap at 11500 gives 1500 and is dropped, while one at 12100 gives 2100 and
            // opens the file.
            if (getActivity() != null && mListDocument != null && System.currentTimeMillis() - timeClick > 2000) {
                timeClick = System.currentTimeMillis();
                FileUtility.openFile(getActivity(), selectedFile, 0);
            }
        } catch (Exception e) {
            // Any exception while opening is shown to the user as a short toast and logged.
            Toast.makeText(getActivity(), "Not Open!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClickMenuItem(int pos) {
        try {
            if (getActivity() != null && mListDocument != null) {
                // The dialog receives an empty first argument, the file's path and name, its
                // last-modified time formatted as day, month number and year, the size text from
                // FileUtility.convertFileSize, and the shared database helper.
                MenuFileDialog menuFileDialog = new MenuFileDialog(getActivity(),
                        "",
                        mListDocument.get(pos).getPath(),
                        mListDocument.get(pos).getName(),
                        new SimpleDateFormat("dd, MM yyyy").format(mListDocument.get(pos).lastModified()),
                        FileUtility.convertFileSize(mListDocument.get(pos).length()),
                        mSaveDataDatabase);
                if (!menuFileDialog.isShowing()) menuFileDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData() {

    }

    @Override
    public void addRecent() {

    }

    @Override
    public void onAddRecent() {

    }

    @Override
    public void onDeleteRecent() {

    }

    @Override
    public void onAddFavorite() {
        // Shows a short toast, then reloads the list in the same way as onDeleteFavorite.
        Toast.makeText(getActivity(), "All Document", Toast.LENGTH_SHORT).show();
        funcInitAdapter();
    }

    @Override
    public void onDeleteFavorite() {
        // Reloads so the rows reflect the removed favorite.
        funcInitAdapter();
    }

    @Override
    public int getIdLayout() {
        return R.layout.fragment_all_file_document;
    }

    @Override
    public void onClickGridItem(int pos) {

    }

    @Override
    public void onClickGridMenuItem(int pos) {

    }
}
