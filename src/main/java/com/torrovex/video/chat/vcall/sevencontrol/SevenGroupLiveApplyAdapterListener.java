/*
 * Holds the apply-list dialog so it can act as the listener for apply actions from a
 * NineVcallGroupLiveApplyAdapter.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

public class SevenGroupLiveApplyAdapterListener implements NineVcallGroupLiveApplyAdapter.OnApplyActionListener {

    public final SevenGroupLiveApplyListDialog dialog;

    public SevenGroupLiveApplyAdapterListener(SevenGroupLiveApplyListDialog dialog) {
        this.dialog = dialog;
    }

}
