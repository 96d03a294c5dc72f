/*
 * Follow button handler for a message that asks the viewer to follow a host. It reports the click
 * and switches the button to its followed image at once. It also clears both the content's
 * clickable flag and the item's clickability, and only then sends the follow request. onLoaded
 * broadcasts a FollowEvent on EventBus. onFallback posts ResetFollowButton to the controller's
 * handler to undo the UI change.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.content.ContentValues;
import android.view.View;

import app.live.ui.AnalyticsReporter;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraBase.MessageListCallback;
import com.torrovex.video.chat.activity.IMStateMachine;

import app.jsbridge.StatReporter;

import app.pay.CommonUtils2;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

class ChatMessageListController$ChatMessageViewHolder$4 implements View.OnClickListener {
    public final ChatMessageListController.ChatMessageViewHolder holder;
    public final ActressAskFollowerMsgContent content;

    /**
     * Restores the content flag, the item's clickability and the follow image together. It is
     * posted through the controller's handler rather than run inside the callback, so these view
     * changes run on that handler's thread.
     */
    class ResetFollowButton implements Runnable {
        ResetFollowButton() {
        }

        @Override
        public void run() {
            ChatMessageListController$ChatMessageViewHolder$4.this.content.clickable = true;
            ChatMessageListController$ChatMessageViewHolder$4.this.holder.itemLayout.setClickable(true);
            ChatMessageListController$ChatMessageViewHolder$4.this.holder.followButton.setImageResource(R.drawable.follow_new);
        }
    }

    public ChatMessageListController$ChatMessageViewHolder$4(ChatMessageListController.ChatMessageViewHolder holder,
            ActressAskFollowerMsgContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Stays "0" when there is no fragment callback or no video info, so the report always
        // receives a programme id.
        String programmeId = "0";
        new ContentValues();
        new ContentValues().put("click", Integer.valueOf(1));
        if (this.holder.controller.fragmentCallback != null) {
            MessageListCallback callback = (MessageListCallback) this.holder.controller.fragmentCallback;
            if (callback.chatFragment.videoInfo != null) {
                programmeId = CommonUtils2.appendIntAndString(new StringBuilder(), callback.chatFragment.videoInfo.programmeId, "");
            }
        }
        AnalyticsReporter.reportFollowWithOfficial(true, 2, this.content.getHostId(), programmeId);
        // The UI shows the followed state before the request finishes, so a fallback has to revert
        // these three changes, which ResetFollowButton does.
        this.content.clickable = false;
        this.holder.itemLayout.setClickable(false);
        this.holder.followButton.setImageResource(R.drawable.followed);
        // The subtitles fall back to empty strings when the controller has no video info.
        new StatReporter().reportShareAction(this.holder.controller.videoInfo != null ? this.holder.controller.videoInfo.subtitleA : "", this.holder.controller.videoInfo != null ? this.holder.controller.videoInfo.subtitleB : "", this.holder.controller.hostUid);
        FollowManager.sendFollow(this.content.getHostId(), true, 0, 2, this.holder.controller.liveId, new ResultCallback() {
            @Override
            public void onLoaded(Object result, boolean success) {
                // The success flag goes into the event as received. A false value here does not
                // reset the button; only onFallback does.
                EventBus.getDefault().post(new IMStateMachine.FollowEvent(success, ChatMessageListController$ChatMessageViewHolder$4.this.content.getHostId(), ChatMessageListController$ChatMessageViewHolder$4.this.content.getName()));
            }

            @Override
            public void onFallback(Object result, boolean failure) {
                ChatMessageListController$ChatMessageViewHolder$4.this.holder.controller.handler.post(new ResetFollowButton());
            }
        });
    }
}
