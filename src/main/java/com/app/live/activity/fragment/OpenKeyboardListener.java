/*
 * Handles taps on the description field. It asks the input method to show the soft keyboard for
 * that field and makes the tag input bar visible.
 */
package com.app.live.activity.fragment;

import android.view.View;

public class OpenKeyboardListener implements View.OnClickListener {
    public final PublishShortVideoFragment fragment;

    public OpenKeyboardListener(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PublishShortVideoFragment.openKeyboard(fragment);
        fragment.tagInputRl.setVisibility(View.VISIBLE);
    }

}
