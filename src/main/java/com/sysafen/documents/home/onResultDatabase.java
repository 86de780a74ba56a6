/*
 * Callback contract with one no-argument method for each favorite or recent add and delete event.
 */
package com.sysafen.documents.home;

public interface onResultDatabase {
    void onDeleteFavorite();

    void onDeleteRecent();

    void onAddFavorite();

    void onAddRecent();
}
