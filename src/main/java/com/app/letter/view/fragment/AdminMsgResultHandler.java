/*
 * Turns an admin-list request's result into the admin message screen's state. The handler posts
 * the work through the fragment's uiHandler, hides the loading view, and only on result code 1
 * with a non-null result treats the result as a list of admin items. It hands that list to the
 * room's block-list callback and fills the adapter without duplicates, or shows the empty view
 * when the list is empty. Any other outcome clears the adapter, and updateButtons runs last on
 * every path.
 */
package com.app.letter.view.fragment;

import android.view.View;

import com.app.letter.view.adapter.AdminMsgListAdapter;
import com.torrovex.video.chat.activity.ChatFraBase;

import java.util.List;

import app.api.ResultCallback;

public class AdminMsgResultHandler implements ResultCallback {
    public final AdminMsgListFragment fragment;

    public AdminMsgResultHandler(AdminMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // The view updates run through the fragment's handler rather than on the thread that
        // called onResult.
        this.fragment.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.loadingView.setVisibility(View.GONE);
                // Only code 1 with a non-null result counts as success; any other code, or a null
                // result, falls to the empty branch below.
                if ((resultCode == 1) && (result != null)) {
                    List items = (List) result;
                    AdminMsgListFragment.AdminMsgListener listener = fragment.listener;
                    if (listener != null) {
                        // The listener is the room's block-list callback (the one BlockListDialog
                        // hands down); any other type throws ClassCastException.
                        ChatFraBase.BlockListCallback chatListener = (ChatFraBase.BlockListCallback) listener;
                        List<AdminMsgListAdapter.AdminMsgItem> adminItems = chatListener.outer.adminItems;
                        // The shared list is replaced only when one already exists, so a null
                        // adminItems stays null. clear() empties the previous list object before
                        // the field is pointed at the new result.
                        if (adminItems != null) {
                            adminItems.clear();
                            chatListener.outer.adminItems = items;
                        }
                    }

                    if (items.size() <= 0) {
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        AdminMsgListAdapter adapter = fragment.adapter;
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        AdminMsgListAdapter adapter = fragment.adapter;
                        adapter.items.clear();
                        int i = 0;
                        while (i < items.size()) {
                            // The adapter list was just cleared, so this check only drops repeats
                            // within the result itself, compared by equals: a result of [a, b, a]
                            // leaves [a, b]. Elements that are not AdminMsgItem throw
                            // ClassCastException on the cast.
                            if (!adapter.items.contains(items.get(i))) {
                                AdminMsgListAdapter.AdminMsgItem item = (AdminMsgListAdapter.AdminMsgItem) items.get(i);
                                adapter.items.add(item);
                            }
                            ++i;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    AdminMsgListAdapter adapter = fragment.adapter;
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }

                // Runs on every path, after the list and empty view are settled, so the buttons
                // reflect the final state.
                AdminMsgListFragment.updateButtons(fragment);
            }
        });
    }
}
