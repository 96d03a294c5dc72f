/*
 * Handles treasure box network responses for a pendant presenter; the constructor type picks which
 * response shape is expected. Type 0 turns a treasure list into queued TreasureMessage entries,
 * then resumes or pauses the pendant timer. Type 1 parses a JSON grab reply and type 2 a typed
 * GrabResult; both build a RewardInfo that is passed to the presenter. Any other type merges a
 * batch result into the types of already queued messages. Grab successes remove the grabbed
 * message from the queue, handing it a TreasureActionRunnable that pauses the timer. Each branch
 * reads context.resultObj only after resultCode equals 1.
 */
package app.live.treasure;

import androidx.lifecycle.Observer;

import com.app.livesdk.R;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue;
import com.app.user.account.AccountManager2;

import app.util4.ConfigHelper;
import app.context.AppState;
import app.network.ResponseContext;
import app.treasure.TreasureBatchResult;
import app.treasure.TreasureResponse;
import app.treasurebox.GrabTreasureBoxRequest;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 监听宝箱事件
 */
public final class TreasureEventObserver implements Observer {

    public final int type;
    public final TreasurePendantPresenter presenter;

    public TreasureEventObserver(final TreasurePendantPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(final Object literal) {
        int type = this.type;
        TreasurePendantPresenter presenter = this.presenter;
        switch (type) {
            case 0: {
                ResponseContext context = (ResponseContext) literal;
                int pendantState = TreasurePendantPresenter.grabConditionState;
                Objects.requireNonNull(presenter);
                // Only resultCode 1 is processed; other codes and non-list payloads leave the
                // queue and timer untouched.
                if (context.resultCode == 1) {

                    Object objResult = context.resultObj;
                    if (objResult instanceof TreasureResponse.TreasureListData) {
                        long systemTime = ((TreasureResponse.TreasureListData) objResult).serverTime;
                        TreasurePendantQueue queue = presenter.messageQueue;
                        ArrayList items = ((TreasureResponse.TreasureListData) context.resultObj).items;
                        Objects.requireNonNull(queue);
                        // A null item list skips both the queueing and the timer decision.
                        if (items != null) {
                            items.size();
                            // The server time is passed through the queue's clampDigits before
                            // being stored as the shared last server time.
                            TreasurePendantPresenter.lastServerTime = queue.clampDigits(systemTime);
                            Iterator iterator = items.iterator();

                            while (iterator.hasNext()) {
                                TreasureResponse.TreasureItem
                                        item = (TreasureResponse.TreasureItem) iterator.next();
                                TreasurePendantQueue.TreasureMessage
                                        treasureMessage = new TreasurePendantQueue.TreasureMessage();

                                treasureMessage.messageKey = item.messageKey;
                                treasureMessage.name = item.name;
                                treasureMessage.icon = item.icon;
                                treasureMessage.rank = item.rank;
                                treasureMessage.count = item.count;
                                treasureMessage.level = item.level;
                                treasureMessage.color = item.color;
                                treasureMessage.text = item.text;
                                // endTime takes the response's server time, which is the same for
                                // every item in this batch, not a per-item value.
                                treasureMessage.endTime = systemTime;
                                treasureMessage.flag = item.flag;
                                treasureMessage.extraTwo = item.extraTwo;
                                treasureMessage.extraOne = item.extraOne;
                                treasureMessage.url = item.url;
                                treasureMessage.subtitle = item.subtitle;
                                treasureMessage.height = item.height;
                                treasureMessage.visible = item.visible;
                                // For level 2 messages the text doubles as the title.
                                if (treasureMessage.level == 2) {
                                    treasureMessage.title = treasureMessage.text;
                                }

                                // Extra info and sender info are optional. When absent, the
                                // related fields keep whatever the new message starts with.
                                TreasureResponse.TreasureExtraInfo extraInfo = item.extraInfo;
                                if (extraInfo != null) {
                                    TreasureResponse.TreasureSenderInfo senderInfo = extraInfo.senderInfo;
                                    treasureMessage.imageUrl = extraInfo.imageUrl;
                                    treasureMessage.minValue = extraInfo.minValue;
                                    treasureMessage.maxValue = extraInfo.maxValue;
                                    treasureMessage.senderName = extraInfo.senderName;
                                    treasureMessage.senderIcon = extraInfo.senderIcon;
                                    if (senderInfo != null) {
                                        treasureMessage.sortTime = senderInfo.sortTime;
                                        treasureMessage.startTime = senderInfo.startTime;
                                        treasureMessage.duration = senderInfo.duration;
                                    }
                                }

                                // A minValue of 0 forces type 1 whatever the item's own type is;
                                // an item with type 3 and minValue 0 is queued as type 1.
                                if (treasureMessage.minValue == 0) {
                                    treasureMessage.type = 1;
                                } else {
                                    treasureMessage.type = item.type;
                                }

                                // Each item is offered to the queue's message collection, so the
                                // timer decision below sees the whole queue, older entries
                                // included.
                                queue.messages.offer(treasureMessage);
                            }

                            // Same resume-or-pause logic as TreasureActionRunnable type 1, applied
                            // directly.
                            if (presenter.messageQueue.size() > 0) {
                                presenter.resumeTimer();
                                presenter.refreshPendantView();
                                presenter.refreshHighlights();
                                String videoId = presenter.fragment.getRoomId();
                                ChatFraBase chatFraBase = (ChatFraBase) presenter.fragment;
                                byte hostFlag = (byte) (chatFraBase.isHost ? 1 : 2);
                                ConfigHelper.reportPendantShow(videoId, hostFlag, chatFraBase.roomId, 1);
                            } else {
                                presenter.pauseTimer();
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                ResponseContext context = (ResponseContext) literal;
                int pendantState = TreasurePendantPresenter.grabConditionState;
                Objects.requireNonNull(presenter);
                BonusQueueManager.RewardInfo rewardInfo = new BonusQueueManager.RewardInfo();

                // These defaults describe a failed grab with source 0, and they are what reaches
                // the presenter when the request failed or the status is 403.
                rewardInfo.success = false;
                rewardInfo.grabType = 0;
                rewardInfo.source = 0;
                if (context.resultCode == 1) {
                    try {
                        JSONObject result = (JSONObject) context.resultObj;
                        if (result != null) {
                            // get throws JSONException when data or status is missing, and a
                            // non-object data throws ClassCastException. Both are caught below, so
                            // neither handleTreasureEvent nor reportTreasureClick runs.
                            JSONObject jsonObject = (JSONObject) result.get("data");
                            int status = result.getInt("status");
                            // Status 200 is the only success. Status 403 with data {c_code: 5}
                            // gives success false and cCode 5 and still calls handleTreasureEvent.
                            if (status == 200) {
                                rewardInfo.success = true;
                                rewardInfo.grabType = jsonObject.optInt("grabType");
                                rewardInfo.gold = jsonObject.optInt("gold");
                                rewardInfo.remainGold = jsonObject.optInt("remainGold");
                                JSONObject senderInfo = jsonObject.optJSONObject("sponsor_info");
                                if (senderInfo != null) {
                                    senderInfo.optInt("uid");
                                    rewardInfo.sponsorFace = senderInfo.optString("face");
                                    rewardInfo.sponsorNickname = senderInfo.optString("nickname");
                                    rewardInfo.sponsorLink = senderInfo.optString("link");
                                    senderInfo.optInt("is_nft", 0);
                                }
                                rewardInfo.link = jsonObject.optString("link");
                                rewardInfo.cCode = jsonObject.optInt("c_code");

                                // The grabbed message is identified by the presenter's current
                                // bonusInfo; without it, bonusId is not assigned here.
                                if (presenter.bonusInfo != null) {
                                    rewardInfo.bonusId = presenter.bonusInfo.bonusId;
                                }

                                TreasurePendantQueue queue = presenter.messageQueue;
                                String messageKey = rewardInfo.bonusId;
                                TreasureActionRunnable actionRunnable = new TreasureActionRunnable(presenter, 2);
                                // The type 2 action passed along pauses the timer; when it runs is
                                // up to removeMessage.
                                queue.removeMessage(messageKey, actionRunnable);
                                presenter.handleTreasureEvent(rewardInfo);
                            } else {
                                if (jsonObject != null) {
                                    rewardInfo.cCode = jsonObject.optInt("c_code");
                                }

                                // Statuses other than 200 and 403 update cCode but do not call
                                // handleTreasureEvent; only the click report below sees them.
                                if (status == 403) {
                                    presenter.handleTreasureEvent(rewardInfo);
                                }
                            }

                            // Reported for every parsed reply, successful or not.
                            presenter.reportTreasureClick(rewardInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request, with resultCode other than 1, still reaches the presenter
                    // as a failed grab.
                    presenter.handleTreasureEvent(rewardInfo);
                }
                break;
            }
            case 2: {
                ResponseContext context = (ResponseContext) literal;
                int pendantState = TreasurePendantPresenter.grabConditionState;
                Objects.requireNonNull(presenter);
                BonusQueueManager.RewardInfo rewardInfo = new BonusQueueManager.RewardInfo();

                rewardInfo.success = false;
                rewardInfo.grabType = 0;
                // Source 2 marks replies from the typed grab request, as opposed to source 0 in
                // the JSON branch.
                rewardInfo.source = 2;

                if (context.resultCode == 1) {
                    try {
                        // Any exception while copying the reply is printed, and the presenter is
                        // not notified.
                        Object objResult = context.resultObj;
                        if (objResult instanceof GrabTreasureBoxRequest.GrabResult) {
                            rewardInfo.success = true;
                            rewardInfo.grabType = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).grabType;
                            rewardInfo.gold = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).gold;
                            // packetId from the reply is kept only when the presenter has no
                            // bonusInfo; otherwise bonusId and matchId come from bonusInfo.
                            rewardInfo.bonusId = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).packetId;
                            if (presenter.bonusInfo != null) {
                                rewardInfo.bonusId = presenter.bonusInfo.bonusId;
                                // 透传 matchId
                                rewardInfo.matchId = presenter.bonusInfo.matchId;
                            }

                            rewardInfo.sponsorFace = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).sponsorFace;
                            rewardInfo.sponsorNickname = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).sponsorNickname;
                            rewardInfo.sponsorLink = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).sponsorLink;
                            rewardInfo.remainGold = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).remainGold;
                            rewardInfo.link = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).link;
                            rewardInfo.cCode = ((GrabTreasureBoxRequest.GrabResult) context.resultObj).cCode;

                            // For grabType 1, remainGold is stored in the account as a level count
                            // when rewardType is 1, or as a rank when it is 2. Other reward types
                            // change nothing.
                            if (presenter.bonusInfo != null && rewardInfo.grabType == 1) {

                                if (presenter.bonusInfo.rewardType == 1) {
                                    AccountManager2.INSTANCE.setLevelCount(rewardInfo.remainGold);
                                } else if (presenter.bonusInfo.rewardType == 2) {
                                    AccountManager2.INSTANCE.setRank(rewardInfo.remainGold);
                                }
                            }
                            // 上报点击事件
                            presenter.reportTreasureClick(rewardInfo);

                            // Here the click report comes before removal and handling, unlike the
                            // JSON branch where it comes after.
                            TreasurePendantQueue queue = presenter.messageQueue;
                            String messageKey = rewardInfo.bonusId;
                            // Type 3 falls to the runnable's default branch, which pauses the
                            // timer.
                            TreasureActionRunnable actionRunnable = new TreasureActionRunnable(presenter, 3);
                            queue.removeMessage(messageKey, actionRunnable);

                            presenter.handleTreasureEvent(rewardInfo);
                        } else {
                            // A payload that is not a GrabResult is shown as a failed result
                            // dialog plus a failure toast, without calling handleTreasureEvent.
                            presenter.showActiveResultDialog(rewardInfo);
                            ToastUtils.showResource(AppState.application, R.string.grab_fail_toast, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    presenter.handleTreasureEvent(rewardInfo);
                }
                break;
            }
            default:
                // Batch results update the types of messages already queued; nothing is added or
                // removed.
                ResponseContext context = (ResponseContext) literal;
                int pendantState = TreasurePendantPresenter.grabConditionState;
                Objects.requireNonNull(presenter);
                if (context.resultCode == 1) {
                    Object objResult = context.resultObj;
                    // The batch payload must be a List of TreasureResultItem; other objects are
                    // ignored.
                    if (objResult instanceof List) {
                        List list = (List) objResult;
                        if (list != null && list.size() > 0) {
                            TreasurePendantQueue queue = presenter.messageQueue;
                            Objects.requireNonNull(queue);
                            // Every queued message is compared against every result item, so the
                            // last item listing the key wins. If items one and two both contain
                            // key k with types 1 and 2, the message ends as type 2.
                            if (!queue.messages.isEmpty()) {
                                Iterator iterator1 = queue.messages.iterator();

                                while (iterator1.hasNext()) {
                                    TreasurePendantQueue.TreasureMessage message = (TreasurePendantQueue.TreasureMessage) iterator1.next();
                                    for (int i = 0; i < list.size(); i++) {
                                        // 用MessageKey去匹配一下服务器记录
                                        if (((TreasureBatchResult.TreasureResultItem) list.get(i)).messageKeys.contains(message.messageKey)) {
                                            message.type = ((TreasureBatchResult.TreasureResultItem) list.get(i)).type;
                                        }
                                    }
                                }
                            }
                            // The reward helper is refreshed only for a non-empty result list,
                            // even when the queue itself is empty.
                            presenter.initRewardHelper();
                        }
                    }

                }
        }
    }
}
