/*
 * Handles a tap on the "@all" row. It builds a placeholder UserInfo with user id "-1" and the
 * localized "all" string as its nickname, stores it as the host activity's chosen user, and then
 * finishes that activity.
 */
package com.app.letter.view.adapter;

import android.view.View;

import com.app.letter.data.UserInfo;
import com.app.live.uicommon.R;

import app.letter.listener.GroupAtMemberAdapterListener;
import app.resources.ResourceProvider;

class GroupMemberListAdapter$1 implements View.OnClickListener {

    /**
     * The adapter whose host is cast to GroupAtMemberAdapterListener to reach the activity that
     * receives the choice.
     */
    public final GroupMemberListAdapter adapter;

    public GroupMemberListAdapter$1(GroupMemberListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = "-1";
        userInfo.userNickName = ResourceProvider.getInstance().getString(R.string.all);
        ((GroupAtMemberAdapterListener) this.adapter.host).activity.himInfo = userInfo;
        ((GroupAtMemberAdapterListener) this.adapter.host).activity.finish();
    }
}
