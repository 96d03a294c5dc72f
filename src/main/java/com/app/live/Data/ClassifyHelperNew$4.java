package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.live.utils.AppHelper;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's income / wallet entry (1002): opens the income web page, the wallet one when virtual currency is on (as the header's diamond count does).
 */
public class ClassifyHelperNew$4 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;
    public final boolean virtualCurrency;

    public ClassifyHelperNew$4(PersonalMenuBuilder builder, boolean virtualCurrency) {
        this.builder = builder;
        this.virtualCurrency = virtualCurrency;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        ActivityAct.launchWithTitleBar(context, AppHelper.buildWebUrl(virtualCurrency), !virtualCurrency);
    }
}
