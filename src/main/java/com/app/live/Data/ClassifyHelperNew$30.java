/*
 * Click handler that opens the moments page, passing value 1. MyMomentActivity.launch takes an
 * Activity, so the tap opens the page only when the builder's context is an Activity.
 */
package com.app.live.Data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.app.live.activity.MyMomentActivity;

/**
 * The "me" menu's moments entry (4001): opens my moments.
 */
public class ClassifyHelperNew$30 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$30(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        // A context that is not null but is not an Activity is skipped without notice.
        if (context instanceof Activity) {
            MyMomentActivity.launch((Activity) context, 1);
        }
    }
}
