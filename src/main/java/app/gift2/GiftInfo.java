/*
 * Holds one gift entry of the gift panel. fromJson builds it from a server JSON object, and the
 * panel then reads it through the GiftView and PanelHost accessors. fromJson copies the scalar
 * fields, the send-count options, the magic and naming blocks and the upgrade progress, plus a
 * keyed table of level gifts for lock type 43 only. Panel state such as selected, pickedCount and
 * sendInfo is set later through the setters and read back by isSelected and getSendCount. Most
 * lock, finance and scene checks are plain equality tests on the raw integer fields. clone makes a
 * shallow copy that shares lists, maps and nested objects with its source.
 */
package app.gift2;

import android.text.TextUtils;

import app.gift.QuadeLioModel;
import app.pay.CommonUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物业务实体类。
 *
 * <p>封装了礼物面板所需的数据字段。
 * 同时实现了 {@link GiftView} 和 {@link QuadeLioModel.PanelHost} 接口。</p>
 *
 * <p>通过 {@link #fromJson(JSONObject)} 从 JSON 解析构建实例。</p>
 */
public class GiftInfo implements GiftView, QuadeLioModel.PanelHost {
    public String giftId;                    // 礼物唯一ID
    public String giftName;                  // 礼物名称
    public int gold;                         // 礼物金币价格
    public String img;                       // 礼物缩略图URL
    public String drawPic;                   // 礼物绘制图片URL
    public int animationType;                // 动画类型
    public int levelRequired;                // 礼物解锁所需的等级要求
    public int lockType;                     // 礼物解锁类型
    public int diamoneAdd;                   // 送出后获得的钻石数量
    public String giftImage;                 // 礼物大图URL
    public String previewUrl;                // 礼物预览图URL
    public String tipContent;                // 礼物提示文案
    public String resourceUrl;               // 礼物动画资源包URL
    public double expAdd;                    // 送出后获得的经验值
    public int clickStyle;                   // 点击样式
    public String tagUrl;                    // 礼物标签角标图片URL
    public String tagContent;                // 礼物标签角标文字
    /**
     * Not read by fromJson; clone copies it, so it only holds what a caller assigns.
     */
    public int lotteryRate;
    public boolean rain;                     // 是否为下雨类特殊礼物
    public int originPrice;                  // 原价
    public String timeStamp;                 // 时间戳
    public List<SendNum> sendNums;           // 赠送数量选项列表
    @Deprecated
    public String luckyUrl;                  // 幸运礼物URL（已废弃）
    public String h5NotesUrl;                // H5 说明页地址
    public MagicInfo magicInfo;              // 魔法礼物信息
    public boolean isNaming;                 // 是否为命名（取名）礼物
    /**
     * 命名礼物相关字段，来自 JSON 的 namingInfo 或 champion（冠军）对象。
     * 两者都不存在时所有字段保持初始值。
     */
    public String namingUid = "";            // 当前命名者的用户ID
    public String namingName = "";           // 当前命名者的昵称
    public String namingHead = "";           // 当前命名者的头像URL
    /**
     * Starts at -1 and clone copies it, but getSortIndex returns sortOrder, not this field.
     */
    public int sortIndex = -1;
    public int sortOrder;                    // 由 getSortIndex() 返回的排序值
    public String gamePageUrl = "";          // 小游戏界面链接
    public String cupidImg = "";            // 丘比特形象图片URL
    public String cupidChassisImg = "";     // 丘比特底座图片URL
    public int cupidType;                   // 丘比特类型
    public String tipBannerUrl;            // 提示横幅图URL
    public String tipBackgroundColor;      // 提示背景颜色
    /**
     * Starts at 1, but fromJson overwrites it with optInt, which yields 0 when isUnlock is
     * missing, so such a parsed gift reports isEnabled false.
     */
    public int isUnlock = 1;              // 解锁状态
    public int maxLevel = -1;             // 最高等级，默认 -1
    public List<PrizeItem> prizePool;   // 奖池列表
    public String upgradeType;          // 升级类型
    /**
     * Never null after fromJson, because an UpgradeInfo is built for every gift; missing u_* keys
     * leave its fields at 0.
     */
    public UpgradeInfo upgradeInfo;     // 升级进度信息
    /**
     * Null unless lockType is 43 and level_gifts holds at least one entry.
     */
    public Map<String, GiftLevelInfo> levelGifts; // 等级礼物表（key 由 upgradeType、lockType、upgradeLevel 生成）

    public int extraType;
    public int extraValue;

    /**
     * isVisible returns the inverse of this flag.
     */
    public boolean displayable;
    public boolean animated;
    public int pickedCount;
    /**
     * Null until setSendInfo is called; getSendCount reads its count, or returns 0 while it is
     * null.
     */
    public SendNum sendInfo; // 当前赠送数量选项
    public boolean selected; // 当前礼物是否被选中
    public int roundCount;
    public boolean isPublic;
    public String typeName;
    public int vipLevelRequired; // 送出该礼物所需的VIP等级
    public int vipType;             // VIP礼物类型
    /**
     * Read by isLocked and inverted by isSelectable; fromJson never sets it, so a freshly parsed
     * gift is not locked by this flag.
     */
    public boolean isLocked; // 礼物是否被锁定
    public int extRule;
    public int extRechargeLimit;
    public int extRechargeNum;
    // Bag gifts: the effect id, the sticker, the VIP flag, and whether the entry is a special bag item (a piece's count limit is lotteryRate)
    public int effect;
    public String sticker;
    public int vip;
    public boolean specialBag;
    public boolean isEasterEgg; // 是否为彩蛋礼物
    public int finanType;
    public int sourceType;
    public int sceneType;
    public AnimationContext bindingTarget;
    public boolean checked;

    /**
     * Returned by getType; fromJson never sets it and clone does not copy it.
     */
    public int giftType;                 // 礼物种类（面板按 28、7500 等值区分）
    public GiftPayload customPayload;    // DIY 礼物的自定义内容，发送时随礼物带上
    public int effectLevel;              // 特效等级
    public int fromType;                 // 送出入口：1 私信，0 其他
    public boolean highFive;             // 是否为击掌礼物
    public boolean isSending;            // 发送请求进行中
    public int lockStatus;               // 进度锁定状态，0 为未锁定
    public String reportExtra;           // 上报附加字段
    public int extLevelRequired;         // extRule 为 1 时需达到的充值数
    public String desc;                  // 礼物描述
    public String key;                   // 展示用礼物 key
    public int group;                    // 礼物所在分组
    /** Progress (0..100) of the gift's resource download; -1 while none is running. */
    public int downloadProgress = -1;

    /**
     * Builds a gift from one server object, and a null argument returns a bare instance with the
     * declared defaults. The reads inside the try block stop at the first JSONException, for
     * example a send_num element that is not an object. The reads after the catch still run, so
     * the caller gets a partly filled gift instead of an exception.
     */
    public static GiftInfo fromJson(JSONObject tarObj) {
        GiftInfo giftInfo = new GiftInfo();
        if (tarObj == null) return giftInfo;
        try {
            giftInfo.giftId = tarObj.optString("id");
            giftInfo.giftName = tarObj.optString("name");
            giftInfo.gold = tarObj.optInt("gold");
            giftInfo.img = tarObj.optString("img");
            giftInfo.drawPic = tarObj.optString("draw_pic");
            giftInfo.animationType = tarObj.optInt("animationType");
            giftInfo.levelRequired = tarObj.optInt("levelRequired");
            giftInfo.lockType = tarObj.optInt("lockType");
            giftInfo.sceneType = tarObj.optInt("sceneType");
            giftInfo.finanType = tarObj.optInt("finanType");
            giftInfo.sourceType = tarObj.optInt("sourceType");
            giftInfo.giftImage = tarObj.optString("giftImage");
            giftInfo.previewUrl = tarObj.optString("previewUrl");
            giftInfo.tipContent = tarObj.optString("tipContent");
            giftInfo.resourceUrl = tarObj.optString("resourceUrl");
            // optDouble yields NaN when expAdd is absent, and that NaN is what getExpAddText later
            // formats.
            giftInfo.expAdd = tarObj.optDouble("expAdd");
            // The JSON key diamondAdd is stored in the field spelled diamoneAdd.
            giftInfo.diamoneAdd = tarObj.optInt("diamondAdd");
            giftInfo.clickStyle = tarObj.optInt("clickStyle");
            giftInfo.tagUrl = tarObj.optString("tagUrl");
            giftInfo.tagContent = tarObj.optString("tagContent");
            // Any non-zero value counts as rain; a missing key reads as 0, which gives false.
            giftInfo.rain = tarObj.optInt("rain") != 0;
            giftInfo.originPrice = tarObj.optInt("originPrice");
            // sendNums stays null when send_num is absent or not an array; an empty array gives an
            // empty list.
            if (tarObj.has("send_num")) {
                JSONArray jsonArray = tarObj.optJSONArray("send_num");
                if (jsonArray != null) {
                    giftInfo.sendNums = new ArrayList();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        // getJSONObject throws on an element that is not an object, which ends the
                        // try block here and leaves every later field in it unparsed.
                        JSONObject jsonObj = jsonArray.getJSONObject(index);
                        giftInfo.sendNums.add(new SendNum(jsonObj.optInt("count"), jsonObj.optString("img")));
                    }
                }
            }
            // Only the exact value 1 marks an easter egg; 2 or -1 read as false.
            giftInfo.isEasterEgg = tarObj.optInt("is_easter_egg", 0) == 1;
            giftInfo.luckyUrl = tarObj.optString("luckyUrl");
            giftInfo.vipLevelRequired = tarObj.optInt("vipLevelRequired");
            giftInfo.vipType = tarObj.optInt("vipType");
            giftInfo.h5NotesUrl = tarObj.optString("h5_notes_url");
            if (tarObj.has("magicGiftInfo")) {
                JSONObject magicObj = tarObj.optJSONObject("magicGiftInfo");
                if (magicObj != null) {
                    // The object is turned back into text and reparsed by MagicInfo.parse, which
                    // returns null on failure, so magicInfo can stay null even when the key
                    // exists.
                    giftInfo.magicInfo = MagicInfo.parse(magicObj.toString());
                }
            }
            giftInfo.isNaming = tarObj.optInt("isNaming") == 1;
            // optString returns an empty string for a missing key, so once namingInfo is present
            // the naming fields hold "" rather than null.
            JSONObject namingObj = tarObj.optJSONObject("namingInfo");
            if (namingObj != null) {
                giftInfo.namingName = namingObj.optString("username");
                giftInfo.namingUid = namingObj.optString("uid");
                giftInfo.namingHead = namingObj.optString("headphoto");
            }
            // clickStyle is forced to 4 only when isNaming is 1 and namingInfo gave a non-empty
            // username; the champion block below plays no part in this choice.
            if (giftInfo.isNaming && !TextUtils.isEmpty(giftInfo.namingName)) {
                giftInfo.clickStyle = 4;
            }
            // Read after namingInfo, so when both objects exist the champion values replace the
            // three naming fields.
            JSONObject championObj = tarObj.optJSONObject("champion");
            if (championObj != null) {
                giftInfo.namingName = championObj.optString("username");
                giftInfo.namingUid = championObj.optString("uid");
                giftInfo.namingHead = championObj.optString("headphoto");
            }
            giftInfo.gamePageUrl = tarObj.optString("game_page_url");
            giftInfo.cupidImg = tarObj.optString("cupid_img");
            giftInfo.cupidChassisImg = tarObj.optString("cupid_chassis_img");
            giftInfo.cupidType = tarObj.optInt("cupid_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These reads sit outside the try, so they run even after a parse failure above; tarObj
        // cannot be null here because of the early return.
        giftInfo.extRule = tarObj.optInt("ext_rule");
        giftInfo.extRechargeLimit = tarObj.optInt("extRechargeLimit");
        giftInfo.extRechargeNum = tarObj.optInt("extRechargeNum");
        giftInfo.isUnlock = tarObj.optInt("isUnlock");
        giftInfo.tipBannerUrl = tarObj.optString("tipBannerUrl");
        giftInfo.tipBackgroundColor = tarObj.optString("tipBackgroundColor");

        // upgrade_type：升级类型
        giftInfo.upgradeType = tarObj.optString("upgrade_type");

        // prizePool 顶层字段：礼物奖池列表
        List<PrizeItem> prizePool = null;
        // prizePool stays null when the key is missing or is not an array; each entry keeps only
        // giftImg, as imageUrl.
        JSONArray prizePoolArray = tarObj.optJSONArray("prizePool");
        if (prizePoolArray != null) {
            prizePool = new ArrayList<>();
            for (int index = 0; index < prizePoolArray.length(); index++) {
                JSONObject prizeObj = prizePoolArray.optJSONObject(index);
                PrizeItem item = new PrizeItem();
                prizeObj.optString("giftId");
                item.imageUrl = prizeObj.optString("giftImg");
                prizeObj.optString("giftName");
                prizeObj.optString("probability");
                prizePool.add(item);
            }
        }
        giftInfo.prizePool = prizePool;

        // 升级进度信息，直接读取顶层字段
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.upgradeLevel = tarObj.optInt("u_level");
        upgradeInfo.upgradeNextLevel = tarObj.optInt("u_next");
        upgradeInfo.upgradeSendNum = tarObj.optInt("u_num");
        upgradeInfo.upgradeNextTotalNum = tarObj.optInt("u_conf_num");
        upgradeInfo.upgradeCountDownTime = tarObj.optLong("u_time");
        upgradeInfo.upgradeConfigCountDownTime = tarObj.optLong("u_conf_time");
        giftInfo.upgradeInfo = upgradeInfo;

        // level_gifts：等级礼物表（仅 lockType == 43 时读取）
        if (giftInfo.isLockType43()) {
            JSONArray levelGiftsArray = tarObj.optJSONArray("level_gifts");
            Map<String, GiftLevelInfo> levelGiftsMap = null;
            // A missing or empty array leaves the map null rather than empty.
            if (levelGiftsArray != null && levelGiftsArray.length() != 0) {
                levelGiftsMap = new HashMap<String, GiftLevelInfo>();
                try {
                    for (int i = 0; i < levelGiftsArray.length(); i++) {
                        JSONObject lgObj = levelGiftsArray.optJSONObject(i);
                        // Entries that are not objects are skipped, and the loop carries on with
                        // the next one.
                        if (lgObj == null) continue;
                        GiftLevelInfo levelInfo = new GiftLevelInfo();
                        levelInfo.id = lgObj.optString("id");
                        levelInfo.name = lgObj.optString("name");
                        levelInfo.img = lgObj.optString("img");
                        lgObj.optInt("animationType");
                        lgObj.optInt("levelRequired");
                        levelInfo.lockType = lgObj.optInt("lockType");
                        levelInfo.giftImage = lgObj.optString("giftImage");
                        levelInfo.previewUrl = lgObj.optString("previewUrl");
                        levelInfo.tipContent = lgObj.optString("tipContent");
                        levelInfo.resourceUrl = lgObj.optString("resourceUrl");
                        levelInfo.upgradeType = lgObj.optString("upgrade_type");
                        levelInfo.upgradeLevel = lgObj.optInt("upgrade_level");
                        levelInfo.upgradeConfNum = lgObj.optInt("u_conf_num");
                        levelInfo.tagUrl = lgObj.optString("tagUrl");
                        levelInfo.upgradeConfTime = lgObj.optLong("u_conf_time");
                        // Entries whose upgrade type, lock type and level build the same key
                        // overwrite earlier ones, so the last such entry in the array wins.
                        String key = GiftLevelInfo.buildKey(levelInfo.upgradeType, levelInfo.lockType, levelInfo.upgradeLevel);
                        levelGiftsMap.put(key, levelInfo);
                    }
                } catch (Exception e) {
                    // 解析出错时保留已解析的条目
                }
            }
            giftInfo.levelGifts = levelGiftsMap;
        }
        return giftInfo;
    }

    /**
     * Maps the unset value 0 to 101 and returns any other value unchanged: finanType 0 gives 101,
     * and 103 gives 103. isFinanType103View and isFinanSpecial compare the raw field, so they
     * never see this substitution.
     */
    public int getFinanType() {
        int i = this.finanType;
        if (i == 0) {
            return 101;
        }
        return i;
    }

    @Override
    public String getGiftId() {
        return this.giftId;
    }

    @Override
    public String getThumbnailUrl() {
        return this.img;
    }

    /**
     * Returns img, the same source as getThumbnailUrl and getImageUrlView.
     */
    public String getPanelImageUrl() {
        return this.img;
    }

    @Override
    public List<SendNum> getSendNums() {
        return this.sendNums;
    }

    @Override
    public boolean isLocked() {
        return this.isLocked;
    }

    @Override
    public boolean isTipComplete() {
        // True only when tipContent, tipBannerUrl and tipBackgroundColor are all non-empty; a
        // single null or empty string makes it false.
        return (TextUtils.isEmpty(this.tipContent) || TextUtils.isEmpty(this.tipBannerUrl) || TextUtils.isEmpty(this.tipBackgroundColor)) ? false : true;
    }

    @Override
    public String getImageUrlView() {
        return this.img;
    }

    @Override
    public String getGoldTextView() {
        // Plain decimal text of the integer price with no grouping, so 1000 becomes "1000".
        return String.valueOf(this.gold);
    }

    @Override
    public int getDrawTypeView() {
        return this.animationType;
    }

    @Override
    public int getLevelRequiredView() {
        return this.levelRequired;
    }

    /**
     * Returns sortOrder, not sortIndex, so changing sortIndex does not change this value.
     */
    @Override
    public int getSortIndex() {
        return this.sortOrder;
    }

    @Override
    public String getName() {
        return this.giftName;
    }

    @Override
    public String getId() {
        return this.giftId;
    }

    /**
     * Whether a lock type is the vote lock (a host's vote gift counts apart in the room's gift
     * tiers); the vote lock's value is named nowhere in the tree, so none is.
     */
    public static boolean isVoteLock(int lockType) {
        return false;
    }

    /** Whether the gift was sent on a feed post; nothing in the gift data marks it, so never. */
    public boolean isFeedGift() {
        return false;
    }

    /** Whether the gift comes from the bag (package); nothing in the gift data marks it, so never. */
    public boolean isPackageGift() {
        return false;
    }

    /** The gift's type as the send report gives it; named nowhere in the gift data, so none. */
    public String getReportType() {
        return "";
    }

    @Override
    public boolean isLockType4View() {
        return this.lockType == 4;
    }

    @Override
    public boolean isLockType3View() {
        return this.lockType == 3;
    }

    @Override
    public boolean isLockType2View() {
        return this.lockType == 2;
    }

    @Override
    public boolean isLockType5View() {
        return this.lockType == 5;
    }

    @Override
    public boolean isLockType10View() {
        return this.lockType == 10;
    }

    public boolean isLockType16() {
        return this.lockType == 16;
    }

    @Override
    public boolean isLockType100() {
        return this.lockType == 100;
    }

    @Override
    public boolean isFinanType103View() {
        return this.finanType == 103;
    }

    @Override
    public boolean isFinanSpecial() {
        return this.finanType == 102;
    }

    /**
     * These static checks take a raw code as a parameter, so callers can test it without an
     * instance; each is a single equality test.
     */
    public static boolean isFinanType42(int value) {
        return value == 42;
    }

    public static boolean isFinanType41(int value) {
        return value == 41;
    }

    public static boolean isFinanType40(int value) {
        return value == 40;
    }

    public static boolean isSceneType27(int value) {
        return value == 27;
    }

    public boolean isLockType34() {
        return this.lockType == 34;
    }

    public boolean isLockType33() {
        return this.lockType == 33;
    }

    public static boolean isLockType23(int value) {
        return value == 23;
    }

    @Override
    public boolean isLockType20View() {
        return this.lockType == 20;
    }

    public static boolean isLockType15(int value) {
        return value == 15;
    }

    public static boolean isLockType22(int value) {
        return value == 22;
    }

    /**
     * Static twin of isLockType43, the check that fromJson uses to decide whether to read
     * level_gifts.
     */
    public static boolean isLockType43Static(int value) {
        return value == 43;
    }

    public boolean isLockType43() {
        return this.lockType == 43;
    }

    @Override
    public boolean isLockType41() {
        return this.lockType == 41;
    }

    @Override
    public String getTitle() {
        return this.giftName;
    }

    @Override
    public int getType() {
        return this.giftType;
    }

    /**
     * Depends only on isLocked, while isEnabled reads isUnlock; the two flags are set apart and
     * can disagree.
     */
    @Override
    public boolean isSelectable() {
        return !this.isLocked;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled; 0 or any other number disables the gift.
        return this.isUnlock == 1;
    }

    /** The two panel placeholders GiftGroup pads a group with are marked displayable and not shown. */
    @Override
    public boolean isVisible() {
        return !this.displayable;
    }

    /** Animation type 8100 is the hand-painted gift, played by the jalvivel controller. */
    @Override
    public boolean isHandPainted() {
        return this.animationType == 8100;
    }

    public static boolean isLockType100Static(int value) {
        return value == 100;
    }

    @Override
    public int getPickedCount() {
        return this.pickedCount;
    }

    @Override
    public void setPickedCount(int count) {
        this.pickedCount = count;
    }

    @Override
    public void setSendInfo(SendNum sendNum) {
        this.sendInfo = sendNum;
    }

    /**
     * Returns 0 until setSendInfo supplies an option, and again after setSendInfo(null).
     */
    @Override
    public int getSendCount() {
        SendNum sendNum = this.sendInfo;
        return sendNum != null ? sendNum.count : 0;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The pattern "0" drops the fraction using DecimalFormat's default half-even rounding: 2.5
     * gives "2", 3.5 gives "4" and 7.2 gives "7". A new formatter is built on each call.
     */
    public String getExpAddText() {
        return new DecimalFormat("0").format(this.expAdd);
    }

    @Override
    public String toString() {
        // Covers a subset of the fields for logging; the labels mUrl and downloaduri print img and
        // resourceUrl.
        return CommonUtils2.newBuilderWith("GiftName: ").append(this.giftName).append(" GiftId: ").append(this.giftId).append(" gold: ").append(this.gold).append(" mUrl: ").append(this.img).append(" giftImage: ").append(this.giftImage).append(" downloaduri: ").append(this.resourceUrl).append(" animationType: ").append(this.animationType).append(" levelRequired: ").append(this.levelRequired).append(" timeStamp: ").append(this.timeStamp).append(" lockType: ").append(this.lockType).append(" sceneType: ").append(this.sceneType).append(" sourceType: ").append(this.sourceType).append(" expAdd: ").append(this.expAdd).append(" diamondAdd: ").append(this.diamoneAdd).append(" isRain: ").append(this.rain).append(" originPrice: ").append(this.originPrice).append(" vipLevelRequired: ").append(this.vipLevelRequired).append(" extRule: ").append(this.extRule).append(" extRechargeLimit: ").append(this.extRechargeLimit).append(" extRechargeNum: ").append(this.extRechargeNum).toString();
    }

    /**
     * Shallow copy: sendNums, sendInfo, magicInfo, prizePool, upgradeInfo, levelGifts and
     * bindingTarget are shared with the source, so changing one of them changes both gifts. Fields
     * not assigned here, such as rain, giftType, customPayload and downloadProgress, keep their
     * declared defaults in the copy.
     */
    @Override
    public GiftInfo clone() {
        GiftInfo clone = new GiftInfo();
        clone.giftId = this.giftId;
        clone.giftName = this.giftName;
        clone.gold = this.gold;
        clone.img = this.img;
        clone.drawPic = this.drawPic;
        clone.animationType = this.animationType;
        clone.levelRequired = this.levelRequired;
        clone.lockType = this.lockType;
        clone.diamoneAdd = this.diamoneAdd;
        clone.giftImage = this.giftImage;
        clone.previewUrl = this.previewUrl;
        clone.tipContent = this.tipContent;
        clone.resourceUrl = this.resourceUrl;
        clone.expAdd = this.expAdd;
        clone.clickStyle = this.clickStyle;
        clone.tagUrl = this.tagUrl;
        clone.tagContent = this.tagContent;
        clone.lotteryRate = this.lotteryRate;
        clone.sceneType = this.sceneType;
        clone.finanType = this.finanType;
        clone.sourceType = this.sourceType;
        clone.originPrice = this.originPrice;
        clone.timeStamp = this.timeStamp;
        clone.sendNums = this.sendNums;
        clone.selected = this.selected;
        clone.pickedCount = this.pickedCount;
        clone.sendInfo = this.sendInfo;
        clone.checked = this.checked;
        clone.displayable = this.displayable;
        clone.animated = this.animated;
        clone.luckyUrl = this.luckyUrl;
        clone.h5NotesUrl = this.h5NotesUrl;
        clone.magicInfo = this.magicInfo;
        clone.vipLevelRequired = this.vipLevelRequired;
        clone.extraType = this.extraType;
        clone.extraValue = this.extraValue;
        clone.roundCount = this.roundCount;
        clone.isPublic = this.isPublic;
        clone.typeName = this.typeName;
        clone.vipType = this.vipType;
        clone.isLocked = this.isLocked;
        clone.extRule = this.extRule;
        clone.extRechargeLimit = this.extRechargeLimit;
        clone.extRechargeNum = this.extRechargeNum;
        clone.bindingTarget = this.bindingTarget;
        clone.isNaming = this.isNaming;
        clone.namingUid = this.namingUid;
        clone.namingName = this.namingName;
        clone.namingHead = this.namingHead;
        clone.sortIndex = this.sortIndex;
        clone.sortOrder = this.sortOrder;
        clone.gamePageUrl = this.gamePageUrl;
        clone.cupidImg = this.cupidImg;
        clone.cupidChassisImg = this.cupidChassisImg;
        clone.cupidType = this.cupidType;
        clone.tipBannerUrl = this.tipBannerUrl;
        clone.tipBackgroundColor = this.tipBackgroundColor;
        clone.isUnlock = this.isUnlock;
        clone.maxLevel = this.maxLevel;
        clone.prizePool = this.prizePool;
        clone.upgradeInfo = this.upgradeInfo;
        clone.levelGifts = this.levelGifts;
        clone.upgradeType = this.upgradeType;
        clone.isEasterEgg = this.isEasterEgg;
        return clone;
    }

}
