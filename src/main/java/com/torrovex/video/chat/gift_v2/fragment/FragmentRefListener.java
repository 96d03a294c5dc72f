/*
 * Holds a reference to the gift fragment so that it can be registered as a ComboGiftView combo
 * listener.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import app.gift.ComboGiftView;

public class FragmentRefListener implements ComboGiftView.ComboListener {
    public final ChatGiftFragmentV2 fragment;

    public FragmentRefListener(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }
}
