/*
 * Converts incoming chat-room message contents into GiftShowItemBean entries and queues them on a
 * GiftAnimator, which an outside owner assigns to the public mGiftAnimator field along with
 * mCallback. handleMessage checks the message type in a fixed instanceof chain, and the first
 * match fills a bean that is passed to addGift once. Gift and star messages may also be changed in
 * place: an empty trans is filled before the bean copies the gift type. Every other method reads
 * or changes the animator's state: release tears down its handler, players and views in order, and
 * the getters copy its counters, pending queues and views. Each method first checks the animator
 * for null.
 */
package com.torrovex.video.chat.selrilio;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.gift.anim2.RemoveGiftRunnable;
import app.gift.anim2.RenderedGiftPlayer;
import app.jsbridge.AppHelper;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.live.ui2.TextHolder;
import action.ActionRequest;
import app.resources.ResourceProvider;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.live.immsgmodel.BirthdayAnimMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.GiftsFallMsgContent;
import com.live.immsgmodel.GuardinMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.LiveTipsMsgContent;
import com.live.immsgmodel.MonopolyDiceMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.live.immsgmodel.TreasureboxMsgContent;
import com.live.immsgmodel.WarAnimMsgContent;
import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns IM messages into gift animation entries for the gift animator
 */
public class SelriLioHelper {

    /**
     * Assigned from outside. Until it is set, every method here does nothing or returns a default:
     * counts of (1, 1), or an empty list.
     */
    public GiftAnimator mGiftAnimator;
    /**
     * Read only by isVCallMode, which casts it to ChatFraBase, so a non-null callback of any other
     * class makes that cast throw ClassCastException.
     */
    public GiftAnimator.GiftCallback mCallback;

    /**
     * Show gift animation
     */
    public void showGift(GiftShowItemBean bean) {
        // Queues the bean as given, with none of the field mapping that handleMessage does;
        // without an animator the bean is dropped.
        if (mGiftAnimator != null) {
            mGiftAnimator.addGift(bean);
        }
    }

