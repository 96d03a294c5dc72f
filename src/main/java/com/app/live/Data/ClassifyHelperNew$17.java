package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.guardin.page.GuardInfoActivity;

/**
 * The "me" menu's guard entry (3011): opens the guard page on its first tab.
 */
public class ClassifyHelperNew$17 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$17(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        GuardInfoActivity.start(context, 0);
    }
}
