/*
 * Handles the expansion button on an editable joined-group row by sending a group free-limit
 * update request for that group. If the member limit is already 500, the row is hidden and a toast
 * is shown instead. An offline device gets NetworkToastHelper's unstable-network message. Only
 * when both checks pass is a loading dialog shown and the request sent, with MyFamJoinCallback
 * receiving the owner and the row.
 */
package com.app.letter.view.adapter;

import android.view.View;

import app.group.request.GroupFreeLimitUpdateRequest;
import app.letter.listeners.MyFamJoinCallback;
import app.user.callbacks.NetworkToastHelper;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.chat.MyFamAct;
import com.app.live.uicommon.R;

class JoinGroupClickListener implements View.OnClickListener {

    private final MyFamAdapter adapter;
    private final MyFamInfo info;

    JoinGroupClickListener(MyFamAdapter adapter, MyFamInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) {
            return;
        }

        MyFamAct owner = ((MyFamAct.FamDialogHolder) adapter.listener).owner;
        final MyFamInfo info = this.info;

        //检查群员是否达到最大人数
        if (info.detail.memberLimit == 500) {
            // Clearing visible makes the next bind take the member-list branch, so the button
            // disappears once the adapter is notified.
            info.visible = false;
            owner.famAdapter.notifyDataSetChanged();
            owner.showToastText(ResourceProvider.getInstance().getString(R.string.fam_max_reach));
            return;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            NetworkToastHelper.showNetworkUnstable("MyFamAct", "0");
            return;
        }

        owner.showLoadingDialog();

        GroupFreeLimitUpdateRequest req = new GroupFreeLimitUpdateRequest(
                info.detail.getUserInfo().userId, new MyFamJoinCallback(owner, info));

        HttpManager.getInstance().sendMessage(req);
    }

}
