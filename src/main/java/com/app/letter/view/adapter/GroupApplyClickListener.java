/*
 * Opens the apply screen for a recommended group when its join button is tapped. It passes the
 * group's user id from the row's detail and first flags the owning screen to reload. With a null
 * adapter listener the tap does nothing.
 */
package com.app.letter.view.adapter;

import android.view.View;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupApplyActivity;
import com.app.letter.view.chat.MyFamAct;

class GroupApplyClickListener implements View.OnClickListener {

    private final MyFamAdapter adapter;
    private final MyFamInfo info;

    GroupApplyClickListener(MyFamAdapter adapter, MyFamInfo info) {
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
        GroupApplyActivity.start(listener.owner, detailData.getUserInfo().userId);

    }

}
