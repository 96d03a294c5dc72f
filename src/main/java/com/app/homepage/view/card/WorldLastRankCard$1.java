/*
 * Click handler that records a stat event and then opens the group's title as a link in an
 * activity page.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.global.main.GroupInfo;
import app.jsbridge.StatReporter;

import com.app.notification.ActivityAct;

class WorldLastRankCard$1 implements View.OnClickListener {
    public final GroupInfo info;
    public final Context context;

    public WorldLastRankCard$1(CountryCard card, GroupInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The stat is sent before the empty check, so clicks with no link are still counted.
        StatReporter.reportActivity(705);
        String linkUrl = info.title;
        if (TextUtils.isEmpty(linkUrl)) return;
        ActivityAct.launchSingleBack(context, linkUrl, true);
    }
}
