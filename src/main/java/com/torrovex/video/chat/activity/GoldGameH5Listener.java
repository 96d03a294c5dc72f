/*
 * Connects the gold game's embedded H5 page back to its fragment. Finishing the page closes the
 * web view, and int data loads pass their map to the fragment's push-data dispatcher. String data
 * loads and request completion are ignored.
 */
package com.torrovex.video.chat.activity;

import java.util.HashMap;

import app.live.listener.FinishCallback;
import app.live.moderation.DataListener;

public class GoldGameH5Listener implements FinishCallback, DataListener {

    public final ChatFraGoldGameUpLive goldGameLive;

    public GoldGameH5Listener(ChatFraGoldGameUpLive goldGameLive) {
        this.goldGameLive = goldGameLive;
    }

    @Override
    public void onFinish() {
        ChatFraGoldGameUpLive live = this.goldGameLive;
        live.closeWebView();
    }

    @Override
    public void onStringDataLoaded(HashMap map, int resultCode) {

    }

    @Override
    public void onIntDataLoaded(HashMap map, int resultCode) {
        goldGameLive.dispatchPushData(map);
    }

    @Override
    public void onRequestFinished(boolean b) {

    }
}
