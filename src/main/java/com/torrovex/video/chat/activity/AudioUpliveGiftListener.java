/*
 * Passes gift panel callbacks on to the audio uplive fragment. Pending info is written into three
 * base-fragment fields and a selected gift triggers a position check. The panel shown, hidden and
 * refresh events do nothing.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class AudioUpliveGiftListener implements ChatGiftFragmentV2.QuadeLioCallback {

    public final ChatFraAudioUplive fragment;

    public AudioUpliveGiftListener(ChatFraAudioUplive chatFraAudioUplive) {
        this.fragment = chatFraAudioUplive;
    }

    @Override
    public void setPendingInfo(int i, int i2, int i3) {
        ChatFraBase chatFraBase = this.fragment;
        chatFraBase.pendingCount3 = i;
        chatFraBase.pendingType = i2;
        chatFraBase.bottomOffset = i3;
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }

    @Override
    public void onPanelRefresh() {
    }

    @Override
    public void onGiftSelected(short s, int i, String str) {
        // Only the int argument is used; the short and the string are ignored.
        this.fragment.checkPosition(i);
    }
}
