/*
 * One listener that serves two views by checking the clicked view's id. The row layout opens the
 * user through startAnchor, the follow area calls FollowNoticeAdapter.follow with the adapter and
 * user, and any other id is ignored.
 */
package com.app.dynamic.view.adapter;

import android.view.View;

import base.app.dynamic.ui.notice.FollowNoticeAdapter;

import com.app.letter.data.UserInfo;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;

public class LetterNoticeFollowAdapter$2 implements View.OnClickListener {
    public final FollowNoticeAdapter this$0;
    public final UserInfo val$user;

    public LetterNoticeFollowAdapter$2(FollowNoticeAdapter followNoticeAdapter, UserInfo userInfo) {
        this.this$0 = followNoticeAdapter;
        this.val$user = userInfo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_notice_layout) {
            BaseAnchorAct.startAnchor(this.this$0.context, this.val$user.userId, null, 14, true);
        } else if (id == R.id.following_follow_ll) {
            FollowNoticeAdapter.follow(this.this$0, this.val$user);
        }
    }
}
