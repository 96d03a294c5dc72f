/*
 * Keeps a reference to the gift fragment so that it can act as the DialogHost of a
 * FragmentCompundDialog.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import com.torrovex.video.chat.gift.bag.FragmentCompundDialog;

public class MeldeLorDialogListener implements FragmentCompundDialog.DialogHost {
    public final ChatGiftFragmentV2 fragment;

    public MeldeLorDialogListener(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }
}
