package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;

/**
 * The "me" menu's broadcaster class entry (2006): opens the user's class level page (as the header's class level does).
 */
public class ClassifyHelperNew$9 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$9(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        ActivityAct.launchWithTitle(context, urls.ParamEncoder.getClassLevelUrl(AccountManager2.INSTANCE.getUserId()), "", true);
    }
}
