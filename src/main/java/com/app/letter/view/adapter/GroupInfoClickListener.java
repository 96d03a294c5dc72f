/*
 * Opens the group info screen when a recommended row is tapped as a whole, passing the group's
 * user id and the fixed value 5, after flagging the owning screen to reload. Nothing happens when
 * the adapter has no listener.
 */
package com.app.letter.view.adapter;

import android.content.ContentValues;
import android.view.View;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.MyFamAct;

class GroupInfoClickListener implements View.OnClickListener {

    private final MyFamAdapter adapter;
    private final MyFamInfo info;

    GroupInfoClickListener(MyFamAdapter adapter, MyFamInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) {
            return;
        }

        GroupDetailBo detailData = info.detail;
        MyFamAct.FamDialogHolder listener = (MyFamAct.FamDialogHolder) adapter.listener;

        listener.owner.needsReload = true;
        // The joined-row listener in this package passes 1 for this same argument.
        GroupInfoActivity.start(listener.owner, detailData.getUserInfo().userId,
                5);

        ContentValues c = new ContentValues();
        c.put("kid", (byte) 2);
    }

}
