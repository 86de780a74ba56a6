/*
 * Stand-in for the document engine's template helper (com.artifex.solib), which no registry here
 * serves: it copies a blank document from the app's assets to a new file.
 */
package com.artifex.solib;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class a_2 {
    /**
     * Copies the asset template of that name to a new file in the Documents folder on external
     * storage, named "Document" with the template's extension and a number where that name is
     * taken, and returns its path.
     */
    public static String b(Context context, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        folder.mkdirs();
        String extension = name.substring(name.lastIndexOf('.'));
        File file = new File(folder, "Document" + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "Document (" + i + ")" + extension);
        }
        try (InputStream in = context.getAssets().open(name)) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file, e);
        }
        return file.getPath();
    }
}
