/*
 * Click handler that opens the bag page. It uses the builder's context as read at each click and
 * does nothing while that context is null.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.bag.MyBagActivity;

/**
 * The "me" menu's bag entry (1008): opens my bag.
 */
public class ClassifyHelperNew$11 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$11(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        MyBagActivity.launch(context);
    }
}
