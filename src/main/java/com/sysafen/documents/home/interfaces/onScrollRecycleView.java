/*
 * Callback pair that a listener implements to hear upward and downward scrolls.
 */
package com.sysafen.documents.home.interfaces;

public interface onScrollRecycleView {
    void onScrollUp();
    void onScrollDown();
}
