/*
 * Click handler that opens the transaction web page in ActivityAct with a title bar. The builder's
 * context is read at each click, and a null context makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import app.jsbridge.AppConfig;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's trading bill entry (1003): opens the configured transaction page.
 */
public class ClassifyHelperNew$5 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$5(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        // The URL is fetched from AppConfig at each click, so a changed configuration applies at
        // the next tap. A null or empty URL opens nothing.
        String url = AppConfig.getTransactionUrl();
        if (!TextUtils.isEmpty(url)) {
            ActivityAct.launchWithTitleBar(context, url, false);
        }
    }
}
