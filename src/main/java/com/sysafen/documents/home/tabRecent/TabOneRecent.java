/*
 * Shows the recent-files list. initAdapter reads SaveDataDatabase.getRecent on a new thread, then
 * on the main thread hides the loading animation and either installs a fresh RecentAdapter or
 * shows the empty view. The fragment is both the adapter's click listener and the database
 * helper's onResultDatabase listener. Added recents, added or removed favorites and the
 * deleteRecent, deleteFile and addRecent hooks all reload through initAdapter, while a removed
 * recent recreates the whole activity. initViews has to run before any reload, because initAdapter
 * uses the views it looks up.
 */
package com.sysafen.documents.home.tabRecent;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.onResultDatabase;
import com.sysafen.documents.home.tabHome.fragment.BaseNewFragment;
import com.sysafen.documents.popups.MenuFileDialog;
import com.sysafen.documents.utils.FileUtility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TabOneRecent extends BaseNewFragment implements RecentAdapter.onClickGridItem, onResultDatabase {
    private RecyclerView recyclerView;
    private LinearLayout lnNoFile;
    private RecentAdapter recentAdapter;
    private SaveDataDatabase saveDataDatabase;
    /**
     * Time of the last accepted row tap in milliseconds. It starts at 0, so the first tap always
     * passes the throttle.
     */
    private long timeClick;

    /**
     * Filled with the same files, in the same order, as the list given to the adapter, so
     * positions from the adapter's callbacks index straight into it.
     */
    private ArrayList<File> mListDocument;
    private LottieAnimationView lottieAnimationView;
    /** The load in progress, if any. */
    private Disposable disposable;


    @Override
    public void updateData() {

    }

    /**
     * Base-class hooks; each one reloads the list from the database.
     */
    @Override
    public void deleteRecent() {
        initAdapter();
    }

    @Override
    public void deleteFile() {
        initAdapter();
    }

    @Override
    public void addRecent() {
        initAdapter();
    }

    @Override
    public int getIdLayout() {
        return R.layout.fragment_recent_tab;
    }

    @Override
    public void initViews(View view) {
        lnNoFile = view.findViewById(R.id.ln_no_file);
        recyclerView = view.findViewById(R.id.rv_recent_tab);
        lottieAnimationView = view.findViewById(R.id.lv_loading_file_recent);
        initAdapter();
    }

    /**
     * Each call creates a fresh list and database helper. This fragment is the helper's result
     * listener, so database changes call back here. A load still in progress is dropped, so only
     * the newest result fills the list.
     */
    private void initAdapter() {
        if (disposable != null) disposable.dispose();
        mListDocument = new ArrayList<>();
        saveDataDatabase = new SaveDataDatabase(this.getActivity(), this);
        // Stays visible until onNext or onError runs on the main thread.
        lottieAnimationView.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<ArrayList<File>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<File>> emitter) throws Exception {
                // Runs on the new thread, so the database read does not block the UI; observeOn
                // hands the result to the main thread.
                emitter.onNext(saveDataDatabase.getRecent(getActivity()));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next initAdapter or onDestroyView can cancel this load
                        // before it delivers.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<File> files) {
                        Log.e("TabOneRecent", "onNext: "+files.size() );
                        lottieAnimationView.setVisibility(View.GONE);
                        // An empty result only shows the empty view; any adapter from an earlier
                        // load stays attached.
                        if (files != null && files.size() > 0) {
                            lnNoFile.setVisibility(View.GONE);
                            mListDocument.addAll(files);
                            // Each load builds a new adapter instead of updating the old one. The
                            // click listener is registered in the same main-thread pass, before
                            // any row can be tapped.
                            recentAdapter = new RecentAdapter(files, getActivity(), saveDataDatabase);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(recentAdapter);
                            recentAdapter.notifyDataSetChanged();
                            recentAdapter.setOnClickItem(TabOneRecent.this);
                        } else lnNoFile.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        lottieAnimationView.setVisibility(View.GONE);
                        // The loading animation is hidden, but the empty view and the list keep
                        // whatever state they had before.
                        Log.e("TabOneRecent", "onError: "+e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load so that onNext cannot touch views of a destroyed layout.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onClickItem(int position) {
        // Any exception, such as a bad position or a failure inside openFile, is logged instead of
        // ending the app.
        try {
            if (getActivity() != null && mListDocument != null) {
                // Throttle: a tap at t=10000 ms after an accepted tap at t=9000 ms gives 1000,
                // which is not over 2000, so it is ignored; a tap at t=11001 ms opens the file.
                if (System.currentTimeMillis() - timeClick > 2000) {
                    timeClick = System.currentTimeMillis();
                    FileUtility.openFile(getActivity(), mListDocument.get(position), 0);
                }
            }
        } catch (Exception e) {
            Log.e("TabOneRecent", "onClickItem: "+e.getMessage() );
            e.printStackTrace();
        }

    }

    @Override
    public void onClickMenuItem(int position) {
        if (getActivity() != null && mListDocument != null) {
            // The dialog gets the "Recent" tag, the file's path, name, formatted date and size,
            // and the current database helper.
            MenuFileDialog dialog = new MenuFileDialog(getActivity(), "Recent",
                    mListDocument.get(position).getPath(),
                    mListDocument.get(position).getName(),
                    new SimpleDateFormat("dd, MM yyyy").format(mListDocument.get(position).lastModified()),
                    FileUtility.convertFileSize(mListDocument.get(position).length()),
                    saveDataDatabase);
            // Either removal recreates the host activity, which rebuilds this screen and so
            // reloads the list.
            dialog.setOnResultRemove(new MenuFileDialog.onResultRemove() {
                @Override
                public void onDeleteRecent() {
                    if (getActivity() != null) {
                        getActivity().recreate();
                    }

                }

                @Override
                public void onDeleteFavorite() {
                    if (getActivity() != null) {
                        getActivity().recreate();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Callbacks from the helper created in initAdapter. Additions and favorite removal reload in
     * place; a removed recent recreates the activity.
     */
    @Override
    public void onAddRecent() {
        initAdapter();
    }

    @Override
    public void onDeleteRecent() {
        if (getActivity() != null) {
            getActivity().recreate();
        }
    }

    @Override
    public void onAddFavorite() {
        initAdapter();
    }

    @Override
    public void onDeleteFavorite() {
        initAdapter();
    }
}
