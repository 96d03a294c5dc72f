/*
 * Keeps the adapter only for its context, plus the account captured when the row was bound. The
 * click builds the page address from that uid with ParamEncoder.getClassLevelUrl, then passes it
 * to ActivityAct.launchWithTitle with an empty title and true.
 */
package com.app.dynamic.view.adapter;

import android.view.View;

import urls.ParamEncoder;

import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;

/**
 * Click on the class-level row: opens the grade page of the account's uid.
 */
class RecommendFollowAdapter$1 implements View.OnClickListener {

    public final GuideFollowAdapter adapter;
    public final AccountInfo info;

    public RecommendFollowAdapter$1(GuideFollowAdapter this$1, AccountInfo accountInfo) {
        this.adapter = this$1;
        info = accountInfo;
    }

    @Override
    public void onClick(View v) {
        ActivityAct.launchWithTitle(this.adapter.context, ParamEncoder.getClassLevelUrl(info.uid), "", true);
    }
}
