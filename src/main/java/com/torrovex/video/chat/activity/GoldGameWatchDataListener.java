/*
 * Feeds push data to a ChatFraGoldGameWatchLive: integer-keyed data goes straight to
 * dispatchPushData on the calling thread, regardless of source. Request completion and
 * string-keyed data are ignored.
 */
package com.torrovex.video.chat.activity;

import java.util.HashMap;

import org.json.JSONObject;

import app.live.moderation.DataListener;

public class GoldGameWatchDataListener implements DataListener {
    public final ChatFraGoldGameWatchLive goldGameLive;

    public GoldGameWatchDataListener(ChatFraGoldGameWatchLive goldGameLive) {
        this.goldGameLive = goldGameLive;
    }

    @Override
    public void onRequestFinished(boolean succ) {
    }

    @Override
    public void onIntDataLoaded(HashMap<Integer, JSONObject> datas, int source) {
        this.goldGameLive.dispatchPushData(datas);
    }

    @Override
    public void onStringDataLoaded(HashMap<String, JSONObject> datas, int source) {

    }

}
