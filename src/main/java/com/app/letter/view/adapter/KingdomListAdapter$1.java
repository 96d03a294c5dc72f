/*
 * Handles a tap on a family row of KingdomListAdapter, using that row's MyFamInfo. A negative
 * myRole opens the group info screen for the group's userId. Otherwise the UserInfo from
 * getUserInfo is given the chat fields and the group chat is opened with flag 204. adapter.context
 * must be an Activity for the chat branch.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.view.View;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.LetterChatAct;

class KingdomListAdapter$1 implements View.OnClickListener {

    public KingdomListAdapter$1(KingdomListAdapter  adapterArg, MyFamInfo infoArg) {
        adapter = adapterArg;
        this.info = infoArg;
    }

    @Override
    public void onClick(View v) {
        GroupDetailBo detailBo = info.detail;
        if (detailBo.myRole < 0) {
            String flag = detailBo.getUserInfo().userId;
            GroupInfoActivity.start(adapter.context, flag, 1);
        } else {
            //go to group chat
            UserInfo user = detailBo.getUserInfo();
            user.userType = 4;
            user.role = detailBo.role;
            user.memberCount = detailBo.memberCount;
            user.ownerId = detailBo.ownerUid;
            LetterChatAct.startWithFirstFlag((Activity) adapter.context, 204, user, 204, false);
        }
    }

    public final KingdomListAdapter adapter;
    public final MyFamInfo info;
}
