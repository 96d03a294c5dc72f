/*
 * Click handler that opens the footprints page from the builder's context as read at each click. A
 * null context makes the tap do nothing.
 */
package com.app.live.Data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.app.user.personal.activity.MyFootprintsActivity;

/**
 * The "me" menu's footprints entry (3004): opens my footprints.
 */
public class ClassifyHelperNew$21 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$21(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyFootprintsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, because there is no task to add it to. An Activity context starts the page in
        // its own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
