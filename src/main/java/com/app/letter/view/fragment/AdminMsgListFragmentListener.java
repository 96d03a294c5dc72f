/*
 * Keeps a reference to the admin message list fragment while serving as its list callback.
 */
package com.app.letter.view.fragment;

public class AdminMsgListFragmentListener implements AdminMsgListFragment.AdminListCallback {
    public final AdminMsgListFragment fragment;

    public AdminMsgListFragmentListener(AdminMsgListFragment fragment) {
        this.fragment = fragment;
    }
}
