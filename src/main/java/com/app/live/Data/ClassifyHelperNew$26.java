/*
 * Click handler that opens the academy web page with an empty title text. A null builder context
 * makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import app.config2.UrlConfig;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's broadcaster academy entry (2003): opens the academy page.
 */
public class ClassifyHelperNew$26 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$26(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        // The address is built from the host returned by UrlConfig.hostUrl() followed by a fixed
        // path. The host is read anew at each click.
        ActivityAct.launchWithTitleText(context, UrlConfig.hostUrl() + "/app/academy/dist/", "");
    }
}
