/*
 * Base dialog whose onCreate calls initView before initData, so data is loaded into views that are
 * already set up; subclasses supply both steps.
 */
package com.sysafen.documents.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseDialog extends Dialog {
    private Context mContext;

    protected abstract void initView();

    protected abstract void initData();

    public BaseDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
}
