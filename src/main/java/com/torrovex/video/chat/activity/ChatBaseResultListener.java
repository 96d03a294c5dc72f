package com.torrovex.video.chat.activity;

import app.api.ResultCallback;

/**
 * The answer to the gold game room's game url request (GeturlRequest): on success the room's game
 * data keeps the url the server gave.
 */
public class ChatBaseResultListener implements ResultCallback {
    public final ChatFraGoldGameUpLive host;

    public ChatBaseResultListener(ChatFraGoldGameUpLive host) {
        this.host = host;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1 && result instanceof String && host.brareVexController != null) {
            host.brareVexController.url = (String) result;
        }
    }
}
