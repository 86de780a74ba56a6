/*
 * Main screen with a bottom bar of four tabs. Home, Storage and Settings are fragments added once
 * to one container and switched with show/hide transactions, while Recent opens RecentActivity.
 * initViews, an override of the base class, runs the update check, view lookup, click wiring and
 * fragment setup in that order. Back presses go first to the storage tab and then to a two-press
 * exit, which shows a rating prompt, shows a full-screen ad whose dismissal with the tag
 * "param_three" ends the screen after a delay, or finishes at once. A receiver registered on each
 * resume refreshes the file lists on recent-change broadcasts. onActivityResult forwards billing
 * results and restarts the app after the Wi-Fi settings screen.
 */
package com.sysafen.documents.home.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.sysafen.documents.R;
import com.sysafen.documents.ads.FullAdsController;
import com.sysafen.documents.base.BaseHomeActivity;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.config.VictoryAction;
import com.sysafen.documents.dialog.RateStarDialog;
import com.sysafen.documents.home.search.OfficeSearchActivity;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.home.tabHome.HomeFragment;
import com.sysafen.documents.home.tabHome.deleteads.DeleteAdDialog;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.home.tabRecent.RecentActivity;
import com.sysafen.documents.home.tabSetting.SettingsFragment;
import com.sysafen.documents.home.tabStorage.StorageFragment;
import com.sysafen.documents.popups.NoInternetDialog;
import com.sysafen.documents.update.NewUpdateDialog;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.SharedPreferencesUtil;
import com.sysafen.documents.utils.WebUtil;

public class HomeActivity extends BaseHomeActivity implements View.OnClickListener {
    private ImageView imgHome;
    private ImageView imgRecent;
    private ImageView imgStorage;
    private ImageView imgSetting;
    private TextView tvHome;
    private TextView tvRecent;
    private TextView tvStorage;
    private TextView tvSettings;
    private TextView tvNameToolBarHome;
    private ImageView imgRemoveAds;
    private ImageView imgSearch;
    private ImageView imgBackFullAds;

    private LinearLayout lnHomeActivity;
    private LinearLayout lnRecentActivity;
    private LinearLayout lnStorageActivity;
    private LinearLayout lnSettingActivity;

    /**
     * True for 2000 ms after a first back press; a second press inside that window goes to
     * funcShowExitAds.
     */
    private boolean isBackPressedToExit = false;

    /**
     * Replaced on every onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiverUpdateRecent;

    /**
     * Created in initFragment and kept for the life of the screen, because every show/hide
     * transaction must name these same instances.
     */
    private HomeFragment homeFragment;
    private StorageFragment storageFragment;
    private SettingsFragment settingsFragment;

    /**
     * Set in initDataApp and cleared in onDestroy; onActivityResult uses it as the toast context.
     */
    private static HomeActivity homeActivity;
    public static HomeActivity getInstance() {
        return homeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFragment builds the three tab fragments anew on every create, so the ones a
        // recreation would restore are not restored beside them.
        super.onCreate(null);
    }

    @Override
    public void initViews() {
        // initDataApp must come before the other two steps: it finds the views that initEvent
        // wires and that showHomeFragment updates.
        initUpdateApp();
        initDataApp();
        initEvent();
        initFragment();
    }

