package com.torrovex.video.chat.activity;

import android.app.Activity;
import android.view.WindowManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.live.moderation.DataListener;

/**
 * The replay room's "record_screen" show config: when the config does not show the recorder
 * ("show" other than "1"), the window blocks screenshots and screen recording, as in the watch
 * room (WatchLiveDataListener).
 */
public class ShowConfigCallback implements DataListener {
    public final ChatFraReplay replay;

    public ShowConfigCallback(ChatFraReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onStringDataLoaded(final HashMap<String, JSONObject> data, int scene) {
        if (data == null || !data.containsKey("record_screen")) {
            return;
        }
        replay.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject screenRecord = data.get("record_screen");
                Activity activity = replay.getActivity();
                if (screenRecord != null && activity != null && !"1".equals(screenRecord.optString("show", "0"))) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        });
    }

    @Override
    public void onIntDataLoaded(HashMap<Integer, JSONObject> data, int scene) {
    }

    @Override
    public void onRequestFinished(boolean requestSuccess) {
    }
}
