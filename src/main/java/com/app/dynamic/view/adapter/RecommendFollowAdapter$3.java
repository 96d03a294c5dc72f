/*
 * Opens the anchor page for the account captured at bind time, calling
 * BaseAnchorAct.openAnchorWithVideo with the adapter's context; a null or empty uid makes the tap
 * do nothing.
 */
package com.app.dynamic.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;

class RecommendFollowAdapter$3 implements View.OnClickListener {

    public final GuideFollowAdapter adapter;
    public final AccountInfo info;

    public RecommendFollowAdapter$3(GuideFollowAdapter this$1, AccountInfo accountInfo) {
        this.adapter = this$1;
        info = accountInfo;
    }

    @Override
    public void onClick(View v) {
        String uid = info.uid;
        if (!TextUtils.isEmpty(uid)) {
            BaseAnchorAct.openAnchorWithVideo(adapter.context, uid, null, 7, true);
        }
    }
}
