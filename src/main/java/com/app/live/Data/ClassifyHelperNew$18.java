/*
 * Click handler that opens the top contributors page for the current user. A null builder context
 * makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.contribution.TopContributionAct;
import com.app.user.account.AccountManager2;

/**
 * The "me" menu's top fans entry (1010): opens the user's top contributors.
 */
public class ClassifyHelperNew$18 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$18(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        // The user id is read at click time, so the page follows whichever account is signed in
        // when the tap happens.
        TopContributionAct.startWithUid(context, AccountManager2.INSTANCE.getUserId());
    }
}
