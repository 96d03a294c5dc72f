package com.app.live.Data;

import android.view.View;

/**
 * The "me" menu's my guild entry (3008). No guild page is named anywhere, so a tap opens nothing.
 */
public class ClassifyHelperNew$25 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$25(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // No page is named for this entry.
    }
}
