/*
 * Shows a searchable list of document files and opens the one the user picks. It copies the shared
 * ListFileDocument.listAllFile, sorts it by path in descending order and hands it to
 * OfficeSearchAdapters. Each text change updates the labels and panels and re-runs the adapter's
 * filter. Tapping a result clears the query, opens the file and finishes. The item menu opens
 * MenuFileDialog with saveDataDatabase, whose favorite callbacks run initView and initData again
 * to rebuild the screen from the shared list.
 */
package com.sysafen.documents.home.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.adapters.OfficeSearchAdapters;
import com.sysafen.documents.config.VictoryAction;
import com.sysafen.documents.home.onResultDatabase;
import com.sysafen.documents.home.tabHome.loadfile.ListFileDocument;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.popups.MenuFileDialog;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

import hot.reader.docxs.editfile.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class OfficeSearchActivity extends BaseActivity implements OfficeSearchAdapters.fileSearchAdapterListener, View.OnClickListener, onResultDatabase {

    private static final String TAG = OfficeSearchActivity.class.getName();
    private LottieAnimationView lottieAnimationView;
    private EditText edtActivityMainSearch2;
    private RelativeLayout rllMainActivitySearch;
    private RecyclerView rvListSearch;
    private RelativeLayout rllMainActivityNoFile;
    private ImageView imvActivitySearchBack;
    private ImageView imgDeleteText;
    private ImageView imgEmptyFile;
    private TextView tvNameFile;
    private TextView tvMatchFile;
    private TextView tvFile;
    private TextView tvNotFound;
    private OfficeSearchAdapters mOfficeSearchAdapters;
    /**
     * Built with this activity as its onResultDatabase, so favorite changes made from the file
     * menu come back through onAddFavorite and onDeleteFavorite.
     */
    private SaveDataDatabase saveDataDatabase;
    /**
     * Holds the full sorted copy of the shared list, not the filtered view. initAdapter replaces
     * it on each call.
     */
    private ArrayList<File> mListFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    /**
     * Besides the first call from onCreate, this runs again from the favorite callbacks.
     */
    protected void initView() {
        Utility.changeColorStatusBar(this, getResources().getColor(R.color.colorWhite));

        lottieAnimationView = findViewById(R.id.lv_loading_favorite);
        edtActivityMainSearch2 = findViewById(R.id.edt_activity_main__search2);
        rllMainActivitySearch = findViewById(R.id.rll_main_activity__search);
        rvListSearch = findViewById(R.id.rcv_main_activity_search);
        rllMainActivityNoFile = findViewById(R.id.rll_main_activity_no_file);
        imvActivitySearchBack = findViewById(R.id.imv_activity_search__back);
        imgDeleteText = findViewById(R.id.img_delete_file);
        imgEmptyFile = findViewById(R.id.img_empty);
        tvNameFile = findViewById(R.id.tv_name_file);
        tvMatchFile = findViewById(R.id.tv_match);
        tvFile = findViewById(R.id.tv_file);
        tvNotFound = findViewById(R.id.tv_no_found);

        saveDataDatabase = new SaveDataDatabase(OfficeSearchActivity.this, this);

        // trim() makes a whitespace-only query count as empty, so the delete icon stays hidden for
        // it.
        if (edtActivityMainSearch2.getText().toString().trim().equals("")) {
            imgDeleteText.setVisibility(View.GONE);
        } else {
            imgDeleteText.setVisibility(View.VISIBLE);
        }

        rvListSearch.setLayoutManager(new LinearLayoutManager(this));
        imvActivitySearchBack.setOnClickListener(this);
        imgDeleteText.setOnClickListener(this);

        mListFile = new ArrayList<>();

        // The native banner needs both a network connection and PaySubUtil.isPayRMAds returning
        // false.
        if (WebUtil.isNetworkAvailable(this)) {
            if (!PaySubUtil.isPayRMAds(this)) {
                VictoryAction.showNativeBanner(this);
            }
        }

        // The field takes focus first so the keyboard opened next types into it.
        edtActivityMainSearch2.requestFocus();
        showKeyboard(OfficeSearchActivity.this);


    }

    private void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility rather than only showing it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    private void closeKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever view has focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The adapter is built first so that setAdapter's first filter pass uses whatever text is
     * already in the field.
     */
    protected void initData() {
        initAdapter();
        onAddTextChange();
    }



    private void initAdapter() {

        // A new list on each call means rebuilding from the favorite callbacks does not add the
        // same files twice.
        mListFile = new ArrayList<>();
        // A null shared list leaves this list empty, and setAdapter then shows the no-file panel.
        if (ListFileDocument.listAllFile != null) {
            mListFile.addAll(ListFileDocument.listAllFile);
        }

        // File.compareTo compares pathnames as text, so after reverse() "/b/x.pdf" comes before
        // "/a/y.doc".
        Collections.sort(mListFile);
        Collections.reverse(mListFile);

        setAdapter(mListFile);
    }

    private void onAddTextChange() {
        edtActivityMainSearch2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChanged: aaa");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "beforeTextChanged: bbb");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both labels are shown on every edit and hidden again below when the query is
                // blank.
                tvMatchFile.setVisibility(View.VISIBLE);
                tvFile.setVisibility(View.VISIBLE);
                tvNameFile.setText(edtActivityMainSearch2.getText());
                // A blank query hides the results panel, but the filter below still gets the raw
                // text, spaces included.
                if (edtActivityMainSearch2.getText().toString().trim().equals("")) {
                    imgDeleteText.setVisibility(View.GONE);
                    if (rllMainActivitySearch.getVisibility() == View.VISIBLE) {
                        rllMainActivitySearch.setVisibility(View.GONE);
                    }
                    tvMatchFile.setVisibility(View.GONE);
                    tvFile.setVisibility(View.GONE);
                } else {
                    imgDeleteText.setVisibility(View.VISIBLE);
                    if (rllMainActivitySearch.getVisibility() == View.GONE) {
                        rllMainActivitySearch.setVisibility(View.VISIBLE);
                    }
                }

                // Any edit hides the no-file panel and the loading animation, even when the shared
                // list was empty.
                rllMainActivityNoFile.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);

                // The adapter stays null when the list was empty, so typing then only changes the
                // labels.
                if (mOfficeSearchAdapters != null) {
                    mOfficeSearchAdapters.getFilter().filter(s);
                }
            }
        });

        edtActivityMainSearch2.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // An IME action has no KeyEvent, so event is null. A hardware Enter acts only on
                // ACTION_UP, so one press triggers once, and returning true consumes the down
                // event too.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    if (!edtActivityMainSearch2.getText().toString().trim().equals("")) {
                        FileUtility.closeKeyboard(OfficeSearchActivity.this);
                    } else {
                        Toast.makeText(OfficeSearchActivity.this, getResources().getString(R.string.plz_enter_content), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            return false;
        });
    }

    /**
     * A null list returns without touching any view. An empty list shows the no-file panel and
     * hides the RecyclerView.
     */
    private void setAdapter(ArrayList<File> mlistFile) {
        if (mlistFile == null) {
            return;
        }

        if (mlistFile.size() == 0) {
            rllMainActivityNoFile.setVisibility(View.VISIBLE);
            rvListSearch.setVisibility(View.GONE);
        } else {
            rllMainActivityNoFile.setVisibility(View.GONE);
            rvListSearch.setVisibility(View.VISIBLE);

            // The adapter is created once; later calls only push new data into it, filtered again
            // by the typed text.
            if (mOfficeSearchAdapters == null) {
                mOfficeSearchAdapters = new OfficeSearchAdapters(mlistFile, this, OfficeSearchActivity.this);
                rvListSearch.setAdapter(mOfficeSearchAdapters);
            }
            mOfficeSearchAdapters.updateData(mlistFile);
            mOfficeSearchAdapters.getFilter().filter(edtActivityMainSearch2.getText());
        }
    }

    @Override
    public void onItemSearchClick(File file) {
        // Clearing the text fires the text watcher, which re-filters and hides the labels before
        // the file opens.
        edtActivityMainSearch2.setText("");
        closeKeyboard(this);
        if (rllMainActivitySearch.getVisibility() == View.VISIBLE) {
            rllMainActivitySearch.setVisibility(View.GONE);
        }
        // The slide-up transition after this call applies to the screen that openFile starts, and
        // then this screen closes.
        FileUtility.openFile(this, file,0);
        overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
        finish();
    }

    @Override
    public void onClickMenuItem(int position) {
        // position indexes mListFile, the full sorted list. saveDataDatabase is passed so
        // favorite changes come back through the callbacks below.
        MenuFileDialog menuFileDialog = new MenuFileDialog(OfficeSearchActivity.this, "", mListFile.get(position).getPath(),mListFile.get(position).getName(),
                new SimpleDateFormat("dd, MM yyyy").format(mListFile.get(position).lastModified()),
                FileUtility.convertFileSize(mListFile.get(position).length()),saveDataDatabase);
        menuFileDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == imvActivitySearchBack) {
            edtActivityMainSearch2.setText("");
            closeKeyboard(this);
            finish();
        } else if (v == imgDeleteText) {
            funcClearText();
        }
    }

    /**
     * Setting empty text runs the text watcher, which hides the results panel. This method
     * additionally shows the empty-state image and the not-found text, which the watcher never
     * touches.
     */
    private void funcClearText() {
        imgEmptyFile.setVisibility(View.VISIBLE);
        tvNotFound.setVisibility(View.VISIBLE);
        if (edtActivityMainSearch2 != null) {
            edtActivityMainSearch2.setText("");
        }
        tvNameFile.setText("");
        tvMatchFile.setVisibility(View.GONE);
        tvFile.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The query is cleared and the keyboard hidden before finish() closes
        // the screen.
        if (edtActivityMainSearch2 != null) {
            edtActivityMainSearch2.setText("");
        }
        closeKeyboard(this);
        finish();
    }

    /**
     * Recent-list changes do not affect this list, so nothing is rebuilt.
     */
    @Override
    public void onAddRecent() {

    }

    @Override
    public void onAddFavorite() {
        initView();
        initData();
    }

    @Override
    public void onDeleteRecent() {

    }

    @Override
    public void onDeleteFavorite() {
        initView();
        initData();
    }
}
