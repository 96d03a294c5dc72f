/*
 * Filters the friend list as text changes in the activity's search box. Each change cancels the
 * SearchTask still waiting on the activity's handler and posts a new one 100 ms later, so quick
 * typing runs only the last filter. The task writes filteredFriends and refills the adapter that
 * the paged load also uses.
 */
package com.app.user.personal.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;

public class SearchTextWatcher implements TextWatcher {

    public final MyFriendActivity activity;

    public SearchTextWatcher(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.searchKeyword = editable.toString();
        if (activity.searchTask != null) {
            // If the text matches the keyword of the last task, nothing is reposted and a pending
            // task stays scheduled.
            if (TextUtils.equals(activity.searchTask.keyword, activity.searchKeyword)) {
                return;
            }
            // This cancels the earlier task only if it has not run yet.
            activity.handler.removeCallbacks(activity.searchTask);
        }
        activity.page = 1;
        activity.searchTask = new MyFriendActivity.SearchTask(activity.searchKeyword) {
            @Override
            public void run() {
                // The keyword is read when the task runs, not when it was posted, so it is always
                // the latest text.
                final String keyword = activity.searchKeyword;
                activity.filteredFriends.clear();
                for (int i = 0; i < activity.allFriends.size(); i++) {
                    // This is a case-insensitive substring match, so "an" matches "Anna" and
                    // "Dan", and empty text matches every nickname. Entries whose uid equals the
                    // current user's id are always left out.
                    if (activity.allFriends.get(i).accountInfo.nickname.toLowerCase().contains(keyword.toLowerCase())
                            && !activity.allFriends.get(i).accountInfo.uid.equals(AccountManager2.INSTANCE.getUserId())) {
                        activity.filteredFriends.add(activity.allFriends.get(i));
                    }
                }

                // With no match the list is hidden and the adapter keeps its old items. Otherwise
                // the items are replaced by the matches.
                if (activity.filteredFriends.size() == 0) {
                    activity.noResultView.setText(R.string.not_mutual_friend);
                    activity.noResultView.setVisibility(View.VISIBLE);
                    activity.friendList.setVisibility(View.GONE);
                } else {
                    activity.noResultView.setVisibility(View.GONE);
                    activity.friendList.setVisibility(View.VISIBLE);
                    activity.adapter.items.clear();
                    activity.adapter.addFriends(activity.filteredFriends);
                }

                activity.adapter.notifyDataSetChanged();
            }
        };
        activity.handler.postDelayed(activity.searchTask, 100L);
    }
}
