/*
 * Lists the entries of one directory that pass an ExtensionFilter, turns each kept entry into a
 * FileManagerModel, appends it to the caller's list and sorts that list. The caller's list is both
 * modified and returned, so entries already in it stay and are sorted together with the new ones.
 */
package com.github.angads25.filepicker.utils;

import android.util.Log;

import com.github.angads25.filepicker.model.FileManagerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class UtilsQueryStorage {

    public static ArrayList<FileManagerModel> queryAllStorageFile(ArrayList<FileManagerModel> mList, File direc, ExtensionFilter filter) {
        try {
            // listFiles returns null when direc is not a readable directory; the for loop then
            // throws the NullPointerException caught below, and mList comes back unchanged.
            File[] listFile = direc.listFiles(filter);
            FileManagerModel fileManagerModel;
            for (File file : listFile) {
                // Names starting with a dot are skipped.
                if (file.getName().startsWith(".")) {
                    continue;
                } else {
                    // Entries of length 0 are skipped, as are names ending in any listed suffix;
                    // the suffix checks are case-sensitive, which is why .mp4 and .MP4 are tested
                    // separately.
                    if (file.length() > 0) {
                        if (file.getName().endsWith(".mp3")) continue;
                        if (file.getName().endsWith(".mp4")) continue;
                        if (file.getName().endsWith(".MP4")) continue;
                        if (file.getName().endsWith(".m4a")) continue;
                        if (file.getName().endsWith(".zip")) continue;
                        if (file.getName().endsWith(".apk")) continue;
                        if (file.getName().endsWith(".ogg")) continue;
                        if (file.getName().endsWith(".manis")) continue;
                        if (file.getName().endsWith(".bin")) continue;
                        if (file.getName().endsWith(".xyt")) continue;
                        if (file.getName().endsWith(".bak")) continue;
                        if (file.getName().endsWith(".lic")) continue;
                        if (file.getName().endsWith(".mtsl2")) continue;
                        if (file.getName().endsWith(".aac")) continue;
                        if (file.getName().endsWith(".ods")) continue;

                        fileManagerModel = new FileManagerModel();
                        fileManagerModel.setFilename(file.getName());
                        fileManagerModel.setDirectory(file.isDirectory());
                        fileManagerModel.setmPathFile(file.getAbsolutePath());
                        fileManagerModel.setTime(file.lastModified());
                        fileManagerModel.setSizeFile(file.length());
                        // Each added entry gets a picture count of 1.
                        fileManagerModel.addPicture();
                        mList.add(fileManagerModel);
                    }
                }
            }
            // Sorting uses FileManagerModel.compareTo, so directories come first, then names
            // compared case-insensitively.
            Collections.sort(mList);
        } catch (NullPointerException e) {
            Log.e("Utility", "prepareFileListEntries: " + e.getMessage());
            e.printStackTrace();
        }
        return mList;
    }
}
