package com.app.live.Data;

import android.view.View;

/**
 * The "me" menu's live data entry (2001). No live data page is named anywhere, so a tap opens nothing.
 */
public class ClassifyHelperNew$22 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$22(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // No page is named for this entry.
    }
}
