/*
 * Holds one gift message and converts it between three forms: constructor arguments, a UTF-8 JSON
 * payload and an Android Parcel. The byte[] constructor and encode() form the JSON pair, and the
 * Parcel constructor and writeToParcel() form the Parcel pair. Each pair has to agree, the JSON
 * pair on key names and the Parcel pair on exact field order, or values land in the wrong fields.
 * Nested outGifts entries are parsed by recursing through parseGiftMsgContent. Both decode paths
 * rebuild the gift type enum from its key string with getGiftTypeByKey. probabilityOfShow and
 * probabilityOfSend return weights computed from a queue size.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.gift.LMUpGradeGiftMsgContentInfo;

import app.common.model.NamedCount;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息
 */
@MessageTag(value = "app:giftmsgcontent", flag = 3)
public class GiftMsgContent extends BaseContent {
    /**
     * Sentinel -1 is the initial value of mLeftLife and curLife and also their JSON default when
     * leftLife or curLife is missing, so -1 means no life count was supplied, which is distinct
     * from a real 0.
     */
    public static final int INVALID_LIFE = -1;
    /**
     * These start as empty strings, and the JSON constructor also yields empty strings for absent
     * keys because optString falls back to "".
     */
    public String sLogo = "", sMyName = "", sUid = "";// 发送者的头像、昵称、uid
    /**
     * Stays "0" when the JSON gold value is absent or empty, because the byte[] constructor calls
     * setGold only for non-empty text; the shortest constructor also passes "0".
     */
    public String sGold = "0";
    public String giftImage;// 礼物图片
    public int price = 0;// 礼物单价
    public int nType;// 礼物类型
    public int mLastContribute = 0;
    public int mLastContributeV2 = 0;
    public String orderStamp;// 时间戳
    public int display = 1;// 1 渲染 , 0 不渲染
    public int giftCount;// 礼物个数
    public int mUserVerifyType;
    public int animationType;// 动画效果
    public String totalDiamond;
    public String mGiftUrl;// 礼物下载地址
    public int mLeftLife = INVALID_LIFE;// 剩余的命数
    public int curLife = INVALID_LIFE;// 英雄总命数
    public String giftId;//礼物Id
    public String param1;
    public String param2;
    public String rLogo;//接受者信息
    public String rName;
    public String rUid;
    /**
     * A JSON decode that gets past parsing, and every Parcel decode, set this through
     * getGiftTypeByKey, which never returns null; objects built with the field constructors leave
     * it null, and encode then writes an empty trans.
     */
    public CommonsSDK.GiftType giftType;

    public String voteid;
    public int anchorRank;// 主播排名
    public int anchorVote;
    public int anchorGap;

    public int mCountType;
    public int mGiftKValue;

    public int voteCnt;

    public String receiverName;// 接收者名字

    /**
     * Raw key text taken from JSON or the Parcel. encode does not write this field; it writes
     * giftType's key under the same name, so after a JSON round trip trans equals giftType's key,
     * for example "" and COMMON when giftType was null.
     */
    public String trans;

    public int group_divide_diamond;
    /**
     * Starts as an empty list. JSON decode replaces it whenever a contribution_top3 array is
     * present, even an empty one, while encode writes the key only when the list holds items.
     */
    public ArrayList<String> contribution_top3 = new ArrayList<>(); // 贡献值排名前3的人

    public int gradeCount = 0;//连击个数
    /**
     * Only the byte[] constructor fills this, and only from a non-empty gradeCounts array;
     * otherwise it stays null.
     */
    public int[] gradeCounts;
    public int panelStyle;//连击样式
    public int comboStyle;// 连击连招样式
    /**
     * -1 is both the initializer here and the JSON default when originPrice is absent, so it marks
     * a missing original price; expAdd below follows the same rule.
     */
    public int originPrice = -1;//原价
    public int expAdd = -1;// 礼物的经验加成

    public int lockType;// 礼物是否锁定
    public int tryCount = 0;// 礼物在锁定情况下的减免次数

    /**
     * Only setMessageType changes it from the empty default.
     */
    public String messageType = "";

    /**
     * Kept in memory only: neither encode nor writeToParcel includes it, so a decoded copy holds
     * 0.
     */
    private int cupidType;

    /**
     * 特殊礼物显示
     */
    public String showContent;
    public String showLogo;
    public String showContentBg;
    public String showTxtColor;
    public String showHeadBg;
    public String textShadowColor;

    public String magicGiftInfo;// 神奇礼物配置信息
    public boolean isEggRewardGiftMsg = false;// 是否是砸蛋活动的礼物信息
    /**
     * Filled from the outGifts JSON array, with each element parsed as a full GiftMsgContent; it
     * stays null when that array is absent or empty, and the Parcel path carries it as a nested
     * list.
     */
    public List<GiftMsgContent> eggGiftList;// 砸蛋信息中的礼物内容

    public int eggType;//砸蛋活动类型
    public int eggCount;
    public String eggIconUrl;//砸蛋活动蛋的url
    public String eggName;//砸蛋活动蛋的名字

    /**
     * In memory only; neither serialization path writes it, so decoded copies read false.
     */
    public boolean isRandomGift = false;// 是否是乱点礼物

    public int newUserSendGiftGuideType;// 1:新手送礼引导提示文案
    public int newUserGiftStep;

    /**
     * The four origin-gift fields travel only through the Parcel path; encode and the byte[]
     * constructor never touch them.
     */
    private String originGiftName;
    private String originGiftId;
    private int originGiftLockType;
    private int originGiftTabId;
    // 送礼物的时候 加入的 用来标示来源
    public static final int TYPE_THANKS = 257;// 答谢礼物
    public static final int TYPE_WITHDRAW = 258;// 提现成功
    public static final int TYPE_NORMAL = 259;// 普通礼物
    public static final int TYPE_CARDGAME_1 = 261;// cardgame扭蛋机奖池内礼物
    public static final int TYPE_CARDGAME_2 = 262;// cardgame 寻宝小助手触发礼物
    public static final int TYPE_CARDGAME_3 = 263;// cardgame 整蛊小助手触发礼物
    public static final int TYPE_SPECIAL_SMASH_GOLDEN_EGG_HOST = 265;// 砸金蛋，主播方出蛋消息
    public static final int TYPE_SPECIAL_SMASH_GOLDEN_EGG_AUDIENCE = 272;// 砸金蛋，观众方出蛋消息
    public static final int TYPE_SPECIAL_SMASH_GOLDEN_EGG_OPEN = 273;// 砸金蛋，开奖消息
    public static final int TYPE_LUKCY_TURNPALTE = 512;// 幸运转盘礼物
    public static final int TYPE_SPECIAL_GROUP_DOUBLE_HIT_HOST = 274;// 组队连击，主播方
    public static final int TYPE_SPECIAL_GROUP_HAND_GIFT_AUDIENCE = 275;// 组队手势礼物，观众方
    public static final int TYPE_SPECIAL_GROUP_HAND_GIFT_HOST = 276;// 组队手势礼物，主播方

