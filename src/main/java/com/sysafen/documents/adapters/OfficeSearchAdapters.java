/*
 * Searchable RecyclerView adapter for a list of files, where each row shows an icon chosen by file
 * type code, name, date, size, a menu button and a favorite toggle. Two lists work together:
 * listFilter is the full source and mListFile holds the rows currently shown. getFilter returns
 * one shared ValueFilter, which matches names against the typed text inside listFilter and puts
 * the result in mListFile before redrawing. Favorite taps write through SaveDataDatabase's static
 * methods, and FileUtility.checkStatusFavorite runs with each row's toggle icons at the end of its
 * bind. updateData resets both lists together.
 */
package com.sysafen.documents.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OfficeSearchAdapters extends RecyclerView.Adapter implements Filterable {
    private Context mContext;
    /**
     * Rows currently displayed; publishResults and updateData replace this reference, and binding
     * and clicks index into it.
     */
    private ArrayList<File> mListFile = new ArrayList<>();
    private fileSearchAdapterListener mFileSearchAdapterListener;
    private ArrayList<File> listFilter;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ValueFilter valueFilter;
    private int CONTENT = 0;
    /**
     * Created once in the constructor; in this class it is only tested for null before the static
     * favorite calls.
     */
    private SaveDataDatabase saveDataDatabase;

    /**
     * At first mListFile and listFilter are the same list object, so until a filter runs or
     * updateData is called the shown rows are the full source.
     */
    public OfficeSearchAdapters(ArrayList<File> listFile, Context context, fileSearchAdapterListener fileSearchAdapterListener){
        this.mListFile = listFile;
        // listFilter is the unfiltered source that ValueFilter always reads from; updateData
        // replaces it with the caller's new list.
        this.listFilter = listFile;
        this.mContext = context;
        this.mFileSearchAdapterListener = fileSearchAdapterListener;
        saveDataDatabase = new SaveDataDatabase(mContext, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDataTypeView(holder, position);
    }

    /**
     * There is no size check, so position must be a valid index into mListFile.
     */
    private void  bindDataTypeView(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder fileViewHolder = (MyViewHolder) viewHolder;

        File file = mListFile.get(position);

        if (file != null)
        {
            int valueType = QueryFileHomeTask.typeInFile(file);
            // file type codes as returned by QueryFileHomeTask.typeInFile
            switch (valueType)
            {
                // Code 6 loads the file itself as its icon and shows ic_app if loading fails.
                // Codes not listed show ic_app too, so a recycled holder never keeps the icon of
                // the file it showed before.
                case 11:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.drawable.ic_word_item);
                    break;
                case 9:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.drawable.ic_txt_item);
                    break;
                case 6:
                    Glide.with(mContext)
                            .load(file.getAbsolutePath()).dontAnimate().error(R.mipmap.ic_app).into(fileViewHolder.imvItemFileSearchIcon);
                    break;
                case 5:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.drawable.ic_excel_item);
                    break;
                case 8:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case 7:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.drawable.ic_pdf_item);
                    break;
                default:
                    fileViewHolder.imvItemFileSearchIcon.setImageResource(R.mipmap.ic_app);
                    break;
            }
        }

        // Entries must be non-null: from here on file is dereferenced outside the null check.
        fileViewHolder.imvItemFileSearchIcon.setContentDescription(file.getName());
        fileViewHolder.txtItemFileSearchName.setText(file.getName());

        // Only the date is shown here, as day/month/year in the default locale, without a time
        // part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        Date date = new Date(file.lastModified());
        fileViewHolder.txtItemFileSearchDate.setText(dateFormat.format(date));
        fileViewHolder.txvItemFileSearchDetail.setText(FileUtility.formatFileSize(file.length(), false));

        // Example: with listFilter [a.doc, b.pdf, c.xls] and filter text "x", the only row is
        // c.xls at position 0 and its menu tap sends 2; indexOf compares File objects by path and
        // gives -1 if no entry matches.
        fileViewHolder.imgMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFileSearchAdapterListener != null){
                    // Sends the file's index in the unfiltered list, which is where the receiver
                    // looks it up, so a filtered row still names its own file.
                    mFileSearchAdapterListener.onClickMenuItem(listFilter.indexOf(mListFile.get(position)));
                }
            }
        });
        // The icons flip at once and the favorite is then stored for the file at the captured
        // position; the remove handler below mirrors this in reverse.
        fileViewHolder.imgAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ListHomeAdapter", "add_favorite: " );
                fileViewHolder.imgSelected.setVisibility(View.VISIBLE);
                fileViewHolder.imgAddFavorite.setVisibility(View.GONE);
                if (saveDataDatabase!=null){
                    SaveDataDatabase.addFavorite(mContext,mListFile.get(position));
                }
            }
        });
        fileViewHolder.imgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileViewHolder.imgSelected.setVisibility(View.GONE);
                fileViewHolder.imgAddFavorite.setVisibility(View.VISIBLE);
                if (saveDataDatabase!=null){
                    SaveDataDatabase.removeBookmark(mContext,mListFile.get(position));
                }
            }
        });
        // Called after the click handlers are attached, with this row's position, both favorite
        // icons and the displayed list.
        FileUtility.checkStatusFavorite(position,fileViewHolder.imgAddFavorite,fileViewHolder.imgSelected,mContext,mListFile);
    }

    /**
     * mListFile becomes a new copy while listFilter takes the caller's list itself, so later
     * filtering never changes the caller's list; any earlier filter result is dropped and every
     * file shows until the filter runs again.
     */
    public void updateData(final ArrayList<File> listFileSearch){
        mListFile = new ArrayList<>();
        mListFile.addAll(listFileSearch);
        listFilter = listFileSearch;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return CONTENT;
    }

    @Override
    public int getItemCount() {
        if (mListFile.size() > 0) {
            return mListFile.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        // Built lazily so every getFilter caller shares one filter.
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    /**
     * Holds the search row's views; the root click is set once here and reads the position at tap
     * time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rllRoot;
        private ImageView imvItemFileSearchIcon;
        private TextView txtItemFileSearchName;
        private ImageView imgAddFavorite;
        private ImageView imgSelected;
        private ImageView imgMenuItem;
        private TextView txtItemFileSearchDate, txvItemFileSearchDetail;

        MyViewHolder(View view) {
            super(view);
            rllRoot                  = view.findViewById(R.id.layout_search_item__ripple);
            imvItemFileSearchIcon    = view.findViewById(R.id.imv_item_file_search__icon);
            txtItemFileSearchName    = view.findViewById(R.id.txt_item_file_search__name);
            txtItemFileSearchDate    = view.findViewById(R.id.txt_item_file_search__date);
            txvItemFileSearchDetail  = view.findViewById(R.id.txv_item_item_file__detail);
            imgSelected              = view.findViewById(R.id.img_add_favorite_selected);
            imgAddFavorite           = view.findViewById(R.id.img_add_favorite);
            imgMenuItem              = view.findViewById(R.id.iv_menu_file);

            rllRoot.setOnClickListener(v -> {
                // The position indexes the displayed, possibly filtered, list, so the file sent is
                // the visible one.
                int pos = getLayoutPosition();
                if (mFileSearchAdapterListener != null)
                    mFileSearchAdapterListener.onItemSearchClick(mListFile.get(pos));
            });
        }
    }
    /**
     * Per android.widget.Filter, performFiltering runs on a worker thread and publishResults on
     * the UI thread.
     */
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns listFilter itself rather than a copy, so
            // mListFile then becomes the same object as the source list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<File> filterList = new ArrayList<>();
                for (int i = 0; i < listFilter.size(); i++) {
                    // Both sides are upper-cased in the default locale, making the match
                    // case-insensitive: "Report.PDF" matches the text "pdf".
                    if ((listFilter.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(listFilter.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = listFilter.size();
                results.values = listFilter;
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast holds because performFiltering only stores an ArrayList<File> in values.
            mListFile = (ArrayList<File>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * onItemSearchClick receives the tapped File from the displayed list; onClickMenuItem receives
     * an index into the unfiltered list.
     */
    public interface fileSearchAdapterListener{
        void onItemSearchClick(File file);
        void onClickMenuItem(int position);
    }

}
