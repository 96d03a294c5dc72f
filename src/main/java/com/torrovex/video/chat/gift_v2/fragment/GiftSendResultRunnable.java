/*
 * Handles the outcome of one gift send after it has been posted to the gift handler. A callback
 * code of 1 means a GiftSendResponse.Result came back. Its status picks a toast and a follow-up:
 * status 1 updates the shown balance and runs the success steps, and every other status except
 * 50000 resets the send state. Any other code logs the raw result, shows an error and resets. When
 * the fragment has live info and a selected GiftInfo, a GiftTracker event is reported: 27 on
 * success, 28 with the failure reason. Finally the gift's isSending flag is cleared.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import com.app.user.account.AccountManager2;
import android.text.TextUtils;

import base.app.account.session.UserSession;
import app.analytics.EventReporter;
import base.app.stat.EventBuilder;
import core.debug.log.helper.Logger;
import core.live.config.ChatReporter;
import core.live.config.FeatureManager;
import app.ui.toast.ToastUtils;
import core.live.chat.room.gift.GiftSendResponse;
import core.live.chat.room.gift.GiftTracker;
import app.gift2.GiftInfo;

import com.app.livesdk.R;

public class GiftSendResultRunnable implements Runnable {
    public final GiftSendCallback outer;
    public final Object result;
    public final int type;

    public GiftSendResultRunnable(GiftSendCallback this$0, int type, Object result) {
        this.outer = this$0;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        // If the fragment or its activity is gone, nothing below runs, so no toast, no tracking
        // and no clearing of isSending at the end.
        if (this.outer.this$0 != null && this.outer.this$0.getActivity() != null) {
            // Code 1 means the callback carried a response object, and the cast assumes it is a
            // GiftSendResponse.Result. Any other code takes the else branch further down.
            if (this.type == 1) {
                GiftSendResponse.Result response = (GiftSendResponse.Result) this.result;
                Logger.builder("remainValue==============").append(response.remainValue).toString();
                // The success-code path records the response text and its extra field through
                // recordSendResult. The other path uses logSendResult with a message built by
                // getResultMessage.
                ChatGiftFragmentV2.recordSendResult(this.outer.this$0, "sendGiftReal", this.outer.gift.giftId, this.type, response.toString(), response.extra);
                switch (response.status) {
                    case 0:
                        // Currency 103 picks the diamond-shortage string and skips the recharge
                        // prompt. Any other currency gets the no-money string and showRecharge
                        // with this send's count.
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(response.currencyType == 103 ? R.string.send_diamond_insuff : R.string.chat_gift_send_no_money), 1000);
                        if (response.currencyType != 103) {
                            this.outer.this$0.showRecharge((short) 0, this.outer.count, null);
                        }
                        this.outer.this$0.resetSendState();
                        break;
                    case 1:
                        // currency type 103 is paid in diamonds, anything else in coins
                        if (response.currencyType == 103) {
                            // The stored diamond count is replaced only when the server's
                            // remaining value is at or below the current one. For example, holding
                            // 500 with remainValue 450 stores and shows 450, while remainValue 600
                            // leaves the account and the label unchanged.
                            if (UserSession.instance.getAccount().diamond >= response.remainValue) {
                                UserSession.instance.setDiamondCount(response.remainValue);
                                this.outer.this$0.balanceIcon.setBackgroundResource(R.drawable.icon_diamond);
                                this.outer.this$0.balanceText.setText(Logger.builder("").append(response.remainValue).toString());
                                break;
                            }
                        } else if (UserSession.instance.getAccount().gold >= response.remainValue) {
                            // intValue keeps only the low 32 bits of the long, so a remaining
                            // value outside the int range is stored wrapped.
                            AccountManager2.INSTANCE.setLevelCount(new Long(response.remainValue).intValue());
                            this.outer.this$0.balanceText.setText(Logger.builder("").append(response.remainValue).toString());
                            break;
                        }
                        break;
                    // Status 50000 only shows the low_level string and leaves the send state as it
                    // is, unlike every other failure status in this switch.
                    case 50000:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.low_level), 1000);
                        break;
                    case 50004:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.vip_required), 1000);
                        // showVipRequired gets the sent gift's id, and it runs before the send
                        // state is reset.
                        this.outer.this$0.showVipRequired(this.outer.gift.giftId);
                        this.outer.this$0.resetSendState();
                        break;
                    case 50008:
                    case 50013:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.eatgame_sendgift_faild), 1000);
                        this.outer.this$0.resetSendState();
                        // For gift type 7500 a kewl_cdyq_gifts event is sent with issuccess set to
                        // 2; the matching success report further down uses 1. Each field falls
                        // back to an empty string when its source is null.
                        if (this.outer.gift.giftType == 7500) {
                            EventReporter event = new EventBuilder("kewl_cdyq_gifts");
                            String userId = UserSession.instance.getUserId();
                            event.put("userid2", userId == null ? "" : userId);
                            String hostUid = this.outer.this$0.getHostUid();
                            event.put("userid3", hostUid == null ? "" : hostUid);
                            String liveId = this.outer.this$0.liveId;
                            event.put("liveid2", liveId == null ? "" : liveId);
                            String giftId = this.outer.gift.giftId;
                            event.put("giftid", giftId == null ? "" : giftId);
                            String price = this.outer.gift.getGoldTextView();
                            event.put("money", price == null ? "" : price);
                            event.put("issuccess", "2");
                            event.send();
                            break;
                        }
                        break;
                    case 50009:
                    case 50011:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.guanrdian_sendgift_faild), 1000);
                        this.outer.this$0.resetSendState();
                        break;
                    case 50010:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.fans_sendgift_faild), 1000);
                        this.outer.this$0.resetSendState();
                        break;
                    case 50014:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.family_sendgift_failed), 1000);
                        this.outer.this$0.resetSendState();
                        break;
                    // Any status not listed, including codes the client does not know, gets the
                    // generic failure toast and a reset.
                    default:
                        ToastUtils.show(this.outer.this$0.getActivity(), this.outer.this$0.getString(R.string.chat_gift_send_failure), 1000);
                        this.outer.this$0.resetSendState();
                        break;
                }
                // The success steps run after the switch, so the balance update above has already
                // been applied before onGiftSent runs.
                if (response.status == 1) {
                    this.outer.this$0.onGiftSent(this.outer.gift, response, this.outer.target);
                    if (this.outer.this$0.hasHint(response.hint)) {
                        ChatGiftFragmentV2.showHint(this.outer.this$0, this.outer.gift, response);
                    }
                    if (this.outer.this$0.isComboEnabled()) {
                        // Passes false, where StarSendResultRunnable passes true for the same
                        // call.
                        ChatGiftFragmentV2.updateCombo(this.outer.this$0, this.outer.gift, false);
                    }
                    if (this.outer.gift.isFeedGift()) {
                        // The pending feed id is read before clearing. The helper is therefore
                        // cleared on every successful feed gift, while onFeedGiftSent runs only
                        // when the id is non-empty.
                        String feedId = this.outer.this$0.feedHelper.getPendingFeedId();
                        this.outer.this$0.feedHelper.clearPendingFeed();
                        if (!TextUtils.isEmpty(feedId)) {
                            this.outer.this$0.onFeedGiftSent(feedId);
                        }
                    }
                    // The price goes through String.valueOf, so a null from getGoldTextView is
                    // stored as the text "null" rather than as null.
                    this.outer.this$0.recordLastGift(this.outer.gift.giftId, String.valueOf(this.outer.gift.getGoldTextView()));
                    // Only when feature 5 is enabled is the send reported, keyed by the activity's
                    // hashCode.
                    if (FeatureManager.getInstance().isEnabled(5)) {
                        ChatReporter.instance.sender.report(UserSession.instance.getUserId(), "5", this.outer.this$0.getActivity().hashCode(), null);
                    }
                    if (this.outer.gift.giftType == 7500) {
                        EventReporter event = new EventBuilder("kewl_cdyq_gifts");
                        String userId = UserSession.instance.getUserId();
                        event.put("userid2", userId == null ? "" : userId);
                        String hostUid = this.outer.this$0.getHostUid();
                        event.put("userid3", hostUid == null ? "" : hostUid);
                        String liveId = this.outer.this$0.liveId;
                        event.put("liveid2", liveId == null ? "" : liveId);
                        String giftId = this.outer.gift.giftId;
                        event.put("giftid", giftId == null ? "" : giftId);
                        String price = this.outer.gift.getGoldTextView();
                        event.put("money", price == null ? "" : price);
                        event.put("issuccess", "1");
                        event.send();
                    }
                    // The tracked gift is the fragment's current selectedItem, not the gift
                    // captured in the callback. Tracking is skipped unless live info exists and
                    // that item is a GiftInfo.
                    if (!(this.outer.this$0.liveInfo == null || this.outer.this$0.selectedItem == null || !(this.outer.this$0.selectedItem instanceof GiftInfo))) {
                        GiftInfo gift = (GiftInfo) this.outer.this$0.selectedItem;
                        // Event 27 uses -1 as the reason and the getGoldTextView price. The live
                        // type maps 1 to 1 and any other value to 2.
                        GiftTracker.instance.track(27, -1, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift.giftId, gift.getGoldTextView(), 1, gift.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
                    }
                    if (this.outer.this$0.sendListener != null) {
                        this.outer.this$0.sendListener.onSendSuccess();
                    }
                    // afterGiftSent comes last, after the send listener has been told of success.
                    ChatGiftFragmentV2.afterGiftSent(this.outer.this$0, this.outer.gift);
                }
                // Every status other than 1 is tracked as event 28 with the server status as its
                // reason; for example, status 50010 is reported as 50010.
                if (response.status != 1 && this.outer.this$0.liveInfo != null && this.outer.this$0.selectedItem != null && (this.outer.this$0.selectedItem instanceof GiftInfo)) {
                    GiftInfo gift2 = (GiftInfo) this.outer.this$0.selectedItem;
                    GiftTracker.instance.track(28, response.status, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift2.giftId, gift2.getGoldTextView(), 1, gift2.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
                }
            } else {
                // A code other than 1 means no response object is used. The result is turned into
                // a message for the log and passed unchanged to showSendGiftError.
                this.outer.this$0.logSendResult("sendGiftReal", this.outer.gift.giftId, this.type, ChatGiftFragmentV2.getResultMessage(this.outer.this$0, this.result), 0);
                ChatGiftFragmentV2.showSendGiftError(this.result);
                this.outer.this$0.resetSendState();
                if (!(this.outer.this$0.liveInfo == null || this.outer.this$0.selectedItem == null || !(this.outer.this$0.selectedItem instanceof GiftInfo))) {
                    GiftInfo gift3 = (GiftInfo) this.outer.this$0.selectedItem;
                    // Here the reason argument is the callback code itself, not a server status.
                    GiftTracker.instance.track(28, this.type, 1, 2, this.outer.this$0.getTrackPage(), this.outer.this$0.getTrackTab(), this.outer.this$0.getTrackSource(), gift3.giftId, gift3.getGoldTextView(), 1, gift3.group, this.outer.this$0.liveInfo.getRoomId(), this.outer.this$0.liveInfo.getHostId(), this.outer.this$0.liveInfo.getAreaId(), this.outer.this$0.liveInfo.getSource(), this.outer.this$0.liveInfo.getSubSource(), this.outer.this$0.liveInfo.getCountry(), this.outer.this$0.liveInfo.getLanguage(), this.outer.this$0.liveInfo.getLiveType() == 1 ? 1 : 2, this.outer.this$0.getTrackScene());
                }
            }
            // The flag is cleared after all other handling, on success and on every failure alike.
            if (this.outer.gift != null) {
                this.outer.gift.isSending = false;
            }
        }
    }
}
