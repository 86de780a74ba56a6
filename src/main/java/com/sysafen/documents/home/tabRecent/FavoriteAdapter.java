/*
 * Binds a list of bookmarked files to rows showing name, size, modified date and a filled favorite
 * heart. The file icon comes from the group number QueryFileHomeTask.typeInFile returns. Row and
 * menu taps are forwarded by position to an onClickGridItem listener. A heart tap removes the
 * bookmark through SaveDataDatabase and sends a broadcast, and refreshData swaps in a new list and
 * redraws.
 */
package com.sysafen.documents.home.tabRecent;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysafen.documents.R;
import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

    private ArrayList<File> mListFavorite;
    private Context mActivity;
    private SaveDataDatabase saveDataDatabase;
    /**
     * Shared by every bind; it formats lastModified milliseconds as two-digit day, a comma,
     * two-digit month, then year.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd, MM yyyy");
    /**
     * Null until setOnClickItem is called. Every click checks for null, so taps before that do
     * nothing.
     */
    private onClickGridItem mOnClickItem;

    public void setOnClickItem(onClickGridItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public interface onClickGridItem {
        void onClickItem(int position);

        void onClickMenuItem(int position);

        void onResultFavorite(int position);
    }

    /**
     * Keeps the given list reference, so later changes to that list show here only after a notify
     * call.
     */
    FavoriteAdapter(ArrayList<File> mListFavorite, Context mActivity, SaveDataDatabase saveDataDatabase) {
        this.mListFavorite = mListFavorite;
        this.mActivity = mActivity;
        this.saveDataDatabase = saveDataDatabase;
    }

    @Override
    public int getItemCount() {
        return mListFavorite.size();
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, int position) {
        holder.tvName.setText(mListFavorite.get(position).getName());
        // FileUtility.convertFileSize receives the length in bytes; File.length gives 0 for a file
        // that no longer exists.
        holder.tvSize.setText(FileUtility.convertFileSize(mListFavorite.get(position).length()));
        holder.tvDate.setText(simpleDateFormat.format(mListFavorite.get(position).lastModified()));
        // Every row starts with the filled heart, since each entry in this list is a favorite.
        holder.imgAddFavorite.setImageResource(R.drawable.ic_favorite_true);

        // File groups as returned by QueryFileHomeTask.typeInFile
        switch (QueryFileHomeTask.typeInFile(mListFavorite.get(position))) {
            case 4:
                holder.imgFile.setImageResource(R.drawable.ic_xml_item);
                break;
            case 9:
                holder.imgFile.setImageResource(R.drawable.ic_txt_item);
                break;
            case 11:
                holder.imgFile.setImageResource(R.drawable.ic_word_item);
                break;
            case 5:
                holder.imgFile.setImageResource(R.drawable.ic_excel_item);
                break;
            case 8:
                holder.imgFile.setImageResource(R.drawable.ic_ppt_item);
                break;
            case 7:
                holder.imgFile.setImageResource(R.drawable.ic_pdf_item);
                break;
            default:
                Glide.with(mActivity).load(mListFavorite.get(position).getPath()).error(R.drawable.ic_folder_storage).into(holder.imgFile);
        }

        // The click listeners capture the position value passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItem != null)
                    mOnClickItem.onClickItem(position);
            }
        });

        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItem != null)
                    mOnClickItem.onClickMenuItem(position);
            }
        });

        holder.imgAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps to the empty heart at once. The file stays in this adapter's list until
                // refreshData is called with a new one.
                holder.imgAddFavorite.setImageResource(R.drawable.ic_favorite_item);
                SaveDataDatabase.removeBookmark(mActivity, mListFavorite.get(position));
                // The action string must match whatever receivers listen for it for the change to
                // reach other screens.
                mActivity.sendBroadcast(new Intent("UPDATE_DATE_RECENT"));

            }
        });

    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        View view = layoutInflater.inflate(R.layout.item_list_document, parent, false);
        return new FavoriteHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row so binding does not search the layout each
     * time.
     */
    static class FavoriteHolder extends RecyclerView.ViewHolder {
        ImageView imgFile;
        ImageView imgMenu;
        ImageView imgAddFavorite;
        TextView tvName;
        TextView tvDate;
        TextView tvSize;

        FavoriteHolder(View itemView) {
            super(itemView);
            this.imgFile = itemView.findViewById(R.id.img_music);
            this.imgMenu = itemView.findViewById(R.id.iv_menu_file);
            this.imgAddFavorite = itemView.findViewById(R.id.img_add_favorite);
            this.tvName = itemView.findViewById(R.id.tv_name_music);
            this.tvDate = itemView.findViewById(R.id.tv_date_music);
            this.tvSize = itemView.findViewById(R.id.tv_size_music);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void refreshData(ArrayList<File> listFavorite) {
        mListFavorite = listFavorite;
        notifyDataSetChanged();
    }
}
