/*
 * Base for the app's fragments. It keeps the attached Context, runs view binding and then data
 * loading each time a view is created, and declares the network, ad and file hooks that each
 * fragment implements.
 */
package com.sysafen.documents.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Subclasses inflate their own view in onCreateView; once it exists, initView binds it and then
 * initData runs.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract void checkInternetConnected(Activity activity);

    public abstract void loadingNativeBanner(Activity activity);

    public abstract void loadingFile(Activity activity);

    public abstract void updateAds(boolean isLoadingAdsCompleted);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is already available in initView and initData, which run later
        // from onViewCreated.
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}
