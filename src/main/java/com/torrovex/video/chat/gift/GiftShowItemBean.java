/*
 * Holds one gift show as plain public fields: who sent it and to whom, which gift and animation to
 * play, how often to send and play it, how its popup looks, and the extras of special gift kinds.
 * The copy constructor copies most fields one by one and shares arrays, lists and other objects by
 * reference instead of duplicating them. reset and clearForReuse put the counters, keys and
 * per-play objects back to their starting values so one instance can carry another show. toString
 * joins a selection of the fields into a single log line.
 */
package com.torrovex.video.chat.gift;

import android.graphics.Rect;
import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;

import app.pay.CommonUtils2;
import app.letter.chat.StatsReporter;
import app.live.ui2.TextHolder;

import java.util.List;

public class GiftShowItemBean {

    public String userId;
    public String userName;
    public String userLogo;
    public int userVerifyType;
    public String giftUrl;
    public String giftIcon;
    public String giftName;
    public String giftId;
    public String msgContentGold;
    /**
     * Starts as an empty string rather than null; the copy constructor carries it over and neither
     * reset method touches it.
     */
    public String mZipUrl = "";
    public int animationType;
    /**
     * Starts at -1, and both reset and clearForReuse put it back to -1; a copy also has -1 because
     * the copy constructor does not copy this field.
     */
    public int animationIndex = -1;
    public boolean isMine = false;
    public int gradeCount = 0;
    public int[] rewardIds = null;
    public String rUid = "";
    public String rName = "";
    public String rLogo = "";
    /**
     * Kept apart from sendCount and playCount: no method here copies or resets it, so a copy
     * starts again at 1.
     */
    public int repeatCount = 1;

    /**
     * sendCount, playCount and priority all start at 1; reset restores all three to 1, while
     * clearForReuse sets playCount to 0 instead.
     */
    public int sendCount = 1;
    public int playCount = 1;
    public int priority = 1;
    public String userItemKey;
    public int itemGold;

    /**
     * Defaults to COMMON; toString calls getKey on it, so it has to stay non-null for logging to
     * work.
     */
    public CommonsSDK.GiftType giftType = CommonsSDK.GiftType.COMMON;
    public boolean giftOnFailed = false;
    public boolean isCombo = false;
    public int retryCount = 0;

    public String messageType = "";

    /**
     * The three frame and loop values default to -1, are carried by the copy constructor and are
     * left alone by both reset methods.
     */
    public  int startFrame = -1;
    public  int endFrame = -1;
    public  int loopCount = -1;

    public int lockType = 0;
    /** The custom logo a lock-type 12 gift shows instead of the sender's. */
    public String customLogo;
    /** The sender's tag (its text shadow colour) and the egg gift's items. */
    public String senderTag;
    public List<TextHolder> eggItems;
    /** A naming gift, and the uid that holds its name. */
    public boolean isNaming;
    public String namingUid;
    /** A gift shown as a special video, and the video's kind. */
    public boolean isSpecialVideo;
    public int specialVideoType;
    /** A monopoly gift, and a high-five gift with its kind. */
    public boolean isMonopolyGift;
    public boolean isHighFive;
    public int highFiveType;
    /** Data carried with the gift for its end (type 3: a mixed treasure). */
    public ExtraData extraData;
    /** The gift's key, as its gift info carries it. */
    public String giftKey;

    /**
     * Evaluated once when the class initialises, from the base URL StatsReporter returns at that
     * moment; showContentBg uses it as its starting value.
     */
    public static final String defaultBgUrl = StatsReporter.getBaseUrl() + "giftinfo_bg_default.png.png";

    /**
     * Built the same way at class initialisation and used as the starting value of showHeadBg.
     */
    public static final String defaultHeadUrl = StatsReporter.getBaseUrl() + "giftinfo_head_default.png";

