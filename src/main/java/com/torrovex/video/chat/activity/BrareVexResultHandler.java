/*
 * Handles the result of an AudioWebGameStateRequest on ChatFraAudioBase's mBaseHandler. On success
 * with a RankListResult it looks for a web game entry and, when one is found, starts it through
 * initWebGame with that entry's payload. Failures, other result types and lists without a match do
 * nothing.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import app.model6.ValueHolder;
import app.global.AudioWebGameStateRequest;

public class BrareVexResultHandler implements ResultCallback {
    public final ChatFraAudioBase audioBase;

    public BrareVexResultHandler(ChatFraAudioBase audioBase) {
        this.audioBase = audioBase;
    }

    @Override
    public void onResult(final int result, final Object data) {
        this.audioBase.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1 && data != null) {
                    if (data instanceof AudioWebGameStateRequest.RankListResult) {
                        AudioWebGameStateRequest.RankListResult r = (AudioWebGameStateRequest.RankListResult) data;
                        ValueHolder webValue = null;
                        if (r.games != null && r.games.size() > 0) {
                            // Takes the first game whose code is 2 and stops there; with codes [1,
                            // 2, 2], index 1 wins.
                            for (int i = 0; i < r.games.size(); i++) {
                                if (r.games.get(i).code == 2) {
                                    webValue = r.games.get(i);
                                    break;
                                }
                            }
                        }
                        if (webValue != null) {
                            // The payload must be a String here, as the cast requires.
                            audioBase.initWebGame((String) webValue.payload);
                        }
                    }
                }
            }
        });
    }
}
