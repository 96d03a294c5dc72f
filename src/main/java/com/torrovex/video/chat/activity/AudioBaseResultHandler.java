/*
 * Applies an emoji-list result to a ChatFraAudioBase on its mBaseHandler, so the work runs on that
 * handler's thread rather than the caller's. A success (result 1 with an EmojiListResult) adds the
 * new emojis to the shared emotionList and shows only that batch in the open dialog. Any other
 * outcome reshows the whole accumulated list.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import app.chat.message.EmojiListRequest;
import app.live.callback.ResultHolder;

import java.util.List;

public class AudioBaseResultHandler implements ResultCallback {
    public final ChatFraAudioBase audioBase;

    public AudioBaseResultHandler(ChatFraAudioBase audioBase) {
        this.audioBase = audioBase;
    }

    @Override
    public void onResult(final int result, final Object data) {
        this.audioBase.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the activity is gone, emotionList and the dialog are left untouched.
                if (!audioBase.isActivityAlive()) {
                    return;
                }
                if (result == 1 && data != null && data instanceof EmojiListRequest.EmojiListResult) {
                    EmojiListRequest.EmojiListResult r = (EmojiListRequest.EmojiListResult) data;
                    List<ResultHolder> emotionListTmp = r.emojis;
                    // The list is appended to, not replaced, so two successful results leave both
                    // batches in emotionList.
                    audioBase.emotionList.addAll(emotionListTmp);
                    if (audioBase.emotionDialog != null) {
                        audioBase.emotionDialog.showEmotions(emotionListTmp);
                    }
                    return;
                }
                if (audioBase.emotionDialog != null) {
                    audioBase.emotionDialog.showEmotions(audioBase.emotionList);
                }
            }
        });
    }
}
