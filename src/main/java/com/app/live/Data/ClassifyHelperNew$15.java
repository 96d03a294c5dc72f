package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import app.menu.GameEntranceBase;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's game entry (1013): opens the configured game page (the campaign one for eligible users).
 */
public class ClassifyHelperNew$15 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$15(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        String url = GameEntranceBase.getGameUrl();
        if (!TextUtils.isEmpty(url)) {
            ActivityAct.launchWithTitleBar(context, url, false);
        }
    }
}
