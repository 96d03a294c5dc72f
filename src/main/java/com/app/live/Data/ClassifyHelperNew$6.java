package com.app.live.Data;

import android.view.View;

/**
 * The "me" menu's gold entry (3014). No page for it is named anywhere, so a tap opens nothing.
 */
public class ClassifyHelperNew$6 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$6(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // No page is named for this entry.
    }
}
