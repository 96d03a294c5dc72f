/*
 * Serves as both panel listener and data listener for the audio uplive fragment, but only two
 * callbacks act. dismissDialog refreshes the gift dialog, and loaded int-keyed data goes to the
 * fragment's push-data dispatch. The rest are empty or return fixed answers: mode 0, not blocked
 * and not visible.
 */
package com.torrovex.video.chat.activity;

import java.util.HashMap;

import app.gift2.GiftInfo;
import app.gift2.GiftView;
import app.live.moderation.DataListener;

public class AudioUpliveListener implements PanelListener, DataListener {

    public final ChatFraAudioUplive fragment;

    public AudioUpliveListener(ChatFraAudioUplive chatFraAudioUplive) {
        this.fragment = chatFraAudioUplive;
    }

    @Override
    public void onMessage(GiftInfo giftInfo) {
    }

    @Override
    public void onRequestFinished(boolean z) {
    }

    @Override
    public void onUpdate(GiftView giftView) {
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void dismissDialog() {
        // The gift dialog is refreshed with a null second argument.
        this.fragment.refreshGiftDialog(true, null);
    }

    @Override
    public void onIntDataLoaded(HashMap hashMap, int i) {
        // The request code i is dropped; only the map reaches the fragment.
        this.fragment.dispatchPushData(hashMap);
    }

    @Override
    public void onStringDataLoaded(HashMap hashMap, int i) {
    }
}
