/*
 * Click handler that opens the fans tag page through MyFansTagActivity.launch, always passing the
 * string "0". The builder's context is read at each click, and a null context makes the tap do
 * nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import com.app.user.fansTag.MyFansTagActivity;

/**
 * The "me" menu's fans tag entry (2005): opens my fans tag page.
 */
public class ClassifyHelperNew$19 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$19(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        MyFansTagActivity.launch(context, "0");
    }
}
