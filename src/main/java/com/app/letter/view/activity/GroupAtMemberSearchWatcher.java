/*
 * Debounces the member search on the at-member screen. Each edit stores the text on the activity,
 * cancels any pending search task for a different keyword and posts a new task 100 ms later on the
 * activity's uiHandler. When the task runs, it filters tempList into useInfoList by
 * case-insensitive nickname match and leaves out the current user. It then switches between the
 * empty view and the member list and rebuilds the adapter. The keyword, the pending task, the page
 * index and both lists are all fields of the activity, which this watcher shares.
 */
package com.app.letter.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.app.letter.view.adapter.GroupMemberListAdapter;
import com.app.user.account.AccountManager2;

public class GroupAtMemberSearchWatcher implements TextWatcher {
    public final GroupAtMemberActivity activity;

    public GroupAtMemberSearchWatcher(GroupAtMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchKeyword = s.toString();
        // a search for the same keyword is already pending; otherwise cancel the old one
        if (activity.searchTimerTask != null) {
            // An equal keyword means the pending task already covers this text, so it is left to
            // run. TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(activity.searchTimerTask.name, activity.searchKeyword)) {
                return;
            }
            activity.uiHandler.removeCallbacks(activity.searchTimerTask);
        }
        // A new keyword starts paging again from the first page.
        activity.pageIndex = 1;
        activity.searchTimerTask = new GroupAtMemberActivity.GroupAtMemberSearchTask(activity.searchKeyword) {
            @Override
            public void run() {
                // The task reads the keyword at run time, which is the latest text because older
                // tasks were removed from the handler.
                String keyword = activity.searchKeyword;
                activity.useInfoList.clear();
                for (int i = 0; i < activity.tempList.size(); i++) {
                    // Both sides are lowercased, so keyword "an" matches nickname "Diana". The
                    // signed-in user's own entry never matches.
                    boolean matches = activity.tempList.get(i).userNickName.toLowerCase().contains(keyword.toLowerCase())
                            && !activity.tempList.get(i).userId.equals(AccountManager2.INSTANCE.getUserId());
                    if (matches) {
                        activity.useInfoList.add(activity.tempList.get(i));
                    }
                }
                // With no matches buildItems is skipped, so the adapter keeps its previous items
                // and only the hidden list holds them.
                if (activity.useInfoList.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.memberList.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.memberList.setVisibility(View.VISIBLE);
                    activity.adapter.buildItems(activity.useInfoList);
                }
                // An empty keyword restores the "at all" entry, but only when detailBo.role is 0
                // or 1.
                if (TextUtils.isEmpty(keyword)) {
                    if (activity.detailBo.role == 1 || activity.detailBo.role == 0) {
                        activity.adapter.addAtAllItem();
                    }
                } else {
                    GroupMemberListAdapter adapter = activity.adapter;
                    // while filtering, drop the head entry if a type-6 item is listed
                    if (adapter.items.contains(new GroupMemberListAdapter.ListItem(6, null))) {
                        adapter.items.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Typing "abc" quickly cancels the tasks for "a" and "ab", so only the "abc" search runs,
        // 100 ms after the last key.
        activity.uiHandler.postDelayed(activity.searchTimerTask, 100);
    }
}
