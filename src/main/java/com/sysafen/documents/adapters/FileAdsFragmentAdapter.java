/*
 * RecyclerView adapter that shows a list of File objects as rows built from the item_file layout,
 * each with a type icon, name, last-edit date and time, and size. Binding reads the row's file
 * from mListFile by position. Tapping the row root sends that file to ItemFileClickListener, and
 * tapping the more button sends it to onShowInforFilePopup. updateData swaps the backing list and
 * redraws every row.
 */
package com.sysafen.documents.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysafen.documents.R;
import com.sysafen.documents.callbacks.ItemFileClickListener;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileAdsFragmentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Row positions index straight into this list; the constructor and updateData assign the
     * caller's list object rather than a copy.
     */
    private List<File> mListFile = new ArrayList<>();
    private ItemFileClickListener mItemFileClickListener;
    private fileAdsFragmentAdapterListener mFileAdsFragmentAdapterListener;

    /**
     * View-type codes; getItemViewType reports CONTENT for every position.
     */
    private static final int AD = 1;
    private static final int CONTENT = 0;

    private long timeClick = 0;
    private String extension;

    /**
     * The list passed here becomes the backing list itself, and the two listeners are kept for the
     * click handlers set up during binding and in the holder.
     */
    public FileAdsFragmentAdapter(ArrayList<File> listFile, Context context, ItemFileClickListener itemFileClickListener, fileAdsFragmentAdapterListener fileAdsFragmentAdapterListener){
        this.mListFile = listFile;
        this.mContext = context;
        this.mItemFileClickListener = itemFileClickListener;
        this.mFileAdsFragmentAdapterListener = fileAdsFragmentAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row is a FileViewHolder; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindDataTypeView(holder, position);
    }

    private void  bindDataTypeView(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates FileViewHolder.
        FileAdsFragmentAdapter.FileViewHolder fileViewHolder = (FileAdsFragmentAdapter.FileViewHolder) viewHolder;
        if (mListFile.size() > 0) {
            File file = mListFile.get(position);

            if (file != null)
            {
                int valueType = QueryFileHomeTask.typeInFile(file);
                // file type codes as returned by QueryFileHomeTask.typeInFile
                switch (valueType)
                {
                    // Each branch sets an image, so a recycled holder is redrawn for its new file;
                    // code 6 loads the file's own path through Glide and shows ic_word_item while
                    // it loads, and 11 and unlisted codes share ic_word_item.
                    case 11:
                        fileViewHolder.imvItemFileFile.setImageResource(R.drawable.ic_word_item);
                        break;
                    case 6:
                        Glide.with(mContext)
                                .load(file.getAbsolutePath()).dontAnimate().placeholder(R.drawable.ic_word_item).into(fileViewHolder.imvItemFileFile);
                        break;
                    case 5:
                        fileViewHolder.imvItemFileFile.setImageResource(R.drawable.ic_excel_item);
                        break;
                    case 8:
                        fileViewHolder.imvItemFileFile.setImageResource(R.drawable.ic_ppt_item);
                        break;
                    case 7:
                        fileViewHolder.imvItemFileFile.setImageResource(R.drawable.ic_pdf_item);
                        break;
                    default:
                        fileViewHolder.imvItemFileFile.setImageResource(R.drawable.ic_word_item);
                        break;
                }

                fileViewHolder.txvItemItemFileTitle.setContentDescription(file.getName());
                fileViewHolder.txvItemItemFileTitle.setText(file.getName());

                // Date uses day/month/year, and time uses a 12-hour clock with an AM/PM marker in
                // the default locale, so a file edited at 14:05 shows "02:05 PM" in an English
                // locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

                Date date = new Date(file.lastModified());
                fileViewHolder.txtItemItemFileDate.setText("Last edit: "+ dateFormat.format(date) + ", "+ timeFormat.format(date));
                // The size shown is the file's length in bytes as converted by FileUtility.
                fileViewHolder.txvItemItemFileDetail.setText(FileUtility.convertFileSize(file.length()));

            }
        }

        // The lambda captures the position at bind time and reads mListFile again when tapped.
        fileViewHolder.imvItemItemFileMoreChoose.setOnClickListener(v -> mFileAdsFragmentAdapterListener.onShowInforFilePopup(mListFile.get(position)));

    }


    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives zero rows.
        if (mListFile.size() > 0) {
            return mListFile.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return CONTENT;
    }

    /**
     * The old list object is cleared in place before the new one is taken, so the list passed to
     * the constructor or a previous call ends up empty for anyone else holding it.
     */
    public void updateData(final Activity activity, final ArrayList<File> listFileSearch){
        this.mListFile.clear();
        this.mListFile = listFileSearch;
        Log.e("updateData", "updateData3: "+listFileSearch.size() );
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per holder; the root's click handler is set here, not on every
     * bind.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlItemFileRoot;
        private ImageView imvItemFileFile, imvItemItemFileMoreChoose;
        private TextView txvItemItemFileTitle, txtItemItemFileDate, txvItemItemFileDetail;

        FileViewHolder(View view) {
            super(view);
            lnlItemFileRoot = view.findViewById(R.id.imv_item_file__root);
            imvItemFileFile = view.findViewById(R.id.imv_item_file__file);
            txvItemItemFileTitle = view.findViewById(R.id.txv_item_item_file__title);
            txtItemItemFileDate = view.findViewById(R.id.txt_item_item_file___date);
            txvItemItemFileDetail = view.findViewById(R.id.txv_item_item_file__detail);
            imvItemItemFileMoreChoose = view.findViewById(R.id.imv_item_item_file__more__choose);

            lnlItemFileRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so the file sent is the one
                    // currently at this row.
                    int pos = getLayoutPosition();
                    if (mItemFileClickListener != null)
                        mItemFileClickListener.onItemClick(mListFile.get(pos));

                }
            });
        }
    }
    public class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rllNativeBanner;
        public NativeBannerAdViewHolder(View view) {
            super(view);
            rllNativeBanner = view.findViewById(R.id.ln_native);
        }
    }
    /**
     * Callbacks from the rows; onShowInforFilePopup receives the file whose more button was
     * tapped.
     */
    public interface fileAdsFragmentAdapterListener {
        void onShowInforFilePopup(File file);
        void onShowNativeBannerSuccess(boolean check);
    }
}
