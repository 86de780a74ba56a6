/*
 * Shows the favorite files. initAdapter reads SaveDataDatabase.getAllFavorite on a new thread and,
 * back on the main thread, hides the loading animation and either installs a fresh FavoriteAdapter
 * or shows the empty view. The same onClickItem and onClickMenuItem methods serve the listener
 * interfaces of both RecentAdapter and FavoriteAdapter: a row tap opens the file at that position,
 * and a menu tap opens a MenuFileDialog for it. Of the database callbacks, only onAddFavorite
 * reloads the list; the recent callbacks and the base-class hooks have empty bodies.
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

public class TabTwoFavorite extends BaseNewFragment implements RecentAdapter.onClickGridItem, FavoriteAdapter.onClickGridItem, onResultDatabase {
    private RecyclerView recyclerView;
    private LinearLayout lnNotFile;
    /**
     * Last accepted tap time in milliseconds. It is 0 at start, so the first tap passes.
     */
    private long timeClick;
    private FavoriteAdapter favoriteAdapter;
    /**
     * Copy of the loaded favorites in adapter order, so click positions index into it.
     */
    private ArrayList<File> mListDocument;
    private SaveDataDatabase saveDataDatabase;
    private LottieAnimationView lottieAnimationView;
    /** The load in progress, if any. */
    private Disposable disposable;


    @Override
    public void updateData() {

    }

    @Override
    public int getIdLayout() {
        return R.layout.fragment_favorite_tab;
    }


    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_favorite_tab);
        lnNotFile = view.findViewById(R.id.ln_no_file);
        lottieAnimationView = view.findViewById(R.id.lv_loading_favorite);
        initAdapter();
    }

    private void initAdapter() {
        // A load still in progress is dropped, so only the newest result fills the list.
        if (disposable != null) disposable.dispose();
        mListDocument = new ArrayList<>();
        // A new helper is created for each load, with this fragment as the listener for its
        // database results.
        saveDataDatabase = new SaveDataDatabase(getActivity(), this);
        lottieAnimationView.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<ArrayList<File>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<File>> emitter) throws Exception {
                // Runs off the main thread; the list reaches onNext on the main thread.
                emitter.onNext(saveDataDatabase.getAllFavorite(getActivity()));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that a later reload or onDestroyView can cancel this load.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<File> fileArrayList) {
                        lottieAnimationView.setVisibility(View.GONE);
                        // An empty list shows the empty view and leaves any earlier adapter
                        // attached.
                        if (fileArrayList.size() > 0) {
                            lnNotFile.setVisibility(View.GONE);
                            mListDocument.addAll(fileArrayList);
                            // Each load builds a new adapter over the loaded list and then
                            // registers this fragment for its clicks.
                            favoriteAdapter = new FavoriteAdapter(fileArrayList, getActivity(), saveDataDatabase);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(favoriteAdapter);
                            favoriteAdapter.notifyDataSetChanged();
                            favoriteAdapter.setOnClickItem(TabTwoFavorite.this);

                        } else lnNotFile.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        lottieAnimationView.setVisibility(View.GONE);
                        // Unlike the empty-result path, a failure also shows the empty view,
                        // alongside hiding the animation.
                        lnNotFile.setVisibility(View.VISIBLE);
                        Log.e("TabTwoFavorite", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending load so that no callback reaches views of a destroyed layout.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onClickItem(int position) {
        if (getActivity() != null && mListDocument != null) {
            // Taps within 2000 ms of the last accepted one are dropped. For example, taps at 5000
            // ms and 6500 ms open the file once, and a third tap at 7100 ms opens it again.
            if (System.currentTimeMillis() - timeClick > 2000) {
                timeClick = System.currentTimeMillis();
                FileUtility.openFile(getActivity(), mListDocument.get(position), 0);
            }
        }
    }

    @Override
    public void onClickMenuItem(int position) {
        if (getActivity() != null && mListDocument != null) {
            // Same dialog as the recent tab, but tagged "Favorite"; the date uses the "dd, MM
            // yyyy" pattern.
            MenuFileDialog dialog = new MenuFileDialog(getActivity(), "Favorite",
                    mListDocument.get(position).getPath(),
                    mListDocument.get(position).getName(),
                    new SimpleDateFormat("dd, MM yyyy").format(mListDocument.get(position).lastModified()),
                    FileUtility.convertFileSize(mListDocument.get(position).length()),
                    saveDataDatabase);
            // Either removal recreates the activity, so the list is rebuilt from the database.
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

    @Override
    public void onAddRecent() {

    }

    @Override
    public void onDeleteRecent() {

    }

    /**
     * The only database callback here that reloads the list; onDeleteFavorite only logs.
     */
    @Override
    public void onAddFavorite() {
        Log.e("TabTwoFavorite", "onAddFavorite:  ");
        initAdapter();
    }

    @Override
    public void onDeleteFavorite() {
        Log.e("TabTwoFavorite", "onDeleteFavorite:  ");
    }


    @Override
    public void deleteRecent() {

    }

    @Override
    public void deleteFile() {

    }

    @Override
    public void addRecent() {

    }

    @Override
    public void onResultFavorite(int position) {

    }
}
