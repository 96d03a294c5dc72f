/*
 * Click handler that opens the mall page. It uses the builder's context as read at each click and
 * does nothing while that context is null.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.market.LMMarketActivity;

/**
 * The "me" menu's mall entry (1009): opens the mall.
 */
public class ClassifyHelperNew$12 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$12(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        LMMarketActivity.start(context);
    }
}