    public String familyIcon;
    public String showContent;
    public String showLogo;
    public String showContentBg = defaultBgUrl;
    public String showTxtColor = "#ffffde00";
    public String showHeadBg = defaultHeadUrl;
    /** Text put after the sender's name in the sender popup (not for biz types 41 and 42). */
    public String nameSuffix;
    /** Where the popup sits, as "index,type"; empty for the default place. */
    public String indexInfo;
    /** The business the gift show comes from; 23 is a new user's guide gift. */
    public int bizType;
    /** The guide step a guide gift (biz type 23) stands for. */
    public int guideStep;


    public Object payload;
    public int seatIndex;
    public int displayOrder;
    public int sortOrder;
    public int comboCount;
    public String comboKey;
    public String comboId;
    public String tag;
    public Rect bounds;

    public List<TextHolder> rankList;

    public String extra;

    public boolean isFlagged;

    public enum VideoAnimType {
        OLD, V2
    }
    /**
     * Starts as OLD for every new instance; only the copy constructor carries a different value
     * over.
     */
    public VideoAnimType videoAnimType = VideoAnimType.OLD;

    /**
     * Pairs a count with an untyped object; the copy constructor does not copy the extraInfo field
     * that holds it, so a copy has null there.
     */
    public static class GiftExtraInfo {
        public int count;
        public Object data;
    }


    public GiftExtraInfo extraInfo;

    public int giftCount = 0;

    public boolean isVisible;
    public boolean isLocked = false;
    public boolean isSelected;

    public String themeName = "";
    public String fallbackText = "";
    public String extraText = "";

    // the argument is not used
    public void clearForReuse(int giftNum) {
        // Lighter than reset: it returns animationIndex, userItemKey, sendCount, priority,
        // animationType, payload and bounds to their defaults, but sets playCount to 0 and keeps
        // gradeCount, rewardIds, lockType and familyIcon.
        animationIndex = -1;
        userItemKey = "";
        sendCount = 1;
        playCount = 0;
        priority = 1;
        animationType = 0;
        payload = null;
        bounds = null;
    }
    /**
     * Returns the per-show state to the values its fields are declared with, except userItemKey
     * and familyIcon, which become empty strings instead of null; sender, receiver, gift and popup
     * fields stay as they were.
     */
    public void reset() {
        animationIndex = -1;
        userItemKey = "";
        gradeCount = 0;
        rewardIds = null;
        sendCount = 1;
        playCount = 1;
        priority = 1;
        animationType = 0;
        lockType = 0;
        familyIcon = "";
        payload = null;
        bounds = null;
    }

    /**
     * True only when gradeCount is positive, so 0 or below, including right after reset, counts as
     * no grades.
     */
    public boolean hasGrades() {
        return gradeCount > 0;
    }


    public GiftShowItemBean() {

    }

    /**
     * A shallow copy: rewardIds, rankList, eggItems, payload and extraData are shared with other,
     * so changing their contents shows in both beans. Fields it skips keep their declared defaults
     * in the copy, such as animationIndex, repeatCount, isCombo, nameSuffix, indexInfo, bizType,
     * guideStep, bounds, extraInfo and the visible, locked and selected flags.
     */
    public GiftShowItemBean(GiftShowItemBean other) {
        userId = other.userId;
        userName = other.userName;
        userLogo = other.userLogo;
        userVerifyType = other.userVerifyType;
        giftUrl = other.giftUrl;
        giftIcon = other.giftIcon;
        giftName = other.giftName;
        giftId = other.giftId;
        msgContentGold = other.msgContentGold;
        mZipUrl = other.mZipUrl;
        animationType = other.animationType;
        isMine = other.isMine;
        gradeCount = other.gradeCount;
        rewardIds = other.rewardIds;
        priority = other.priority;
        sendCount = other.sendCount;
        playCount = other.playCount;
        userItemKey = other.userItemKey;
        itemGold = other.itemGold;
        rUid = other.rUid;
        rName = other.rName;
        rLogo = other.rLogo;
        giftType = other.giftType;
        giftOnFailed = other.giftOnFailed;
        retryCount = other.retryCount;
        messageType = other.messageType;

        startFrame = other.startFrame;
        endFrame = other.endFrame;
        loopCount = other.loopCount;
        lockType = other.lockType;
        familyIcon = other.familyIcon;

        showContent = other.showContent;
        showLogo = other.showLogo;
        showContentBg = other.showContentBg;
        showTxtColor = other.showTxtColor;
        showHeadBg = other.showHeadBg;

        payload = other.payload;
        seatIndex = other.seatIndex;
        comboKey = other.comboKey;
        comboId = other.comboId;
        rankList = other.rankList;
        videoAnimType = other.videoAnimType;
        giftCount = other.giftCount;
        extra = other.extra;
        brilaTiaHeadType = other.brilaTiaHeadType;
        brilaTiaSig = other.brilaTiaSig;
        themeName = other.themeName;
        fallbackText = other.fallbackText;
        extraText = other.extraText;
        isFlagged = other.isFlagged;
        customLogo = other.customLogo;
        senderTag = other.senderTag;
        namingUid = other.namingUid;
        eggItems = other.eggItems;
        isNaming = other.isNaming;
        isSpecialVideo = other.isSpecialVideo;
        specialVideoType = other.specialVideoType;
        isMonopolyGift = other.isMonopolyGift;
        isHighFive = other.isHighFive;
        highFiveType = other.highFiveType;
        extraData = other.extraData;
        giftKey = other.giftKey;
    }

