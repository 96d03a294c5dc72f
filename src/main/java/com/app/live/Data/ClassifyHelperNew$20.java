/*
 * Click handler that opens the visitors' page, which must be opened from an Activity.
 */
package com.app.live.Data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.app.letter.view.activity.MsgVisitListActivity;

/**
 * The "me" menu's visitor entry (3001): opens the visitors' page.
 */
public class ClassifyHelperNew$20 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$20(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        // instanceof is false for null, so this one check skips both a missing context and a
        // non-Activity one, and the tap then opens nothing.
        if (context instanceof Activity) {
            MsgVisitListActivity.openVisitList((Activity) context);
        }
    }
}
