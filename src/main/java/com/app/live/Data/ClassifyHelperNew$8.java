/*
 * Click handler that reads its context from the builder at click time, not at construction, so it
 * uses whatever context the builder holds then.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.LevelActivity;

/**
 * The "me" menu's user level entry (3010): opens the grade page.
 */
public class ClassifyHelperNew$8 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$8(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        // With no context yet, the tap does nothing.
        if (context == null) {
            return;
        }
        LevelActivity.launchGradePage(context);
    }
}
