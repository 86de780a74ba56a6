/*
 * Callbacks for a file item: open it, add a shortcut, share it.
 */
package com.sysafen.documents.callbacks;

import java.io.File;

public interface ItemFileClickListener {
    void onItemClick(File file);

    void onCreateShortCut(File file);

    void onShareFile(File file);
}
