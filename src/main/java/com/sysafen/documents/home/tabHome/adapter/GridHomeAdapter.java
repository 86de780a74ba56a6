/*
 * Binds a list of files to grid cells, showing each file's name, formatted size and an icon picked
 * from the type code that QueryFileHomeTask.typeInFile returns. Taps on a cell and on its menu
 * icon go back to the caller through the onClickGridItem callback. onCreateViewHolder inflates
 * item_grid_file, and DocumentHolder looks up its four views once, so onBindViewHolder only fills
 * them in. The adapter holds the caller's list by reference, so the caller's later changes to that
 * list show once the adapter is notified.
 */
package com.sysafen.documents.home.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysafen.documents.R;
import com.sysafen.documents.home.tabHome.loadfile.QueryFileHomeTask;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

public class GridHomeAdapter extends RecyclerView.Adapter<GridHomeAdapter.DocumentHolder> {

    /**
     * The caller's list; its size is the cell count and its order is the cell order.
     */
    private ArrayList<File> mListDocument;
    private Context mActivity;
    /**
     * Must be set through setOnClickItem before any cell is tapped, because both click handlers
     * call it without a null check.
     */
    private onClickGridItem mOnClickItem;

    public void setOnClickItem(onClickGridItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public interface onClickGridItem {
        void onClickGridItem(int position);

        void onClickGridMenuItem(int position);
    }

    public GridHomeAdapter(ArrayList<File> list, Context context) {
        mListDocument = list;
        mActivity = context;
    }

    @Override
    public int getItemCount() {
        return mListDocument.size();
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, final int position) {
        holder.tvNameGridItem.setText(mListDocument.get(position).getName());
        // File.length() returns 0 for a file that no longer exists, so such a cell still binds and
        // shows the formatted zero size.
        holder.tvSizeGridItem.setText(FileUtility.convertFileSize(mListDocument.get(position).length()));
        // File type codes as returned by QueryFileHomeTask.typeInFile
        switch (QueryFileHomeTask.typeInFile(mListDocument.get(position))) {
            // Only this code loads the file itself as the image, through Glide from the absolute
            // path, with the app icon shown if loading fails. Every other code sets a fixed
            // drawable at once.
            case 6:
                Glide.with(mActivity)
                        .load(mListDocument.get(position).getAbsolutePath())
                        .dontAnimate()
                        .error(R.mipmap.ic_app)
                        .into(holder.imgAvatarGridItem);

                break;
            case 7:
                holder.imgAvatarGridItem.setImageResource(R.drawable.ic_pdf_item);
                break;
            case 5:
                holder.imgAvatarGridItem.setImageResource(R.drawable.ic_excel_item);
                break;
            case 11:
                holder.imgAvatarGridItem.setImageResource(R.drawable.ic_word_item);
                break;
            case 8:
                holder.imgAvatarGridItem.setImageResource(R.drawable.ic_ppt_item);
                break;
            // Code 9 and any code not listed both end on the app icon.
            case 9:
                holder.imgAvatarGridItem.setImageResource(R.mipmap.ic_app);
                break;
            default:
                holder.imgAvatarGridItem.setImageResource(R.mipmap.ic_app);
                break;
        }

        // Listeners are replaced on every bind, so a recycled holder reports the position from its
        // latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickItem.onClickGridItem(position);
            }
        });

        holder.imgMenuGridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickItem.onClickGridMenuItem(position);
            }
        });
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_file, parent, false);
        return new DocumentHolder(view);
    }

    /**
     * Caches the views of one item_grid_file cell so binding does no view lookups.
     */
    static class DocumentHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatarGridItem;
        ImageView imgMenuGridItem;
        TextView tvNameGridItem;
        TextView tvSizeGridItem;

        DocumentHolder(View itemView) {
            super(itemView);
            imgAvatarGridItem = itemView.findViewById(R.id.img_avatar_grid_item);
            imgMenuGridItem = itemView.findViewById(R.id.img_menu_grid_item);
            tvNameGridItem = itemView.findViewById(R.id.tv_name_grid_item);
            tvSizeGridItem = itemView.findViewById(R.id.tv_size_grid_item);
        }
    }
}
