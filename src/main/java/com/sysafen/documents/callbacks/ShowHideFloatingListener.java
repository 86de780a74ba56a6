/*
 * Callback that passes a visibility value for a floating element.
 */
package com.sysafen.documents.callbacks;

public interface ShowHideFloatingListener {
    void onShowHideFloating(int visible);
}
