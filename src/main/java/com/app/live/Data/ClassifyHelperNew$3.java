package com.app.live.Data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.torrovex.money.view.RechargActivity;

/**
 * The "me" menu's charge entry (1001): opens the recharge page (as the header's coin count does: request 258, source 1, sensor key 32, continuous type 202).
 */
public class ClassifyHelperNew$3 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$3(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            RechargActivity.startRechargeWithSensorKey((Activity) context, 258, 1, (short) 32, 202, null);
        }
    }
}
