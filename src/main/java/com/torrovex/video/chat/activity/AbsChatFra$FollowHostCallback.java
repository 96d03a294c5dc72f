package com.torrovex.video.chat.activity;

import actions.TaskDispatcher;

import app.dialog.bind.ResultCallback;
import app.util2.PrefsStore;

import com.app.util.PermissionUtil;

/**
 * The answer to the viewer's follow of the host (AbsChatFra.joinRoom): the room hears the follow,
 * and the first time while the app's notifications are off, the notification permission prompt
 * shows (TaskDispatcher kind 24).
 */
public class AbsChatFra$FollowHostCallback implements ResultCallback {
    public final AbsChatFra this$0;

    public AbsChatFra$FollowHostCallback(AbsChatFra absChatFra) {
        this.this$0 = absChatFra;
    }

    @Override
    public void onLoaded(Object data, boolean silent) {
        this$0.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!this$0.isActivityAlive()) {
                    return;
                }
                this$0.onFollowChanged(true);
                if (!PermissionUtil.isNotificationEnabled()
                        && !PrefsStore.getInstance(this$0.act).getBoolean("is_show_notification_dialog", false)) {
                    new TaskDispatcher(AbsChatFra$FollowHostCallback.this, 24).run();
                }
            }
        });
    }

    /** A refused follow (FollowManager has shown its toast): the host bar's follow comes back. */
    @Override
    public void onFallback(Object data, boolean silent) {
        this$0.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (this$0.isActivityAlive() && this$0.hostPresenter != null) {
                    this$0.hostPresenter.refreshFollowVisibility(false, false);
                }
            }
        });
    }
}
