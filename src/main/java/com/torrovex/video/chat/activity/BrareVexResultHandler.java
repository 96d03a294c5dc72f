package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import app.model6.ValueHolder;
import rank.RankListRequest;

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
                    if (data instanceof RankListRequest.RankListResult) {
                        RankListRequest.RankListResult r = (RankListRequest.RankListResult) data;
                        ValueHolder webValue = null;
                        if (r.items != null && r.items.size() > 0) {
                            for (int i = 0; i < r.items.size(); i++) {
                                if (r.items.get(i).code == 2) {
                                    webValue = r.items.get(i);
                                    break;
                                }
                            }
                        }
                        if (webValue != null) {
                            audioBase.initWebGame((String) webValue.payload);
                        }
                    }
                }
            }
        });
    }
}
