/*
 * Click handler that opens the current user's badge wall. It does nothing while the builder holds
 * no context.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.account.AccountManager2;
import com.app.user.badge.activity.BadgeWallActivity;

/**
 * The "me" menu's badge entry (1007): opens the user's badge wall.
 */
public class ClassifyHelperNew$10 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$10(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the builder at each click, so it is whatever the builder holds
        // at that moment.
        Context context = builder.context;
        if (context == null) {
            return;
        }
        BadgeWallActivity.launch(context, AccountManager2.INSTANCE.getUserId());
    }
}
