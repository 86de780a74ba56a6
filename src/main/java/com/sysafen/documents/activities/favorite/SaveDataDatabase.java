/*
 * Persists two lists of File objects, recent files and favorites, as Gson JSON strings in one
 * private SharedPreferences file under the keys RECENT_OFFICE and FAVORITE_OFFICE. Every change is
 * a read-modify-write: the list is loaded with getRecent or getAllFavorite, edited in memory and
 * written back whole with apply. The static methods report changes through a single static
 * listener that the constructor sets, so whichever instance was constructed last receives all
 * callbacks, and none are sent before any instance exists.
 */
package com.sysafen.documents.activities.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysafen.documents.home.onResultDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveDataDatabase {
    /**
     * The preferences file is named after the fully qualified class name.
     */
    private static final String PREFS_NAME = SaveDataDatabase.class.getName();
    private static String DATA_RECENT = "RECENT_OFFICE";
    /**
     * Shared by all static methods; it may be null, and each callback site checks for that.
     */
    private static onResultDatabase mOnResultDatabase;
    private Context mContext;

    public SaveDataDatabase(Context mContext, onResultDatabase onResultDatabase) {
        this.mContext = mContext;
        mOnResultDatabase = onResultDatabase;
    }

    //save list data recent
    private static void saveRecent(Context context, List<File> listRecent) {
        // Replaces the stored JSON for the whole list; apply writes to disk asynchronously.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listRecent);
        editor.putString(DATA_RECENT, json);
        editor.apply();
    }

    /**
     * Puts item at the front of the recent list, adding it if its absolute path is absent and
     * moving it to the front if that path is already stored, then calls onAddRecent in every case.
     */
    public static void addRecent(Context context, File item) {
        List<File> listRecent = new ArrayList<>();
        listRecent = getRecent(context);
        // A null result means the key was never written, so a one-element list is saved.
        if (listRecent == null) {
            List<File> list = new ArrayList<>();
            list.add(item);
            saveRecent(context, list);
        } else if (listRecent.size() == 0) {
            listRecent.add(item);
            saveRecent(context, listRecent);
        } else if (listRecent.size() > 0) {
            boolean alreadyListed = false;
            for (int i = 0; i < listRecent.size(); i++) {
                if (item.getAbsolutePath().equals(listRecent.get(i).getAbsolutePath())) {
                    alreadyListed = true;
                }
            }
            if (!alreadyListed) {
                listRecent.add(0, item);
                saveRecent(context, listRecent);
            } else {
                // remove relies on File.equals, which compares path names, before the item is
                // reinserted at index 0.
                listRecent.remove(item);
                listRecent.add(0, item);
                saveRecent(context, listRecent);
            }
        }
        if (mOnResultDatabase != null) {
            mOnResultDatabase.onAddRecent();
        }
    }

    /**
     * Drops entries whose absolute path matches mFile and saves the rest; when no recent list was
     * ever stored, nothing happens, not even the callback.
     */
    public static void removeRecent(Context context, File mFile) {
        ArrayList<File> mListFile = new ArrayList<>();
        mListFile = getRecent(context);
        if (mListFile != null) {
            Log.e("SaveDataDatabase", "removeRecent: " + mListFile.size());
            for (int i = 0; i < mListFile.size(); i++) {
                if (mFile.getAbsolutePath().equals(mListFile.get(i).getAbsolutePath())) {
                    mListFile.remove(i);
                }
            }
            // onDeleteRecent is called before the edited list is saved.
            if (mOnResultDatabase != null) {
                mOnResultDatabase.onDeleteRecent();
            }
            saveRecent(context, mListFile);
        }
    }

    /**
     * Stores an empty JSON array rather than deleting the key, so later getRecent calls return an
     * empty list instead of null; no callback is sent.
     */
    public static void removeAllRecent(Context context) {
        ArrayList<File> mListFile = new ArrayList<>();
        mListFile = getRecent(context);
        if (mListFile != null) {
            mListFile.clear();
            saveRecent(context, mListFile);
        }
    }

    //load list data recent
    public static ArrayList<File> getRecent(Context context) {
        // Stays null when context is null, so callers get null both for a missing context and for
        // a missing key.
        ArrayList<File> mListRecent = null;
        List<File> listRecent = new ArrayList<>();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (!settings.contains(DATA_RECENT)) {
                return null;
            }
            String jsonRecent = settings.getString(DATA_RECENT, null);
            Gson gson = new Gson();
            File[] recentItems = gson.fromJson(jsonRecent, File[].class);
            // Arrays.asList gives a fixed-size view; copying it into an ArrayList lets callers add
            // and remove entries.
            listRecent = Arrays.asList(recentItems);
            listRecent = new ArrayList<>(listRecent);
            mListRecent = new ArrayList<>(listRecent);
        }
        return mListRecent;
    }


    private static String DATA_FAVORITE = "FAVORITE_OFFICE";

    //save list data favorite
    private static void saveFavorite(Context context, List<File> mFavorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mFavorites);
        editor.putString(DATA_FAVORITE, json);
        editor.apply();
    }

    /**
     * Unlike addRecent, a path already among the favorites is neither moved nor saved again, and a
     * short toast is shown instead; new paths go to index 0.
     */
    public static void addFavorite(Context context, File item) {
        List<File> mListFile = new ArrayList<>();
        mListFile = getAllFavorite(context);
        if (mListFile == null) {
            List<File> list = new ArrayList<>();
            list.add(item);
            saveFavorite(context, list);
        } else if (mListFile.size() == 0) {
            mListFile.add(item);
            saveFavorite(context, mListFile);
        } else if (mListFile.size() > 0) {
            boolean alreadyListed = false;
            for (int i = 0; i < mListFile.size(); i++) {
                if (item.getAbsolutePath().equals(mListFile.get(i).getAbsolutePath())) {
                    alreadyListed = true;
                }
            }
            if (!alreadyListed) {
                mListFile.add(0, item);
                saveFavorite(context, mListFile);
            } else {
                Toast.makeText(context, "No Add!", Toast.LENGTH_SHORT).show();
            }
        }
        // onAddFavorite fires whether or not the item was added.
        if (mOnResultDatabase != null) {
            mOnResultDatabase.onAddFavorite();
        }
    }

    /**
     * Removes favorites by absolute path, notifies onDeleteFavorite, then saves; nothing happens
     * when no favorites were ever stored.
     */
    public static void removeBookmark(Context context, File mFile) {
        ArrayList<File> mListFile = getAllFavorite(context);
        if (mListFile != null) {
            for (int i = 0; i < mListFile.size(); i++) {
                if (mFile.getAbsolutePath().equals(mListFile.get(i).getAbsolutePath())) {
                    mListFile.remove(i);
                }
            }
            if (mOnResultDatabase != null) {
                mOnResultDatabase.onDeleteFavorite();
            }
            saveFavorite(context, mListFile);
        }
    }

    //load list data favorite
    public static ArrayList<File> getAllFavorite(Context context) {
        ArrayList<File> mListFile = new ArrayList<>();
        List<File> listFavorite;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike getRecent, context must be non-null here because getSharedPreferences is called
        // before any check; an absent key yields null.
        if (settings.contains(DATA_FAVORITE)) {
            String jsonFavorites = settings.getString(DATA_FAVORITE, null);
            Gson gson = new Gson();
            File[] favoriteItems = gson.fromJson(jsonFavorites, File[].class);
            listFavorite = Arrays.asList(favoriteItems);
            listFavorite = new ArrayList<>(listFavorite);
            mListFile = new ArrayList<>(listFavorite);
        } else {
            return null;
        }
        return mListFile;
    }
}