    private void initUpdateApp() {
        // Tracking, the update dialog and the alarm are best effort; any exception is printed and
        // setup continues.
        try {
            GATrackingFunction.funcTrackingOpenApp(this, "event_open_app", "action_open_app", "Open_home_activity");

            if (FileUtility.checkVersionApp(this)) {
                NewUpdateDialog updateDialog = new NewUpdateDialog(this);
                updateDialog.show();
            }

            VictoryAction.setAlarmNotify(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataApp() {
        // The handle is set here rather than in onCreate, so getInstance returns null until
        // initViews has run.
        homeActivity = this;
        imgBackFullAds = findViewById(R.id.img_again_app);

        lnHomeActivity = findViewById(R.id.ln_home_main_act);
        lnRecentActivity = findViewById(R.id.ln_recent_main_act);
        lnStorageActivity = findViewById(R.id.ln_storage_main_act);
        lnSettingActivity = findViewById(R.id.ln_setting_main_act);

        //set id icon
        imgHome = findViewById(R.id.iv_home_act);
        imgRecent = findViewById(R.id.iv_recent_act);
        imgStorage = findViewById(R.id.iv_storage_act);
        imgSetting = findViewById(R.id.iv_settings_act);

        // set id tvName
        tvHome = findViewById(R.id.tv_home_act);
        tvRecent = findViewById(R.id.tv_recent_act);
        tvStorage = findViewById(R.id.tv_storage_act);
        tvSettings = findViewById(R.id.tv_setting_act);

        tvNameToolBarHome = findViewById(R.id.tv_name_app);
        imgRemoveAds = findViewById(R.id.img_remove_main);
        imgSearch = findViewById(R.id.img_search_main);

        // The overlay stays hidden until onBackFullAds shows it after the exit ad closes.
        imgBackFullAds.setVisibility(View.GONE);
        if (!PaySubUtil.isPayRMAds(this)) {
            imgRemoveAds.setVisibility(View.VISIBLE);
        } else {
            imgRemoveAds.setVisibility(View.GONE);
        }

        // Only a dismiss tagged "param_three", the tag funcShowExitAds uses for the exit ad, leads
        // to onBackFullAds; load failures are ignored.
        new FullAdsController(this, new FullAdsController.onEventInterstitialAds() {
            @Override
            public void onLoadFail(String param) {

            }

            @Override
            public void onDismiss(String param) {
                if (param.equals("param_three")) {
                    onBackFullAds();
                }
            }
        });
    }

    private void initEvent() {
        lnHomeActivity.setOnClickListener(this);
        lnRecentActivity.setOnClickListener(this);
        lnStorageActivity.setOnClickListener(this);
        lnSettingActivity.setOnClickListener(this);
        imgRemoveAds.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
    }

    private void initFragment() {
        // All three fragments go into the same container in one transaction, and showHomeFragment
        // then hides all but Home.
        homeFragment = new HomeFragment();
        storageFragment = new StorageFragment();
        settingsFragment = new SettingsFragment();
        // Transactions commit in the order they were queued, so the show/hide from
        // showHomeFragment applies after these fragments are added.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content_main_activity, homeFragment)
                .add(R.id.rl_content_main_activity, storageFragment)
                .add(R.id.rl_content_main_activity, settingsFragment).commit();
        initViewPager();
        showHomeFragment();
    }

    private void showHomeFragment() {
        GATrackingFunction.funcTrackingClickTab(this,
                "event_click_tab", "action_click_tab", "tab_home");
        funcChangeHome();
        // The remove-ads button appears only on the Home tab and only while the purchase is
        // absent; Storage and Settings always hide it and the search button.
        if (!PaySubUtil.isPayRMAds(this)) {
            imgRemoveAds.setVisibility(View.VISIBLE);
        } else {
            imgRemoveAds.setVisibility(View.GONE);
        }
        imgSearch.setVisibility(View.VISIBLE);
        tvNameToolBarHome.setText(getResources().getString(R.string.tab_home));


        // Each tab switch goes on the back stack, but onBackPressed here never calls super, so
        // back presses do not pop these entries.
        getSupportFragmentManager().beginTransaction().show(homeFragment).hide(storageFragment).
                hide(settingsFragment).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

    }


    /**
     * Marks Home as the selected tab and the other three as unselected; funcChangeStorage and
     * funcChangeSettings do the same for their own tab, and the Recent icon is never set to
     * selected.
     */
    private void funcChangeHome() {
        imgRecent.setImageResource(R.drawable.ic_recent_false);
        imgHome.setImageResource(R.drawable.ic_home_true);
        imgStorage.setImageResource(R.drawable.ic_storage_false);
        imgSetting.setImageResource(R.drawable.ic_settings_false);

        tvRecent.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvStorage.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvHome.setTextColor(getResources().getColor(R.color.color_text_home_true));
        tvSettings.setTextColor(getResources().getColor(R.color.color_text_home_false));
    }

    private void showRecentFragment() {
        GATrackingFunction.funcTrackingClickTab(this,
                "event_click_tab", "action_click_tab", "tab_recent");

        // Recent is a separate activity, so the bar highlight and the toolbar title stay as they
        // were; it slides up over this screen.
        Intent intentRecentActivity = new Intent(this, RecentActivity.class);
        startActivity(intentRecentActivity);
        overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
    }

    private void showStorageFragment() {
        GATrackingFunction.funcTrackingClickTab(this,
                "event_click_tab", "action_click_tab", "tab_storage");
        funcChangeStorage();
        imgRemoveAds.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        tvNameToolBarHome.setText(getResources().getString(R.string.tab_storage));


        getSupportFragmentManager().beginTransaction().show(storageFragment)
                .hide(homeFragment).hide(settingsFragment)
                .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

    }

    private void funcChangeStorage() {
        imgRecent.setImageResource(R.drawable.ic_recent_false);
        imgHome.setImageResource(R.drawable.ic_home_false);
        imgStorage.setImageResource(R.drawable.ic_storage_true);
        imgSetting.setImageResource(R.drawable.ic_settings_false);

        tvRecent.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvStorage.setTextColor(getResources().getColor(R.color.color_text_home_true));
        tvHome.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvSettings.setTextColor(getResources().getColor(R.color.color_text_home_false));

    }

    private void showSettingFragment() {
        GATrackingFunction.funcTrackingClickTab(this,
                "event_click_tab", "action_click_tab", "tab_settings");
        funcChangeSettings();
        imgRemoveAds.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        tvNameToolBarHome.setText(getResources().getString(R.string.tab_setting));

        getSupportFragmentManager().beginTransaction().show(settingsFragment).hide(homeFragment).hide(storageFragment).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    private void funcChangeSettings() {
        imgRecent.setImageResource(R.drawable.ic_recent_false);
        imgHome.setImageResource(R.drawable.ic_home_false);
        imgStorage.setImageResource(R.drawable.ic_storage_false);
        imgSetting.setImageResource(R.drawable.ic_settings_true);


        tvRecent.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvStorage.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvHome.setTextColor(getResources().getColor(R.color.color_text_home_false));
        tvSettings.setTextColor(getResources().getColor(R.color.color_text_home_true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_home_main_act:
                showHomeFragment();
                break;
            case R.id.ln_recent_main_act:
                showRecentFragment();
                break;
            case R.id.ln_storage_main_act:
                showStorageFragment();
                break;
            case R.id.ln_setting_main_act:
                showSettingFragment();
                break;
            case R.id.img_remove_main:
                // When already purchased, the tap does nothing; otherwise the purchase dialog
                // needs a network, and the no-internet dialog opens without one.
                if (!PaySubUtil.isPayRMAds(this)) {
                    if (WebUtil.isNetworkAvailable(this)) {
                        DeleteAdDialog deleteAdDialog = new DeleteAdDialog(this);
                        deleteAdDialog.show();
                    } else {
                        NoInternetDialog noInternetDialog = new NoInternetDialog(this);
                        noInternetDialog.show();
                    }
                }
                break;
            case R.id.img_search_main:
                Intent intent = new Intent(this, OfficeSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are forwarded before the base class sees the result, and only when
        // online and not yet purchased.
        if (WebUtil.isNetworkAvailable(this)) {
            if (!PaySubUtil.isPayRMAds(this)) {
                DeleteAdDialog.funcHandleBilling(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // For the Wi-Fi settings request, the app restarts from the splash screen if Wi-Fi is enabled,
        // finishing this task's activities. Only Wi-Fi is checked, not other connections.
        if (requestCode == NoInternetDialog.REQUEST_WIFI) {
            WifiManager wifimanager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifimanager.isWifiEnabled()) {
                Intent intent = new Intent(this, OfficeSplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                finishAffinity();
            } else {
                // getInstance is this screen while it is alive, so the toast uses it as its
                // context.
                Toast.makeText(HomeActivity.getInstance(), "No Internet!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the storage tab is visible, it gets the press first, and onBackStorage returns
        // true when it has used the press itself.
        if (storageFragment == null || !storageFragment.isVisible()) {
            funcExitApp();
        } else if (storageFragment.onBackStorage()) {
            // back handled inside the storage tab
        } else {
            funcExitApp();
        }
    }

    private void funcExitApp() {
        // Exit needs two presses within 2000 ms. The first press sets the flag and shows a toast,
        // the second shows the rating prompt, the exit ad or finishes.
        if (isBackPressedToExit) {
            funcShowExitAds();
            return;
        }
        isBackPressedToExit = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // The Handler belongs to the main thread, so the reset runs there after 2000 ms. Example:
        // presses at 0 ms and 1500 ms reach funcShowExitAds, while presses at 0 ms and 2500 ms
        // only show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressedToExit = false;
            }
        }, 2000);
    }

    private void funcShowExitAds() {
        // Until a face is picked, the rating prompt shows instead; closing it finishes the screen.
        if (SharedPreferencesUtil.getShowRate(this)) {
            RateStarDialog.showDialog(this);
            return;
        }
        // Offline or already purchased, the screen finishes at once; only online without a
        // purchase shows the exit ad, whose dismissal runs onBackFullAds.
        if (WebUtil.isNetworkAvailable(this)) {
            if (!PaySubUtil.isPayRMAds(this)) {
                Log.e("HomeActivity", "funcShowExitAds: ");
                // The mediation value is compared as the exact string "true" to pick
                // showIronSource, and any other value picks showInterstitialFAN.
                if (ConfigFlurry.getMediation(this).equals("true")) {
                    FullAdsController.showIronSource(this, "param_three");
                } else {
                    FullAdsController.showInterstitialFAN(HomeActivity.this, "param_three");
                }
            } else {
                Log.e("HomeActivity", "Finish_App: ");
                finish();
            }
        } else {
            Log.e("HomeActivity", "Finish_App: ");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The previous receiver is unregistered before the new one is made, so at most one is
        // registered at a time however often the screen resumes.
        if (mReceiverUpdateRecent != null) {
            unregisterReceiver(mReceiverUpdateRecent);
        }
        mReceiverUpdateRecent = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A star or a delete made on another screen: the open lists rebuild.
                FileUtility.refreshLists(getSupportFragmentManager());
            }
        };
        // Both the star and the delete broadcasts lead to the same list refresh.
        IntentFilter filter = new IntentFilter("UPDATE_DATE_RECENT");
        filter.addAction("UPDATE_DELETE_RECENT");
        registerReceiver(mReceiverUpdateRecent, filter);
    }

    private void initViewPager() {
    }

    public void onBackFullAds() {
        // Shows the overlay, then after 3000 ms logs the exit event and finishes the screen.
        imgBackFullAds.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GATrackingFunction.funcTrackingExit(HomeActivity.this, "event_exit_app");
                finish();
            }
        }, 3000);
    }

    @Override
    public int getIdLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onDestroy() {
        // Cleared without checking which screen the handle holds, then the receiver is
        // unregistered and DeleteAdDialog's static teardown runs before super.onDestroy.
        homeActivity = null;
        if (mReceiverUpdateRecent != null) unregisterReceiver(mReceiverUpdateRecent);
        DeleteAdDialog.onDestroyBp();
        super.onDestroy();
    }

}
