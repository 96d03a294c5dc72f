/*
 * Follow handler on a guide message. It makes the bottom layout unclickable, reports the follow
 * and sends a follow request for the message's uid. Both onLoaded and onFallback mark the content
 * as followed and post a list refresh to the controller's handler. Only onLoaded also broadcasts a
 * FollowEvent carrying the success flag.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.view.View;

import app.live.ui.AnalyticsReporter;

import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.IMStateMachine;

import app.jsbridge.StatReporter;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

class ChatMessageListController$GuideMessageViewHolder$7 implements View.OnClickListener {
    public final ChatMessageListController.GuideMessageViewHolder holder;
    public final GuideFollowMsgContent content;

    /**
     * Runnable used on the fallback path. It performs the same refresh as the anonymous Runnable
     * posted in onLoaded.
     */
    class RefreshTask implements Runnable {
        RefreshTask() {
        }

        @Override
        public void run() {
            ChatMessageListController$GuideMessageViewHolder$7.this.holder.controller.refresh();
        }
    }

    public ChatMessageListController$GuideMessageViewHolder$7(ChatMessageListController.GuideMessageViewHolder holder,
            GuideFollowMsgContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // Made unclickable before the request is sent. Nothing in this class makes it clickable
        // again.
        this.holder.bottomLayout.setClickable(false);
        AnalyticsReporter.reportFollowAll(2, 15, this.content.getUid(), AccountManager2.INSTANCE.getUserId(), -1);
        new StatReporter().reportShareAction(this.holder.controller.videoInfo != null ? this.holder.controller.videoInfo.subtitleA : "", this.holder.controller.videoInfo != null ? this.holder.controller.videoInfo.subtitleB : "", this.holder.controller.hostUid);
        FollowManager.sendFollow(this.content.getUid(), true, 0, 15, this.holder.controller.liveId, new ResultCallback() {
            @Override
            public void onLoaded(Object result, boolean success) {
                // The content is marked followed before the refresh is posted, so the refreshed
                // list reads the new state.
                ChatMessageListController$GuideMessageViewHolder$7.this.content.setFollowed();
                ChatMessageListController$GuideMessageViewHolder$7.this.holder.controller.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageListController$GuideMessageViewHolder$7.this.holder.controller.refresh();
                    }
                });
                EventBus.getDefault().post(new IMStateMachine.FollowEvent(success, ChatMessageListController$GuideMessageViewHolder$7.this.content.getUid(), ChatMessageListController$GuideMessageViewHolder$7.this.content.getName()));
            }

            @Override
            public void onFallback(Object result, boolean failure) {
                // The content is also marked followed on fallback, so the refreshed row shows the
                // followed state whatever the outcome of the request.
                ChatMessageListController$GuideMessageViewHolder$7.this.content.setFollowed();
                ChatMessageListController$GuideMessageViewHolder$7.this.holder.controller.handler.post(new RefreshTask());
            }
        });
    }
}
