/*
 * Listener on a seat's emotion animation. When the animation ends, the animated view is hidden,
 * the result picture is shown, and an AnimEndRunnable is scheduled on the room's handler to finish
 * up.
 */
package com.torrovex.video.chat.activity;

import android.view.View;
import android.view.ViewGroup;

import com.app.view.AudioEmotionAnimView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;

/**
 * Animation end callback for AudioInteractMsgContent.
 */
public class AnimEndCallback implements AudioEmotionAnimView.AnimationCallback {
    public final AudioEmotionAnimView animView;
    public final SimpleDraweeView resultView;
    public final ViewGroup group;
    public final AudioInteractMsgContent content;
    public final ChatFraAudioBase base;

    public AnimEndCallback(ChatFraAudioBase base, AudioEmotionAnimView animView,
            SimpleDraweeView resultView, ViewGroup group, AudioInteractMsgContent content) {
        this.base = base;
        this.animView = animView;
        this.resultView = resultView;
        this.group = group;
        this.content = content;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The emotion view goes away only now; the result view was loaded with its picture before
        // play began.
        this.animView.setVisibility(View.GONE);
        this.resultView.setVisibility(View.VISIBLE);
        // 展示 1 秒表情结果的图
        this.base.mBaseHandler.postDelayed(new AnimEndRunnable(this), 1000);
    }
}
