/*
 * Runs the home screen's document browser: a six-page ViewPager of file-type fragments under a row
 * of tabs, with a create-file button and an ad image floating above it. initView finds the views,
 * starts QueryFileHomeTask and wires the two buttons. When the task reports success, its six file
 * lists are copied into the static lists of ListFileDocument, the page fragments are built, and
 * only then does the tab row get click listeners. Tab clicks and page swipes both end in
 * showLineFile and showColorClick, which keep one underline visible and one label coloured. The
 * page fragments report scrolling back through onScrollUp and onScrollDown, which shrink or
 * restore the floating buttons.
 */
package com.sysafen.documents.home.tabHome;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.sysafen.documents.R;
import com.sysafen.documents.ads.FullAdsController;
import com.sysafen.documents.base.BaseFragment;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.adapter.OfficeReaderPagerAdapter;
import com.sysafen.documents.home.createfile.CreateFileDialog;
import com.sysafen.documents.home.interfaces.onScrollRecycleView;
import com.sysafen.documents.home.tabHome.fragment.AllDocumentFragment;
import com.sysafen.documents.home.tabHome.fragment.ExcelFragment;
import com.sysafen.documents.home.tabHome.fragment.PDFFragment;
import com.sysafen.documents.home.tabHome.fragment.PPTFragment;
import com.sysafen.documents.home.tabHome.fragment.TxtFragment;
import com.sysafen.documents.home.tabHome.fragment.WordFragment;
import com.sysafen.documents.home.tabHome.loadfile.ListFileDocument;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.ToastUtil;
import com.sysafen.documents.utils.WebUtil;

