/*
 * Keeps the marquee presenter contract without showing anything: showMarqueeMessage and release do
 * nothing, initialize only stores the room, and destroy cancels whichever animators are set.
 */
package com.torrovex.video.chat.presenter.marquee;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;

import live.chat.ChatView;

@Deprecated
public class LiveMarqueePresenter implements ILiveMarqueePresenter {
    public ChatView chatRoom;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    @Override
    public void showMarqueeMessage(LiveMarqueeMsgContent content) {

    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    @Override
    public boolean initialize(@NonNull View marqueeRoot, ChatView chatRoom) {
        this.chatRoom = chatRoom;
        return true;
    }

    /**
     * Always false, as this presenter never puts a dialog or popup over the room.
     */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