    @Override
    public String toString() {
        // Lists identity, gift, animation, receiver, popup and custom gift fields in a fixed
        // order; counts such as sendCount and playCount and the special gift flags are not part of
        // the line.
        return CommonUtils2.newBuilderWith("userId= ")
            .append(userId)
            .append(" userName= ")
            .append(userName)
            .append(" userLogo= ")
            .append(userLogo)
            .append(" userVerifyType= ")
            .append(userVerifyType)
            .append(" giftUrl= ")
            .append(giftUrl)
            .append(" giftIcon= ")
            .append(giftIcon)
            .append(" giftId= ")
            .append(giftId)
            .append(" giftName= ")
            .append(giftName)
            .append(" msgContentGold= ")
            .append(msgContentGold)
            .append(" mZipUrl= ")
            .append(mZipUrl)
            .append(" animationType= ")
            .append(animationType)
            .append(" isMine= ")
            .append(isMine)
            .append(" userItemKey= ")
            .append(userItemKey)
            .append(" itemGold= ")
            .append(itemGold)
            .append(" rUid= ")
            .append(rUid)
            .append(" rName= ")
            .append(rName)
            .append(" rLogo= ")
            .append(rLogo)
            .append(" giftOnFailed= ")
            .append(giftOnFailed).append(" giftType= ")
            .append(giftType.getKey())
            .append(" gradeCount= ")
            .append(gradeCount)
            .append(" messageType= ")
            .append(messageType)
            .append(" lockType= ")
            .append(lockType)
            .append(" familyIcon= ")
            .append(familyIcon)
            .append(" showContent= ")
            .append(showContent)
            .append(" showLogo= ")
            .append(showLogo)
            .append(" showContentBg= ")
            .append(showContentBg)
            .append(" showTxtColor= ")
            .append(showTxtColor)
            .append(" showHeadBg= ")
            .append(showHeadBg)
            .append(" retryCount= ")
            .append(retryCount)
            .append(" extra = ")
            .append(extra)
            .append(" BrilaTiaSig= ").append(brilaTiaSig)
            .append(" BrilaTiaHeadType = ").append(brilaTiaHeadType)
            .toString();

    }

    // for custom gift
    public String brilaTiaSig;
    public int brilaTiaHeadType;
    /**
     * TextUtils.equals is null-safe, so a null messageType gives false rather than throwing; the
     * comparison is exact and case-sensitive.
     */
    public boolean isStarMessage() {
        return TextUtils.equals(messageType, "StarMsgContent");
    }

    /** Data carried with a gift show: its type and its object. */
    public static class ExtraData {
        public int type;
        public Object data;

        public ExtraData(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
