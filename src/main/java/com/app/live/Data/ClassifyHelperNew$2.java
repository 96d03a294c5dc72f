package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.app.notification.ActivityAct;

/**
 * The official accounts row of the "me" menu (entry 4010): each image carries its link as its tag; a tap opens that link.
 */
public class ClassifyHelperNew$2 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$2(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof String && !TextUtils.isEmpty((String) tag)) {
            ActivityAct.launchWithTitleBar(context, (String) tag, false);
        }
    }
}
