/*
 * Callback that asks to show information about a given file.
 */
package com.sysafen.documents.callbacks;

import java.io.File;

public interface ShowInforFilePopupListener {

    void onShowInforFile(File file);

}
