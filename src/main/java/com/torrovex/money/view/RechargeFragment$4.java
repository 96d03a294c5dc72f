/*
 * Click handler for the invite bar that builds an invite-details URL on the configured host, adds
 * the current user id and the area/language query, and opens it in a page with a title bar.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.view.View;

import com.app.live.utils.AppHelper;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;

import config.DebugConfig;
import app.config2.UrlConfig;

class RechargeFragment$4 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$4(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.getContext();
        String url = AppHelper.systemVersion;
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.hostUrl());
        if (DebugConfig.sDebugEnabled) {
            builder.append("/media/invitev2/invite_details.html");
        } else {
            builder.append("/media/invitev2/invite_details.html");
        }

        builder.append(String.format("?uid=%s", AccountManager2.INSTANCE.getUserId()));
        // For example, uid 42 gives host/media/invitev2/invite_details.html?uid=42& followed by
        // the area-language query.
        url = builder.append("&").append(UserUtils.getAreaLanguageQuery()).toString();

        ActivityAct.launchWithTitleBar(context, url, false);
    }
}
