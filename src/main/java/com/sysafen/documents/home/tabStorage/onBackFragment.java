/*
 * Back-press hook, where an implementation returns true when it handled the press itself.
 */
package com.sysafen.documents.home.tabStorage;

public interface onBackFragment {
    boolean onBackStorage();
}
