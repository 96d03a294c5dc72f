/*
 * Back button listener for the gift rank screen: a tap calls onBackPressed on the fragment's host
 * activity, leaving however that activity defines.
 */
package com.app.dynamic.view.fragment;

import android.view.View;

public class ShortVideoGiftRankFragment$4 implements View.OnClickListener {
    public final ShortVideoGiftRankFragment fragment;

    public ShortVideoGiftRankFragment$4(ShortVideoGiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
