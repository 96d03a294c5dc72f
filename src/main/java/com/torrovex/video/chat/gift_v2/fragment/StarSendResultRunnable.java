/*
 * Handles the outcome of a star send on the star handler, only while the fragment still has an
 * activity. A code of 1 with a GiftSendResponse.Result goes through a status switch. Status 0
 * reports too few stars, status 1 stores the remaining value and runs the success steps, and
 * anything else shows a generic failure; every status other than 1 also resets the send state. All
 * other outcomes fall to the error path after the returns. Tracking follows the gift path, but
 * passes the gift's gold and 2 where that path passes getGoldTextView and 1.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import com.app.user.account.AccountManager2;
import base.app.account.session.UserSession;
import core.debug.log.helper.Logger;
import app.ui.toast.ToastUtils;
import core.live.chat.room.gift.GiftSendResponse;
import core.live.chat.room.gift.GiftTracker;
import app.gift2.GiftInfo;

import com.app.livesdk.R;

public class StarSendResultRunnable implements Runnable {
    public final StarSendCallback outer;
    public final Object result;
    public final int type;

    public StarSendResultRunnable(StarSendCallback this$0, int type, Object result) {
        this.outer = this$0;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.outer.this$0.getActivity() != null) {
            // All three checks must hold. A code of 1 that carries null or another type is handled
            // by the error path below, the same as a failed request.
            if (this.type == 1 && this.result != null && (this.result instanceof GiftSendResponse.Result)) {
                GiftSendResponse.Result response = (GiftSendResponse.Result) this.result;
                ChatGiftFragmentV2.recordSendResult(this.outer.this$0, "sendStarReal", this.outer.gift.giftId, this.type, response.toString(), response.extra);
                switch (response.status) {
                    case 0:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.chat_gift_send_no_star), 1000);
                        // onStarInsufficient runs before the reset. Unlike the gift path, no
                        // recharge prompt is shown.
                        ChatGiftFragmentV2.onStarInsufficient(this.outer.this$0);
                        this.outer.this$0.resetSendState();
                        break;
                    case 1:
                        // Unlike the gift path, the remaining value is stored without comparing it
                        // to the current balance. intValue keeps only its low 32 bits.
                        AccountManager2.INSTANCE.setRank(new Long(response.remainValue).intValue());
                        this.outer.this$0.onStarSent(this.outer.gift, response, this.outer.target);
                        if (this.outer.this$0.hasHint(response.hint)) {
                            ChatGiftFragmentV2.showHint(this.outer.this$0, this.outer.gift, response);
                        }
                        if (this.outer.this$0.isComboEnabled()) {
                            ChatGiftFragmentV2.updateCombo(this.outer.this$0, this.outer.gift, true);
                        }
                        // The label and the star icon change only when the label exists and
                        // isFinanSpecial is true for the gift. Other star gifts leave the shown
                        // balance as it was.
                        if (!(this.outer.this$0.balanceText == null || !this.outer.gift.isFinanSpecial())) {
                            this.outer.this$0.balanceText.setText(Logger.builder("").append(response.remainValue).toString());
                            this.outer.this$0.balanceIcon.setBackgroundResource(R.drawable.task_star_icon);
                        }
                        // As in the gift path, tracking reads the fragment's selectedItem rather
                        // than the sent gift, and reports event 27 with -1 as its reason.
                        if (!(this.outer.this$0.liveInfo == null || this.outer.this$0.selectedItem == null || !(this.outer.this$0.selectedItem instanceof GiftInfo))) {
                            GiftInfo gift = (GiftInfo) this.outer.this$0.selectedItem;
                            GiftTracker.instance.track(27, -1, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift.giftId, gift.gold, 2, gift.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
                        }
                        if (this.outer.this$0.sendListener != null) {
                            this.outer.this$0.sendListener.onSendSuccess();
                            break;
                        }
                        break;
                    default:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.chat_gift_send_failure), 1000);
                        this.outer.this$0.resetSendState();
                        break;
                }
                // Both branches return, so the error path below is reached only when the check at
                // the top fails.
                if (response.status != 1 && this.outer.this$0.liveInfo != null && this.outer.this$0.selectedItem != null && (this.outer.this$0.selectedItem instanceof GiftInfo)) {
                    GiftInfo gift2 = (GiftInfo) this.outer.this$0.selectedItem;
                    GiftTracker.instance.track(28, response.status, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift2.giftId, gift2.gold, 2, gift2.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
                    return;
                }
                return;
            }
            // Logs the raw result under sendStarReal, shows the error from showSendGiftError and
            // resets the send state. It then tracks event 28 with the callback code as the reason.
            this.outer.this$0.logSendResult("sendStarReal", this.outer.gift.giftId, this.type, ChatGiftFragmentV2.getResultMessage(this.outer.this$0, this.result), 0);
            ChatGiftFragmentV2.showSendGiftError(this.result);
            this.outer.this$0.resetSendState();
            if (!(this.outer.this$0.liveInfo == null || this.outer.this$0.selectedItem == null || !(this.outer.this$0.selectedItem instanceof GiftInfo))) {
                GiftInfo gift3 = (GiftInfo) this.outer.this$0.selectedItem;
                GiftTracker.instance.track(28, this.type, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift3.giftId, gift3.gold, 2, gift3.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
            }
        }
    }
}
