/*
 * Avatar click handler for a follow notice. It passes the FollowNoticeAdapter's context and the
 * follower's userId to startAnchor, with null, 14 and true as the remaining arguments.
 */
package com.app.dynamic.view.adapter;

import android.view.View;

import base.app.dynamic.ui.notice.FollowNoticeAdapter;

import com.app.letter.data.UserInfo;
import com.app.user.BaseAnchorAct;

public class LetterNoticeFollowAdapter$1 implements View.OnClickListener {
    public final FollowNoticeAdapter this$0;
    public final UserInfo val$user;

    public LetterNoticeFollowAdapter$1(FollowNoticeAdapter followNoticeAdapter, UserInfo userInfo) {
        this.this$0 = followNoticeAdapter;
        this.val$user = userInfo;
    }

    @Override
    public void onClick(View v) {
        BaseAnchorAct.startAnchor(this.this$0.context, this.val$user.userId, null, 14, true);
    }
}
