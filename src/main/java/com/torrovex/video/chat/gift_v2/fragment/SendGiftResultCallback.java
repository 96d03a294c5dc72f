/*
 * Handles the server reply to one bag gift send. The reply is re-posted to the fragment's handler
 * and then split by result code and, for a parsed result, by its status. A successful send
 * notifies the fragment through its static helpers and writes the remaining count and expiry back
 * into the sent GiftItem. It then pushes that item into the panel model for the room and may post
 * a first-send danmaku on the EventBus. Each failing branch shows a toast or error, resets the
 * fragment's send state and, when finishOnSend is set, calls the fragment's finish listener.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.live.immsgmodel.BaseContent;

import app.global.StringUtils;
import app.gift.GiftListManager;
import app.gift.QuadeLioModel;
import app.gift.SendGiftRequest;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.common.helper.AppHelper;
import app.chat.media.ToastUtil;
import app.config4.AppConfig;
import app.api.ResultCallback;
import de.greenrobot.event.EventBus;
import app.resources.ResourceProvider;
import com.app.user.account.AccountManager2;

public class SendGiftResultCallback implements ResultCallback {
    public final ChatGiftFragmentV2 fragment;
    public final GiftItem gift;
    /**
     * Passed unchanged to logSendResult in every branch that logs.
     */
    public final int index;
    /**
     * Its isFinanSpecial flag picks which sent-notification helper runs, and it is also passed to
     * the trans, union and sent hooks.
     */
    public final GiftInfo meldeLor;
    public final SendGiftTargetInfo target;
    /**
     * Room key passed to QuadeLioModel.updateGift together with the updated item.
     */
    public final String roomId;
    /**
     * When true, the finish listener runs after any failure, or after a success that leaves fewer
     * than one item.
     */
    public final boolean finishOnSend;

    public SendGiftResultCallback(final ChatGiftFragmentV2 fragment,
                                  final GiftItem gift,
                                  final int index,
                                  final GiftInfo meldeLor,
                                  final SendGiftTargetInfo target,
                                  final String roomId,
                                  final boolean finishOnSend) {
        this.fragment = fragment;
        this.gift = gift;
        this.index = index;
        this.meldeLor = meldeLor;
        this.target = target;
        this.roomId = roomId;
        this.finishOnSend = finishOnSend;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        // All handling runs inside a Runnable on the fragment's handler, so the UI work happens on
        // that handler's thread in posting order and not on the thread that delivered the reply.
        this.fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (SendGiftResultCallback.this.fragment != null) {
                    String tag = ChatGiftFragmentV2.aid;
                    String action = "sendMeldeLorReal";
                    // If the fragment has no context the reply is dropped, so no toast, no finish
                    // callback and no resetSendState call happen.
                    if (SendGiftResultCallback.this.fragment.mContext != null) {
                        // Only code 1 with a SendGiftResult payload is parsed. Code 1 with any
                        // other payload fails both this test and the 50008 test, so it falls
                        // through to the last else branch.
                        if (resultCode == 1 && (data instanceof SendGiftRequest.SendGiftResult)) {
                            SendGiftRequest.SendGiftResult result = (SendGiftRequest.SendGiftResult) data;
                            // Always 1 here, because this branch requires resultCode == 1.
                            int statusCode = resultCode;
                            String value = result == null ? "" : result.toString();
                            fragment.logSendResult(action, gift.getGiftId(), statusCode, value, index);
                            // Status 1 is the only status treated as success.
                            if (result.status == 1) {
                                if (SendGiftResultCallback.this.meldeLor.isFinanSpecial()) {
                                    ChatGiftFragmentV2.onSpecialGiftSent(SendGiftResultCallback.this.fragment, SendGiftResultCallback.this.meldeLor, result, SendGiftResultCallback.this.target);
                                } else {
                                    ChatGiftFragmentV2.onGiftSent(SendGiftResultCallback.this.fragment, SendGiftResultCallback.this.meldeLor, result, SendGiftResultCallback.this.target);
                                }
                                // Trans handling runs after the sent notification, so it sees the
                                // fragment as updated by onGiftSent or onSpecialGiftSent.
                                if (ChatGiftFragmentV2.hasTrans(SendGiftResultCallback.this.fragment, result.trans)) {
                                    ChatGiftFragmentV2.handleTrans(SendGiftResultCallback.this.fragment, SendGiftResultCallback.this.meldeLor, result);
                                }
                                // The remaining count overwrites gift.type, narrowed to int
                                // through Long.intValue, and minExpr becomes the gift's timestamp.
                                // For example, remainValue 3 gives type 3, and the gift stays
                                // selected because the exhaustion block below needs a value below
                                // 1.
                                SendGiftResultCallback.this.gift.type = new Long(result.remainValue).intValue();
                                SendGiftResultCallback.this.gift.timestamp = result.minExpr;
                                QuadeLioModel panelModel = SendGiftResultCallback.this.fragment.quadeLioModel;
                                // If the fragment has no panel model yet, the updated gift is not
                                // pushed anywhere, but its fields above are already changed.
                                if (panelModel != null) {
                                    panelModel.updateGift(SendGiftResultCallback.this.gift, SendGiftResultCallback.this.roomId);
                                }
                                ChatGiftFragmentV2 gf;
                                String danmuStr;
                                BaseContent danmakuMsg;
                                // First bag gift: announce it with an assistant danmaku and clear the flag
                                if (SendGiftResultCallback.this.fragment.firstSendMeldeLor) {
                                    gf = SendGiftResultCallback.this.fragment;
                                    // In union mode the text also carries the union name, so
                                    // unionInfo must be set whenever isUnionMode is true.
                                    if (gf.isUnionMode()) {
                                        danmuStr = ResourceProvider.getInstance().formatString(R.string.first_recharge_union_danmaku, AccountManager2.INSTANCE.getCurrentAccount().nickname, gf.unionInfo.name);
                                    } else {
                                        danmuStr = ResourceProvider.getInstance().formatString(R.string.first_recharge_system_danmaku, AccountManager2.INSTANCE.getCurrentAccount().nickname);
                                    }
                                    // The account level is cast to int before it goes into the
                                    // danmaku.
                                    int xpLevel = (int) AccountManager2.INSTANCE.getCurrentAccount().level;
                                    danmakuMsg = new DanmakuMsgContent(danmuStr, AccountManager2.INSTANCE.getUserId(), "Streamio assistant", StringUtils.appendBaseUrl(new StringBuilder(), "/small/streamio/21ff1063ac380e05ce1509ca22920e54_icon.jpeg"), GiftListManager.getInstance().danmakuGold, 2, xpLevel);
                                    danmakuMsg.setIsMine(true);
                                    // The message is marked as the user's own before it is posted,
                                    // so EventBus subscribers receive it already flagged that way.
                                    EventBus.getDefault().post(danmakuMsg);
                                    AppConfig.getInstance();
                                    AppHelper.putBoolean("first_send_gift_bag", false);
                                }
                                // A remainValue of 0 or less means nothing is left. The selection
                                // is cleared and the send state reset before the optional finish
                                // listener runs, and the bag is refreshed last. With 1 or more
                                // left, none of this runs and the send state is not reset here.
                                if (result.remainValue < 1) {
                                    ChatGiftFragmentV2.clearBagSelection(SendGiftResultCallback.this.fragment);
                                    SendGiftResultCallback.this.fragment.resetSendState();
                                    if (SendGiftResultCallback.this.finishOnSend) {
                                        ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                        if (ll != null) {
                                            ll.onFinish();
                                        }
                                    }
                                    SendGiftResultCallback.this.fragment.refreshMeldeLor();
                                }
                                // In union mode the union gift view is updated with false after
                                // any exhaustion handling.
                                if (SendGiftResultCallback.this.fragment.isUnionMode()) {
                                    ChatGiftFragmentV2.updateUnionGift(SendGiftResultCallback.this.fragment, SendGiftResultCallback.this.meldeLor, false);
                                }
                                // The last success step, so it runs after the counts, the panel
                                // model and the selection are already updated.
                                ChatGiftFragmentV2.onMeldeLorSent(SendGiftResultCallback.this.fragment, SendGiftResultCallback.this.meldeLor);
                                // Without this return, status 1 would fall to the final else
                                // below, which shows a failure toast and resets the send state
                                // after a successful send.
                                return;
                            }
                            // Status 0 shows the generic send-failure text.
                            if (result.status == 0) {
                                ToastUtil.showToast(SendGiftResultCallback.this.fragment.mContext, ResourceProvider.getInstance().getString(R.string.chat_gift_send_failure), 1000);
                                SendGiftResultCallback.this.fragment.resetSendState();
                                // Every failure path calls resetSendState before the optional
                                // finish listener, so the send state is cleared even when the
                                // panel stays open.
                                if (SendGiftResultCallback.this.finishOnSend) {
                                    ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                    if (ll != null) {
                                        ll.onFinish();
                                    }
                                }
                            } else if (result.status == 688) {
                                // Status 688 shows the bag-not-enough message instead of the
                                // generic failure text.
                                ToastUtil.showToast(SendGiftResultCallback.this.fragment.mContext, ResourceProvider.getInstance().getString(R.string.bag_gift_send_not_enough), 1000);
                                SendGiftResultCallback.this.fragment.resetSendState();
                                if (SendGiftResultCallback.this.finishOnSend) {
                                    ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                    if (ll != null) {
                                        ll.onFinish();
                                    }
                                }
                            } else {
                                // Any other status, including negative values, gets the same
                                // handling as status 0.
                                ToastUtil.showToast(SendGiftResultCallback.this.fragment.mContext, ResourceProvider.getInstance().getString(R.string.chat_gift_send_failure), 1000);
                                SendGiftResultCallback.this.fragment.resetSendState();
                                if (SendGiftResultCallback.this.finishOnSend) {
                                    ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                    if (ll != null) {
                                        ll.onFinish();
                                    }
                                }
                            }
                        } else if (resultCode == 50008) {
                            // For 50008 the logged detail comes from getResultMessage, not from a
                            // parsed result, and a dedicated failure string is shown in place of
                            // the generic one.
                            SendGiftResultCallback.this.fragment.logSendResult("sendMeldeLorReal", SendGiftResultCallback.this.gift.getGiftId(), resultCode, ChatGiftFragmentV2.getResultMessage(SendGiftResultCallback.this.fragment, data), SendGiftResultCallback.this.index);
                            ToastUtil.showToast(SendGiftResultCallback.this.fragment.mContext, ResourceProvider.getInstance().getString(R.string.eatgame_sendgift_faild), 1000);
                            SendGiftResultCallback.this.fragment.resetSendState();
                            if (SendGiftResultCallback.this.finishOnSend) {
                                ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                if (ll != null) {
                                    ll.onFinish();
                                }
                            }
                        } else {
                            // Covers every other code, including code 1 when the payload is not a
                            // SendGiftResult.
                            String giftId = SendGiftResultCallback.this.gift.getGiftId();
                            String detail = ChatGiftFragmentV2.getResultMessage(SendGiftResultCallback.this.fragment, data);
                            SendGiftResultCallback.this.fragment.logSendResult("sendMeldeLorReal", giftId, resultCode, detail, SendGiftResultCallback.this.index);
                            // For other result codes, reporting happens before showSendGiftError, so
                            // the raw payload is logged even if the handler shows its own UI.
                            ChatGiftFragmentV2.showSendGiftError(data);
                            // The reset runs after showSendGiftError, so whatever that method
                            // shows appears before the send state is cleared.
                            SendGiftResultCallback.this.fragment.resetSendState();
                            if (SendGiftResultCallback.this.finishOnSend) {
                                ChatGiftFragmentV2.FinishListener ll = SendGiftResultCallback.this.fragment.finishListener;
                                if (ll != null) {
                                    ll.onFinish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
