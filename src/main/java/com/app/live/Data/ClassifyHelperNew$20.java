package com.app.live.Data;

import android.view.View;

/**
 * The "me" menu's visitor entry (3001). No visitor page is named anywhere, so a tap opens nothing.
 */
public class ClassifyHelperNew$20 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$20(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // No page is named for this entry.
    }
}
