/*
 * Empty click listener on the gift rank root layout, which makes that root view consume taps.
 */
package com.app.dynamic.view.fragment;

import android.view.View;

public class ShortVideoGiftRankFragment$3 implements View.OnClickListener {
    public ShortVideoGiftRankFragment$3(ShortVideoGiftRankFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
