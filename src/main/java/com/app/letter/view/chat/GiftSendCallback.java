/*
 * Handles the result of sending a gift from the letter chat screen. Both outcomes first commit the
 * adapter's pending removal and report a stat whose last value is 1 for success or 2 for failure.
 * On failure a toast is picked from the error code or the SendGiftResult status, a status of 0
 * also opens the recharge dialog, and a live event with gift and chat-user details is reported
 * when both the chat user and the gift are present. AppState.sessionListener is cast to AppHelper2
 * and AppActionDispatcher, so it must implement both for these paths.
 */
package com.app.letter.view.chat;

import androidx.fragment.app.FragmentManager;

import com.app.chatview.R;
import com.app.util.AppActionDispatcher;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import app.context.AppState;
import app.gift.SendGiftRequest;
import app.gift2.GiftInfo;
import app.common.helper.AppHelper;
import app.jsbridge.AppHelper2;
import app.letter.listeners.ChatDismissListener;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import java.util.Objects;

public class GiftSendCallback implements LetterChatPresenter.ResultListener {
    public final LetterChatAct activity;
    public final GiftInfo target;

    public GiftSendCallback(LetterChatAct act, GiftInfo gift) {
        this.activity = act;
        this.target = gift;
    }

    @Override
    public void onSuccess2(Object result) {
        if (this.activity.chatAdapter != null) {
            this.activity.chatAdapter.commitPendingRemoval();
            this.activity.chatAdapter.reportKewlMessage(42, 2, 1);
        }
    }

    @Override
    public void onFailure(Object result, int errorCode) {
        // Failures are ignored once the activity is destroyed, so no toast or dialog is shown on
        // it; the success path has no such check.
        if (this.activity.isDestroyed()) {
            return;
        }
        if (this.activity.chatAdapter != null) {
            this.activity.chatAdapter.commitPendingRemoval();
            this.activity.chatAdapter.reportKewlMessage(42, 2, 2);
        }
        // Error code 4101 shows a message looked up by resource name, and this branch reports no
        // live event.
        if (errorCode == 4101) {
            ToastUtils.showText(this.activity, AppHelper.getStringResourceByName("visitor_cant_receive_gift"), 1000);
        } else if (result != null && (result instanceof SendGiftRequest.SendGiftResult)) {
            SendGiftRequest.SendGiftResult sendGiftResult = (SendGiftRequest.SendGiftResult) result;
            // Status 0 shows the gift_no_souch_money text, opens the recharge dialog and keeps its
            // returned listener on the activity; it then reports event 32 here and event 34 below,
            // so this status produces two events.
            if (sendGiftResult.status == 0) {
                ToastUtils.showText(this.activity, ResourceProvider.getInstance().getString(R.string.gift_no_souch_money), 1000);
                LetterChatAct chatAct = this.activity;
                AppState.SessionListener sessionListener = AppState.sessionListener;
                FragmentManager supportFragmentManager = chatAct.getSupportFragmentManager();
                ChatDismissListener dismissListener = new ChatDismissListener(chatAct);
                chatAct.activityResultListener = ((AppHelper2) sessionListener).showRechargeDialog(chatAct, supportFragmentManager, dismissListener);
                if (this.activity.chatUser != null && this.target != null) {
                    ((AppActionDispatcher) AppState.sessionListener).reportLiveEvent(32, 0, 2, 1, "", "", -1, this.target.giftId, String.valueOf(this.target.getGoldTextView()), this.target.isFinanSpecial() ? 2 : 1, this.target.img, "", this.activity.chatUser.userId, -1L, this.activity.chatUser.verifyType, this.activity.chatUser.level, "", "", -1, 2);
                }
            } else if (sendGiftResult.status == 50005) {
                ToastUtils.showText(this.activity, ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self), 1000);
            } else if (sendGiftResult.status == 50006) {
                ToastUtils.showText(this.activity, ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others), 1000);
            } else if (sendGiftResult.status == 50007) {
                ToastUtils.showText(this.activity, ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others), 1000);
            } else {
                ToastUtils.showText(this.activity, ResourceProvider.getInstance().getString(R.string.chat_gift_send_failure), 1000);
            }
            // Every SendGiftResult reaches this report of event 34 carrying its actual status.
            if (this.activity.chatUser != null && this.target != null) {
                ((AppActionDispatcher) AppState.sessionListener).reportLiveEvent(34, sendGiftResult.status, 2, 1, "", "", -1, this.target.giftId, String.valueOf(this.target.getGoldTextView()), this.target.isFinanSpecial() ? 2 : 1, this.target.img, "", this.activity.chatUser.userId, -1L, this.activity.chatUser.verifyType, this.activity.chatUser.level, "", "", -1, 2);
            }
        } else {
            // Any other result, including null, goes to ChatGiftFragmentV2.showSendGiftError and
            // reports event 34 with a fixed status of 2; requireNonNull throws if the session
            // listener is missing.
            Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
            ChatGiftFragmentV2.showSendGiftError(result);
            if (this.activity.chatUser != null && this.target != null) {
                ((AppActionDispatcher) AppState.sessionListener).reportLiveEvent(34, 2, 2, 1, "", "", -1, this.target.giftId, String.valueOf(this.target.getGoldTextView()), this.target.isFinanSpecial() ? 2 : 1, this.target.img, "", this.activity.chatUser.userId, -1L, this.activity.chatUser.verifyType, this.activity.chatUser.level, "", "", -1, 2);
            }
        }
    }
}
