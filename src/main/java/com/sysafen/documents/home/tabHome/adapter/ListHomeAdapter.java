/*
 * Shows the files as list rows with name, size, last-modified date, a type icon and favorite
 * toggles. It inserts one native banner ad row at position 1 when the network is up and the
 * remove-ads purchase flag is not set. getItemViewType decides where the ad goes, getItemCount
 * adds one row for it, and onBindViewHolder shifts later positions back by one so each row still
 * maps to the right file. The ad check reads network and purchase state on every call, so the ad's
 * presence follows those states each time it is asked. Row and menu taps go out through
 * onClickItem, while favorite taps call SaveDataDatabase directly.
 */
package com.sysafen.documents.home.tabHome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.ads.NativeBannerUtils;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.WebUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ListHomeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes; getItemViewType returns AD only for position 1.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;
    private ArrayList<File> mListDocument;
    private Context mActivity;
    private onClickItem mOnClickItem;
    /**
     * The pattern is a two-digit day, a comma, a two-digit month and a four-digit year. format
     * receives lastModified() as epoch milliseconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd, MM yyyy");
    /**
     * The content holder bound most recently, set in bindItemHolder and read through
     * getViewHolder. Ad rows never replace it.
     */
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Used only as an on/off switch for the favorite clicks; the favorite calls themselves are
     * static on SaveDataDatabase.
     */
    private SaveDataDatabase mSaveDataDatabase;

    public ListHomeAdapter(ArrayList<File> list, Context context, SaveDataDatabase provider) {
        mListDocument = list;
        mActivity = context;
        this.mSaveDataDatabase = provider;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    private void setViewHolder(RecyclerView.ViewHolder holder) {
        viewHolder = holder;
    }

    public void setOnClickItem(onClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public interface onClickItem {
        void onClickItem(int position);

        void onClickMenuItem(int position);
    }

    @Override
    public int getItemCount() {
        // Example with three files and ads on: position 1 is AD, so the count is 4 (file 0, ad,
        // file 1, file 2). With one file no ad row is added, and a null list gives 0.
        int count = mListDocument != null ? mListDocument.size() : 0;
        // The ad row at position 1 comes in addition to the files, not in place of one.
        return count > 1 && getItemViewType(1) == AD ? count + 1 : count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with the ad at position 1: position 3 binds file 2, and position 0 binds file 0
        // unchanged.
        switch (getItemViewType(position)) {
            case AD:
                bindAdHolder(holder);
                break;

            default:
                // Rows after the ad row show the file before them.
                bindItemHolder(holder, position > 1 && getItemViewType(1) == AD ? position - 1 : position);
                break;
        }
    }

    private void bindAdHolder(RecyclerView.ViewHolder holder) {
        NativeBannerAdViewHolder adHolder = (NativeBannerAdViewHolder) holder;
        // Network and purchase state are checked again at bind time. If either now rules the ad
        // out, the banner container is hidden instead of loaded. The cast requires mActivity to be
        // a HomeActivity.
        if (WebUtil.isNetworkAvailable(mActivity) && !PaySubUtil.isPayRMAds(mActivity)) {
            NativeBannerUtils.loadAndShowNBFB((HomeActivity) mActivity, adHolder.flNativeBanner, adHolder.shimmerFrameLayout);
        } else {
            adHolder.flNativeBanner.setVisibility(View.GONE);
        }
    }

    private void bindItemHolder(RecyclerView.ViewHolder holder, final int position) {

        // Recorded before the cast, so getViewHolder returns the file row bound most recently.
        setViewHolder(holder);
        final DocumentHolder documentHolder = (DocumentHolder) holder;

        documentHolder.tvName.setText(mListDocument.get(position).getName());
        documentHolder.tvSize.setText(FileUtility.convertFileSize(mListDocument.get(position).length()));
        documentHolder.tvDate.setText(simpleDateFormat.format(mListDocument.get(position).lastModified()));

        // Hidden by default so a recycled row does not keep the previous file's favorite state.
        // checkStatusFavorite, called at the end, is given both icons for this file.
        documentHolder.imgSelected.setVisibility(View.GONE);

        // File type codes as returned by QueryFileHomeTask.typeInFile
        switch (QueryFileHomeTask.typeInFile(mListDocument.get(position))) {
            // Only this type code loads the file itself through Glide, falling back to the app
            // icon on error; every other code sets a fixed drawable.
            case 6:
                Glide.with(mActivity)
                        .load(mListDocument.get(position).getAbsolutePath())
                        .dontAnimate()
                        .error(R.mipmap.ic_app)
                        .into(documentHolder.imgFile);
                break;
            case 11:
                documentHolder.imgFile.setImageResource(R.drawable.ic_word_item);

                break;
            case 7:
                documentHolder.imgFile.setImageResource(R.drawable.ic_pdf_item);

                break;
            case 8:
                documentHolder.imgFile.setImageResource(R.drawable.ic_ppt_item);

                break;
            case 5:
                documentHolder.imgFile.setImageResource(R.drawable.ic_excel_item);

                break;
            case 9:
                documentHolder.imgFile.setImageResource(R.drawable.ic_txt_item);

                break;

            default:
                documentHolder.imgFile.setImageResource(R.mipmap.ic_app);
                break;
        }
        // The position captured here has already been shifted back past the ad row, so callbacks
        // receive an index into the file list, not an adapter position.
        documentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickItem.onClickItem(position);
            }
        });
        documentHolder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickItem.onClickMenuItem(position);
            }
        });

        // Switches to the selected icon at once, then saves the favorite only if a
        // SaveDataDatabase was supplied. Without one the icon still changes but nothing is saved.
        documentHolder.imgAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ListHomeAdapter", "add_favorite: ");
                documentHolder.imgSelected.setVisibility(View.VISIBLE);
                documentHolder.imgAddFavorite.setVisibility(View.GONE);

                if (mSaveDataDatabase != null) {
                    SaveDataDatabase.addFavorite(mActivity, mListDocument.get(position));
                }
            }
        });
        // Reverses the add handler: it restores the add icon and removes the file through
        // removeBookmark under the same non-null condition.
        documentHolder.imgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentHolder.imgSelected.setVisibility(View.GONE);
                documentHolder.imgAddFavorite.setVisibility(View.VISIBLE);
                if (mSaveDataDatabase != null) {
                    SaveDataDatabase.removeBookmark(mActivity, mListDocument.get(position));
                }
            }
        });
        FileUtility.checkStatusFavorite(position, documentHolder.imgAddFavorite, documentHolder.imgSelected, mActivity, mListDocument);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than CONTENT gets the native banner layout, inflated from the
        // adapter's context rather than the parent's.
        if (viewType == CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_document, parent, false);
            return new DocumentHolder(view);
        } else {
            View itemLayoutView = LayoutInflater.from(mActivity).inflate(R.layout.item_native_banner_fb, parent, false);
            return new NativeBannerAdViewHolder(itemLayoutView);
        }
    }

    static class DocumentHolder extends RecyclerView.ViewHolder {
        ImageView imgFile;
        ImageView imgMenu;
        ImageView imgAddFavorite;
        ImageView imgSelected;
        TextView tvName;
        TextView tvDate;
        TextView tvSize;

        DocumentHolder(View itemView) {
            super(itemView);
            imgFile = itemView.findViewById(R.id.img_music);
            imgMenu = itemView.findViewById(R.id.iv_menu_file);
            imgAddFavorite = itemView.findViewById(R.id.img_add_favorite);
            imgSelected = itemView.findViewById(R.id.img_add_favorite_selected);
            tvName = itemView.findViewById(R.id.tv_name_music);
            tvDate = itemView.findViewById(R.id.tv_date_music);
            tvSize = itemView.findViewById(R.id.tv_size_music);
        }
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base implementation with the position reduced by one, whether or not an ad
        // row is present.
        return super.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the only ad slot; when offline or after the remove-ads purchase, every
        // position is CONTENT.
        if (WebUtil.isNetworkAvailable(mActivity) && !PaySubUtil.isPayRMAds(mActivity) && position == 1)
            return AD;
        else
            return CONTENT;
    }

    /**
     * Holds the banner container and shimmer view that bindAdHolder passes to NativeBannerUtils,
     * or hides.
     */
    static class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout flNativeBanner;
        ShimmerFrameLayout shimmerFrameLayout;

        NativeBannerAdViewHolder(View itemView) {
            super(itemView);
            flNativeBanner = itemView.findViewById(R.id.fl_native_banner);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_container_native);
        }
    }
}
