/*
 * Debounces the member-list search. Each edit stores the text in the activity's selectedGroupId,
 * cancels a pending task for different text, resets pageIndex to 1 and posts a new task 100 ms
 * later on messageHandler. The pending task is kept in atMemberCallback, so a later edit can find
 * it and either keep it or cancel it.
 */
package com.app.letter.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class GroupMemberSearchWatcher implements TextWatcher {
    public final GroupMemeberListActivity activity;

    public GroupMemberSearchWatcher(GroupMemeberListActivity activity) {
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
        activity.selectedGroupId = s.toString();
        // a search for the same keyword is already pending; otherwise cancel the old one
        if (activity.atMemberCallback != null) {
            if (TextUtils.equals(activity.atMemberCallback.name, activity.selectedGroupId)) {
                return;
            }
            activity.messageHandler.removeCallbacks(activity.atMemberCallback);
        }
        activity.pageIndex = 1;
        activity.atMemberCallback = new GroupAtMemberActivity.GroupAtMemberSearchTask(activity.selectedGroupId) {
            @Override
            public void run() {
                // The task reads selectedGroupId at run time, so it filters with the latest text,
                // not the text captured when the task was created.
                GroupMemeberListActivity.filterMembers(activity, activity.selectedGroupId);
            }
        };
        activity.messageHandler.postDelayed(activity.atMemberCallback, 100);
    }
}
