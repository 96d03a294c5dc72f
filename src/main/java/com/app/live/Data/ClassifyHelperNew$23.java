/*
 * Click handler that opens the live records page for the signed-in account, passing mode value 1.
 * It needs both a builder context and a current account.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.personal.activity.LiveRecordActivity;

/**
 * The "me" menu's replay entry (3003): opens the user's live records (replays).
 */
public class ClassifyHelperNew$23 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$23(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        // With no current account the tap opens nothing, so LiveRecordActivity is never started
        // with a null account.
        if (account != null) {
            LiveRecordActivity.start(context, 1, account);
        }
    }
}