import java.io.File;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener, onScrollRecycleView {

    /**
     * Page indices are fixed by the order mFragmentArrayList is filled: 0 all, 1 word, 2 PPT, 3
     * Excel, 4 PDF, 5 txt. The onPageSelected switch and each showXFragment hard-code these
     * numbers, so reordering pages means changing all of them together.
     */
    private ViewPager mViewPager;
    /**
     * Tab containers; they react to clicks only after the first successful load, because
     * initEventFragment attaches their listeners from onLoadSuccess.
     */
    private LinearLayout lnAllDocument, lnDocDocument, lnPPTDocument, lnExcelDocument, lnPDFDocument, lnTxtDocument;
    /**
     * Underline views, one per tab; showLineFile leaves exactly one of them VISIBLE and the other
     * five GONE.
     */
    private View mViewAllFile, mViewDocsFile, mViewPPTFile, mViewExcelFile, mViewPDFFile, mViewTxtFile;
    private TextView tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument;
    /**
     * Loading animation, made visible in onPreLoadFile and hidden again in onLoadSuccess.
     */
    private LottieAnimationView mLottieAnimationView;
    private Button btnCreateFile;
    private OfficeReaderPagerAdapter mOfficeReaderPagerAdapter;
    private ImageView imgAdsHome;
    private AllDocumentFragment allDocumentFragment;
    private WordFragment wordFragment;
    private PPTFragment pptFragment;
    private ExcelFragment excelFragment;
    private PDFFragment pdfFragment;
    private TxtFragment txtFragment;

    /**
     * Adapter source list, rebuilt from scratch on every successful load.
     */
    private ArrayList<Fragment> mFragmentArrayList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @Override
    protected void initView(View mView) {
        // Views must be found first, since the visibility check and the task callbacks in
        // loadDataDocument touch imgAdsHome and mLottieAnimationView.
        initViewHome(mView);
        loadDataDocument();
        initEvent();

    }

    private void initViewHome(View mView) {
        mViewPager = mView.findViewById(R.id.rl_document_fragment);

        imgAdsHome = mView.findViewById(R.id.img_ads_home_fragment);

        lnAllDocument = mView.findViewById(R.id.ln_all_document);
        lnDocDocument = mView.findViewById(R.id.ln_doc_document);
        lnPPTDocument = mView.findViewById(R.id.ln_ppt_document);
        lnExcelDocument = mView.findViewById(R.id.ln_xls_document);
        lnPDFDocument = mView.findViewById(R.id.ln_pdf_document);
        lnTxtDocument = mView.findViewById(R.id.ln_txt_document);


        mViewAllFile = mView.findViewById(R.id.view_all_file);
        mViewDocsFile = mView.findViewById(R.id.view_doc_file);
        mViewPPTFile = mView.findViewById(R.id.view_ppt_file);
        mViewExcelFile = mView.findViewById(R.id.view_xls_file);
        mViewPDFFile = mView.findViewById(R.id.view_pdf_file);
        mViewTxtFile = mView.findViewById(R.id.view_txt_file);

        tvAllFileDocument = mView.findViewById(R.id.tv_all_file_document);
        tvDocsDocument = mView.findViewById(R.id.tv_docs_document);
        tvPPTDocument = mView.findViewById(R.id.tv_ppt_document);
        tvExcelDocument = mView.findViewById(R.id.tv_excel_document);
        tvPDFDocument = mView.findViewById(R.id.tv_pdf_document);
        tvTxtDocument = mView.findViewById(R.id.tv_txt_document);


        btnCreateFile = mView.findViewById(R.id.btn_create_file);

        mLottieAnimationView = mView.findViewById(R.id.lv_loading_document_activity);

    }


    /**
     * Only the two floating buttons are wired here; the tab listeners wait until the pages exist.
     */
    private void initEvent() {
        btnCreateFile.setOnClickListener(this);
        imgAdsHome.setOnClickListener(this);
    }


    /**
     * These BaseFragment callbacks are left empty in this screen.
     */
    @Override
    public void checkInternetConnected(Activity activity) {
    }

    @Override
    public void loadingNativeBanner(Activity activity) {
    }

    @Override
    public void loadingFile(Activity activity) {
    }


    /**
     * Nothing happens here; all loading starts from initView.
     */
    @Override
    protected void initData() {


    }

    private void loadDataDocument() {
        // The image's visibility is settled once per load: VISIBLE only when the network is
        // available and isPayRMAds is false, otherwise GONE. If the fragment is detached, the
        // check is skipped and the layout's own visibility stays.
        if (getActivity() != null) {
            if (WebUtil.isNetworkAvailable(getActivity()) && !PaySubUtil.isPayRMAds(getActivity())) {
                imgAdsHome.setVisibility(View.VISIBLE);

            } else {
                imgAdsHome.setVisibility(View.GONE);
            }

        }

        // onPreLoadFile runs before the query and onLoadSuccess with its results; everything the
        // rest of the screen needs is set up from that success callback.
        new QueryFileHomeTask(getActivity(), new QueryFileHomeTask.onLoadFileFinish() {


            @Override
            public void onPreLoadFile() {
                mLottieAnimationView.setVisibility(View.VISIBLE);
                // Emptying the shared lists up front means nothing reads results from an earlier
                // load while the new query runs.
                ListFileDocument.listAllFile.clear();
                ListFileDocument.listAllDocs.clear();
                ListFileDocument.listAllPDF.clear();
                ListFileDocument.listAllExcel.clear();
                ListFileDocument.listAllPPT.clear();
                ListFileDocument.listAllTxt.clear();
            }

            // The result must hold at least six lists, or get() throws. Their order is 0 all, 1
            // docs, 2 PDF, 3 Excel, 4 PPT, 5 txt, which is not the page order: PPT is page 2 but
            // list 4, and PDF is page 4 but list 2.
            @Override
            public void onLoadSuccess(ArrayList<ArrayList<File>> mListAllFile) {
                Log.e("HomeFragment", "onLoadSuccess: " );
                mLottieAnimationView.setVisibility(View.GONE);
                // Clearing again before each addAll keeps the lists from growing if success
                // arrives for a second load.
                ListFileDocument.listAllFile.clear();
                ListFileDocument.listAllFile.addAll(mListAllFile.get(0));
                ListFileDocument.listAllDocs.clear();
                ListFileDocument.listAllDocs.addAll(mListAllFile.get(1));
                ListFileDocument.listAllPDF.clear();
                ListFileDocument.listAllPDF.addAll(mListAllFile.get(2));
                ListFileDocument.listAllExcel.clear();
                ListFileDocument.listAllExcel.addAll(mListAllFile.get(3));
                ListFileDocument.listAllPPT.clear();
                ListFileDocument.listAllPPT.addAll(mListAllFile.get(4));
                ListFileDocument.listAllTxt.clear();
                ListFileDocument.listAllTxt.addAll(mListAllFile.get(5));

                // Fragments are created only after the static lists are filled; tab listeners
                // follow so a tap always has a page to move to.
                initAllFragment();
                initEventFragment();

            }
        }).execute();


    }

    /**
     * Each call builds six new fragments, registers this class as their scroll listener and
     * installs a fresh adapter. Any exception is printed and swallowed, leaving the pager as far
     * as setup got.
     */
    private void initAllFragment() {
        try {
            allDocumentFragment = new AllDocumentFragment();
            allDocumentFragment.setOnScrollRecycleView(this);
            wordFragment = new WordFragment();
            wordFragment.setOnScrollRecycleView(this);
            pptFragment = new PPTFragment();
            pptFragment.setOnScrollRecycleView(this);
            excelFragment = new ExcelFragment();
            excelFragment.setOnScrollRecycleView(this);
            pdfFragment = new PDFFragment();
            pdfFragment.setOnScrollRecycleView(this);
            txtFragment = new TxtFragment();
            txtFragment.setOnScrollRecycleView(this);

            mFragmentArrayList = new ArrayList<>();
            mFragmentArrayList.add(allDocumentFragment);
            mFragmentArrayList.add(wordFragment);
            mFragmentArrayList.add(pptFragment);
            mFragmentArrayList.add(excelFragment);
            mFragmentArrayList.add(pdfFragment);
            mFragmentArrayList.add(txtFragment);

            // The child fragment manager ties the pages' lifecycle to this fragment rather than to
            // the activity.
            mOfficeReaderPagerAdapter = new OfficeReaderPagerAdapter(getChildFragmentManager(), mFragmentArrayList);
            mViewPager.setAdapter(mOfficeReaderPagerAdapter);
            // With six pages, a limit of 6 covers all five pages besides the current one, so no
            // page is destroyed while swiping.
            mViewPager.setOffscreenPageLimit(6);
            // The page listener is attached after this call, so this move does not trigger a
            // highlight; showAllFragment at the end sets it explicitly.
            mViewPager.setCurrentItem(0);

            // The highlight follows onPageSelected, so the underline and colour change once a
            // page is chosen, not for each page a drag or a smooth scroll passes. Each case index
            // must match the page order added above.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            showLineFile(mViewAllFile, new View[]{mViewDocsFile, mViewPPTFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
                            showColorClick(tvAllFileDocument, new TextView[]{tvDocsDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});
                            break;
                        case 1:
                            showLineFile(mViewDocsFile, new View[]{mViewAllFile, mViewPPTFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
                            showColorClick(tvDocsDocument, new TextView[]{tvAllFileDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});
                            break;
                        case 2:
                            showLineFile(mViewPPTFile, new View[]{mViewDocsFile, mViewAllFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
                            showColorClick(tvPPTDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});
                            break;
                        case 3:
                            showLineFile(mViewExcelFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewPDFFile, mViewTxtFile});
                            showColorClick(tvExcelDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvPDFDocument, tvTxtDocument});
                            break;
                        case 4:
                            showLineFile(mViewPDFFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewExcelFile, mViewTxtFile});
                            showColorClick(tvPDFDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvExcelDocument, tvTxtDocument});
                            break;
                        case 5:
                            showLineFile(mViewTxtFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewExcelFile, mViewPDFFile});
                            showColorClick(tvTxtDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument});
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Besides the initial highlight, this also sends the all-files tab tracking event on
            // every successful load.
            showAllFragment();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * All six tabs route to onClick, which maps each id to its page.
     */
    private void initEventFragment() {
        lnAllDocument.setOnClickListener(this);
        lnDocDocument.setOnClickListener(this);
        lnPPTDocument.setOnClickListener(this);
        lnExcelDocument.setOnClickListener(this);
        lnPDFDocument.setOnClickListener(this);
        lnTxtDocument.setOnClickListener(this);
    }



    /**
     * Each showXFragment sends its tracking event, moves the pager and sets the highlight. The
     * same highlight is set again from onPageSelected when the pager moves.
     */
    private void showAllFragment() {
        // Tracking is skipped when detached, but the pager move and highlight still run.
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_all_file");
        }
        mViewPager.setCurrentItem(0);
        showLineFile(mViewAllFile, new View[]{mViewDocsFile, mViewPPTFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
        showColorClick(tvAllFileDocument, new TextView[]{tvDocsDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});

    }

    /**
     * Same pattern as showAllFragment for page 1: the word tab's underline and label are
     * highlighted and the other five are reset.
     */
    private void showDocsFragment() {
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_word");
        }
        mViewPager.setCurrentItem(1);
        showLineFile(mViewDocsFile, new View[]{mViewAllFile, mViewPPTFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
        showColorClick(tvDocsDocument, new TextView[]{tvAllFileDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});

    }

    /**
     * Page 2; the other five views are passed in whatever order, since showLineFile and
     * showColorClick treat the array as a set.
     */
    private void showPPTFragment() {
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_ppt");
        }
        mViewPager.setCurrentItem(2);
        showLineFile(mViewPPTFile, new View[]{mViewDocsFile, mViewAllFile, mViewExcelFile, mViewPDFFile, mViewTxtFile});
        showColorClick(tvPPTDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvExcelDocument, tvPDFDocument, tvTxtDocument});

    }

    /**
     * Page 3, the Excel tab.
     */
    private void showExcelFragment() {
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_excel");
        }
        mViewPager.setCurrentItem(3);
        showLineFile(mViewExcelFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewPDFFile, mViewTxtFile});
        showColorClick(tvExcelDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvPDFDocument, tvTxtDocument});

    }

    /**
     * Page 4: for example, a tap on the PDF tab makes mViewPDFFile VISIBLE, hides the other five
     * underlines and colours only tvPDFDocument.
     */
    private void showPDFFragment() {
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_pdf");
        }
        mViewPager.setCurrentItem(4);
        showLineFile(mViewPDFFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewExcelFile, mViewTxtFile});
        showColorClick(tvPDFDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvExcelDocument, tvTxtDocument});
    }

    /**
     * Page 5, the last index in the six-page adapter.
     */
    private void showTxtFragment() {
        if(getActivity()!=null){
            GATrackingFunction.funcTrackingClickTab(getActivity(), "event_click_tab", "action_click_tab_home", "action_click_txt");
        }
        mViewPager.setCurrentItem(5);
        showLineFile(mViewTxtFile, new View[]{mViewDocsFile, mViewAllFile, mViewPPTFile, mViewExcelFile, mViewPDFFile});
        showColorClick(tvTxtDocument, new TextView[]{tvAllFileDocument, tvDocsDocument, tvPPTDocument, tvExcelDocument, tvPDFDocument});
    }

    /**
     * GONE rather than INVISIBLE, so unselected underlines take no layout space.
     */
    private void showLineFile(View mViewFile, View[] mViewAll) {
        mViewFile.setVisibility(View.VISIBLE);
        for (View mView : mViewAll) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * The selected label gets color_text_home_false and every other label gets color_text_false.
     * getResources needs the fragment to be attached, so this must only be called while it is.
     */
    private void showColorClick(TextView mTextView, TextView[] otherTextViews) {
        mTextView.setTextColor(getResources().getColor(R.color.color_text_home_false));
        for (TextView mTextViewFalse : otherTextViews) {
            mTextViewFalse.setTextColor(getResources().getColor(R.color.color_text_false));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_file:
                // A new dialog is made on every click, bound to the current activity.
                CreateFileDialog createFileDialog = new CreateFileDialog(getActivity());
                createFileDialog.show();
                break;

            case R.id.ln_all_document:
                showAllFragment();
                break;
            case R.id.ln_doc_document:
                showDocsFragment();
                break;
            case R.id.ln_ppt_document:
                showPPTFragment();
                break;
            case R.id.ln_xls_document:
                showExcelFragment();
                break;
            case R.id.ln_pdf_document:
                showPDFFragment();
                break;
            case R.id.ln_txt_document:
                showTxtFragment();
                break;

            case R.id.img_ads_home_fragment:
                // The same network and isPayRMAds checks are made again at click time, since the
                // state may have changed after loadDataDocument decided the image's visibility.
                if (getActivity() != null && WebUtil.isNetworkAvailable(getActivity()) && !PaySubUtil.isPayRMAds(getActivity())) {
                    // The mediation setting is compared as the string "true"; any other value
                    // takes the showInterstitialFAN path, and both paths pass the same
                    // "param_one".
                    if (ConfigFlurry.getMediation(getActivity()).equals("true")) {
                        FullAdsController.showIronSource(getActivity(), "param_one");
                    } else {
                        FullAdsController.showInterstitialFAN(getActivity(), "param_one");
                    }
                } else {
                    // This toast appears whenever any of the three conditions fails, including
                    // when the fragment has no activity.
                    ToastUtil.showToastInfo(getActivity(), "Please turn on internet to using!");
                }

                break;


        }

    }


    /**
     * Called by the page fragments, which received this class through setOnScrollRecycleView. The
     * create button always zooms out; the image is animated only when isPayRMAds is false,
     * otherwise it is kept GONE.
     */
    @Override
    public void onScrollUp() {
        FileUtility.onAnimZoomOut(btnCreateFile);
        if (!PaySubUtil.isPayRMAds(getActivity())) {
            FileUtility.onAnimZoomOut(imgAdsHome);
        } else {
            imgAdsHome.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of onScrollUp: zooms the create button back in, and the image too unless isPayRMAds
     * is true, in which case it stays GONE.
     */
    @Override
    public void onScrollDown() {
        FileUtility.onAnimZoomIn(btnCreateFile);
        if (!PaySubUtil.isPayRMAds(getActivity())) {
            FileUtility.onAnimZoomIn(imgAdsHome);
        } else {
            imgAdsHome.setVisibility(View.GONE);
        }
    }


    /**
     * The connection flag is ignored; the image's visibility changes only in loadDataDocument and
     * the scroll callbacks.
     */
    @Override
    public void updateAds(boolean isConnected) {
    }
}
