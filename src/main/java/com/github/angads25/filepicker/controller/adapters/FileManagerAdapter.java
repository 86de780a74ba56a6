/*
 * Binds a list of file entries to the rows of an Android list view. Each row shows a name, a size
 * for files, a last-edit date or a parent-directory label, and an icon. getView reuses recycled
 * rows through a ViewHolder stored as the row's tag, and checks MarkedItemList to pick a marked or
 * unmarked animation. For files it asks fileType for a numeric category, which selects either a
 * fixed drawable or a Glide load of the file's own path. The adapter holds the caller's list and a
 * Context and reads both on every bind.
 */
package com.github.angads25.filepicker.controller.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.model.FileManagerModel;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.sysafen.documents.R;
import com.sysafen.documents.utils.FileUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileManagerAdapter extends BaseAdapter {
    /**
     * The adapter keeps the caller's list itself rather than a copy, and getCount, getItem and
     * getView read it directly. A caller that changes the list must notify the adapter before the
     * rows rebind.
     */
    private ArrayList<FileManagerModel> mAllFileManager;
    private Context context;

    public FileManagerAdapter(
            ArrayList<FileManagerModel> mAllFileManager,
            Context context
    ) {
        this.mAllFileManager = mAllFileManager;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mAllFileManager.size();
    }

    @Override
    public FileManagerModel getItem(int position) {
        return mAllFileManager.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // attached as the tag. Otherwise the tag set on an earlier call gives back the same holder
        // without new lookups.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_file_manager, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        FileManagerModel model = mAllFileManager.get(position);
        // Rows whose path is in MarkedItemList get the marked animation and all others get the
        // unmarked one. A row recycled from a marked entry is therefore reset when it is rebound.
        if (MarkedItemList.hasItem(model.getmPathFile())) {
            rowView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.marked_item_animation));
        } else {
            rowView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.unmarked_item_animation));
        }

        // A load still pending for the file this row showed before is cancelled, so it cannot
        // replace the icon set below.
        Glide.with(context).clear(viewHolder.type_icon);
        // Directories skip fileType and show the folder drawable with an empty size text, which
        // clears any size left over from a recycled file row.
        if (model.isDirectory()) {
            viewHolder.type_icon.setImageResource(R.drawable.ic_folder_storage);
            viewHolder.tvSizeFile.setText("");
        } else {
            viewHolder.tvSizeFile.setText(FileUtility.convertFileSize(model.getSizeFile()));
            // Only categories 7, 5, 8, 11, 9 and 4 get a fixed drawable; categories 2, 3, 6, 10
            // and 12 fall to the default branch. For example, "report.pdf" gives category 7 and a
            // fixed icon, while "song.mp3" gives category 2 and a Glide load.
            switch (fileType(model)) {
                case 7:
                    viewHolder.type_icon.setImageResource(R.drawable.ic_pdf_item);
                    break;
                case 5:
                    viewHolder.type_icon.setImageResource(R.drawable.ic_excel_item);
                    break;
                case 8:
                    viewHolder.type_icon.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case 11:
                    viewHolder.type_icon.setImageResource(hot.words.sdk.R.drawable.zs_request_icon_back);
                    break;
                case 9:
                    viewHolder.type_icon.setImageResource(hot.words.sdk.R.drawable.zs_request_ic_delete);
                    break;
                case 4:
                    viewHolder.type_icon.setImageResource(hot.words.sdk.R.drawable.zs_request_input_shadow);
                    break;
                default:
                    // Glide decodes the file at this path and shows it as the icon. If it cannot,
                    // it shows the error drawable, which is the same one that category 4 uses.
                    Glide.with(context)
                            .load(model.getmPathFile())
                            .error(hot.words.sdk.R.drawable.zs_request_input_shadow)
                            .into(viewHolder.type_icon);
                    break;
            }
        }
        Log.e("TAG", "getView: "+viewHolder.type_icon.getBackground());
        // The file name also serves as the icon's content description for accessibility services.
        viewHolder.type_icon.setContentDescription(model.getFilename());
        viewHolder.name.setText(model.getFilename());
        // The format is built on each bind with the device's default locale. A time of 0 formats
        // as the epoch date in the local time zone.
        SimpleDateFormat df =
                new SimpleDateFormat("dd, MM yyyy",
                        Locale.getDefault());
        Date date = new Date(model.getTime());
        // Only a row at position 0 whose name starts with the parent-directory label shows the
        // parent-directory text. The same name at any later position gets a last-edit date
        // instead.
        if (position == 0 && model.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
            viewHolder.type.setText(R.string.label_parent_directory);
        } else {
            viewHolder.type.setText(context.getString(R.string.last_edit) + df.format(date));
        }
        return rowView;
    }

    // Maps a file to an icon category; unknown extensions fall back to 3.
    private int fileType(FileManagerModel model) {
        // getView calls this only for non-directories, because it handles directories first, so
        // this branch is not reached from getView.
        if (model.isDirectory()) {
            return 1;
        }
        int type;
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so the
        // whole name is used: a file named "gradlew" matches the "gradlew" case and ends in
        // category 4. Matching is case-sensitive, so "PDF" has its own case while "JPG" gives -1.
        String extension = model.getFilename().substring(model.getFilename().lastIndexOf(".") + 1);
        switch (extension) {
            case "mp3":
                type = 0;
                break;
            case "wav":
                type = 1;
                break;
            case "flac":
                type = 2;
                break;
            case "ape":
                type = 3;
                break;
            case "conf":
                type = 4;
                break;
            case "frag":
                type = 5;
                break;
            case "project":
                type = 6;
                break;
            case "nledata":
                type = 7;
                break;
            case "java":
                type = 8;
                break;
            case "html":
                type = 9;
                break;
            case "js":
                type = 10;
                break;
            case "css":
                type = 11;
                break;
            case "json":
                type = 12;
                break;
            case "xml":
                type = 13;
                break;
            case "plist":
                type = 14;
                break;
            case "obj":
                type = 15;
                break;
            case "rtf":
                type = 16;
                break;
            case "cpt":
                type = 17;
                break;
            case "dat":
                type = 18;
                break;
            case "ini":
                type = 19;
                break;
            case "gradle":
                type = 20;
                break;
            case "bat":
                type = 21;
                break;
            case "properties":
                type = 22;
                break;
            case "gradlew":
                type = 23;
                break;
            case "pro":
                type = 24;
                break;
            case "crash_reported":
                type = 25;
                break;
            case "20180305-ww":
                type = 26;
                break;
            case "xlsx":
                type = 27;
                break;
            case "xls":
                type = 28;
                break;
            case "png":
                type = 29;
                break;
            case "jpg":
                type = 30;
                break;
            case "gif":
                type = 31;
                break;
            case "bmp":
                type = 32;
                break;
            case "pdf":
                type = 33;
                break;
            case "PDF":
                type = 34;
                break;
            case "ppt":
                type = 35;
                break;
            case "pptx":
                type = 36;
                break;
            case "txt":
                type = 37;
                break;
            case "mp4":
                type = 38;
                break;
            case "flv":
                type = 39;
                break;
            case "avi":
                type = 40;
                break;
            case "3gp":
                type = 41;
                break;
            case "mkv":
                type = 42;
                break;
            case "rmvb":
                type = 43;
                break;
            case "wmv":
                type = 44;
                break;
            case "doc":
                type = 45;
                break;
            case "docx":
                type = 46;
                break;
            case "rar":
                type = 47;
                break;
            case "zip":
                type = 48;
                break;
            case "htm":
                type = 49;
                break;
            default:
                type = -1;
                break;
        }
        // The raw type is folded into a category, and the -1 from an unknown extension keeps the
        // starting value of 3. For example, "page.html" has raw type 9, which lies in the 4 to 26
        // range, so it gets category 4. "page.htm" has raw type 49 and gets category 9, the same
        // as "txt".
        int category = 3;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                category = 2;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                category = 4;
                break;
            case 27:
            case 28:
                category = 5;
                break;
            case 29:
            case 30:
            case 31:
            case 32:
                category = 6;
                break;
            case 33:
            case 34:
                category = 7;
                break;
            case 35:
            case 36:
                category = 8;
                break;
            case 37:
            case 49:
                category = 9;
                break;
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                category = 10;
                break;
            case 45:
            case 46:
                category = 11;
                break;
            case 47:
            case 48:
                category = 12;
                break;
            default:
                break;
        }
        return category;
    }

    /**
     * Caches the row's four child views so that recycled rows skip findViewById. The ids come from
     * both the app's resource class and the hot.words.sdk resource class.
     */
    private static class ViewHolder {

        final TextView tvSizeFile;
        final TextView name;
        final TextView type;
        final ImageView type_icon;

        ViewHolder(View view) {
            tvSizeFile = view.findViewById(R.id.tv_size_storage);
            name = view.findViewById(hot.words.sdk.R.id.media_actions);
            type = view.findViewById(R.id.ftype);
            type_icon = view.findViewById(R.id.image_type);
        }
    }
}
