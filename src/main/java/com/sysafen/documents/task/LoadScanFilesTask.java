/*
 * Runs FileUtility.createFileNoMedia on a background thread and, once it returns, notifies an
 * optional listener on the main thread.
 */
package com.sysafen.documents.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sysafen.documents.utils.FileUtility;

public class LoadScanFilesTask extends AsyncTask<Void, Void, Void> {


    private Context mContext;
    private onLoadAppFinish mOnLoadAppFinish;


    public LoadScanFilesTask(Context mContext, onLoadAppFinish onLoadAppFinish) {
        this.mContext = mContext;
        this.mOnLoadAppFinish = onLoadAppFinish;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        FileUtility.createFileNoMedia(mContext);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // A null listener is allowed; the task then only performs the background call.
        if (mOnLoadAppFinish != null) {
            mOnLoadAppFinish.loadFinish();
        }
    }


    /**
     * Fired once per execution, after doInBackground has finished.
     */
    public interface onLoadAppFinish {
        void loadFinish();
    }
}