    /**
     * Handle messages from IM
     */
    public void handleMessage(MessageContent msg) {
        // Returning here leaves the message untouched, so an empty trans is not filled in either.
        if (msg == null || mGiftAnimator == null) {
            return;
        }
        // Stays null for any message type the chain below does not match, and the method then
        // returns without queuing anything.
        GiftShowItemBean bean = null;
        if (msg instanceof GiftMsgContent) {
            GiftMsgContent giftMsgContent = (GiftMsgContent) msg;
            // A gift without a sender uid or gold is dropped before any of its fields are changed.
            if (giftMsgContent.getUid() == null || giftMsgContent.getGold() == null) {
                return;
            }
            if (giftMsgContent.getDisplay() == 0) {
                return;
            }
            // Changes the message object itself: trans and gift type become VCALL when the room's
            // video type is 4 or 8 and COMMON otherwise. This runs before giftType is copied into
            // the bean further down, so the bean always sees the filled type.
            if (ParamEncoder.isEmpty(giftMsgContent.getTrans())) {
                if (isVCallMode()) {
                    giftMsgContent.setTrans(CommonsSDK.GiftType.VCALL.getKey());
                    giftMsgContent.setGiftType(CommonsSDK.GiftType.VCALL);
                } else {
                    giftMsgContent.setTrans(CommonsSDK.GiftType.COMMON.getKey());
                    giftMsgContent.setGiftType(CommonsSDK.GiftType.COMMON);
                }
            }
            bean = new GiftShowItemBean();
            bean.userId = giftMsgContent.getUid();
            bean.userName = giftMsgContent.getName();
            bean.userLogo = giftMsgContent.getLogo();
            bean.userVerifyType = giftMsgContent.getVerifyType();
            bean.giftUrl = giftMsgContent.getGiftImage();
            bean.giftIcon = giftMsgContent.getParam1();
            bean.giftName = giftMsgContent.getParam2();
            bean.giftId = giftMsgContent.getGiftId();
            bean.msgContentGold = giftMsgContent.getGold();
            bean.mZipUrl = giftMsgContent.getGiftUrl();
            bean.animationType = giftMsgContent.getAnimationType();
            bean.isMine = giftMsgContent.getIsMine();
            // Lock types 41 and 42 force the bean's gradeCount to 0. The raw grade count is still
            // what shouldShowCount receives below and what the lock type 41 banner text uses.
            if (giftMsgContent.getLockType() == 41 || giftMsgContent.getLockType() == 42) {
                bean.gradeCount = 0;
            } else {
                bean.gradeCount = giftMsgContent.getGradeCount();
            }
            bean.rewardIds = giftMsgContent.getGradeCounts();
            bean.brilaTiaHeadType = giftMsgContent.getCustomHeadType();
            bean.brilaTiaSig = giftMsgContent.getCustomAutograph();

            // Worked cases: if shouldShowCount is true and the count is 5, playCount and priority
            // become 5 and sendCount keeps its default. Otherwise a count of 5 with grade 3 gives
            // sendCount 5, playCount 5 and priority 15, and grade 0 gives priority 5. A count of 0
            // with shouldShowCount false sets none of the three.
            int giftCount = giftMsgContent.getGiftCount();
            if (mGiftAnimator != null && GiftAnimator.shouldShowCount(giftMsgContent.getAnimationType(),
                    giftMsgContent.getGradeCount(), mGiftAnimator.nineMode, false)) {
                bean.playCount = giftCount;
                bean.priority = giftCount;
            } else if (giftMsgContent.getGiftCount() != 0) {
                bean.sendCount = giftMsgContent.getGiftCount();
                bean.playCount = giftMsgContent.getGiftCount();
                if (giftMsgContent.getGradeCount() > 0) {
                    int combo = giftMsgContent.getGradeCount();
                    bean.priority = giftMsgContent.getGiftCount() * combo;
                } else {
                    bean.priority = giftMsgContent.getGiftCount();
                }
            }
            // Plain string concatenation, so uid "u1", name "Rose" and stamp 123 give "u1Rose123".
            // A null part appears as "null", and two messages with the same three parts get the
            // same key.
            bean.userItemKey = giftMsgContent.getUid() + giftMsgContent.getParam2() + giftMsgContent.getOrderStamp();
            int gold = 0;
            // Gold "250" parses to 250. Text that is not a number or does not fit an int falls
            // back to 0. The parsed value fills both itemGold and startFrame, while sortOrder
            // takes the price instead.
            try {
                gold = Integer.parseInt(giftMsgContent.getGold());
            } catch (Exception e) {
                gold = 0;
            }
            bean.sortOrder = giftMsgContent.getPrice();
            bean.itemGold = gold;
            bean.startFrame = gold;
            bean.rUid = giftMsgContent.getrUid();
            bean.rName = giftMsgContent.getrName();
            bean.rLogo = giftMsgContent.getrLogo();
            bean.giftType = giftMsgContent.getGiftType();
            bean.giftOnFailed = true;
            bean.retryCount = giftMsgContent.getTryCount();
            // An empty or null message type falls back to the literal class name.
            bean.messageType = TextUtils.isEmpty(giftMsgContent.getMessageType()) ? "GiftMsgContent"
                    : giftMsgContent.getMessageType();
            bean.endFrame = giftMsgContent.getOriginPrice();
            bean.loopCount = giftMsgContent.getExpAdd();
            bean.lockType = giftMsgContent.getLockType();
            if (giftMsgContent.getCommonData() != null) {
                bean.familyIcon = giftMsgContent.getCommonData().familyBadgeUrl;
            }
            // Lock types 41 and 42 replace the message's own showContent with a formatted resource
            // string built from the sender name and gift name.
            if (giftMsgContent.getLockType() == 42 || giftMsgContent.getLockType() == 41) {
                String blindboxContent;
                if (giftMsgContent.getLockType() == 42) {
                    blindboxContent =
                            ResourceProvider.getInstance().getString(R.string.blindbox_gift_banner_reward,
                                    giftMsgContent.getName(), giftMsgContent.getParam2());
                } else {
                    // The lock type 41 text needs a count of at least 1: grade 0 becomes 1, and
                    // grade 3 stays 3.
                    int bgc = giftMsgContent.getGradeCount() > 0 ? giftMsgContent.getGradeCount() : 1;
                    blindboxContent =
                            ResourceProvider.getInstance().getString(R.string.blindbox_gift_videobanner,
                                    giftMsgContent.getName(), giftMsgContent.getParam2(), bgc);
                }
                bean.showContent = blindboxContent;
            } else {
                bean.showContent = giftMsgContent.getShowContent();
            }
            bean.showLogo = giftMsgContent.getShowLogo();
            bean.showContentBg = giftMsgContent.getShowContentBg();
            bean.showTxtColor = giftMsgContent.getShowTxtColor();
            bean.showHeadBg = giftMsgContent.getShowHeadBg();
            bean.payload = giftMsgContent;
            bean.seatIndex = giftMsgContent.getEggType();
            bean.comboKey = giftMsgContent.getShowHeadBg();
            bean.comboId = giftMsgContent.getEggIconUrl();
            // Only each nested gift's egg icon url is kept, wrapped in a TextHolder. A null list
            // gives an empty list, so eggItems is never null here.
            List<GiftMsgContent> oldList = giftMsgContent.getEggGiftList();
            ArrayList<TextHolder> newList = new ArrayList<>();
            if (oldList != null) {
                int size = oldList.size();
                for (int i = 0; i < size; i++) {
                    TextHolder item = new TextHolder();
                    item.text = oldList.get(i).getEggIconUrl();
                    newList.add(item);
                }
            }
            bean.eggItems = newList;

            bean.senderTag = giftMsgContent.getTextShadowColor();
            // Lock types 20 and 27, or a high-five whose from-flag is 1, select V2. In every other
            // case videoAnimType keeps the bean's default.
            if (giftMsgContent.getLockType() == 20) {
                bean.videoAnimType = GiftShowItemBean.VideoAnimType.V2;
            } else if (giftMsgContent.getLockType() == 27) {
                bean.videoAnimType = GiftShowItemBean.VideoAnimType.V2;
            } else if (giftMsgContent.isHighFive() && giftMsgContent.getHighFiveFromFlag() == 1) {
                bean.videoAnimType = GiftShowItemBean.VideoAnimType.V2;
            }

            bean.comboCount = giftMsgContent.getNewUserSendGiftGuideType();

            // Readers of isLocked and giftCount get the high-five flag and the high-five
            // from-flag, not values taken from lock or count getters.
            bean.isLocked = giftMsgContent.isHighFive();
            bean.giftCount = giftMsgContent.getHighFiveFromFlag();
            bean.extra = giftMsgContent.getExtra();
            bean.isNaming = giftMsgContent.isNaming();
            bean.fallbackText = giftMsgContent.getNamingName();
            bean.themeName = giftMsgContent.getNamingUid();
            bean.extraText = giftMsgContent.getNamingUrl();

            bean.displayOrder = giftMsgContent.getCupidType();

            giftMsgContent.isNftReceiver();
            bean.isSelected = giftMsgContent.isNftSender();

            // Runs after giftName was set from param2 and overwrites it with "vote" when there is
            // a non-zero vote count and a receiver name.
            if (giftMsgContent.getVoteCnt() != 0 && !TextUtils.isEmpty(giftMsgContent.getReceiverName())) {
                bean.giftName = "vote";
                bean.isVisible = true;
            }

        } else if (msg instanceof GiftsFallMsgContent) {
            // A falling-gifts message without a logo is dropped. The banner has no sender, so
            // every user field is empty.
            GiftsFallMsgContent msg2 = (GiftsFallMsgContent) msg;
            if (msg2.getLogo() == null) {
                return;
            }
            bean = new GiftShowItemBean();
            bean.userId = "";
            bean.userName = "";
            bean.userLogo = "";
            bean.userVerifyType = 0;
            bean.giftUrl = msg2.getGiftImage();
            bean.giftIcon = msg2.getLogo();
            bean.giftName = "GiftsFallMsgContent";
            bean.giftId = msg2.getId();
            bean.msgContentGold = "0";
            bean.mZipUrl = msg2.getZipUrl();
            bean.animationType = 500000;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            // The current time makes each key distinct, except for two messages with the same id
            // and zip url in the same millisecond.
            bean.userItemKey = msg2.getId() + msg2.getZipUrl() + System.currentTimeMillis();
            bean.sortOrder = 0;
            bean.itemGold = 0;
            bean.startFrame = 0;
            msg2.getType();
            bean.giftOnFailed = true;
            bean.messageType = "GiftsFallMsgContent";
            bean.showContent = "";
            bean.showLogo = "";
        } else if (msg instanceof GuardinMsgContent) {
            // No field is checked here. A null or empty avatar becomes "", and the animation zip
            // is a fixed path joined to the base url.
            GuardinMsgContent msg3 = (GuardinMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = msg3.getUid();
            bean.userName = msg3.getName();
            bean.userLogo = TextUtils.isEmpty(msg3.getAvatar()) ? "" : msg3.getAvatar();
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "GuardinMsgContent";
            bean.giftId = "GuardinMsgContent";
            bean.msgContentGold = "0";
            bean.mZipUrl = StringUtils.appendBaseUrl(AppHelper.sDebugEnabled ? new StringBuilder() : new StringBuilder(),
                    "/live/emoji/2017-03-10_12:58:14/gudia3.zip");
            bean.animationType = 6500;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            // The key is the uid followed by the current time, so repeated messages from one user
            // still get separate entries.
            bean.userItemKey = msg3.getUid() + System.currentTimeMillis();
            bean.sortOrder = 0;
            bean.itemGold = 0;
            bean.startFrame = 0;
            bean.messageType = "GuardinMsgContent";
            bean.showContent = "";
            bean.showLogo = "";
        } else if (msg instanceof StarMsgContent) {
            // Unlike gift messages, a star message is not checked for a null uid or a zero display
            // flag before the bean is built, but an empty trans is filled in the same way.
            StarMsgContent starMsgContent = (StarMsgContent) msg;
            if (ParamEncoder.isEmpty(starMsgContent.getTrans())) {
                if (isVCallMode()) {
                    starMsgContent.setTrans(CommonsSDK.GiftType.VCALL.getKey());
                    starMsgContent.setGiftType(CommonsSDK.GiftType.VCALL);
                } else {
                    starMsgContent.setTrans(CommonsSDK.GiftType.COMMON.getKey());
                    starMsgContent.setGiftType(CommonsSDK.GiftType.COMMON);
                }
            }
            bean = new GiftShowItemBean();
            bean.userId = starMsgContent.getUid();
            bean.userName = starMsgContent.getMyName();
            bean.userLogo = starMsgContent.getLogo();
            bean.userVerifyType = 0;
            bean.giftUrl = starMsgContent.getGiftImage();
            bean.giftIcon = starMsgContent.getParam1();
            bean.giftName = starMsgContent.getParam2();
            bean.msgContentGold = starMsgContent.getStar();
            bean.mZipUrl = starMsgContent.getGiftUrl();
            bean.animationType = starMsgContent.getAnimationType();
            bean.isMine = starMsgContent.getIsMine();
            bean.gradeCount = starMsgContent.getGradeCount();
            // Same priority rule as gifts, but with no shouldShowCount branch: a count of 2 with
            // grade 4 gives priority 8, and a count of 0 leaves all three fields at their
            // defaults.
            if (starMsgContent.getGiftCount() != 0) {
                bean.sendCount = starMsgContent.getGiftCount();
                bean.playCount = starMsgContent.getGiftCount();
                if (starMsgContent.getGradeCount() > 0) {
                    int star = starMsgContent.getGradeCount();
                    bean.priority = starMsgContent.getGiftCount() * star;
                } else {
                    bean.priority = starMsgContent.getGiftCount();
                }
            }
            bean.userItemKey = starMsgContent.getUid() + starMsgContent.getParam2() + starMsgContent.getOrderStamp();
            int star2 = 0;
            // The star text is parsed as for gold, with 0 on failure. Here the parsed value fills
            // sortOrder as well as itemGold and startFrame.
            try {
                star2 = Integer.parseInt(starMsgContent.getStar());
            } catch (Exception e2) {
                star2 = 0;
            }
            bean.sortOrder = star2;
            bean.itemGold = star2;
            bean.startFrame = star2;
            bean.rUid = starMsgContent.getrUid();
            bean.rName = starMsgContent.getrName();
            bean.rLogo = starMsgContent.getrLogo();
            bean.giftType = starMsgContent.getGiftType();
            bean.giftOnFailed = true;
            bean.messageType = "StarMsgContent";
            bean.endFrame = starMsgContent.getOriginPrice();
            bean.loopCount = starMsgContent.getExpAdd();
            bean.lockType = starMsgContent.getLockType();
            if (starMsgContent.getCommonData() != null) {
                bean.familyIcon = starMsgContent.getCommonData().familyBadgeUrl;
            }
            bean.showContent = starMsgContent.getShowContent();
            bean.showLogo = starMsgContent.getShowLogo();
            bean.showContentBg = starMsgContent.getShowContentBg();
            bean.showTxtColor = starMsgContent.getShowTxtColor();
            bean.showHeadBg = starMsgContent.getShowHeadBg();
            bean.payload = starMsgContent;
            starMsgContent.isNftReceiver();
            bean.isSelected = starMsgContent.isNftSender();
        } else if (msg instanceof JoinChatroomMsgContent) {
            JoinChatroomMsgContent msg4 = (JoinChatroomMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = msg4.getUid();
            bean.userName = msg4.getName();
            bean.userLogo = msg4.getLogo();
            bean.userVerifyType = msg4.getVerifyType();
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "JoinChatroomMsgContent " +
                    msg4.getJoinEffect();
            bean.msgContentGold = "0";
            // Takes the first entry of a non-empty source list and otherwise falls back to the
            // single source field.
            if (msg4.getJoinEffectSrcList() != null && msg4.getJoinEffectSrcList().size() > 0) {
                bean.mZipUrl = msg4.getJoinEffectSrcList().get(0);
            } else {
                bean.mZipUrl = msg4.getJoinEffectSrc();
            }
            // Join effect 2506 selects 6700, and any other effect selects 6500.
            bean.animationType = msg4.getJoinEffect() == 2506 ? 6700 : 6500;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = msg4.getUid() + System.currentTimeMillis();
            bean.sortOrder = 0;
            bean.itemGold = 0;
            bean.startFrame = 0;
            bean.messageType = "JoinChatroomMsgContent";
            bean.showContent = "";
            bean.showLogo = "";
            bean.payload = msg4;
            // Unlike gift and star entries, giftOnFailed is false for join effects.
            bean.giftOnFailed = false;
        } else if (msg instanceof WarAnimMsgContent) {
            // No zip url or startFrame is set, so both keep the bean's defaults, and the key is
            // empty.
            WarAnimMsgContent msg5 = (WarAnimMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = "";
            bean.userName = "";
            bean.userLogo = "";
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "WarAnimMsgContent";
            bean.msgContentGold = "0";
            bean.animationType = 6500;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = "";
            bean.sortOrder = 0;
            bean.itemGold = 0;
            bean.showContent = "";
            bean.showLogo = "";
        } else if (msg instanceof LiveTipsMsgContent) {
            LiveTipsMsgContent msg6 = (LiveTipsMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = "";
            bean.userName = "";
            bean.userLogo = "";
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "LiveTipsMsgContent";
            bean.msgContentGold = "0";
            bean.mZipUrl = msg6.getRewardTypeSrc();
            bean.animationType = 6500;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = "" + System.currentTimeMillis();
            bean.itemGold = 0;
            bean.startFrame = 0;
            bean.messageType = "LiveTipsMsgContent";
            // Copies the empty user name and logo set just above, so both fields are "".
            bean.showContent = bean.userName;
            bean.showLogo = bean.userLogo;
        } else if (msg instanceof MonopolyDiceMsgContent) {
            // The animation type comes from the message, the entry is marked as a combo, and the
            // key is empty.
            MonopolyDiceMsgContent msg7 = (MonopolyDiceMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = msg7.getmSendId();
            bean.userName = msg7.getmSendName();
            bean.userLogo = msg7.getmSendImg();
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = msg7.getGiftImg();
            bean.giftName = msg7.getGiftName();
            bean.msgContentGold = "0";
            bean.mZipUrl = msg7.getZipUrl();
            bean.animationType = msg7.getSelriLioType();
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = "";
            bean.itemGold = 0;
            bean.isCombo = true;
            bean.messageType = "MonopolyDiceMsgContent";
            bean.showContent = bean.userName;
            bean.showLogo = bean.userLogo;
        } else if (msg instanceof BirthdayAnimMsgContent) {
            // The sender comes from the message, the zip comes from its url, and the type is fixed
            // at 6700.
            BirthdayAnimMsgContent msg8 = (BirthdayAnimMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = msg8.getUid();
            bean.userName = msg8.getName();
            bean.userLogo = msg8.getLogo();
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "BirthdayAnimMsgContent";
            bean.msgContentGold = "0";
            bean.mZipUrl = msg8.getZipUrl();
            bean.animationType = 6700;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = msg8.getUid() + System.currentTimeMillis();
            bean.sortOrder = 0;
            bean.itemGold = 0;
            bean.messageType = "BirthdayAnimMsgContent";
            bean.showContent = "";
            bean.showLogo = "";
        } else if (msg instanceof TreasureboxMsgContent) {
            // No sender, a zip taken from animationUrl, type 6700, and the message kept as
            // payload.
            TreasureboxMsgContent treasureboxMsgContent = (TreasureboxMsgContent) msg;
            bean = new GiftShowItemBean();
            bean.userId = "";
            bean.userName = "";
            bean.userLogo = "";
            bean.userVerifyType = 0;
            bean.giftUrl = "";
            bean.giftIcon = "";
            bean.giftName = "TreasureboxMsgContent";
            bean.msgContentGold = "0";
            bean.mZipUrl = treasureboxMsgContent.animationUrl;
            bean.animationType = 6700;
            bean.isMine = false;
            bean.sendCount = 0;
            bean.playCount = 0;
            bean.priority = 0;
            bean.userItemKey = "" + System.currentTimeMillis();
            bean.itemGold = 0;
            bean.startFrame = 0;
            bean.messageType = "WarAnimMsgContent";
            bean.showContent = "";
            bean.showLogo = "";
            bean.payload = treasureboxMsgContent;
        }
        if (bean == null) {
            return;
        }
        // Reached at most once per call, so each handled message adds at most one bean.
        mGiftAnimator.addGift(bean);
    }

    /**
     * Clean up and release resources
     */
    public void release() {
        // Teardown order: clear the handler queue so no queued task runs against the parts being
        // freed, then stop the view animation, release the player, clear the timeout handler, post
        // the slot messages, hide the popup, wake the waiting thread and drop the activity.
        if (mGiftAnimator != null) {
            mGiftAnimator.handler.removeMessages(1002);
            // A null token removes every callback and message, which already covers the 1002
            // message removed above.
            mGiftAnimator.handler.removeCallbacksAndMessages(null);
            if (mGiftAnimator.animationHelper != null && mGiftAnimator.animationHelper.animView != null) {
                mGiftAnimator.animationHelper.animView.stopAnimation();
            }
            if (mGiftAnimator.animationEngine != null) {
                // Assumes the engine is a RenderedGiftPlayer, and any other class throws
                // ClassCastException. The shared wrapper is released before the player's reference
                // to it is cleared.
                RenderedGiftPlayer player = (RenderedGiftPlayer) mGiftAnimator.animationEngine;
                VVGiftPlayerRuntime.releaseWrapper();
                player.wrapper = null;
                if (player.renderer != null && player.renderer.renderer != null) {
                    player.renderer.renderer.release();
                }
            }
            if (mGiftAnimator.jalviVelHandle != null) {
                mGiftAnimator.jalviVelHandle.timeoutHandler.removeCallbacksAndMessages(null);
                if (mGiftAnimator.jalviVelHandle.giftView != null) {
                    mGiftAnimator.jalviVelHandle.giftView.reset();
                }
            }
            // These are sent after the queue was emptied above, so for slots whose animationIndex
            // is 2 they are the only messages still queued when this method returns.
            if (mGiftAnimator.slot1Gift != null && mGiftAnimator.slot1Gift.animationIndex == 2) {
                mGiftAnimator.handler.sendEmptyMessage(1);
            }
            if (mGiftAnimator.slot2Gift != null && mGiftAnimator.slot2Gift.animationIndex == 2) {
                mGiftAnimator.handler.sendEmptyMessage(2);
            }
            mGiftAnimator.hidePopup(false);
            // notify must be called while holding the lock's monitor or it throws
            // IllegalMonitorStateException. It wakes at most one thread waiting on the lock, and
            // that thread then sees autoReplay false.
            synchronized (mGiftAnimator.lock) {
                mGiftAnimator.autoReplay = false;
                mGiftAnimator.lock.notify();
            }
            // Cleared last so that the steps above still have the activity reference while they
            // run.
            mGiftAnimator.activity = null;
        }
    }

    /**
     * Get current animation counts
     */
    public Pair<Integer, Integer> getGiftCounts() {
        // Returns the animator's two counters as they are at this moment. Without an animator the
        // fixed pair (1, 1) is returned instead of zeros.
        if (mGiftAnimator != null) {
            return new Pair<>(mGiftAnimator.counter1, mGiftAnimator.counter2);
        }
        return new Pair<>(1, 1);
    }

    /**
     * The gifts still waiting to show (held until their resources are ready), as one list; empty
     * without an animator.
     */
    public List<GiftShowItemBean> getPendingGifts() {
        List<GiftShowItemBean> gifts = new ArrayList<>();
        if (mGiftAnimator != null) {
            // The copy is made while holding pendingLock. The result is a new list that the caller
            // can change without touching the map; null lists are skipped, and order follows the
            // map's value iteration.
            synchronized (mGiftAnimator.pendingLock) {
                for (ArrayList<GiftShowItemBean> list : mGiftAnimator.pendingGifts.values()) {
                    if (list != null) {
                        gifts.addAll(list);
                    }
                }
            }
        }
        return gifts;
    }

    /**
     * Check if in video call mode
     */
    public final boolean isVCallMode() {
        if (mCallback == null) {
            return false;
        }
        // With no video info the type counts as 1, so the result is false. Only video types 4 and
        // 8 return true.
        VideoDataInfo videoDataInfo = ((ChatFraBase) mCallback).videoInfo;
        int type = videoDataInfo == null ? 1 : videoDataInfo.videoType;
        boolean z = type == 4 || type == 8;
        return z;
    }

    /**
     * Posts a task for the given id when animations are enabled
     */
    public void playUrl(String id) {
        if (mGiftAnimator != null) {
            // An empty id or disabled animations post nothing. Otherwise the runnable runs later
            // on the handler's thread, not inside this call.
            if (!TextUtils.isEmpty(id) && mGiftAnimator.animEnabled) {
                mGiftAnimator.handler.post(new RemoveGiftRunnable(mGiftAnimator, id));
            }
        }
    }

    /**
     * Posts a show task on the animator's handler
     */
    public void showBean(GiftShowItemBean bean, ActionRequest request) {
        if (mGiftAnimator != null) {
            // Runs asynchronously on the handler's thread and, unlike playUrl, does not check
            // animEnabled.
            mGiftAnimator.handler.post(new GiftShowTask(mGiftAnimator, bean, request));
        }
    }

    /**
     * The room's own host shows the gifts: the animator plays them in host mode, its isSelf flag
     * (the broadcaster, "isBozhu" in its logs), which it otherwise takes from the host id it was
     * built with.
     */
    public void setHostMode(boolean hostMode) {
        if (mGiftAnimator != null) {
            // Later calls overwrite the flag; without an animator the value is lost.
            mGiftAnimator.isSelf = hostMode;
        }
    }

    /**
     * The views the gift animator added to the room's container, in its layer order (tutorial,
     * frame view, sender info, animation layer, video player), so the room can take them out
     * again; empty while there is no animator.
     */
    public List<View> getAnimViews() {
        List<View> views = new ArrayList<>();
        // Reads the field once, so the whole method works on one animator even if the field is
        // reassigned meanwhile. Null views are skipped and the rest keep the listed order.
        GiftAnimator animator = mGiftAnimator;
        if (animator != null) {
            View[] added = {animator.teachContainer, animator.frameAnimView, animator.senderInfoView,
                    animator.animationLayer, animator.videoPlayer};
            for (View view : added) {
                if (view != null) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    /**
     * Enable or disable gift animations
     */
    public void setAnimEnabled(boolean enabled) {
        if (mGiftAnimator != null) {
            // Changed without a lock. playUrl reads this flag before posting, so disabling it
            // stops new removal tasks, while tasks already posted still run.
            mGiftAnimator.animEnabled = enabled;
        }
    }
}
