/*
 * Handles a tap on a member row in picker mode (listMode 2). It gives the UserInfo captured at
 * construction to the host activity as its chosen user and then finishes that activity.
 */
package com.app.letter.view.adapter;

import android.view.View;

import com.app.letter.data.UserInfo;

import app.letter.listener.GroupAtMemberAdapterListener;

class GroupMemberListAdapter$2 implements View.OnClickListener {

    public final GroupMemberListAdapter adapter;
    /**
     * The member bound to the row when the listener was created; getView makes a new listener on
     * each bind, so this matches the row's current user.
     */
    public final UserInfo info;

    public GroupMemberListAdapter$2(GroupMemberListAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.info = user;
    }

    @Override
    public void onClick(View v) {
        ((GroupAtMemberAdapterListener) this.adapter.host).activity.himInfo = this.info;
        ((GroupAtMemberAdapterListener) this.adapter.host).activity.finish();
    }
}
