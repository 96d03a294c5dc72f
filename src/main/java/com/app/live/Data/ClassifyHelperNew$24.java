package com.app.live.Data;

import android.view.View;

/**
 * The "me" menu's guild manager / join entry (3009). No guild page is named anywhere, so a tap opens nothing.
 */
public class ClassifyHelperNew$24 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$24(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // No page is named for this entry.
    }
}