    public static final int TYPE_SPECIAL_SUPER_LUCKY_GIFT = 264;//超级幸运礼物

    public static final int DEFINE_GIFT_SEND_SUCCESS = 1;// 礼物发送成功

    private String namingName;// 取名人名字
    private String namingUid;// 取名人Uid
    private String namingUrl;// 取名人头像


    /**
     * Neither this flag nor highFiveFromFlag is written by encode or writeToParcel, so both reset
     * in decoded copies.
     */
    private boolean isHighFive;//是否有击掌动画需要播放

    private int highFiveFromFlag;//击掌动画类型

    private String customAutograph;   // 用户自定义签名
    private int customHeadType;      // 用户自定义头像

    private String extra;// 拓展字段

    private boolean isNaming;// 是否是命名礼物

    /**
     * Kept as a raw int: JSON include_sender and the Parcel carry whatever value was set, with no
     * mapping to a boolean.
     */
    private int includeSender;

    private int outCnt;//多送

    /**
     * Decoding keeps only entries that carry a name key; encode writes name and cnt pairs and only
     * when the list is non-empty.
     */
    private List<NamedCount> giveGoodsList;// 同时送出的所有增值服务（头饰贴纸装备）的名字
    private LMUpGradeGiftMsgContentInfo mUpGradeGiftInfo;

    /**
     * -1 means no tab. The JSON tabId default is also -1, and the field constructor reassigns -1.
     */
    private int giftTabId = -1;

    // 增值包请用 getGiveGoodsList()
    @Deprecated
    private String giveGoodsName;


    /**
     * Both NFT flags cross JSON (receiver_nft, sender_nft) and the Parcel as 1 or 0 ints, and any
     * value other than 1 decodes as false.
     */
    private boolean nftReceiver; // 该礼物是否是nft礼品
    private boolean nftSender; // 该礼物赠送者是否是nft礼品

    /**
     * Shortest entry point. Traced through the chain it sets sGold "0", verifyType 2,
     * lastContribute 0, totalDiamond "", leftLife INVALID_LIFE, rewardDiamond 0, voteid "", rank,
     * vote and gap 0, voteCnt 0, receiverName "" and display 1.
     */
    public GiftMsgContent(String name, String logo, String uid, String param1, String param2, String giftImage, int nType, int animationType, String orderStamp, int giftCount, String downloaduri) {
        this(name, logo, uid, param1, param2, giftImage, nType, "0", animationType, orderStamp, giftCount, downloaduri);
    }

    /**
     * Reached only from the constructor above; its score argument becomes sGold in the final
     * constructor.
     */
    private GiftMsgContent(String name, String logo, String uid, String param1, String param2, String giftImage, int nType, String score, int animationType, String orderStamp, int giftCount, String downloaduri) {
        this(name, logo, uid, param1, param2, giftImage, nType, score, orderStamp, giftCount, 2, 0, animationType, "", downloaduri, INVALID_LIFE, 0);
    }

    /**
     * Keeps the caller's verify type, contribution and total diamond, but still leaves mLeftLife
     * at INVALID_LIFE and rewardDiamond at 0.
     */
    public GiftMsgContent(String name, String logo, String uid, String param1, String param2, String giftImage, int nType, String score, String orderStamp, int giftCount, int verifyType, int lastContribute, int animationType, String totalDiamond, String downloaduri) {
        this(name, logo, uid, param1, param2, giftImage, nType, score, orderStamp, giftCount, verifyType, lastContribute, animationType, totalDiamond, downloaduri, INVALID_LIFE, 0);
    }

    /**
     * Adds leftLife and rewardDiamond; the voting data defaults to voteid "" and anchor rank, vote
     * and gap of 0.
     */
    public GiftMsgContent(String name, String logo, String uid, String param1, String param2, String giftImage, int nType, String score, String orderStamp, int giftCount, int verifyType, int lastContribute, int animationType, String totalDiamond, String downloaduri, int leftLife, int rewardDiamond) {
        this(name, logo, uid, param1, param2, giftImage, nType, score, orderStamp, giftCount, verifyType, lastContribute, animationType, totalDiamond, downloaduri, leftLife, rewardDiamond, "", 0, 0, 0);
    }

    /**
     * Fills the last three parameters with voteCnt 0, receiverName "" and display 1.
     */
    private GiftMsgContent(String name, String logo, String uid, String param1, String param2, String giftImage, int nType, String score, String orderStamp, int giftCount, int verifyType, int lastContribute, int animationType, String totalDiamond, String downloaduri, int leftLife, int rewardDiamond, String voteid, int anchor_rank, int anchor_vote, int anchor_gap) {
        this(name, logo, uid, param1, param2, giftImage, nType, score, orderStamp, giftCount, verifyType, lastContribute, animationType, totalDiamond, downloaduri, leftLife, rewardDiamond, voteid, anchor_rank, anchor_vote, anchor_gap, 0, "", 1);
    }

    /**
     * The only constructor in the chain that assigns fields. Every field not listed keeps its
     * initializer, so giftType stays null and contribution_top3 stays an empty list; curLife and
     * giftTabId are reassigned the values their initializers already hold.
     */
    private GiftMsgContent(String sMyName, String sLogo, String uid, String param1, String param2, String giftImage, int nType, String sGold, String orderStamp, int giftCount, int verifyType, int lastContribute, int animationType, String totalDiamond, String downloaduri, int leftLife, int rewardDiamond, String voteid, int anchor_rank, int anchor_vote, int anchor_gap, int voteCnt, String receiver_name, int display) {
        this.sMyName = sMyName;
        this.sLogo = sLogo;
        this.sUid = uid;
        this.param2 = param2;
        this.param1 = param1;
        this.giftImage = giftImage;
        this.nType = nType;
        this.sGold = sGold;
        this.mLastContribute = lastContribute;
        this.orderStamp = orderStamp;
        this.giftCount = giftCount;
        this.mUserVerifyType = verifyType;
        this.animationType = animationType;
        this.totalDiamond = totalDiamond;
        this.mGiftUrl = downloaduri;
        this.mLeftLife = leftLife;
        this.rewardDiamond = rewardDiamond;
        this.voteid = voteid;
        this.anchorRank = anchor_rank;
        this.anchorVote = anchor_vote;
        this.anchorGap = anchor_gap;
        this.voteCnt = voteCnt;
        this.receiverName = receiver_name;
        this.display = display;
        curLife = INVALID_LIFE;
        giftTabId = -1;
    }

