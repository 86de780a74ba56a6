/*
 * Builds the settings tab, where four rows open the privacy policy, send feedback email, show a
 * rating dialog, or check for a newer app version. initView looks up the rows and initData
 * registers this fragment as their click listener, so the lookups must happen before initData
 * runs. onClick then dispatches on the clicked row's id. The version check compares the installed
 * version code with the first entry of a list held in ConfigFlurry.
 */
package com.sysafen.documents.home.tabSetting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysafen.documents.R;
import com.sysafen.documents.base.BaseFragment;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.popups.RateDialog;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout lnPolicySetting, lnRateSetting, lnFeedbackSetting, lnUpdateVersionSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * The row fields are filled in initView; if this ran first, each setOnClickListener call would
     * hit a null field.
     */
    @Override
    protected void initData() {
        lnPolicySetting.setOnClickListener(this);
        lnRateSetting.setOnClickListener(this);
        lnFeedbackSetting.setOnClickListener(this);
        lnUpdateVersionSetting.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        lnPolicySetting = view.findViewById(R.id.ln_policy_setting);
        lnRateSetting = view.findViewById(R.id.ln_rate_setting);
        lnFeedbackSetting = view.findViewById(R.id.ln_feedback_setting);
        lnUpdateVersionSetting = view.findViewById(R.id.ln_update_setting);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.ln_feedback_setting:
                Utility.funcSendEmail(getActivity());
                break;
            case R.id.ln_policy_setting:
                // The policy and update actions are skipped when the fragment is detached, since
                // getActivity then returns null.
                if (getActivity() != null)
                    Utility.funcPolicy(getActivity(), "https://policy.example/");
                break;
            case R.id.ln_rate_setting:
                RateDialog rateDialog = new RateDialog(getActivity());
                rateDialog.show();
                break;
            case R.id.ln_update_setting:
                if (getActivity() != null) {
                    // Without a connection only a short toast is shown and no version lookup is
                    // made.
                    if (WebUtil.isNetworkAvailable(getActivity())) {
                        checkVersionApp(getActivity());
                    } else {
                        Toast.makeText(mContext,"No Internet!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void checkVersionApp(Activity activity) {

        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            int version = info.versionCode;
            // When no version data has been loaded, the method returns without any message to the
            // user.
            if (ConfigFlurry.mListVersionApp == null || ConfigFlurry.mListVersionApp.size() == 0)
                return;
            // Only the first list entry is checked. Example: installed code 12 and entry code 13
            // with status 1 opens the store page, while entry code 12, or status 0, shows the
            // up-to-date toast.
            if (ConfigFlurry.mListVersionApp.get(0).getVersionCode() <= version || ConfigFlurry.mListVersionApp.get(0).getStatus() != 1) {
                Toast.makeText(activity, "Already the latest version!", Toast.LENGTH_SHORT).show();
            } else {
                Utility.funcGotoGP(activity, activity.getPackageName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure only prints the trace, and the user sees nothing.
            e.printStackTrace();
        }

    }


    /**
     * The ad, connectivity and loading hooks from BaseFragment do nothing in this tab.
     */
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
