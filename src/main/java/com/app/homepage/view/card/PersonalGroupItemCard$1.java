/*
 * A tap goes to the group's info screen when its joinState is -1, and otherwise opens the group
 * chat carrying the member's role.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import base.app.home.view.card.GroupCardListener;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.LetterChatAct;

// OnClickListener for a group item
public class PersonalGroupItemCard$1 implements View.OnClickListener {
    public final Context context;
    public final GroupDetailBo detail;

    /**
     * The GroupCardListener argument is not kept; only the group detail and the context are
     * stored.
     */
    public PersonalGroupItemCard$1(GroupCardListener groupCardListener, GroupDetailBo groupDetailBo, Context context) {
        this.detail = groupDetailBo;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.detail.getUserInfo().joinState == -1) {
            GroupInfoActivity.start(this.context, this.detail.getUserInfo().userId, 1);
            return;
        }
        UserInfo info = this.detail.getUserInfo();
        // The label and role are written onto the detail's own UserInfo object before it is passed
        // to the chat.
        info.userLabel = 4;
        info.joinState = this.detail.getUserInfo().joinState;
        info.role = this.detail.myRole;
        // The stored context must be an Activity for this cast.
        LetterChatAct.launch((Activity) this.context, 201, info, 1, false);
    }
}