    public GiftMsgContent(byte[] data) {
        String jsonStr = null;
        // UTF-8 is a standard charset on every Java platform, so this catch is not expected to
        // run.
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every read below uses an opt method, which returns a default instead of throwing. When
        // the JSONObject constructor rejects the text, no setter runs and every field keeps its
        // initializer.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setLogo(jsonObject.optString("logo"));
            setName(jsonObject.optString("name"));
            setUid(jsonObject.optString("uid"));
            setParam1(jsonObject.optString("param1"));
            setParam2(jsonObject.optString("param2"));
            setGiftImage(jsonObject.optString("giftImage"));
            setType(jsonObject.optInt("type"));
            // An empty or missing gold value is skipped, so sGold keeps "0" rather than becoming
            // "". For example, {"gold":""} leaves sGold as "0".
            String gold = jsonObject.optString("gold");
            if (!TextUtils.isEmpty(gold)) {
                setGold(gold);
            }
            setLastContribute(jsonObject.optInt("lastContribute"));
            setOrderStamp(jsonObject.optString("orderstamp"));
            setGiftCount(jsonObject.optInt("giftcount"));
            setVerifyType(jsonObject.optInt("verifytype"));
            setAnimationType(jsonObject.optInt("animationType"));
            // Hands BaseContent's part of the same JSON object to readCommonDataFromJson; encode
            // pairs this with writeCommonDataToJson.
            readCommonDataFromJson(jsonObject);
            setTotalDiamond(jsonObject.optString("totalDiamond"));
            setGiftUrl(jsonObject.optString("downloaduri"));
            // A missing leftLife decodes to INVALID_LIFE rather than 0; curLife below uses the
            // same default.
            setLeftLife(jsonObject.optInt("leftLife", INVALID_LIFE));
            setRewardDiamond(jsonObject.optInt("rewardDiamond"));
            setVoteid(jsonObject.optString("voteid"));
            setAnchorRank(jsonObject.optInt("anchorRank"));
            setAnchorVote(jsonObject.optInt("anchorVote"));
            setAnchorGap(jsonObject.optInt("anchorGap"));
            setVoteCnt(jsonObject.optInt("voteCnt"));
            setReceiverName(jsonObject.optString("receiverName"));

            // Read only when the key is present, so the initializer's 1 survives an absent key; a
            // present non-numeric value would read as 0.
            if (jsonObject.has("display")) {
                int display = jsonObject.optInt("display");
                setDisplay(display);
            }

            setCurLife(jsonObject.optInt("curLife", INVALID_LIFE));
            setrLogo(jsonObject.optString("rLogo"));
            setrName(jsonObject.optString("rName"));
            setrUid(jsonObject.optString("rUid"));
            setTrans(jsonObject.optString("trans"));
            // The gift type is derived from the trans string. Anything other than the RENDABEX or
            // VCALL key, including empty, maps to COMMON.
            setGiftType(getGiftTypeByKey(jsonObject.optString("trans")));
            setGroup_divide_diamond(jsonObject.optInt("group_divide_diamond"));

            setGiftId(jsonObject.optString("gift_id"));
            setGradeCount(jsonObject.optInt("gradeCount"));
            // Replaced only for a non-empty array, and entries that are not numbers read as 0. For
            // example, [5, 10, "x"] becomes {5, 10, 0}.
            JSONArray jsonArray = jsonObject.optJSONArray("gradeCounts");
            if (jsonArray != null && jsonArray.length() > 0) {
                int jSize = jsonArray.length();
                int[] gradeCountArray = new int[jSize];
                for (int index = 0; index < jsonArray.length(); index++) {
                    gradeCountArray[index] = jsonArray.optInt(index);
                }
                setGradeCounts(gradeCountArray);
            }
            setPanelStyle(jsonObject.optInt("panelStyle"));
            setComboStyle(jsonObject.optInt("comboStyle"));
            setOriginPrice(jsonObject.optInt("originPrice", -1));
            setExpAdd(jsonObject.optInt("expAdd", -1));
            setLockType(jsonObject.optInt("lockType", 0));

            setShowContent(jsonObject.optString("showContent"));
            setShowLogo(jsonObject.optString("showLogo"));
            setShowContentBg(jsonObject.optString("showContentBg"));
            setShowTxtColor(jsonObject.optString("showTxtColor"));
            setShowHeadBg(jsonObject.optString("showHeadBg"));

            // Assigned directly rather than through setPrice; an absent key gives 0.
            price = jsonObject.optInt("price");
            setMagicGiftInfo(jsonObject.optString("magicGiftInfo"));
            setEggType(jsonObject.optInt("eggType"));
            setEggRewardGiftMsg(jsonObject.optBoolean("isEggRewardGiftMsg"));
            setEggIconUrl(jsonObject.optString("eggIconUrl"));

            setNewUserGiftStep(jsonObject.optInt("newUserGiftStep"));

            setExtra(jsonObject.optString("extra"));

            setCustomHeadType(jsonObject.optInt("headphotoType"));
            setCustomAutograph(jsonObject.optString("autograph"));
            // Unlike gradeCounts, an empty array here still replaces the list with an empty one;
            // only an absent key keeps the current list.
            JSONArray contribution_array = jsonObject.optJSONArray("contribution_top3");
            if (contribution_array != null) {
                ArrayList<String> newContributions = new ArrayList<String>();
                for (int index = 0; index < contribution_array.length(); index++) {
                    newContributions.add(contribution_array.optString(index));
                }
                setContribution_top3(newContributions);
            }

            // Arrives as an int flag where only 1 counts as true; encode writes it back as 1 or 0.
            setNaming(jsonObject.optInt("isNaming") == 1);
            // The three naming fields come from a nested namingInfo object. encode always writes
            // that object, so a message re-decoded after encode has empty strings rather than
            // nulls here.
            JSONObject namingObject = jsonObject.optJSONObject("namingInfo");
            if (namingObject != null) {
                setNamingName(namingObject.optString("username"));
                setNamingUid(namingObject.optString("uid"));
                setNamingUrl(namingObject.optString("headphoto"));
            }
            setIncludeSender(jsonObject.optInt("include_sender"));

            setOutCnt(jsonObject.optInt("outCnt"));
            setGiveGoodsName(jsonObject.optString("giveGoodsName"));
            setGiftTabId(jsonObject.optInt("tabId", -1));

            // Each flag is true only for exactly 1; 0, 2 or an absent key give false.
            setNftReceiver(jsonObject.optInt("receiver_nft", 0) == 1);
            setNftSender(jsonObject.optInt("sender_nft", 0) != 1 ? false : true);
            // Each element is turned back into text and parsed by this same constructor, so nested
            // gifts get the same key mapping and defaults as the outer one.
            JSONArray egg_gift_array = jsonObject.optJSONArray("outGifts");
            if (egg_gift_array != null && egg_gift_array.length() > 0) {
                int count = egg_gift_array.length();
                List<GiftMsgContent> ls = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    ls.add(parseGiftMsgContent(egg_gift_array.optJSONObject(i)));
                }
                eggGiftList = ls;
            }
            // Entries that are not objects, or that lack a name key, are dropped, and cnt falls
            // back to 0. For example, [{"name":"a","cnt":2},{"cnt":1}] yields one NamedCount with
            // name a and count 2.
            JSONArray give_goods_list = jsonObject.optJSONArray("giveGoodsList");
            if (give_goods_list != null && give_goods_list.length() > 0) {
                int count = give_goods_list.length();
                List<NamedCount> ls = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject obj = give_goods_list.optJSONObject(i);
                    NamedCount named = null;
                    if (obj != null && obj.has("name")) {
                        named = new NamedCount();
                        named.count = obj.optInt("cnt");
                        named.name = obj.optString("name");
                    }
                    if (named != null) {
                        ls.add(named);
                    }
                }
                giveGoodsList = ls;
            }
            // The upgrade_level object, or null when the key is absent, is handed to
            // LMUpGradeGiftMsgContentInfo.fromJson, and its result is stored as is.
            setUpGradeGiftInfo(LMUpGradeGiftMsgContentInfo.fromJson(jsonObject.optJSONObject("upgrade_level")));
        } catch (JSONException e) {
            // Nothing is logged or rethrown, so callers receive an object filled up to the step
            // that failed, with defaults after it.
            e.getMessage();
        }
    }

    /**
     * Serializes the object back to text and reuses the byte[] constructor, so nested entries
     * follow the same rules. getBytes() uses the platform default charset, which is UTF-8 on
     * Android and matches the constructor's UTF-8 decode.
     */
    public static GiftMsgContent parseGiftMsgContent(JSONObject jsonObject) {
        byte[] data = jsonObject.toString().getBytes();
        return new GiftMsgContent(data);
    }

    public int getCupidType() {
        return cupidType;
    }

    public void setCupidType(int cupidType) {
        this.cupidType = cupidType;
    }

    public void setOrderStamp(String orderStamp) {
        this.orderStamp = orderStamp;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getVerifyType() {
        return mUserVerifyType;
    }

    public void setVerifyType(int userVerifyType) {
        this.mUserVerifyType = userVerifyType;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public String getTotalDiamond() {
        return totalDiamond;
    }

    public void setTotalDiamond(String totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public String getGiftUrl() {
        return mGiftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.mGiftUrl = giftUrl;
    }

    public int getLeftLife() {
        return mLeftLife;
    }

    public void setLeftLife(int left_life) {
        this.mLeftLife = left_life;
    }


    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public void setRewardDiamond(int reward_diamond) {
        this.rewardDiamond = reward_diamond;
    }

    /**
     * Declared among the accessors, but set by the constructor chain, by JSON rewardDiamond
     * (default 0) and by the Parcel.
     */
    public int rewardDiamond; // 奖励钻石数

    public int getCurLife() {
        return curLife;
    }

    public void setCurLife(int cur_life) {
        this.curLife = cur_life;
    }

    public String getrLogo() {
        return rLogo;
    }

    public void setrLogo(String rLogo) {
        this.rLogo = rLogo;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public String getrUid() {
        return rUid;
    }

    public void setrUid(String rUid) {
        this.rUid = rUid;
    }

    public CommonsSDK.GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(CommonsSDK.GiftType type) {
        this.giftType = type;
    }

    /**
     * The null check is redundant with ==, but it makes the null case explicit: a null type is not
     * RENDABEX.
     */
    public boolean isPkOtherGift() {
        return giftType != null && giftType == CommonsSDK.GiftType.RENDABEX;
    }


    public String getGold() {
        return sGold;
    }

    public boolean isRandomGift() {
        return isRandomGift;
    }

    public void setRandomGift(boolean isRandom) {
        isRandomGift = isRandom;
    }

    public void setGold(String gold) {
        this.sGold = gold;
    }

    public boolean isEggRewardGiftMsg() {
        return isEggRewardGiftMsg;
    }

    public void setEggRewardGiftMsg(boolean isEggRewardGiftMsg) {
        this.isEggRewardGiftMsg = isEggRewardGiftMsg;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public int getType() {
        return nType;
    }

    public void setType(int type) {
        nType = type;
    }

    public String getEggIconUrl() {
        return eggIconUrl;
    }

    public void setEggIconUrl(String eggIconUrl) {
        this.eggIconUrl = eggIconUrl;
    }

    public int getEggType() {
        return eggType;
    }

    public void setEggType(int eggType) {
        this.eggType = eggType;
    }

    public String getVoteid() {
        return voteid;
    }

    public void setVoteid(String voteid) {
        this.voteid = voteid;
    }

    public int getVoteCnt() {
        return voteCnt;
    }

    public void setVoteCnt(int voteCnt) {
        this.voteCnt = voteCnt;
    }

    public int getGroup_divide_diamond() {
        return group_divide_diamond;
    }

    public void setGroup_divide_diamond(int score) {
        this.group_divide_diamond = score;
    }

    public int getLastContribute() {return mLastContribute;}

    public void setLastContribute(int val) {mLastContribute = val;}

    public int getLastContributeV2() {
        return mLastContributeV2;
    }

    public void setLastContributeV2(int val) {
        mLastContributeV2 = val;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this message.
     */
    public ArrayList<String> getContribution_top3() {
        return contribution_top3;
    }

    public void setContribution_top3(final ArrayList<String> newTop3) {
        contribution_top3 = newTop3;
    }

    public String getUid() {
        return sUid;
    }

    public void setUid(String uid) {
        this.sUid = uid;
    }

    public String getLogo() {
        return sLogo;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public String getName() {
        return sMyName;
    }

    public void setName(String name) {
        this.sMyName = name;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiver_name) {
        receiverName = receiver_name;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public void setAnchorRank(int anchor_rank) {
        anchorRank = anchor_rank;
    }

    public int getAnchorVote() {
        return anchorVote;
    }

    public void setAnchorVote(int anchor_vote) {
        anchorVote = anchor_vote;
    }

    public int getAnchorGap() {
        return anchorGap;
    }

    public void setAnchorGap(int anchor_gap) {
        anchorGap = anchor_gap;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public byte[] encode() {
        // org.json's put removes the key when the value is null, so null string fields are left
        // out and decode back as "" through optString. For example, a null giftImage is omitted
        // and later read as "".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("logo", sLogo);
            jsonObject.put("name", sMyName);
            jsonObject.put("uid", sUid);
            jsonObject.put("param1", param1);
            jsonObject.put("param2", param2);
            jsonObject.put("giftImage", giftImage);
            jsonObject.put("type", nType);
            jsonObject.put("gold", sGold);
            jsonObject.put("lastContribute", mLastContribute);
            jsonObject.put("lastContributeV2", mLastContributeV2);
            jsonObject.put("orderstamp", orderStamp);
            jsonObject.put("giftcount", giftCount);
            jsonObject.put("verifytype", mUserVerifyType);
            jsonObject.put("animationType", animationType);
            // BaseContent's part of the payload; the byte[] constructor reads it back with
            // readCommonDataFromJson.
            writeCommonDataToJson(jsonObject);
            jsonObject.put("totalDiamond", totalDiamond);
            jsonObject.put("downloaduri", mGiftUrl);
            jsonObject.put("leftLife", mLeftLife);
            jsonObject.put("rewardDiamond", rewardDiamond);
            jsonObject.put("voteid", voteid);
            jsonObject.put("anchorRank", anchorRank);
            jsonObject.put("anchorVote", anchorVote);
            jsonObject.put("anchorGap", anchorGap);
            jsonObject.put("voteCnt", voteCnt);
            jsonObject.put("receiverName", receiverName);
            jsonObject.put("display", display);
            jsonObject.put("curLife", curLife);
            jsonObject.put("rUid", rUid);
            jsonObject.put("rName", rName);
            jsonObject.put("rLogo", rLogo);
            jsonObject.put("gift_id", giftId);
            // Written from giftType, not from the trans field: a null giftType writes "", which
            // getGiftTypeByKey maps to COMMON on decode.
            jsonObject.put("trans", giftType != null ? giftType.getKey() : "");
            jsonObject.put("gradeCount", gradeCount);
            jsonObject.put("panelStyle", panelStyle);
            jsonObject.put("comboStyle", comboStyle);
            jsonObject.put("originPrice", originPrice);
            jsonObject.put("expAdd", expAdd);
            jsonObject.put("lockType", lockType);
            jsonObject.put("group_divide_diamond", group_divide_diamond);
            // Written only when non-empty. For a null or empty list the key is absent, and decode
            // then keeps the receiving object's initial empty list.
            if (contribution_top3 != null && !contribution_top3.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String item : contribution_top3) {
                    jsonArray.put(item);
                }
                jsonObject.put("contribution_top3", jsonArray);
            }
            jsonObject.put("showContent", showContent);
            jsonObject.put("showLogo", showLogo);
            jsonObject.put("showContentBg", showContentBg);
            jsonObject.put("showTxtColor", showTxtColor);
            jsonObject.put("showHeadBg", showHeadBg);
            jsonObject.put("price", price);

            jsonObject.put("magicGiftInfo", magicGiftInfo);

            jsonObject.put("isEggRewardGiftMsg", isEggRewardGiftMsg);
            jsonObject.put("eggType", eggType);
            jsonObject.put("eggIconUrl", eggIconUrl);
            jsonObject.put("newUserGiftStep", newUserGiftStep);
            jsonObject.put("extra", extra);
            // Written under autograph and headphotoType, the keys the byte[] constructor reads for
            // these two fields.
            jsonObject.put("autograph", getCustomAutograph());
            jsonObject.put("headphotoType", getCustomHeadType());
            jsonObject.put("isNaming", isNaming() ? 1 : 0);
            // Always emitted, even when all three naming values are null, in which case it is an
            // empty object.
            JSONObject namingObject = new JSONObject();
            namingObject.put("username", getNamingName());
            namingObject.put("uid", getNamingUid());
            namingObject.put("headphoto", getNamingUrl());
            jsonObject.put("namingInfo", namingObject);
            jsonObject.put("include_sender", getIncludeSender());
            jsonObject.put("tabId", getGiftTabId());
            jsonObject.put("outCnt", getOutCnt());
            jsonObject.put("giveGoodsName", getGiveGoodsName());
            // Both flags go out as 1 or 0, matching the decode test of equality with 1.
            jsonObject.put("receiver_nft", isNftReceiver() ? 1 : 0);
            jsonObject.put("sender_nft", isNftSender() ? 1 : 0);
            // Each NamedCount becomes a {name, cnt} object, the same shape the byte[] constructor
            // parses.
            if (giveGoodsList != null && !giveGoodsList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (NamedCount count : giveGoodsList) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", count.name);
                    obj.put("cnt", count.count);
                    array.put(obj);
                }
                jsonObject.put("giveGoodsList", array);
            }
            // Converted to a string by the helper and then re-parsed into a JSONObject, so
            // upgrade_level nests as an object rather than as an escaped string.
            if (mUpGradeGiftInfo != null) {
                jsonObject.put("upgrade_level", new JSONObject(LMUpGradeGiftMsgContentInfo.toJsonString(mUpGradeGiftInfo)));
            }
        } catch (JSONException e) {
            // Any keys added before a failing put are still encoded below.
            e.getMessage();
        }
        try {
            String jSonString = jsonObject.toString();
            return jSonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding throws, which a standard Java platform does not do.
        return null;
    }

    @Override
    public String toString() {
        // Debug text covering most fields; naming, NFT, origin-gift, tab, give-goods and upgrade
        // data are not included.
        return "GiftMsgContent{" +
                "sLogo='" + sLogo + '\'' +
                ", sMyName='" + sMyName + '\'' +
                ", sUid='" + sUid + '\'' +
                ", sGold='" + sGold + '\'' +
                ", price=" + price +
                ", mGiftUrl='" + mGiftUrl + '\'' +
                ", mLastContribute=" + mLastContribute +
                ", mLastContributeV2=" + mLastContributeV2 +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", giftImage='" + giftImage + '\'' +
                ", nType=" + nType +
                ", orderStamp='" + orderStamp + '\'' +
                ", giftCount=" + giftCount +
                ", mUserVerifyType=" + mUserVerifyType +
                ", animationType=" + animationType +
                ", totalDiamond='" + totalDiamond + '\'' +
                ", voteid='" + voteid + '\'' +
                ", anchorRank=" + anchorRank +
                ", anchorVote=" + anchorVote +
                ", anchorGap=" + anchorGap +
                ", mCountType=" + mCountType +
                ", mGiftKValue=" + mGiftKValue +
                ", voteCnt=" + voteCnt +
                ", receiverName='" + receiverName + '\'' +
                ", display=" + display +
                ", mLeftLife=" + mLeftLife +
                ", rewardDiamond=" + rewardDiamond +
                ", giftId='" + giftId + '\'' +
                ", curLife=" + curLife +
                ", trans='" + trans + '\'' +
                ", group_divide_diamond=" + group_divide_diamond +
                ", contribution_top3=" + contribution_top3 +
                ", rLogo='" + rLogo + '\'' +
                ", rName='" + rName + '\'' +
                ", rUid='" + rUid + '\'' +
                ", giftType=" + giftType +
                ", gradeCount=" + gradeCount +
                ", panelStyle=" + panelStyle +
                ", comboStyle=" + comboStyle +
                ", originPrice=" + originPrice +
                ", expAdd=" + expAdd +
                ", lockType=" + lockType +
                ", tryCount=" + tryCount +
                ", messageType='" + messageType + '\'' +
                ", showContent='" + showContent + '\'' +
                ", showLogo='" + showLogo + '\'' +
                ", showContentBg='" + showContentBg + '\'' +
                ", showTxtColor='" + showTxtColor + '\'' +
                ", showHeadBg='" + showHeadBg + '\'' +
                ", magicGiftInfo='" + magicGiftInfo + '\'' +
                ", isEggRewardGiftMsg=" + isEggRewardGiftMsg +
                ", eggIconUrl='" + eggIconUrl + '\'' +
                ", eggGiftList=" + eggGiftList +
                ", eggType=" + eggType +
                ", eggCount=" + eggCount +
                ", eggName='" + eggName + '\'' +
                ", isRandomGift=" + isRandomGift +
                ", textShadowColor='" + textShadowColor + '\'' +
                ", newUserSendGiftGuideType=" + newUserSendGiftGuideType +
                ", newUserGiftStep=" + newUserGiftStep +
                ", getCustomAutograph=" + getCustomAutograph() +
                ", getCustomHeadType=" + getCustomHeadType() +
                ", extra=" + extra +
                '}';
    }


    @Override
    public double probabilityOfShow(int newQueueSize) {
        // With a queue size of zero or less the result is 1. Otherwise a gift with giftCount above
        // 1 gets 0, a gift with count 0 or 1 gets 0.0001 per queued item when getIsMine() is
        // false, and it keeps 1 when getIsMine() is true. For example, a queue of 50 with a single
        // gift that is not mine gives 0.005. The value is not capped, so a queue above 10000 gives
        // more than 1.
        double result = 1;
        if (newQueueSize > 0) {
            if (getGiftCount() > 1) {
                result = 0;
            } else if (!getIsMine()) {
                result = 0.0001 * newQueueSize;
            }
        }
        return result;
    }

    @Override
    public double probabilityOfSend(int sendListSize) {
        // Ignores sendListSize and always returns 1.
        double result = 1;
        return result;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in GiftMsgContent(Parcel). Adding, removing or
        // moving one write without the matching read shifts every later value into the wrong
        // field. Booleans are written as 1 or 0 ints.
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, param1);
        ParcelUtils.writeToParcel(dest, param2);
        ParcelUtils.writeToParcel(dest, giftImage);
        ParcelUtils.writeToParcel(dest, nType);
        ParcelUtils.writeToParcel(dest, sGold);
        ParcelUtils.writeToParcel(dest, mLastContribute);
        ParcelUtils.writeToParcel(dest, mLastContributeV2);
        ParcelUtils.writeToParcel(dest, orderStamp);
        ParcelUtils.writeToParcel(dest, giftCount);
        ParcelUtils.writeToParcel(dest, mUserVerifyType);
        ParcelUtils.writeToParcel(dest, animationType);
        // BaseContent's fields sit at this fixed position, and readCommonDataFromParcel is called
        // at the same point on read.
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, totalDiamond);
        ParcelUtils.writeToParcel(dest, mGiftUrl);
        ParcelUtils.writeToParcel(dest, mLeftLife);
        ParcelUtils.writeToParcel(dest, rewardDiamond);
        ParcelUtils.writeToParcel(dest, voteid);
        ParcelUtils.writeToParcel(dest, anchorRank);
        ParcelUtils.writeToParcel(dest, anchorVote);
        ParcelUtils.writeToParcel(dest, anchorGap);
        ParcelUtils.writeToParcel(dest, voteCnt);
        ParcelUtils.writeToParcel(dest, receiverName);
        ParcelUtils.writeToParcel(dest, display);
        ParcelUtils.writeToParcel(dest, curLife);
        ParcelUtils.writeToParcel(dest, group_divide_diamond);
        ParcelUtils.writeListToParcel(dest, contribution_top3);
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, rLogo);
        ParcelUtils.writeToParcel(dest, rName);
        ParcelUtils.writeToParcel(dest, rUid);
        // giftType goes out as its key ("" when null), followed by the trans string; the reader
        // rebuilds the enum with getGiftTypeByKey, so a null giftType arrives as COMMON.
        ParcelUtils.writeToParcel(dest, giftType == null ? "" : giftType.getKey());
        ParcelUtils.writeToParcel(dest, trans);
        ParcelUtils.writeToParcel(dest, gradeCount);
        ParcelUtils.writeToParcel(dest, panelStyle);
        ParcelUtils.writeToParcel(dest, comboStyle);
        ParcelUtils.writeToParcel(dest, originPrice);
        ParcelUtils.writeToParcel(dest, expAdd);
        ParcelUtils.writeToParcel(dest, lockType);

        ParcelUtils.writeToParcel(dest, showContent);
        ParcelUtils.writeToParcel(dest, showLogo);
        ParcelUtils.writeToParcel(dest, showContentBg);
        ParcelUtils.writeToParcel(dest, showTxtColor);
        ParcelUtils.writeToParcel(dest, showHeadBg);
        ParcelUtils.writeToParcel(dest, price);

        ParcelUtils.writeToParcel(dest, magicGiftInfo);
        ParcelUtils.writeToParcel(dest, isEggRewardGiftMsg ? 1 : 0);
        ParcelUtils.writeToParcel(dest, eggType);
        ParcelUtils.writeToParcel(dest, eggIconUrl);
        ParcelUtils.writeToParcel(dest, newUserGiftStep);
        ParcelUtils.writeToParcel(dest, extra);

        ParcelUtils.writeToParcel(dest, getCustomAutograph());
        ParcelUtils.writeToParcel(dest, getCustomHeadType());

        // The naming block is written as flag, uid, name and url, the same order the Parcel
        // constructor reads.
        ParcelUtils.writeToParcel(dest, isNaming() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getNamingUid());
        ParcelUtils.writeToParcel(dest, getNamingName());
        ParcelUtils.writeToParcel(dest, getNamingUrl());
        ParcelUtils.writeToParcel(dest, getIncludeSender());

        ParcelUtils.writeToParcel(dest, getGiftTabId());
        ParcelUtils.writeToParcel(dest, getOutCnt());

        // Nested gifts are written as a list, and the reader passes GiftMsgContent.class to
        // rebuild its elements.
        ParcelUtils.writeListToParcel(dest, eggGiftList);

        ParcelUtils.writeToParcel(dest, getGiveGoodsName());
        // This is the only place the origin-gift fields are serialized.
        ParcelUtils.writeToParcel(dest, getOriginGiftName());
        ParcelUtils.writeToParcel(dest, getOriginGiftId());
        ParcelUtils.writeToParcel(dest, getOriginGiftLockType());
        ParcelUtils.writeToParcel(dest, getOriginGiftTabId());
        ParcelUtils.writeToParcel(dest, isNftReceiver() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, isNftSender() ? 1 : 0);

        ParcelUtils.writeListToParcel(dest, giveGoodsList);

        ParcelUtils.writeToParcel(dest, mUpGradeGiftInfo);
    }

    /**
     * Required by Parcelable. createFromParcel hands the parcel to the Parcel constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GiftMsgContent> CREATOR = new Parcelable.Creator<GiftMsgContent>() {
        @Override
        public GiftMsgContent createFromParcel(Parcel in) {
            return new GiftMsgContent(in);
        }

        @Override
        public GiftMsgContent[] newArray(int size) {
            return new GiftMsgContent[size];
        }
    };

    public GiftMsgContent(Parcel in) {
        // Each read below mirrors one write in writeToParcel, in the same position.
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setParam1(ParcelUtils.readFromParcel(in));
        setParam2(ParcelUtils.readFromParcel(in));
        setGiftImage(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setGold(ParcelUtils.readFromParcel(in));
        setLastContribute(ParcelUtils.readIntFromParcel(in));
        setLastContributeV2(ParcelUtils.readIntFromParcel(in));
        setOrderStamp(ParcelUtils.readFromParcel(in));
        setGiftCount(ParcelUtils.readIntFromParcel(in));
        setVerifyType(ParcelUtils.readIntFromParcel(in));
        setAnimationType(ParcelUtils.readIntFromParcel(in));
        readCommonDataFromParcel(in);
        setTotalDiamond(ParcelUtils.readFromParcel(in));
        setGiftUrl(ParcelUtils.readFromParcel(in));
        setLeftLife(ParcelUtils.readIntFromParcel(in));
        setRewardDiamond(ParcelUtils.readIntFromParcel(in));
        setVoteid(ParcelUtils.readFromParcel(in));
        setAnchorRank(ParcelUtils.readIntFromParcel(in));
        setAnchorVote(ParcelUtils.readIntFromParcel(in));
        setAnchorGap(ParcelUtils.readIntFromParcel(in));
        setVoteCnt(ParcelUtils.readIntFromParcel(in));
        setReceiverName(ParcelUtils.readFromParcel(in));
        setDisplay(ParcelUtils.readIntFromParcel(in));
        setCurLife(ParcelUtils.readIntFromParcel(in));
        setGroup_divide_diamond(ParcelUtils.readIntFromParcel(in));
        setContribution_top3((ArrayList<String>) ParcelUtils.<String>readListFromParcel(in, String.class));
        setGiftId(ParcelUtils.readFromParcel(in));
        setrLogo(ParcelUtils.readFromParcel(in));
        setrName(ParcelUtils.readFromParcel(in));
        setrUid(ParcelUtils.readFromParcel(in));
        // Reads the key written from giftType, then the separate trans string, matching the two
        // writes in writeToParcel.
        setGiftType(getGiftTypeByKey(ParcelUtils.readFromParcel(in)));
        setTrans(ParcelUtils.readFromParcel(in));
        setGradeCount(ParcelUtils.readIntFromParcel(in));
        setPanelStyle(ParcelUtils.readIntFromParcel(in));
        setComboStyle(ParcelUtils.readIntFromParcel(in));
        setOriginPrice(ParcelUtils.readIntFromParcel(in));
        setExpAdd(ParcelUtils.readIntFromParcel(in));
        setLockType(ParcelUtils.readIntFromParcel(in));

        setShowContent(ParcelUtils.readFromParcel(in));
        setShowLogo(ParcelUtils.readFromParcel(in));
        setShowContentBg(ParcelUtils.readFromParcel(in));
        setShowTxtColor(ParcelUtils.readFromParcel(in));
        setShowHeadBg(ParcelUtils.readFromParcel(in));
        price = ParcelUtils.readIntFromParcel(in);

        setMagicGiftInfo(ParcelUtils.readFromParcel(in));
        // The 1 or 0 flag becomes a boolean; any value other than 1 reads as false.
        isEggRewardGiftMsg = ParcelUtils.readIntFromParcel(in) == 1;
        setEggType(ParcelUtils.readIntFromParcel(in));
        setEggIconUrl(ParcelUtils.readFromParcel(in));
        setNewUserGiftStep(ParcelUtils.readIntFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));

        setCustomAutograph(ParcelUtils.readFromParcel(in));
        setCustomHeadType(ParcelUtils.readIntFromParcel(in));

        setNaming(ParcelUtils.readIntFromParcel(in) == 1);
        setNamingUid(ParcelUtils.readFromParcel(in));
        setNamingName(ParcelUtils.readFromParcel(in));
        setNamingUrl(ParcelUtils.readFromParcel(in));
        setIncludeSender(ParcelUtils.readIntFromParcel(in));

        setGiftTabId(ParcelUtils.readIntFromParcel(in));
        setOutCnt(ParcelUtils.readIntFromParcel(in));
        // Element type GiftMsgContent.class must match what writeToParcel put into this list.
        setEggGiftList(ParcelUtils.readListFromParcel(in, GiftMsgContent.class));

        setGiveGoodsName(ParcelUtils.readFromParcel(in));
        setOriginGiftName(ParcelUtils.readFromParcel(in));
        setOriginGiftId(ParcelUtils.readFromParcel(in));
        setOriginGiftLockType(ParcelUtils.readIntFromParcel(in));
        setOriginGiftTabId(ParcelUtils.readIntFromParcel(in));

        setNftReceiver(ParcelUtils.readIntFromParcel(in) == 1);
        setNftSender(ParcelUtils.readIntFromParcel(in) == 1);

        // Read last but one, right before the upgrade info, which is the same place writeToParcel
        // writes them.
        setGiveGoodsList(ParcelUtils.readListFromParcel(in, NamedCount.class));

        setUpGradeGiftInfo(ParcelUtils.readFromParcel(in, LMUpGradeGiftMsgContentInfo.class));
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int price) {
        this.originPrice = price;
    }

    public int getExpAdd() {
        return expAdd;
    }

    public void setExpAdd(int expAdd) {
        this.expAdd = expAdd;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    /**
     * Returns the array itself, so writing into it changes this message.
     */
    public int[] getGradeCounts() {
        return gradeCounts;
    }

    public void setGradeCounts(int[] gradeCounts) {
        this.gradeCounts = gradeCounts;
    }

    public int getPanelStyle() {
        return panelStyle;
    }

    public void setPanelStyle(int panelStyle) {
        this.panelStyle = panelStyle;
    }

    public int getComboStyle() {
        return comboStyle;
    }

    public void setComboStyle(int comboStyle) {
        this.comboStyle = comboStyle;
    }

    public boolean isGradeGift() {
        // True only for a positive gradeCount; an absent JSON gradeCount reads as 0, so plain
        // gifts return false. The gradeCounts array is not consulted.
        return getGradeCount() > 0;
    }

    public String getOrderStamp() {
        return orderStamp;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(String showLogo) {
        this.showLogo = showLogo;
    }

    public String getShowContentBg() {
        return showContentBg;
    }

    public void setShowContentBg(String showContentBg) {
        this.showContentBg = showContentBg;
    }

    public String getShowTxtColor() {
        return showTxtColor;
    }

    public void setShowTxtColor(String showTxtColor) {
        this.showTxtColor = showTxtColor;
    }

    public String getShowHeadBg() {
        return showHeadBg;
    }

    public void setShowHeadBg(String showHeadBg) {
        this.showHeadBg = showHeadBg;
    }

    public String getMagicGiftInfo() {
        return magicGiftInfo;
    }

    public void setMagicGiftInfo(String magicGiftInfo) {
        this.magicGiftInfo = magicGiftInfo;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTextShadowColor() {
        return textShadowColor;
    }

    public void setTextShadowColor(String textShadowColor) {
        this.textShadowColor = textShadowColor;
    }

    public String getEggName() {
        return eggName;
    }

    public void setEggName(String eggName) {
        this.eggName = eggName;
    }

    public int getEggCount() {
        return eggCount;
    }

    public void setEggCount(int countForEgg) {
        this.eggCount = countForEgg;
    }

    /**
     * Returns the stored list, which is null unless outGifts, the Parcel or setEggGiftList
     * supplied one.
     */
    public List<GiftMsgContent> getEggGiftList() {
        return eggGiftList;
    }

    public void setEggGiftList(List<GiftMsgContent> eggGiftList) {
        this.eggGiftList = eggGiftList;
    }

    public CommonsSDK.GiftType getGiftTypeByKey(String key) {
        // Compares, ignoring letter case, first against the RENDABEX key and then against the
        // VCALL key. A key that ParamEncoder.isEmpty reports as empty, or any other text, gives
        // COMMON, so the result is never null. For example, a key that differs from VCALL's only
        // in letter case still yields VCALL.
        if (!ParamEncoder.isEmpty(key) && key.equalsIgnoreCase(CommonsSDK.GiftType.RENDABEX.getKey())) {
            return CommonsSDK.GiftType.RENDABEX;
        } else if (!ParamEncoder.isEmpty(key) && key.equalsIgnoreCase(CommonsSDK.GiftType.VCALL.getKey())) {
            return CommonsSDK.GiftType.VCALL;
        } else {
            return CommonsSDK.GiftType.COMMON;
        }
    }

    public String getOriginGiftName() {
        return originGiftName;
    }

    public void setOriginGiftName(String originGiftName) {
        this.originGiftName = originGiftName;
    }

    public String getOriginGiftId() {
        return originGiftId;
    }

    public void setOriginGiftId(String originGiftId) {
        this.originGiftId = originGiftId;
    }

    public int getOriginGiftLockType() {
        return originGiftLockType;
    }

    public void setOriginGiftLockType(int originGiftLockType) {
        this.originGiftLockType = originGiftLockType;
    }

    public int getOriginGiftTabId() {
        return originGiftTabId;
    }

    public void setOriginGiftTabId(int originGiftTabId) {
        this.originGiftTabId = originGiftTabId;
    }

    public boolean isHighFive() {
        return isHighFive;
    }

    public void setHighFive(boolean isHighFive) {
        this.isHighFive = isHighFive;
    }

    public int getHighFiveFromFlag() {
        return highFiveFromFlag;
    }

    public void setHighFiveFromFlag(int highFiveFromFlag) {
        this.highFiveFromFlag = highFiveFromFlag;
    }

    public String getCustomAutograph() {
        return customAutograph;
    }

    public void setCustomAutograph(String customAutograph) {
        this.customAutograph = customAutograph;
    }

    public int getCustomHeadType() {
        return customHeadType;
    }

    public void setCustomHeadType(int customHeadType) {
        this.customHeadType = customHeadType;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public int getNewUserSendGiftGuideType() {
        return newUserSendGiftGuideType;
    }

    public void setNewUserSendGiftGuideType(int newUserSendGiftGuideType) {
        this.newUserSendGiftGuideType = newUserSendGiftGuideType;
    }

    public int getNewUserGiftStep() {
        return newUserGiftStep;
    }

    public void setNewUserGiftStep(int newUserGiftStep) {
        this.newUserGiftStep = newUserGiftStep;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isNaming() {
        return isNaming;
    }

    public void setNaming(boolean naming) {
        isNaming = naming;
    }

    public String getNamingName() {
        return namingName;
    }

    public void setNamingName(String namingName) {
        this.namingName = namingName;
    }

    public String getNamingUid() {
        return namingUid;
    }

    public void setNamingUid(String namingUid) {
        this.namingUid = namingUid;
    }

    public String getNamingUrl() {
        return namingUrl;
    }

    public void setNamingUrl(String namingUrl) {
        this.namingUrl = namingUrl;
    }

    /**
     * Returns the raw value that was set, decoded or passed through the Parcel.
     */
    public int getIncludeSender() {
        return includeSender;
    }

    public void setIncludeSender(int includeSender) {
        this.includeSender = includeSender;
    }

    public int getOutCnt() {
        return outCnt;
    }

    public void setOutCnt(int outCnt) {
        this.outCnt = outCnt;
    }

    /**
     * Null until decoding or setGiveGoodsList supplies a list; a JSON array whose entries all lack
     * names yields an empty list, not null.
     */
    public List<NamedCount> getGiveGoodsList() {
        return giveGoodsList;
    }

    public void setGiveGoodsList(List<NamedCount> giveGoodsList) {
        this.giveGoodsList = giveGoodsList;
    }

    public String getGiveGoodsName() {
        return giveGoodsName;
    }

    public void setGiveGoodsName(String giveGoodsName) {
        this.giveGoodsName = giveGoodsName;
    }

    /**
     * -1 unless a tab id was set, decoded from JSON tabId or read from the Parcel.
     */
    public int getGiftTabId() {
        return giftTabId;
    }

    public void setGiftTabId(int giftTabId) {
        this.giftTabId = giftTabId;
    }

    public boolean isNftReceiver() {
        return nftReceiver;
    }

    public void setNftReceiver(boolean nftReceiver) {
        this.nftReceiver = nftReceiver;
    }

    public boolean isNftSender() {
        return nftSender;
    }

    public void setNftSender(boolean nftSender) {
        this.nftSender = nftSender;
    }

    /**
     * May be null; encode then leaves out upgrade_level.
     */
    public LMUpGradeGiftMsgContentInfo getUpGradeGiftInfo() {
        return mUpGradeGiftInfo;
    }

    public void setUpGradeGiftInfo(LMUpGradeGiftMsgContentInfo upgrade_level) {
        this.mUpGradeGiftInfo = upgrade_level;
    }
}
