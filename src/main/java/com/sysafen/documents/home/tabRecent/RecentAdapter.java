/*
 * Binds a list of File objects to rows of item_list_document, showing each file's name, size,
 * modification date and a type icon. Row taps and menu-icon taps are forwarded by position to the
 * onClickGridItem listener set with setOnClickItem. The two favorite icons swap visibility with
 * each other and write the change through the SaveDataDatabase given to the constructor. Each
 * favorite change then sends an UPDATE_DATE_RECENT broadcast.
 */
package com.sysafen.documents.home.tabRecent;

import android.content.Context;
import android.content.Intent;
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
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.FileUtility;
import com.sysafen.documents.utils.WebUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter {
    /**
     * Looks up each row's views once, when the row is created, so binding only has to set their
     * contents; all ids come from item_list_document.
     */
    static class RecentHolder extends RecyclerView.ViewHolder {
        ImageView imgFile;
        ImageView imgAddFavorite;
        ImageView imgDeleteFavorite;
        TextView tvSize;
        TextView tvName;
        TextView tvDate;
        ImageView imgMenu;

        RecentHolder(View itemView) {
            super(itemView);
            imgFile = itemView.findViewById(R.id.img_music);
            imgMenu = itemView.findViewById(R.id.iv_menu_file);
            imgAddFavorite = itemView.findViewById(R.id.img_add_favorite);
            imgDeleteFavorite = itemView.findViewById(R.id.img_add_favorite_selected);

            tvName = itemView.findViewById(R.id.tv_name_music);
            tvDate = itemView.findViewById(R.id.tv_date_music);
            tvSize = itemView.findViewById(R.id.tv_size_music);

        }
    }


    static class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout flNativeBanner;
        NativeBannerAdViewHolder(View itemView) {
            super(itemView);
            flNativeBanner = itemView.findViewById(R.id.fl_native_banner);
        }
    }


    /**
     * Both callbacks receive the position captured when the row was last bound, which indexes the
     * list the adapter was built from.
     */
    public interface onClickGridItem {
        void onClickItem(int position);

        void onClickMenuItem(int position);
    }

    private Context mActivity;
    /**
     * Held by reference, not copied here. TabOneRecent keeps a second list filled with the same
     * files in the same order, so it can index its own list with these positions.
     */
    private ArrayList<File> mListRecent;
    private onClickGridItem mOnClickItem;

    /**
     * Pattern gives a two-digit day, a comma, a two-digit month and a four-digit year, so the 7th
     * day of the 3rd month prints as "07, 03 " followed by the year.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd, MM yyyy");

    /**
     * Only one listener is kept. Both row callbacks call it without a null check, so it has to be
     * set before rows can be tapped.
     */
    public void setOnClickItem(onClickGridItem mOnClickItem) {
        this.mOnClickItem = mOnClickItem;
    }

    /**
     * May be null; the favorite toggles then change only the icons and still send the broadcast.
     */
    private SaveDataDatabase saveDataDatabase;

    RecentAdapter(ArrayList<File> mListRecent, Context mActivity, SaveDataDatabase saveDataDatabase) {
        this.mListRecent = mListRecent;
        this.mActivity = mActivity;
        this.saveDataDatabase = saveDataDatabase;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mListRecent != null ? mListRecent.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    private void bindAdHolder(RecyclerView.ViewHolder holder) {
        NativeBannerAdViewHolder adHolder = (NativeBannerAdViewHolder) holder;
        if (WebUtil.isNetworkAvailable(mActivity) && !PaySubUtil.isPayRMAds(mActivity)) {
            adHolder.flNativeBanner.setVisibility(View.VISIBLE);
        } else {
            adHolder.flNativeBanner.setVisibility(View.GONE);
        }
    }

    private void bindItemHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecentHolder rows.
        final RecentHolder recentHolder = (RecentHolder) holder;
        recentHolder.tvName.setText(mListRecent.get(position).getName());
        recentHolder.tvSize.setText(FileUtility.convertFileSize(mListRecent.get(position).length()));
        // lastModified gives epoch milliseconds, which SimpleDateFormat.format accepts as a
        // Number.
        recentHolder.tvDate.setText(simpleDateFormat.format(mListRecent.get(position).lastModified()));
        // typeInFile returns an integer code. Only codes 4, 5, 7, 8, 9 and 11 get a fixed
        // drawable; any other code falls to the default branch.
        int typeFile = QueryFileHomeTask.typeInFile(mListRecent.get(position));
        switch (typeFile) {
            case 4:
                recentHolder.imgFile.setImageResource(R.drawable.ic_xml_item);
                break;
            case 5:
                recentHolder.imgFile.setImageResource(R.drawable.ic_excel_item);
                break;
            case 7:
                recentHolder.imgFile.setImageResource(R.drawable.ic_pdf_item);
                break;
            case 8:
                recentHolder.imgFile.setImageResource(R.drawable.ic_ppt_item);
                break;
            case 9:
                recentHolder.imgFile.setImageResource(R.drawable.ic_txt_item);
                break;
            case 11:
                recentHolder.imgFile.setImageResource(R.drawable.ic_word_item);
                break;
            default:
                // For unmatched codes Glide tries to load the file path as an image, and it shows
                // ic_folder_storage if that load fails.
                Glide.with(mActivity)
                        .load(mListRecent.get(position).getPath())
                        .error(R.drawable.ic_folder_storage)
                        .into(recentHolder.imgFile);
                break;
        }

        // These listeners capture the position of this bind and are replaced on every rebind, so a
        // recycled row reports the position of the file it now shows.
        recentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickItem.onClickItem(position);
            }
        });
        recentHolder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickItem.onClickMenuItem(position);
            }
        });
        recentHolder.imgAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons swap before the database call, so the row reflects the tap even when
                // no database helper was supplied.
                recentHolder.imgDeleteFavorite.setVisibility(View.VISIBLE);
                recentHolder.imgAddFavorite.setVisibility(View.GONE);
                SaveDataDatabase database = saveDataDatabase;
                if (database != null) {
                    database.addFavorite(mActivity, mListRecent.get(position));
                }
                // Sent after the write, once per tap, whether or not the helper was null.
                mActivity.sendBroadcast(new Intent("UPDATE_DATE_RECENT"));
            }
        });
        recentHolder.imgDeleteFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentHolder.imgDeleteFavorite.setVisibility(View.GONE);
                recentHolder.imgAddFavorite.setVisibility(View.VISIBLE);
                SaveDataDatabase database = saveDataDatabase;
                if (database != null) {
                    database.removeBookmark(mActivity, mListRecent.get(position));
                }
                mActivity.sendBroadcast(new Intent("UPDATE_DATE_RECENT"));
            }
        });
        // Runs last, after both toggles have listeners, and passes the position, both favorite
        // icons and the list, so the starting state of the toggle is set outside this adapter.
        FileUtility.checkStatusFavorite(position, recentHolder.imgAddFavorite, recentHolder.imgDeleteFavorite, mActivity, mListRecent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_list_document. getItemViewType is not overridden, so all positions
        // share one view type and viewType is never consulted.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_document, parent, false);
        return new RecentHolder(view);
    }
}
