/*
 * Shows a two-page screen with recent files and favorites in a ViewPager, plus a native banner at
 * the top. Tapping a tab header selects its page directly, while swiping updates the two underline
 * indicator views from onPageScrolled. The back icon closes the activity.
 */
package com.sysafen.documents.home.tabRecent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.R;
import com.sysafen.documents.ads.NativeBannerUtils;
import com.sysafen.documents.base.BaseHomeActivity;
import com.sysafen.documents.home.adapter.OfficeReaderPagerAdapter;

import java.util.ArrayList;

public class RecentActivity extends BaseHomeActivity implements View.OnClickListener {

    private LinearLayout lnRecent;
    private LinearLayout lnFavorite;
    private View mRecentView;
    private View mFavoriteView;
    private ImageView imgBackRecent;

    private ViewPager mViewPager;

    private TabOneRecent tabOneRecent;
    private TabTwoFavorite tabTwoFavorite;
    private ArrayList<Fragment> mFragmentArrayList;
    private OfficeReaderPagerAdapter mOfficeReaderPagerAdapter;
    private LinearLayout lnNativeBanner;
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public int getIdLayout() {
        return R.layout.activity_recent_file;
    }

    @Override
    public void initViews() {
        lnRecent = findViewById(R.id.ln_recent);
        lnFavorite = findViewById(R.id.ln_favorite);

        lnNativeBanner = findViewById(R.id.ln_native_banner);
        shimmerFrameLayout = findViewById(R.id.shimmer_container_native);
        // Hands the banner container and its shimmer view to NativeBannerUtils to load and show.
        NativeBannerUtils.loadAndShowNBFB(this, lnNativeBanner, shimmerFrameLayout);

        mRecentView = findViewById(R.id.view_recent);
        mFavoriteView = findViewById(R.id.view_favorite);
        mViewPager = findViewById(R.id.rl_recent_document);
        imgBackRecent = findViewById(R.id.img_back_recent);

        // Must run after the findViewById calls above, because it sets listeners on the views they
        // return.
        initEvent();
        tabOneRecent = new TabOneRecent();
        tabTwoFavorite = new TabTwoFavorite();

        // List order fixes page indices (0 recent, 1 favorite), which openTabOne, openTabTwo and
        // onPageScrolled rely on.
        mFragmentArrayList = new ArrayList<>();
        mFragmentArrayList.add(tabOneRecent);
        mFragmentArrayList.add(tabTwoFavorite);

        mOfficeReaderPagerAdapter = new OfficeReaderPagerAdapter(getSupportFragmentManager(), mFragmentArrayList);
        mViewPager.setAdapter(mOfficeReaderPagerAdapter);
        // Keeps both pages created while switching, so neither fragment is rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. During a swipe the indicator flips once
                // page 1 becomes leftmost, before the swipe settles.
                switch (position) {
                    case 0:
                        mRecentView.setVisibility(View.VISIBLE);
                        mFavoriteView.setVisibility(View.GONE);
                        break;
                    case 1:
                        mFavoriteView.setVisibility(View.VISIBLE);
                        mRecentView.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the indicator explicitly for the starting page rather than waiting for a scroll
        // callback.
        openTabOne();
    }

    private void initEvent() {
        lnRecent.setOnClickListener(this);
        lnFavorite.setOnClickListener(this);
        imgBackRecent.setOnClickListener(this);
    }

    /**
     * Header taps set the indicator first, then move the pager. Any scroll that follows reports
     * the same page, so the indicator stays put.
     */
    private void openTabOne() {
        mRecentView.setVisibility(View.VISIBLE);
        mFavoriteView.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
    }

    private void openTabTwo() {
        mRecentView.setVisibility(View.GONE);
        mFavoriteView.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id of whichever of the three views registered in initEvent was
        // tapped.
        switch (view.getId()) {
            case R.id.ln_recent:
                openTabOne();
                break;
            case R.id.ln_favorite:
                openTabTwo();
                break;
            case R.id.img_back_recent:
                finish();
                break;
        }
    }
}
