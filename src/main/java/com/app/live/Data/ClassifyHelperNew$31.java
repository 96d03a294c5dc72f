/*
 * Click handler that opens the playground through PlaygroundActivity.launch, passing value 1. The
 * builder's context is read at each click, and a null context makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.live.activity.PlaygroundActivity;

/**
 * The "me" menu's playground entry (4003): opens the playground.
 */
public class ClassifyHelperNew$31 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$31(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        PlaygroundActivity.launch(context, 1);
    }
}
