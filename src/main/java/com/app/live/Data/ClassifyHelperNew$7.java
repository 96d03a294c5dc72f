package com.app.live.Data;

import android.content.Context;
import android.view.View;
import app.params.ParamEncoder;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

/**
 * The "me" menu's VIP level entry (1012): opens the account's VIP page with source 2009, for accounts not VIP-blacklisted (as the header's VIP view does).
 */
public class ClassifyHelperNew$7 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$7(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        if (info == null || !info.isNotVipBlack()) {
            return;
        }
        if (info.vipLevelInfo != null && info.vipLevelInfo.vipPageUrl != null) {
            ActivityAct.launchWithTitleBar(context, ParamEncoder.appendSource(info.vipLevelInfo.vipPageUrl, 2009), true);
        }
    }
}
