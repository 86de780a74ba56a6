/*
 * Base for the home tab fragments. onCreateView inflates the layout named by getIdLayout without
 * attaching it to the container, then calls initViews on that view before returning it, so
 * subclasses find their views and load their data there.
 */
package com.sysafen.documents.home.tabHome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseNewFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getIdLayout(), container, false);
        initViews(view);
        return view;
    }

    public abstract void initViews(View v);
    public abstract int getIdLayout();
    public abstract void updateData();
    public abstract void addRecent();
    public abstract void deleteRecent();
    public abstract void deleteFile();
}
