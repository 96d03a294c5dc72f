/*
 * Finishes an emotion interaction after its result has shown: hides the seat's overlay, posts the
 * interaction into the chat, and starts queued interactions whose seats have become free.
 */
package com.torrovex.video.chat.activity;

import android.view.View;
import android.view.ViewGroup;

import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;

import java.util.Iterator;

/**
 * Post-animation cleanup runnable for AudioInteractMsgContent.
 */
public class AnimEndRunnable implements Runnable {
    public final AnimEndCallback owner;

    public AnimEndRunnable(AnimEndCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.group.setVisibility(View.GONE);
        owner.resultView.setVisibility(View.GONE);
        owner.base.onMessageReceived(owner.content);
        Iterator<AudioInteractMsgContent> it = owner.base.pendingInteracts.iterator();
        while (it.hasNext()) {
            AudioInteractMsgContent pending = it.next();
            final ViewGroup pendingGroup =
                    owner.base.vcallControl2.findHeadViewGroup(pending.getUid());
            // A GONE group is free. Starting one makes it visible, so a second queued item for the
            // same seat waits for the next run.
            if (pendingGroup != null && pendingGroup.getVisibility() == View.GONE) {
                owner.base.showInteractAnim(pendingGroup, pending);
                it.remove();
            }
        }
    }
}
