/*
 * Handles a tap on one badge row of the personal card, choosing a screen by item.displayType once
 * accountInfo has a non-empty uid. Type 1 opens the badge wall for that uid and reports activity
 * 4012. Type 2 opens a web page built from the host URL, the current account's country code and
 * the uid, and passes purchase extras with the uid and nickname. Type 3 opens the message contact
 * screen for the uid. Other types, a null item or an empty uid do nothing.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.config2.UrlConfig;
import app.letter.chat.StatsReporter;

import com.app.letter.view.activity.MsgContactActivity;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager;
import com.app.user.badge.activity.BadgeWallActivity;

class PersonalBadgeCard$1 implements View.OnClickListener {
    public final PersonalBadgeCard card;
    public final PersonalBadgeCard.BadgeData item;
    public final Context context;

    public PersonalBadgeCard$1(PersonalBadgeCard card, PersonalBadgeCard.BadgeData item, Context context) {
        this.card = card;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.item != null && this.card.accountInfo != null && !TextUtils.isEmpty(this.card.accountInfo.uid)) {
            if (this.item.displayType == 1) {
                BadgeWallActivity.start(this.context, this.card.accountInfo.uid);
                StatsReporter.reportActivity(4012);
            } else if (this.item.displayType == 2) {
                String uid = this.card.accountInfo.uid;
                String nickname = this.card.accountInfo.nickname;
                Context context = this.context;
                // These checks throw when context, uid or nickname is null, so a null nickname
                // ends the tap before any screen opens.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(uid, "uid");
                Intrinsics.checkNotNullParameter(nickname, "name");
                StringBuilder builder = new StringBuilder();
                builder.append((Object)UrlConfig.hostUrl());
                builder.append("/app/fans/guardNew.html");
                String fansUrl = builder.toString();
                AccountManager accountManager = AccountManager.INSTANCE;
                // The country code comes from the signed-in account in AccountManager, while the
                // uid comes from the card's accountInfo.
                String cc = accountManager.getCurrentAccount().countryCode;
                Intrinsics.checkNotNullExpressionValue(cc, "getInst().accountInfo.countryCode");
                // For example, country "US" and uid "7" give the host URL +
                // "/app/fans/guardNew.html?country_code=US&uid=7"; neither value is encoded.
                fansUrl = fansUrl + "?country_code=" + cc + "&uid=" + uid;
                String url = ActivityAct.verifiedCriteriaUrl;
                Intent intent = new Intent(context, ActivityAct.class);
                intent.putExtra((String) "url", (String) fansUrl);
                intent.putExtra((String) "hide_title_bar", (boolean) false);
                intent.putExtra((String) "title_text", (String) "");
                intent.putExtra("EXTRA_PURCHACE", true);
                intent.putExtra("EXTRA_PURCHACE_UID", uid);
                intent.putExtra("EXTRA_PURCHACE_NAME", nickname);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
            } else if (this.item.displayType == 3) {
                String uid = this.card.accountInfo.uid;
                Context context = this.context;
                MsgContactActivity.start(context, uid, 1);
            }
        }
    }
}
