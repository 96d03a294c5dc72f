/*
 * Connects the blacklist screen's pull-to-refresh list to its search. One callback repeats the
 * fragment's current search with that task's keyword, and the other does nothing.
 */
package com.app.letter.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BlacklistRefreshListener implements PullToRefreshBase.f<ListView> {
    public final BlacklistFragment fragment;

    public BlacklistRefreshListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void S2(PullToRefreshBase<ListView> refreshView) {
        BlacklistFragment.SearchTask searchTask = this.fragment.searchTask;
        // With no search task there is no keyword to repeat, so the pull does nothing.
        if (searchTask != null) {
            BlacklistFragment.searchUsers(this.fragment, searchTask.keyword);
        }
    }

    @Override
    public void K4(PullToRefreshBase<ListView> refreshView) {
    }
}
