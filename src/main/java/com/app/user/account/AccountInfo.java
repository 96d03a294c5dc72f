/*
 * Holds one user's account profile as a flat set of public fields on top of BasicUserInfo, and
 * moves it between server JSON, Android parcels and copies. parseUserInfo finds the user_info,
 * count_info and poster parts under "data" in either a nested or a flat reply and hands each part
 * to parseUserInfoObject, parsePosterList and splitCommaList. toJsonString writes a subset back in
 * the nested data.user shape. writeToParcel and the Parcel constructor must visit the same fields
 * in the same order, and clone copies fields one at a time. equals and hashCode rest on uid alone,
 * and the static helpers turn login, gender, level, badge and status codes into report codes,
 * drawables and icon names.
 */
package com.app.user.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.context.AppState;
import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.livecommon.R;
import com.app.user.hostTag.model.TagModel;
import com.app.user.login.presenter.ILoginRunner;
import com.app.user.tag.TagSaveInfo;
import com.ralviria.recordlib.service.util.LogHelper;
import com.live.immsgmodel.BaseContent;
import theme.ThemeInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo extends BasicUserInfo {
    /**
     * Static, so every instance shares it. In the shown code it is only read: reportAccountInfo
     * appends it to the log line it writes for an unrecognised login type.
     */
    public static String saveUserInfoResp = "";
    /**
     * The default code 100 is not a case in reportAccountInfo, so reporting a fresh instance logs
     * and sends kid 0. getLoginTypeCode maps 100 to 3. parseUserInfoObject replaces this object
     * with one built from reg_type.
     */
    public ILoginRunner.LOGIN_TYPE loginType = new ILoginRunner.LOGIN_TYPE(100);
    public String bigFace = "";
    public String signature = "";
    public String mobile = "";
    public String password = "";
    /**
     * Kept as a string. setSex stores only "1", "0" or "-1". getGenderIcon picks an icon only for
     * "1" and "0" and returns -1 for anything else.
     */
    public String sex = "1";
    /**
     * The counters come from count_info in parseUserInfo. followerCount and followingCount are
     * required there; the other three fall back to 0. toJsonString writes videoCount back under
     * live_count.
     */
    public int followingCount;
    public int followerCount;
    public int adCount;
    public int videoCount;
    public int replayCount;
    public int followNum = 0;
    /**
     * The four money values are doubles and go into JSON through JSONObject.put(double). That call
     * throws on NaN or infinity, which would make toJsonString return null.
     */
    public double money = 0.0;
    public double currency = 0.0;
    public double currencyBalance = 0.0;
    public double exchange = 0.0;
    public String virtualCashDesc = "";
    public String email = "";
    /**
     * parseUserInfoObject uses 2 when is_verified is missing, so a parsed account never keeps this
     * 0 default unless the server sends 0.
     */
    public int verifiedState = 0;
    /**
     * A string flag. It is read from and written to star_is_verified as text and is never compared
     * to a number in the shown code.
     */
    public String starVerified = "0";
    public int msgCount = 0;
    public String praise = "";
    public int gold;
    /**
     * refreshCode and loginOrRegisterCode use the same keys, mRefreshCode and
     * mLoginOrRegisterCode, in parseUserInfoObject and toJsonString, so they survive a write and a
     * later parse.
     */
    public String refreshCode = "";
    public String loginOrRegisterCode = "";
    public String birthday = "";
    public String verifiedInfo = "";
    /**
     * Filled from suggest_name. It is cloned and parcelled but not written by toJsonString.
     */
    public String suggestName = "";
    public String regTime = "";
    /**
     * No shown parser fills extraText. Only clone and the parcel pair carry it.
     */
    public String extraText = "";
    public String remark = "";
    public String remarkExtra = "";
    public String note = "";
    public String noteExtra = "";
    public String bigCover = "";
    public String cover = "";
    public String bigGameCover = "";
    public String gameCover = "";
    public String anchorLevelName = "";
    public String prerogative = "";
    public String levelRight = "";

    /**
     * relation, curExp, nextExp and levelStartExp come from is_relation, cur_exp, next_exp and
     * level_start_exp. The three experience values are longs on every path, including the parcel.
     */
    public int relation;
    public long curExp;
    public long nextExp;
    public long levelStartExp;
    public int blockState;
    public boolean muted;
    public int gameCoverType;
    public int newIsSeller;
    public int bindThird;
    public int admin;
    public int forbidAdmin;
    public int starFlag;
    public int signedFlag;
    public int vipFlag;
    public int dailyCoinFlag;
    public int exchangeFlag;
    public int gameLive;
    public int selChannel;
    public int friendsCount;
    public int groupCount;
    public int star;
    /**
     * Never set by the parsers shown. It travels through clone and the parcel, so a caller that
     * sets it keeps it across those copies.
     */
    public int rankIndex = 0;
    public int showShortVideo;
    public int isBest;
    public int richerFlag;
    public int oldBri;
    public int signFlag;
    public int millionFlag;
    public int diamond;
    public int liveFlag;
    public int showFlag;
    public int newAnchorFlag;
    public int newUser;
    public int newLiver;
    /**
     * Read with optLong from livetime and parcelled as a long, so values beyond the int range are
     * kept.
     */
    public long liveTime;
    public int constellation;
    public int signer;
    public int visibleLevel;
    public int visibleVip;
    public int superFlag;
    public int danmakuClosed;
    public int vipBlack;
    public boolean extraFlag;
    public int extraState;
    /**
     * rankInfo and themeInfo are set only by parseUserInfo, from rating_info and theme_info.
     * clone, writeToParcel and toJsonString do not include them, so they stay null on copies.
     */
    public RankInfo rankInfo;
    public ThemeInfo themeInfo;

    /**
     * 图片墙
     */
    public ArrayList<PosterItem> posters = new ArrayList<>();

    /**
     * 感兴趣的标签
     */
    public ArrayList<TagSaveInfo> interests = new ArrayList<>();
    public String poster = "";
    public String accountName = "";
    public String extraInfo = "";
    /** 1 when this account may collect other users' letters (the chat item menu offers "collect"). */
    public int collectSwitch;
    /** Unread gift message count carried over from a letter conversation (UserInfo.unreadGiftMsg). */
    public int rankVersion;
    public boolean showHidden;
    public boolean isFollowed;
    public String loginToken = "";
    public String verifyCode = "";
    public String countryName = "";
    /**
     * 工作
     */
    public ArrayList<String> workList = new ArrayList<String>();
    /**
     * 学校
     */
    public ArrayList<String> schoolList = new ArrayList<String>();

    /**
     * Read from the isSer key with a default of 0. isService is true only for exactly 1.
     */
    public int serviceFlag;
    /**
     * 显示距离
     */
    public boolean showDistance = true;
    /**
     * 显示感兴趣的人
     */
    public boolean showInterest = false;
    /**
     * 显示出生日期
     */
    public boolean showBirthday = true;
    /**
     * 显示学校
     */
    public boolean showSchool = true;
    /**
     * 显示工作
     */
    public boolean showWork = true;
    /**
     * 显示我的明星
     */
    public boolean showStar = true;

    /**
     * Plain values from the keys work, school, short_id and age. age is kept as the server's text
     * rather than as a number.
     */
    public String work = "";
    public String school = "";
    public String shortId = "";
    public String age = "";
    public boolean wornBadgeShown = false;

    /**
     * province and city come from splitting the addr string on commas, and latitude and longitude
     * come from latlon. Both stay at their defaults when the key is missing or has too few parts.
     */
    public String province = "";
    public String city = "";
    public double latitude = 0.0;
    public double longitude = 0.0;

    public String bubbleText = "";
    public String wornBadge = "";
    /** The account's identity tag, reported with the user id in stats (null when unknown). */
    public String identity;
    public String bubbleUrl = "";
    public String bubbleFontColor = "";
    /**
     * An int read from showfont. bubbleUrl and bubbleFontColor, declared beside it, are parsed and
     * written to JSON but are not cloned or parcelled.
     */
    public int showFont = 0;
    public String shareUrl = "";
    /**
     * Replaced by parseUserInfoObject only when the impression string parses fully. On any failure
     * it keeps this empty list.
     */
    public List<TagModel> tagModels = new ArrayList<>();
    /**
     * Not read by parseUserInfoObject. parseUserInfo sets it from the top-level isshowoff key with
     * the same default of 1.
     */
    public int showOff = 1;

    public String area = "";

    public String primeFamilyId = "";
    public String primeFamilyName = "";
    public String primeFamilyIcon = "";

    public int primeFamilyLevel = 0;
    public boolean deeplinkInvite = false;
    public String version = "";

    /**
     * -1 survives only on instances that no parser touched. parseUserInfoObject reads totalgold
     * with a default of 0.
     */
    public int totalGold = -1;
    public String videoId = "";
    public String hostVid = "";
    /**
     * The default -1 matches parseUserInfoObject's default for is_union_admin, so a missing key
     * and a fresh object agree.
     */
    public int unionAdmin = -1;
    public String project = "";
    public String projectUrl = "";
    public int exclusiveCs = 0;

    /**
     * The default 2 applies only to unparsed instances. parseUserInfoObject reads nft_show with
     * optInt's default of 0.
     */
    public int nftShow = 2;
    public String nftAvatar = "";
    public int nftFlag;
    public String sobotService = "";
    public String workId = "";
    public int newUserSendGift = 0;
    public int totalGoldSum = 0;
    public int lastLoginInfo = 0;
    public int reseller = 0;
    /**
     * Set from the nested user.time by parseUserInfo. It stays 0 for the flat reply shape, which
     * has no user object.
     */
    public long time = 0L;
    public long nextBroadcastTime;
    public int newUserUpMai;
    public int newUserSendMsg;
    public int newUserFlag;
    public int newUserIn7Day;
    public int actBanner;
    /**
     * Both default to 1, and parseUserInfoObject keeps 1 for missing keys, so a diamond or gold
     * balance shows unless the server sends another value.
     */
    public int showDiamond = 1;
    public int showGold = 1;
    public int hasGoldCard = 0;

    public String legionId = "";
    public String legionName = "";
    public String legionIcon = "";
    public int legionLevel = 0;
    public int forbidFace;
    /**
     * Read from the status key, default 2. Neither clone, writeToParcel nor toJsonString includes
     * it, so copies hold 2.
     */
    public int accountStatus = 2;
    /**
     * From is_online with a default of 2. It is written back at the JSON root rather than inside
     * user_info.
     */
    public int onlineState = 2;

    public int emotionalState = 0;
    /**
     * isProfileComplete treats 70 and above as complete.
     */
    public int profileProgress = 0;  // 个人资料完成度
    public String position = "";
    public String photoAlbum = "";  //相册

    public int nftSubscribeStatus = 0;
    public int nftWalletBindStatus = 0;
    public String nftAvatarFrame = "";

    /**
     * Third-party sign-in data: the login runners fill these from the provider's session before the
     * account goes to the server; accessToken is the provider's access token, thirdToken the token
     * (or oauth pair) the server checks, tokenSecret and authParams the OAuth 1 secret and parameters.
     */
    public String accessToken = "";
    public String thirdToken = "";
    public String tokenSecret = "";
    public String thirdUserId = "";
    public String ssoToken = "";
    public String authParams = "";
    /**
     * The sign-in fields are cloned and parcelled but are not part of toJsonString's output.
     */
    public String thirdRegName = "";

    /**
     * Recommendation data that comes with a recommended account, sent back with its exposure events.
     */
    public String algoType = "";
    /**
     * Only clone and the parcel pair carry algoType and algoParams. The shown parsers leave them
     * empty.
     */
    public String algoParams = "";

    /**
     * Built from the commonExt object by AccountConfig.FlashConfig.parseFlashConfig. clone shares
     * the same instance. It is not parcelled, so it is lost across a parcel.
     */
    public AccountConfig.FlashConfig commonExt;

    /**
     * False in every build the overseas check rejects. Otherwise it is true up to and including
     * anchor level 3: a level of 3 gives true and 4 gives false.
     */
    public boolean isLowAnchorLevel() {
        return LiveMeCommonFlavor.isOverseas() && this.anchorLevel <= 3;
    }

    /**
     * Tests newUser (from is_new_user). isNewUserByServer below tests a separate field.
     */
    public boolean isNewUser() {
        return this.newUser == 1;
    }

    /**
     * newUserFlag comes from isNewUser with a default of -1, so a missing key counts as not new
     * here.
     */
    public boolean isNewUserByServer() {
        return this.newUserFlag == 1;
    }

    public boolean isVip() {
        return vipFlag == 1;
    }

    /**
     * True only for exactly 0. That is also the parse default, so a missing isVipBlack key leaves
     * the account not blacklisted.
     */
    public boolean isNotVipBlack() {
        return this.vipBlack == 0;
    }

    /**
     * parseUserInfoObject defaults isVisibleLevel to 1, so a reply without the key makes the level
     * visible.
     */
    public boolean isVisibleLevel() {
        return visibleLevel == 1;
    }

    public boolean isService() {
        return serviceFlag == 1;
    }

    /**
     * Unlike isVisibleLevel, isVisibleVip has no explicit default and optInt gives 0, so a missing
     * key makes it false.
     */
    public boolean isVisibleVip() {
        return visibleVip == 1;
    }

    /**
     * Code 301 is reported with kid 20 by reportAccountInfo. getLoginTypeCode has no case for it
     * and returns 3.
     */
    public boolean isSpecialLoginType() {
        return loginType.code == 301;
    }

    /**
     * Normalises the value so sex only ever holds "1", "0" or "-1". A null, an empty string or "2"
     * all become "-1", and the equals checks are on the literals, so a null argument does not
     * throw.
     */
    public void setSex(String sex) {
        if (!"1".equals(sex) && !"0".equals(sex)) {
            this.sex = "-1";
        } else {
            this.sex = sex;
        }
    }

    /**
     * parseUserInfoObject fills the legion fields through these setters. They store the value as
     * given, so a missing key arrives as optString's empty string.
     */
    public void setLegionIcon(String legionIcon) {
        this.legionIcon = legionIcon;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public void setLegionLevel(int legionLevel) {
        this.legionLevel = legionLevel;
    }

    public void setLegionName(String legionName) {
        this.legionName = legionName;
    }

    /**
     * Set only when the reply has a vip_info object; otherwise it stays null. toJsonString omits
     * vip_info when it is null, and writeParcelable and readParcelable carry the null through the
     * parcel.
     */
    public BaseContent.VipLevelInfo vipLevelInfo;

    public void setVipLevelInfo(BaseContent.VipLevelInfo vipLevelInfo) {
        this.vipLevelInfo = vipLevelInfo;
    }

    /**
     * Builds {"status":"0","data":{"user":{"user_info":{...},"time":...,"count_info":{...}}}} plus
     * several root-level keys. This is the nested shape parseUserInfo tries first. Any
     * JSONException, for example from a NaN double, prints the stack trace and makes the method
     * return null instead of a string.
     */
    public String toJsonString() {
        Object result = null;
        JSONObject root = new JSONObject();
        JSONException error;
        // The labelled block lets a successful build jump past the error lines with break. Only
        // the catch path falls through to set root to null.
        buildJson:
        {
            try {
                // status is the string "0", not a number.
                root.put("status", "0");
                JSONObject data = new JSONObject();
                JSONObject user = new JSONObject();
                JSONObject userInfo = new JSONObject();
                userInfo.put("uid", this.uid);
                // JSONObject.put with a null value removes the key rather than storing null, so a
                // null nickname or other unset string leaves its key out of the output.
                userInfo.put("nickname", this.nickname);
                userInfo.put("c", this.userCodeC);
                userInfo.put("d", this.userCodeD);
                userInfo.put("face", this.face);
                userInfo.put("big_face", this.bigFace);
                userInfo.put("praise", this.praise);
                userInfo.put("gold", this.gold);
                userInfo.put("money", this.money);
                userInfo.put("sex", this.sex);
                // The login type goes out as its numeric code under reg_type, the key
                // parseUserInfoObject rebuilds loginType from.
                userInfo.put("reg_type", this.loginType.code);
                userInfo.put("currency", this.currency);
                userInfo.put("currency_bal", this.currencyBalance);
                userInfo.put("exchange", this.exchange);
                userInfo.put("virtual_cash_desc", this.virtualCashDesc);
                userInfo.put("email", this.email);
                userInfo.put("is_verified", this.verifiedState);
                userInfo.put("msgnum", this.msgCount);
                userInfo.put("birthday", this.birthday);
                userInfo.put("mRefreshCode", this.refreshCode);
                userInfo.put("mLoginOrRegisterCode", this.loginOrRegisterCode);
                userInfo.put("mPhone", this.mobile);
                userInfo.put("mPassword", this.password);
                userInfo.put("mCountry", this.country);
                userInfo.put("verified_info", this.verifiedInfo);
                userInfo.put("is_relation", this.relation);
                userInfo.put("follow_num", this.followNum);
                userInfo.put("reg_time", this.regTime);
                userInfo.put("is_activate", this.isActivate);
                userInfo.put("level", this.level);
                userInfo.put("cur_exp", this.curExp);
                userInfo.put("next_exp", this.nextExp);
                userInfo.put("level_start_exp", this.levelStartExp);
                userInfo.put("blockState", this.blockState);
                userInfo.put("countryCode", this.countryCode);
                userInfo.put("big_cover", this.bigCover);
                userInfo.put("cover", this.cover);
                userInfo.put("big_game_cover", this.bigGameCover);
                userInfo.put("game_cover", this.gameCover);
                userInfo.put("gamecover_type", this.gameCoverType);
                userInfo.put("new_is_seller", this.newIsSeller);
                userInfo.put("isbindthird", this.bindThird);
                userInfo.put("isAdmin", this.admin);
                userInfo.put("forbid_admin", this.forbidAdmin);
                userInfo.put("is_star", this.starFlag);
                userInfo.put("isigned", this.signedFlag);
                userInfo.put("star_is_verified", this.starVerified);
                userInfo.put("qilei", this.levelValue);
                userInfo.put("isVIP", this.vipFlag);
                userInfo.put("hasDailyCoin", this.dailyCoinFlag);
                userInfo.put("anchor_level_name", this.anchorLevelName);
                userInfo.put("anchor_level", this.anchorLevel);
                userInfo.put("is_open", this.openFlag);
                userInfo.put("is_exchange", this.exchangeFlag);
                userInfo.put("prerogative", this.prerogative);
                userInfo.put("levelRight", this.levelRight);
                userInfo.put("game_live", this.gameLive);
                userInfo.put("selchannel", this.selChannel);
                userInfo.put("short_id", this.shortId);
                userInfo.put("worn_badge", this.wornBadge);
                userInfo.put("bubble_url", this.bubbleUrl);
                userInfo.put("bubble_font_color", this.bubbleFontColor);
                userInfo.put("showfont", this.showFont);
                userInfo.put("star", this.star);
                userInfo.put("is_show_shortvideo", this.showShortVideo);
                userInfo.put("is_best", this.isBest);
                userInfo.put("is_richer", this.richerFlag);
                userInfo.put("oldbri", this.oldBri);
                userInfo.put("is_sign", this.signFlag);
                userInfo.put("is_million", this.millionFlag);
                userInfo.put("diamond", this.diamond);
                userInfo.put("share_url", this.shareUrl);
                userInfo.put("is_live", this.liveFlag);
                userInfo.put("isshow", this.showFlag);
                userInfo.put("is_newanchor", this.newAnchorFlag);
                userInfo.put("isShowOff", "isShowOff");
                userInfo.put("area", this.area);
                userInfo.put("prime_family_id", this.primeFamilyId);
                userInfo.put("prime_family_name", this.primeFamilyName);
                userInfo.put("prime_family_icon", this.primeFamilyIcon);
                userInfo.put("prime_family_level", this.primeFamilyLevel);
                userInfo.put("deeplink_invite", this.deeplinkInvite);
                userInfo.put("version", this.version);
                userInfo.put("is_new_user", this.newUser);
                userInfo.put("nft_show", this.nftShow);
                userInfo.put("is_nft", this.nftFlag);
                userInfo.put("nft_avatar", this.nftAvatar);
                userInfo.put("is_new_liver", this.newLiver);
                userInfo.put("totalgold", this.totalGold);
                userInfo.put("livetime", this.liveTime);
                userInfo.put("constellation", this.constellation);
                userInfo.put("videoid", this.videoId);
                userInfo.put("hostvid", this.hostVid);
                userInfo.put("is_signer", this.signer);
                userInfo.put("project", this.project);
                userInfo.put("project_url", this.projectUrl);
                userInfo.put("age", this.age);
                userInfo.put("isVisibleLevel", this.visibleLevel);
                userInfo.put("isVisibleVip", this.visibleVip);
                userInfo.put("is_union_admin", this.unionAdmin);
                userInfo.put("isSuper", this.superFlag);
                userInfo.put("exclusiveCs", this.exclusiveCs);
                userInfo.put("dmclose", this.danmakuClosed);
                userInfo.put("is_reseller", this.reseller);
                userInfo.put("isVipBlack", this.vipBlack);
                userInfo.put("is_new_user_upmai", this.newUserUpMai);
                userInfo.put("is_new_user_sendmsg", this.newUserSendMsg);
                userInfo.put("is_show_diamond", this.showDiamond);
                userInfo.put("is_show_gold", this.showGold);
                userInfo.put("has_goldcard", this.hasGoldCard);

                userInfo.put("emotional_state", this.emotionalState);
                userInfo.put("profile_progress", this.profileProgress);
                userInfo.put("position", this.position);
                userInfo.put("photo_album", this.photoAlbum);

                userInfo.put("nft_subscribe_status", this.nftSubscribeStatus);
                userInfo.put("nft_wallet_bind_status", this.nftWalletBindStatus);
                userInfo.put("nft_avatar_frame", this.nftAvatarFrame);

                // vip_info is written only when present, so the output has no null placeholder for
                // it.
                if (this.vipLevelInfo != null) {
                    userInfo.put("vip_info", this.vipLevelInfo.toJson());
                }

                user.put("user_info", userInfo);
                // time sits beside user_info inside user, where parseUserInfo reads it from.
                user.put("time", this.time);
                JSONObject countInfo = new JSONObject();
                countInfo.put("following_count", this.followingCount);
                countInfo.put("follower_count", this.followerCount);
                countInfo.put("ad_num", this.adCount);
                countInfo.put("live_count", this.videoCount);
                countInfo.put("replay_count", this.replayCount);
                countInfo.put("friends_count", this.friendsCount);
                countInfo.put("my_group_count", this.groupCount);
                user.put("count_info", countInfo);
                data.put("user", user);
                root.put("data", data);
                // These values go at the root rather than inside user_info, even though
                // parseUserInfoObject reads several of them, such as isNewUser, from the user_info
                // object.
                root.put("lastLoginInfo", this.lastLoginInfo);
                root.put("is_new_user_sendgift", this.newUserSendGift);
                root.put("totalgoldsum", this.totalGoldSum);
                root.put("isNewUser", this.newUserFlag);
                root.put("isNewUserIn7Day", this.newUserIn7Day);
                root.put("is_act_banner", this.actBanner);
                root.put("legion_id", this.legionId);
                root.put("legion_name", this.legionName);
                root.put("legion_icon", this.legionIcon);
                root.put("legion_level", this.legionLevel);
                root.put("forbidface", this.forbidFace);
                root.put("is_online", this.onlineState);

                // PkQualifyingData.toJson produces the value, and the key is left out when there
                // is no ranking data.
                if (this.pkQualifying != null) {
                    root.put("pk_qualifying", PkQualifyingData.toJson(pkQualifying));
                }

                break buildJson;
            } catch (JSONException e) {
                error = e;
            }

            // Reached only from the catch. Clearing root makes the method return null.
            error.printStackTrace();
            root = null;
        }

        // result stays null when root was cleared, so the cast below returns null in that case.
        if (root != null) {
            result = root.toString();
        }

        return (String) result;
    }

    /**
     * Two accounts are equal when their uids match through TextUtils.equals, which also treats two
     * null uids as equal. Every other field is ignored.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof AccountInfo ? TextUtils.equals(this.uid, ((AccountInfo) other).uid) : false;
    }

    /**
     * Copies fields one by one onto a new no-argument instance. Anything not assigned here keeps
     * its declared default, so a new field has to be added here to survive cloning. Lists and
     * nested objects are shared by reference, not copied.
     */
    @Override
    public AccountInfo clone() {
        AccountInfo copy = new AccountInfo();
        // The login type gets its own object, so later replacing or changing the copy's loginType
        // leaves the original alone.
        copy.loginType = new ILoginRunner.LOGIN_TYPE(this.loginType.code);
        copy.uid = this.uid;
        copy.nickname = this.nickname;
        copy.suggestName = this.suggestName;
        copy.face = this.face;
        copy.extraText = this.extraText;
        copy.sex = this.sex;
        copy.followerCount = this.followerCount;
        copy.followingCount = this.followingCount;
        copy.adCount = this.adCount;
        copy.videoCount = this.videoCount;
        copy.replayCount = this.replayCount;
        copy.praise = this.praise;
        copy.gold = this.gold;
        copy.money = this.money;
        copy.bigFace = this.bigFace;
        copy.currency = this.currency;
        copy.currencyBalance = this.currencyBalance;
        copy.exchange = this.exchange;
        copy.virtualCashDesc = this.virtualCashDesc;
        copy.email = this.email;
        copy.verifiedState = this.verifiedState;
        copy.msgCount = this.msgCount;
        copy.birthday = this.birthday;
        copy.refreshCode = this.refreshCode;
        copy.loginOrRegisterCode = this.loginOrRegisterCode;
        copy.mobile = this.mobile;
        copy.password = this.password;
        copy.country = this.country;
        copy.verifiedInfo = this.verifiedInfo;
        copy.relation = this.relation;
        copy.followNum = this.followNum;
        copy.signature = this.signature;
        copy.regTime = this.regTime;
        copy.isActivate = this.isActivate;
        copy.level = this.level;
        copy.curExp = this.curExp;
        copy.nextExp = this.nextExp;
        copy.levelStartExp = this.levelStartExp;
        copy.blockState = this.blockState;
        copy.countryCode = this.countryCode;
        copy.muted = this.muted;
        copy.bigCover = this.cover;
        copy.cover = this.cover;
        copy.bigGameCover = this.bigGameCover;
        copy.gameCover = this.gameCover;
        copy.gameCoverType = this.gameCoverType;
        copy.newIsSeller = this.newIsSeller;
        copy.bindThird = this.bindThird;
        copy.admin = this.admin;
        copy.forbidAdmin = this.forbidAdmin;
        copy.starFlag = this.starFlag;
        copy.signedFlag = this.signedFlag;
        copy.starVerified = this.starVerified;
        copy.levelValue = this.levelValue;
        copy.vipFlag = this.vipFlag;
        copy.dailyCoinFlag = this.dailyCoinFlag;
        copy.anchorLevelName = this.anchorLevelName;
        copy.anchorLevel = this.anchorLevel;
        copy.openFlag = this.openFlag;
        copy.exchangeFlag = this.exchangeFlag;
        copy.prerogative = this.prerogative;
        copy.levelRight = this.levelRight;
        copy.gameLive = this.gameLive;
        copy.selChannel = this.selChannel;
        copy.friendsCount = this.friendsCount;
        copy.groupCount = this.groupCount;
        // These lists are the same instances as the original's, so adding a poster to the copy
        // also adds it to the source.
        copy.posters = this.posters;
        copy.interests = this.interests;
        copy.workList = this.workList;
        copy.schoolList = this.schoolList;
        copy.showDistance = this.showDistance;
        copy.showBirthday = this.showBirthday;
        copy.showInterest = this.showInterest;
        copy.showSchool = this.showSchool;
        copy.showWork = this.showWork;
        copy.showStar = this.showStar;
        copy.work = this.work;
        copy.school = this.school;
        copy.shortId = this.shortId;
        copy.age = this.age;
        copy.wornBadgeShown = this.wornBadgeShown;
        copy.province = this.province;
        copy.city = this.city;
        copy.latitude = this.latitude;
        copy.longitude = this.longitude;
        copy.star = this.star;
        copy.bubbleText = this.bubbleText;
        copy.rankIndex = this.rankIndex;
        copy.wornBadge = this.wornBadge;
        copy.showFont = this.showFont;
        copy.showShortVideo = this.showShortVideo;
        copy.isBest = this.isBest;
        copy.richerFlag = this.richerFlag;
        copy.oldBri = this.oldBri;
        copy.signFlag = this.signFlag;
        copy.millionFlag = this.millionFlag;
        copy.shareUrl = this.shareUrl;
        copy.liveFlag = this.liveFlag;
        copy.diamond = this.diamond;
        copy.tagModels = this.tagModels;
        copy.showFlag = this.showFlag;
        copy.newAnchorFlag = this.newAnchorFlag;
        copy.showOff = this.showOff;
        copy.area = this.area;
        copy.primeFamilyIcon = this.primeFamilyIcon;
        copy.primeFamilyName = this.primeFamilyName;
        copy.primeFamilyId = this.primeFamilyId;
        // commonExt, vipLevelInfo, tagModels and pkQualifying are likewise shared, not copied.
        copy.commonExt = this.commonExt;
        copy.primeFamilyLevel = this.primeFamilyLevel;
        copy.deeplinkInvite = this.deeplinkInvite;
        copy.version = this.version;
        copy.serviceFlag = this.serviceFlag;
        copy.time = this.time;
        copy.newUser = this.newUser;
        copy.nftShow = this.nftShow;
        copy.nftFlag = this.nftFlag;
        copy.nftAvatar = this.nftAvatar;
        copy.newLiver = this.newLiver;
        copy.totalGold = this.totalGold;
        copy.liveTime = this.liveTime;
        copy.constellation = this.constellation;
        copy.videoId = this.videoId;
        copy.signer = this.signer;
        copy.project = this.project;
        copy.projectUrl = this.projectUrl;
        copy.vipLevelInfo = this.vipLevelInfo;
        copy.visibleLevel = this.visibleLevel;
        copy.visibleVip = this.visibleVip;
        copy.hostVid = this.hostVid;
        copy.unionAdmin = this.unionAdmin;
        copy.superFlag = this.superFlag;
        copy.exclusiveCs = this.exclusiveCs;
        copy.lastLoginInfo = this.lastLoginInfo;
        copy.sobotService = this.sobotService;
        copy.workId = this.workId;
        copy.danmakuClosed = this.danmakuClosed;
        copy.reseller = this.reseller;
        copy.vipBlack = this.vipBlack;
        copy.newUserUpMai = this.newUserUpMai;
        copy.newUserSendMsg = this.newUserSendMsg;
        copy.newUserSendGift = this.newUserSendGift;
        copy.totalGoldSum = this.totalGoldSum;
        copy.newUserFlag = this.newUserFlag;
        copy.newUserIn7Day = this.newUserIn7Day;
        copy.userCodeC = this.userCodeC;
        copy.userCodeD = this.userCodeD;
        copy.actBanner = this.actBanner;
        copy.showDiamond = this.showDiamond;
        copy.showGold = this.showGold;
        copy.hasGoldCard = this.hasGoldCard;
        copy.legionId = this.legionId;
        copy.legionName = this.legionName;
        copy.legionIcon = this.legionIcon;
        copy.legionLevel = this.legionLevel;
        copy.forbidFace = this.forbidFace;
        copy.onlineState = this.onlineState;

        copy.emotionalState = this.emotionalState;
        copy.profileProgress = this.profileProgress;
        copy.position = this.position;
        copy.photoAlbum = this.photoAlbum;

        copy.nftSubscribeStatus = this.nftSubscribeStatus;
        copy.nftWalletBindStatus = this.nftWalletBindStatus;
        copy.nftAvatarFrame = this.nftAvatarFrame;
        copy.accessToken = this.accessToken;
        copy.thirdToken = this.thirdToken;
        copy.tokenSecret = this.tokenSecret;
        copy.thirdUserId = this.thirdUserId;
        copy.ssoToken = this.ssoToken;
        copy.authParams = this.authParams;
        copy.thirdRegName = this.thirdRegName;
        copy.algoType = this.algoType;
        copy.algoParams = this.algoParams;

        copy.pkQualifying = this.pkQualifying;
        return copy;
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing the uid. Without a uid it falls back to super.hashCode().
        return this.uid != null ? this.uid.hashCode() : super.hashCode();
    }

    /**
     * Formats currencyBalance with the number format for Locale.CHINA, which groups digits with
     * commas, then removes the commas. For example, 1234567.5 gives "1,234,567.5" and then
     * "1234567.5". The number instance keeps at most three fraction digits by default, so 2.34567
     * gives "2.346", and setting the minimum fraction digits to 0 drops the trailing ".0" from
     * whole numbers.
     */
    public String getFormattedBalance() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
        format.setMinimumFractionDigits(0);
        return !TextUtils.isEmpty(format.format(this.currencyBalance)) ? format.format(this.currencyBalance).replaceAll(",", "") : format.format(this.currencyBalance);
    }

    /**
     * Returns a new object and does not assign it to vipLevelInfo. It has level 0, type 1 and a
     * fixed pair of start and end colours; the caller decides whether to attach it.
     */
    public BaseContent.VipLevelInfo createDefaultVipLevelInfo() {
        BaseContent.VipLevelInfo info = new BaseContent.VipLevelInfo();
        info.vipLevel = 0;
        info.vipColorStart = "#A9A9A9";
        info.vipColorEnd = "#C0C0C0";
        info.vipType = 1;
        return info;
    }

    /**
     * Uses profileProgress from profile_progress, for example 69 gives false and 70 gives true.
     */
    public boolean isProfileComplete() {
        return this.profileProgress >= 70;
    }

    /**
     * True only when commonExt and its guarantor both exist and the guarantor's name is non-empty.
     * A null at either level gives false without throwing.
     */
    public boolean hasCommonExtUrl() {
        if (this.commonExt != null && this.commonExt.guarantor != null) {
            return !TextUtils.isEmpty(this.commonExt.guarantor.name);
        } else {
            return false;
        }
    }


    /**
     * Filled from rating_info's img, rank and description by parseUserInfo. Missing keys give
     * optString's empty string.
     */
    public static class RankInfo {
        public String img = "";
        public String rank = "";
        public String description = "";

        public RankInfo() {
        }
    }

    /**
     * newUserSendGift defaults to 0 when parsed, so an account whose reply lacks
     * is_new_user_sendgift may send gifts.
     */
    public boolean canSendGift() {
        return this.newUserSendGift == 0;
    }

    /**
     * Compares on this.sex, so a null sex, which a parcel can deliver, throws
     * NullPointerException. Values set through setSex always pass.
     */
    public boolean hasValidSex() {
        return this.sex.equals("-1") || this.sex.equals("0") || this.sex.equals("1");
    }

    /**
     * Turns the login code into a report kid and sends it as stat kewl_20002 together with the
     * source and the uid. The mapping differs from getLoginTypeCode: 102 reports 3 here but maps
     * to 5 there, and 106 reports 7 in both. Code 120 sends nothing. Any unlisted code, including
     * the default 100, logs the code and the saved response and reports kid 0. info must be
     * non-null, and AppState.sessionListener must be an AppActionDispatcher or the cast throws.
     */
    public static void reportAccountInfo(AccountInfo info, int source) {
        int type = info.loginType.code;
        int kid;
        switch (type) {
            case 101:
                kid = 1;
                break;
            case 102:
                kid = 3;
                break;
            case 103:
                kid = 2;
                break;
            case 104:
            case 106:
            case 107:
                kid = 7;
                break;
            case 105:
                kid = 5;
                break;
            case 108:
            case 109:
                kid = 9;
                break;
            case 110:
                kid = 11;
                break;
            case 112:
                kid = 12;
                break;
            case 301:
                kid = 20;
                break;
            case 120:
                // Code 120 is the only case that returns before any report is sent.
                return;
            default:
                LogHelper.d("login",
                        new StringBuilder("reportAccountInfo bad arg :").append(info.loginType.code)
                                .append(" saveUserInfo Resp : ").append(saveUserInfoResp).toString());
                kid = 0;
                break;
        }

        // All values go in as strings, so kid 7 becomes "7".
        HashMap params = new HashMap();
        params.put("kid", "" + kid);
        params.put("k_source", "" + source);
        params.put("userid2", info.uid);
        ((com.app.util.AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_20002", params, true, true, false);
    }

    /**
     * One image in the poster wall. Only poster and bigPoster cross a parcel, so isViolation,
     * violationType and videoUrl come back at their defaults, with noVideo true.
     */
    public static class PosterItem implements Parcelable {
        public int isViolation;
        public int violationType;
        public static final Creator<PosterItem> CREATOR = new Creator() {
            @Override
            public AccountInfo.PosterItem createFromParcel(Parcel parcel) {
                return new AccountInfo.PosterItem(parcel);
            }

            @Override
            public AccountInfo.PosterItem[] newArray(int size) {
                return new AccountInfo.PosterItem[size];
            }
        };
        public String poster = "";
        public String bigPoster = "";
        public String videoUrl = "";
        public boolean noVideo = true;

        /**
         * This constructor leaves videoUrl empty and noVideo true. parseUserInfo's NFT avatar
         * entry is built with it.
         */
        public PosterItem(String poster, String bigPoster, int isViolation) {
            this.poster = poster;
            this.bigPoster = bigPoster;
            this.isViolation = isViolation;
        }

        /**
         * Matches another PosterItem when both poster and bigPoster are equal, or a String equal
         * to either URL. For example, an item ("a","b") equals "b" and equals an item ("a","b"),
         * but not an item ("a","c"). The other item's poster must be non-null. ArrayList.contains
         * relies on this matching.
         */
        @Override
        public boolean equals(Object other) {
            boolean isPoster = other instanceof AccountInfo.PosterItem;
            boolean result = true;
            AccountInfo.PosterItem item;
            if (isPoster) {
                item = (AccountInfo.PosterItem) other;
                if (item.poster.equals(this.poster) && item.bigPoster.equals(this.bigPoster)) {
                    return result;
                }

                result = false;
            } else {
                if (other instanceof String) {
                    String text = String.valueOf(other);
                    if (text.equals(this.poster)) {
                        return true;
                    }

                    return text.equals(this.bigPoster);
                }

                result = false;
            }

            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the two URLs, in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.poster);
            parcel.writeString(this.bigPoster);
        }

        /**
         * noVideo is derived from the video URL: an empty or null videoUrl gives true.
         */
        public PosterItem(String poster, String bigPoster, String videoUrl) {
            this.poster = poster;
            this.bigPoster = bigPoster;
            this.videoUrl = videoUrl;
            this.noVideo = TextUtils.isEmpty(videoUrl);
        }

        public PosterItem(String poster, String bigPoster, String videoUrl, int violationType) {
            this.poster = poster;
            this.bigPoster = bigPoster;
            this.videoUrl = videoUrl;
            this.violationType = violationType;
            this.noVideo = TextUtils.isEmpty(videoUrl);
        }

        /**
         * Reads the two URLs in write order. Every other field keeps its declared default.
         */
        public PosterItem(Parcel parcel) {
            this.poster = parcel.readString();
            this.bigPoster = parcel.readString();
        }
    }

    public boolean isNft() {
        return this.nftFlag == 1;
    }

    public boolean isDanmakuClosed() {
        return this.danmakuClosed == 1;
    }

    /**
     * Also true for any account whenever CommonsSDK reports the matching build flavor, regardless
     * of newLiver.
     */
    public boolean isNewLiver() {
        return this.newLiver == 1 || CommonsSDK.isTwoooFlavor();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super writes BasicUserInfo's part first; the fields below follow in a fixed order that the
     * Parcel constructor reads back exactly. Adding, removing or reordering one write without the
     * matching read shifts every later value onto the wrong field or type. Booleans use different
     * encodings, so each pair has to be kept as written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.loginType, flags);
        parcel.writeString(this.signature);
        parcel.writeInt(this.followingCount);
        parcel.writeInt(this.adCount);
        parcel.writeInt(this.followerCount);
        parcel.writeInt(this.videoCount);
        parcel.writeInt(this.replayCount);
        parcel.writeString(this.praise);
        parcel.writeInt(this.gold);
        parcel.writeDouble(this.money);
        parcel.writeString(this.sex);
        parcel.writeString(this.extraText);
        parcel.writeString(this.bigFace);
        parcel.writeDouble(this.currency);
        parcel.writeDouble(this.currencyBalance);
        parcel.writeDouble(this.exchange);
        parcel.writeString(this.virtualCashDesc);
        parcel.writeString(this.email);
        parcel.writeInt(this.verifiedState);
        parcel.writeInt(this.msgCount);
        parcel.writeString(this.birthday);
        parcel.writeString(this.refreshCode);
        parcel.writeString(this.loginOrRegisterCode);
        parcel.writeString(this.mobile);
        parcel.writeString(this.password);
        parcel.writeString(this.verifiedInfo);
        parcel.writeInt(this.relation);
        parcel.writeInt(this.followNum);
        parcel.writeString(this.suggestName);
        parcel.writeString(this.regTime);
        parcel.writeLong(this.curExp);
        parcel.writeLong(this.nextExp);
        parcel.writeLong(this.levelStartExp);
        parcel.writeInt(this.blockState);
        // muted and wornBadgeShown use 1 for true, while the show flags below use 0 for true.
        parcel.writeByte((byte) (this.muted ? 1 : 0));
        parcel.writeString(this.bigCover);
        parcel.writeString(this.cover);
        parcel.writeString(this.bigGameCover);
        parcel.writeString(this.gameCover);
        parcel.writeInt(this.gameCoverType);
        parcel.writeInt(this.newIsSeller);
        parcel.writeInt(this.bindThird);
        parcel.writeInt(this.admin);
        parcel.writeInt(this.forbidAdmin);
        parcel.writeInt(this.starFlag);
        parcel.writeInt(this.signedFlag);
        parcel.writeString(this.starVerified);
        parcel.writeInt(this.vipFlag);
        parcel.writeInt(this.dailyCoinFlag);
        parcel.writeString(this.anchorLevelName);
        parcel.writeInt(this.anchorLevel);
        parcel.writeInt(this.openFlag);
        parcel.writeInt(this.exchangeFlag);
        parcel.writeString(this.prerogative);
        parcel.writeString(this.levelRight);
        parcel.writeInt(this.gameLive);
        parcel.writeInt(this.selChannel);
        parcel.writeInt(this.friendsCount);
        parcel.writeInt(this.groupCount);
        // Typed lists and string lists are written with their lengths. A null workList or
        // schoolList is written as length -1 and read back as null.
        parcel.writeTypedList(this.posters);
        parcel.writeTypedList(this.interests);
        parcel.writeStringList(this.workList);
        parcel.writeStringList(this.schoolList);
        // The inverted encoding: a shown item is written as 0, and the reader's != 1 check turns
        // it back into true.
        parcel.writeByte((byte) (this.showBirthday ? 0 : 1));
        parcel.writeByte((byte) (this.showDistance ? 0 : 1));
        parcel.writeByte((byte) (this.showInterest ? 0 : 1));
        parcel.writeByte((byte) (this.showWork ? 0 : 1));
        parcel.writeByte((byte) (this.showSchool ? 0 : 1));
        parcel.writeByte((byte) (this.showStar ? 0 : 1));
        parcel.writeString(this.work);
        parcel.writeString(this.school);
        parcel.writeString(this.shortId);
        parcel.writeString(this.age);
        parcel.writeByte((byte) (this.wornBadgeShown ? 1 : 0));
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeInt(this.star);
        parcel.writeString(this.bubbleText);
        parcel.writeInt(this.rankIndex);
        parcel.writeString(this.wornBadge);
        parcel.writeInt(this.showFont);
        parcel.writeInt(this.showShortVideo);
        parcel.writeInt(this.isBest);
        parcel.writeInt(this.richerFlag);
        parcel.writeInt(this.oldBri);
        parcel.writeInt(this.signFlag);
        parcel.writeInt(this.millionFlag);
        parcel.writeInt(this.diamond);
        parcel.writeString(this.shareUrl);
        parcel.writeInt(this.liveFlag);
        parcel.writeTypedList(this.tagModels);
        parcel.writeInt(this.showFlag);
        parcel.writeInt(this.newAnchorFlag);
        parcel.writeInt(this.showOff);
        parcel.writeString(this.area);
        parcel.writeString(this.primeFamilyId);
        parcel.writeString(this.primeFamilyName);
        parcel.writeString(this.primeFamilyIcon);
        parcel.writeInt(this.primeFamilyLevel);
        // deeplinkInvite is stored as an int, 0 for true and 1 for false, to match readInt() != 1
        // in the constructor.
        parcel.writeInt((byte) (this.deeplinkInvite ? 0 : 1));
        parcel.writeLong(this.time);
        parcel.writeString(this.version);
        parcel.writeInt(this.newUser);
        parcel.writeInt(this.nftShow);
        parcel.writeInt(this.nftFlag);
        parcel.writeString(this.nftAvatar);
        parcel.writeInt(this.newLiver);
        parcel.writeInt(this.totalGold);
        parcel.writeLong(this.liveTime);
        parcel.writeInt(this.constellation);
        parcel.writeString(this.videoId);
        parcel.writeInt(this.signer);
        parcel.writeString(this.project);
        parcel.writeString(this.projectUrl);
        // writeParcelable accepts null and the reader then returns null, so a missing vipLevelInfo
        // stays missing.
        parcel.writeParcelable(this.vipLevelInfo, flags);
        parcel.writeInt(this.visibleLevel);
        parcel.writeInt(this.visibleVip);
        parcel.writeString(this.hostVid);
        parcel.writeInt(this.unionAdmin);
        parcel.writeInt(this.superFlag);
        parcel.writeInt(this.exclusiveCs);
        parcel.writeString(this.sobotService);
        parcel.writeString(this.workId);
        parcel.writeInt(this.danmakuClosed);
        parcel.writeInt(this.reseller);
        parcel.writeInt(this.vipBlack);
        parcel.writeInt(this.newUserUpMai);
        parcel.writeInt(this.newUserSendMsg);
        parcel.writeInt(this.newUserSendGift);
        parcel.writeInt(this.totalGoldSum);
        parcel.writeInt(this.newUserFlag);
        parcel.writeInt(this.newUserIn7Day);
        parcel.writeString(this.userCodeC);
        parcel.writeString(this.userCodeD);
        parcel.writeInt(this.actBanner);
        parcel.writeInt(this.showDiamond);
        parcel.writeInt(this.showGold);
        parcel.writeInt(this.hasGoldCard);
        parcel.writeString(this.legionId);
        parcel.writeString(this.legionName);
        parcel.writeString(this.legionIcon);
        parcel.writeInt(this.legionLevel);
        parcel.writeInt(this.forbidFace);
        parcel.writeInt(this.onlineState);
        parcel.writeInt(this.profileProgress);
        parcel.writeInt(this.emotionalState);
        parcel.writeString(this.position);
        parcel.writeString(this.photoAlbum);
        parcel.writeInt(this.nftSubscribeStatus);
        parcel.writeInt(this.nftWalletBindStatus);
        parcel.writeString(this.nftAvatarFrame);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.thirdToken);
        parcel.writeString(this.tokenSecret);
        parcel.writeString(this.thirdUserId);
        parcel.writeString(this.ssoToken);
        parcel.writeString(this.authParams);
        parcel.writeString(this.thirdRegName);
        parcel.writeString(this.algoType);
        parcel.writeString(this.algoParams);

        // pkQualifying is written last, so it is also the last value the constructor reads.
        parcel.writeParcelable(this.pkQualifying, flags);
    }

    /**
     * super(parcel) consumes BasicUserInfo's part first, then the body reads the rest in
     * writeToParcel's order. Field initialisers run after super returns, so posters and interests
     * are fresh empty lists when readTypedList fills them.
     */
    public AccountInfo(Parcel parcel) {
        super(parcel);
        this.loginType = (ILoginRunner.LOGIN_TYPE) parcel.readParcelable(ILoginRunner.LOGIN_TYPE.class.getClassLoader());
        if (this.nickname == null) {
            AccountManager manager = AccountManager.INSTANCE;
        }

        this.signature = parcel.readString();
        this.followingCount = parcel.readInt();
        this.adCount = parcel.readInt();
        this.followerCount = parcel.readInt();
        this.videoCount = parcel.readInt();
        this.replayCount = parcel.readInt();
        this.praise = parcel.readString();
        this.gold = parcel.readInt();
        this.money = parcel.readDouble();
        this.sex = parcel.readString();
        this.extraText = parcel.readString();
        this.bigFace = parcel.readString();
        this.currency = parcel.readDouble();
        this.currencyBalance = parcel.readDouble();
        this.exchange = parcel.readDouble();
        this.virtualCashDesc = parcel.readString();
        this.email = parcel.readString();
        this.verifiedState = parcel.readInt();
        this.msgCount = parcel.readInt();
        this.birthday = parcel.readString();
        this.refreshCode = parcel.readString();
        this.loginOrRegisterCode = parcel.readString();
        this.mobile = parcel.readString();
        this.password = parcel.readString();
        this.verifiedInfo = parcel.readString();
        this.relation = parcel.readInt();
        this.followNum = parcel.readInt();
        this.suggestName = parcel.readString();
        this.regTime = parcel.readString();
        this.curExp = parcel.readLong();
        this.nextExp = parcel.readLong();
        this.levelStartExp = parcel.readLong();
        this.blockState = parcel.readInt();
        this.muted = parcel.readByte() != 0;
        this.bigCover = parcel.readString();
        this.cover = parcel.readString();
        this.bigGameCover = parcel.readString();
        this.gameCover = parcel.readString();
        this.gameCoverType = parcel.readInt();
        this.newIsSeller = parcel.readInt();
        this.bindThird = parcel.readInt();
        this.admin = parcel.readInt();
        this.forbidAdmin = parcel.readInt();
        this.starFlag = parcel.readInt();
        this.signedFlag = parcel.readInt();
        this.starVerified = parcel.readString();
        this.vipFlag = parcel.readInt();
        this.dailyCoinFlag = parcel.readInt();
        this.anchorLevelName = parcel.readString();
        this.anchorLevel = parcel.readInt();
        this.openFlag = parcel.readInt();
        this.exchangeFlag = parcel.readInt();
        this.prerogative = parcel.readString();
        this.levelRight = parcel.readString();
        this.gameLive = parcel.readInt();
        this.selChannel = parcel.readInt();
        this.friendsCount = parcel.readInt();
        this.groupCount = parcel.readInt();
        // readTypedList fills the existing list, while workList, schoolList and tagModels are
        // replaced by new lists created from the parcel.
        parcel.readTypedList(this.posters, PosterItem.CREATOR);
        parcel.readTypedList(this.interests, TagSaveInfo.CREATOR);
        this.workList = parcel.createStringArrayList();
        this.schoolList = parcel.createStringArrayList();
        // Reverses the inverted write: 0 becomes true and 1 becomes false.
        this.showBirthday = parcel.readByte() != 1;
        this.showDistance = parcel.readByte() != 1;
        this.showInterest = parcel.readByte() != 1;
        this.showWork = parcel.readByte() != 1;
        this.showSchool = parcel.readByte() != 1;
        this.showStar = parcel.readByte() != 1;
        this.work = parcel.readString();
        this.school = parcel.readString();
        this.shortId = parcel.readString();
        this.age = parcel.readString();
        this.wornBadgeShown = parcel.readByte() != 0;
        this.province = parcel.readString();
        this.city = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.star = parcel.readInt();
        this.bubbleText = parcel.readString();
        this.rankIndex = parcel.readInt();
        this.wornBadge = parcel.readString();
        this.showFont = parcel.readInt();
        this.showShortVideo = parcel.readInt();
        this.isBest = parcel.readInt();
        this.richerFlag = parcel.readInt();
        this.oldBri = parcel.readInt();
        this.signFlag = parcel.readInt();
        this.millionFlag = parcel.readInt();
        this.diamond = parcel.readInt();
        this.shareUrl = parcel.readString();
        this.liveFlag = parcel.readInt();
        this.tagModels = parcel.createTypedArrayList(TagModel.CREATOR);
        this.showFlag = parcel.readInt();
        this.newAnchorFlag = parcel.readInt();
        this.showOff = parcel.readInt();
        this.area = parcel.readString();
        this.primeFamilyId = parcel.readString();
        this.primeFamilyName = parcel.readString();
        this.primeFamilyIcon = parcel.readString();
        this.primeFamilyLevel = parcel.readInt();
        // The int written as 0 for true is read back as != 1.
        this.deeplinkInvite = parcel.readInt() != 1;
        this.time = parcel.readLong();
        this.version = parcel.readString();
        this.newUser = parcel.readInt();
        this.nftShow = parcel.readInt();
        this.nftFlag = parcel.readInt();
        this.nftAvatar = parcel.readString();
        this.newLiver = parcel.readInt();
        this.totalGold = parcel.readInt();
        this.liveTime = parcel.readLong();
        this.constellation = parcel.readInt();
        this.videoId = parcel.readString();
        this.signer = parcel.readInt();
        this.project = parcel.readString();
        this.projectUrl = parcel.readString();
        this.vipLevelInfo = (BaseContent.VipLevelInfo) parcel.readParcelable(BaseContent.VipLevelInfo.class.getClassLoader());
        this.visibleLevel = parcel.readInt();
        this.visibleVip = parcel.readInt();
        this.hostVid = parcel.readString();
        this.unionAdmin = parcel.readInt();
        this.superFlag = parcel.readInt();
        this.exclusiveCs = parcel.readInt();
        this.sobotService = parcel.readString();
        this.workId = parcel.readString();
        this.danmakuClosed = parcel.readInt();
        this.reseller = parcel.readInt();
        this.vipBlack = parcel.readInt();
        this.newUserUpMai = parcel.readInt();
        this.newUserSendMsg = parcel.readInt();
        this.newUserSendGift = parcel.readInt();
        this.totalGoldSum = parcel.readInt();
        this.newUserFlag = parcel.readInt();
        this.newUserIn7Day = parcel.readInt();
        this.userCodeC = parcel.readString();
        this.userCodeD = parcel.readString();
        this.actBanner = parcel.readInt();
        this.showDiamond = parcel.readInt();
        this.showGold = parcel.readInt();
        this.hasGoldCard = parcel.readInt();
        this.legionId = parcel.readString();
        this.legionName = parcel.readString();
        this.legionIcon = parcel.readString();
        this.legionLevel = parcel.readInt();
        this.forbidFace = parcel.readInt();
        this.onlineState = parcel.readInt();
        this.profileProgress = parcel.readInt();
        this.emotionalState = parcel.readInt();
        this.position = parcel.readString();
        this.photoAlbum = parcel.readString();
        this.nftSubscribeStatus = parcel.readInt();
        this.nftWalletBindStatus = parcel.readInt();
        this.nftAvatarFrame = parcel.readString();
        this.accessToken = parcel.readString();
        this.thirdToken = parcel.readString();
        this.tokenSecret = parcel.readString();
        this.thirdUserId = parcel.readString();
        this.ssoToken = parcel.readString();
        this.authParams = parcel.readString();
        this.thirdRegName = parcel.readString();
        this.algoType = parcel.readString();
        this.algoParams = parcel.readString();

        this.pkQualifying = (PkQualifyingData) parcel.readParcelable(PkQualifyingData.class.getClassLoader());
    }


    /**
     * The factory Android uses to rebuild an AccountInfo from a parcel. It always goes through the
     * Parcel constructor above.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public AccountInfo createFromParcel(Parcel parcel) {
            return new AccountInfo(parcel);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
    /**
     * These fields are declared late but are handled like the others. parseUserInfoObject reads
     * them from is_activate, anchor_level, is_open, c, d and pk_qualifying, and their place in the
     * parcel is fixed by writeToParcel, not by where they sit in the class.
     */
    public boolean isActivate;
    public int anchorLevel;
    public int openFlag;
    public String userCodeC;
    public String userCodeD;
    public PkQualifyingData pkQualifying;

    // Account values the rooms and pages read that no reply parsed here carries (their keys are
    // named nowhere): plain holders, left at their defaults until a caller fills them.
    /** The account's user type (a room's countdown checks for 1; the anchor card reads it). */
    public int userType;
    /** The account's role; 2 is the anchor (the gift tutorial is skipped for it). */
    public int accountRole;
    /** The account type and grade the room's view stat sends; grade above 3 sends the leave message. */
    public int type;
    public long grade;
    /** The account id the room's view stat sends beside the uid. */
    public String id;
    /** The verify tag the host's room shows with the host's name. */
    public String verifyTag;
    /** The token the host's heartbeat joins the live rank with. */
    public String rankToken;
    /** The level from which the flavor's level info applies. */
    public int requiredLevel;
    /** 1: the live data entry of the personal menu is off. */
    public int liveDataDisabled;
    /** 1: a high broadcaster (the personal menu's entry for them). */
    public int highBroadcaster;
    /** The room's promotion switch. */
    public int promotionSwitch;
    /** The track id and tag a report on this account sends. */
    public String userTrackId;
    public String userTrackTag;
    /** The account's material, which the virtual currency switch checks (CommonsSDK.isCurrencyAllowed). */
    public String accountMaterial;
    /** The account's noble level (a shared group message carries it). */
    public int nobleLevel;
    /** The saved live title, room name and game programme the start pages show. */
    public String liveTitle;
    public String roomName;
    public String gameProgramme;

    /** Whether the account has an agent (the anchor card's agent row); no reply names it. */
    public boolean hasAgent() {
        return false;
    }

    /** Whether the letter chat's send limit spares the account; no reply names it. */
    public boolean isRateLimitExempt() {
        return false;
    }

    /** Whether the account is a test account; no reply names it. */
    public boolean isTestUser() {
        return false;
    }

    /** Whether the account is restricted from the room's act panel; no reply names it. */
    public boolean isRestricted() {
        return false;
    }

    /** Whether a new host gets the greeting line on a viewer's join; no reply names it. */
    public boolean isGreetingEnabled() {
        return false;
    }

    /** Whether the audience badge shows for the account; no reply names it. */
    public boolean isAudienceEnabled() {
        return false;
    }

    /** Whether the account may not send in the audience dialog; no reply names it. */
    public boolean isAudienceMuted() {
        return false;
    }

    /** Whether the leader board's top switch is off for the account; no reply names it. */
    public boolean isTopSwitchDisabled() {
        return false;
    }

    /** The account's days of live; no reply names them. */
    public long getLiveDays() {
        return 0L;
    }

    /**
     * Returns null for null or empty text and for any JSONException. Accepts a nested reply,
     * data.user holding user_info, count_info, poster and time, or a flat one with those parts
     * directly under data. The top-level "data" object is required. The flat shape also needs
     * user_info and count_info present, because a missing one is passed on as null and the
     * resulting NullPointerException is not caught here. mode is only passed on to
     * parseUserInfoObject.
     */
    public static AccountInfo parseUserInfo(String json, int mode) {
        JSONObject user;
        JSONObject data;
        JSONException error;
        if (!TextUtils.isEmpty(json)) {
            parse:
            {
                JSONObject ratingInfo;

                try {
                    // getJSONObject throws when data is missing, which goes to the catch and makes
                    // the method return null.
                    data = (new JSONObject(json)).getJSONObject("data");
                    user = data.optJSONObject("user");
                    ratingInfo = data.optJSONObject("rating_info");
                    String themeJson = data.optString("theme_info");
                    String videoId = data.optString("videoid");
                    String hostVid = data.optString("hostvid");
                    JSONObject userInfo;
                    if (user == null) {
                        userInfo = data.optJSONObject("user_info");
                    } else {
                        userInfo = user.getJSONObject("user_info");
                    }

                    // parseUserInfoObject returns null when uid is missing, and that null is
                    // passed straight on.
                    AccountInfo info = parseUserInfoObject(userInfo, mode);
                    if (info == null) {
                        return null;
                    }

                    info.showOff = data.optInt("isshowoff", 1);
                    if (user != null) {
                        info.time = Long.valueOf(user.optLong("time"));
                    }

                    if (ratingInfo != null) {
                        RankInfo rankInfo = new RankInfo();
                        rankInfo.img = ratingInfo.optString("img");
                        rankInfo.rank = ratingInfo.optString("rank");
                        rankInfo.description = ratingInfo.optString("description");
                        info.rankInfo = rankInfo;
                    }

                    // optString returns an empty string rather than null for a missing key, so
                    // ThemeInfo.fromJson is called even when the reply has no theme_info.
                    if (themeJson != null) {
                        info.themeInfo = ThemeInfo.fromJson(themeJson);
                    }

                    JSONObject countInfo;
                    if (user == null) {
                        countInfo = data.optJSONObject("count_info");
                    } else {
                        countInfo = user.getJSONObject("count_info");
                    }

                    // getInt makes both counts required: a missing or non-numeric follower_count
                    // or following_count throws, and the whole parse returns null.
                    info.followerCount = countInfo.getInt("follower_count");
                    info.followingCount = countInfo.getInt("following_count");
                    info.adCount = countInfo.optInt("ad_num");
                    info.videoCount = countInfo.optInt("video_count");
                    info.replayCount = countInfo.optInt("replay_count");
                    info.friendsCount = countInfo.optInt("friends_count");
                    info.groupCount = countInfo.optInt("my_group_count");
                    JSONArray posterArray;
                    if (user == null) {
                        posterArray = data.optJSONArray("poster");
                    } else {
                        posterArray = user.optJSONArray("poster");
                    }

                    // The list is replaced before the cover video and NFT entries below are
                    // inserted at its front.
                    ArrayList<PosterItem> posters = info.posters = parsePosterList(posterArray);
                    // Runs only for the flat shape. Every item from parsePosterList has an empty
                    // video URL and so noVideo true, which means this block runs whenever the flat
                    // shape is used, whether or not it has posters.
                    if (user == null && (posters.size() == 0 || info.posters.get(0).noVideo)) {
                        JSONArray coverVideos = data.optJSONArray("cover_video");
                        String coverUrl = "";
                        int violation;
                        String videoUrl;
                        // Only the first cover_video entry is used. It is inserted at index 0,
                        // with its cover URL as both images, only when both its cover URL and its
                        // video URL are non-empty.
                        if (coverVideos != null && coverVideos.length() > 0) {
                            JSONObject coverVideo = coverVideos.optJSONObject(0);
                            videoUrl = coverVideo.optString("video_url");
                            coverUrl = coverVideo.optString("cover_url");
                            violation = coverVideo.optInt("is_violation");
                        } else {
                            videoUrl = "";
                            violation = 0;
                        }

                        if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(videoUrl)) {
                            info.posters.add(0, new AccountInfo.PosterItem(coverUrl, coverUrl, videoUrl, violation));
                        }

                        // The NFT avatar goes in front of everything, including the cover video,
                        // unless an item with the same poster and bigPoster is already present.
                        // For example, [coverItem] with avatar "x" becomes [x, coverItem].
                        if (info.isNft()) {
                            String nftAvatar;
                            AccountInfo.PosterItem nftPoster = new AccountInfo.PosterItem(nftAvatar = info.nftAvatar, nftAvatar, 1);
                            if (!info.posters.contains(nftPoster)) {
                                info.posters.add(0, nftPoster);
                            }
                        }
                    }

                    // These lists are read from user_info here rather than in parseUserInfoObject,
                    // so callers of parseUserInfoObject alone do not get them.
                    info.interests = TagSaveInfo.parseList(userInfo.optString("interest"));
                    info.workList = splitCommaList(userInfo.optString("work_list"));
                    info.schoolList = splitCommaList(userInfo.optString("school_list"));
                    // The values read from data replace those parseUserInfoObject took from
                    // user_info, even when data lacks the keys and they come through as empty
                    // strings.
                    info.videoId = videoId;
                    info.hostVid = hostVid;
                    info.sobotService = data.optString("sobotservice");
                    info.workId = data.optString("workid");

                    return info;
                } catch (JSONException e) {
                    error = e;
                }

                error.toString();
                error.printStackTrace();
            }
        }

        return null;

    }

    /**
     * Builds an account from one user_info object. uid is the only required key: getString throws
     * on a missing uid and the method returns null. Other keys use opt reads with the defaults
     * shown, so missing keys never fail. A non-numeric latlon part throws NumberFormatException,
     * which is not caught here.
     */
    public static AccountInfo parseUserInfoObject(JSONObject json, int mode) {
        try {
            AccountInfo info = new AccountInfo();
            info.uid = json.getString("uid");
            info.userCodeC = json.optString("c");
            info.userCodeD = json.optString("d");
            info.nickname = json.optString("nickname");
            info.setSex(json.optString("sex"));
            info.face = json.optString("face");
            info.praise = json.optString("praise");
            info.gold = json.optInt("gold");
            info.money = json.optDouble("money", 0.0D);
            // The signature is read from usign only in the builds these three flavor checks
            // accept; otherwise it keeps its empty default.
            if (CommonsSDK.isLiveMeFlavor() || CommonsSDK.isRoyalFlavor() || CommonsSDK.isTwoooFlavor()) {
                info.signature = json.optString("usign");
            }

            info.bigFace = json.optString("big_face", "");
            info.currency = json.optDouble("currency", 0.0D);
            info.currencyBalance = json.optDouble("currency_bal", 0.0D);
            info.exchange = json.optDouble("exchange", 0.0D);
            info.virtualCashDesc = json.optString("virtual_cash_desc", "");
            info.email = json.optString("email", "");
            info.verifiedState = json.optInt("is_verified", 2);
            info.msgCount = json.optInt("msgnum", 0);
            info.birthday = json.optString("birthday", "1989-03-06");
            info.refreshCode = json.optString("mRefreshCode", "");
            info.loginOrRegisterCode = json.optString("mLoginOrRegisterCode");
            info.mobile = json.optString("mobile");
            info.password = json.optString("mPassword");
            info.country = json.optString("mCountry");
            info.verifiedInfo = json.optString("verified_info");
            info.relation = json.optInt("is_relation");
            info.suggestName = json.optString("suggest_name");
            info.followNum = json.optInt("follow_num");
            info.isActivate = json.optBoolean("is_activate");
            info.regTime = json.optString("reg_time");
            info.level = json.optLong("level");
            // Outside mode 1, levelValue stores level XOR BasicUserInfo.hashUid(uid), so the same
            // level gives a different stored value for each uid. Mode 1 leaves levelValue at its
            // default.
            if (mode != 1) {
                info.levelValue = BasicUserInfo.hashUid(info.uid) ^ info.level;
            }

            info.vipFlag = json.optInt("isVIP", 0);
            info.dailyCoinFlag = json.optInt("hasDailyCoin", 0);
            info.anchorLevelName = json.optString("anchor_level_name");
            info.anchorLevel = json.optInt("anchor_level");
            info.openFlag = json.optInt("is_open");
            info.exchangeFlag = json.optInt("is_exchange");
            info.curExp = json.optLong("cur_exp");
            info.nextExp = json.optLong("next_exp");
            info.levelStartExp = json.optLong("level_start_exp");
            info.blockState = json.optInt("blockState", 0);
            info.countryCode = json.optString("countryCode", "");
            info.bigCover = json.optString("big_cover", "");
            info.cover = json.optString("cover", "");
            info.bigGameCover = json.optString("big_game_cover", "");
            info.gameCover = json.optString("game_cover", "");
            info.gameCoverType = json.optInt("gamecover_type", 2);
            info.newIsSeller = json.optInt("new_is_seller");
            info.bindThird = json.optInt("isbindthird");
            info.admin = json.optInt("isAdmin", 0);
            info.superFlag = json.optInt("isSuper", 0);
            info.exclusiveCs = json.optInt("exclusiveCs");
            info.forbidAdmin = json.optInt("forbid_admin", 0);
            // A missing reg_type gives code 0, which neither code mapping lists: getLoginTypeCode
            // returns 3 and reportAccountInfo reports kid 0.
            info.loginType = new ILoginRunner.LOGIN_TYPE(json.optInt("reg_type"));
            info.starFlag = json.optInt("is_star");
            info.signedFlag = json.optInt("isigned");
            info.starVerified = json.optString("star_is_verified");
            info.prerogative = json.optString("prerogative", "");
            info.levelRight = json.optString("levelRight", "");
            info.gameLive = json.optInt("game_live");
            info.selChannel = json.optInt("selchannel");

            // a value of 1 from the server hides the item
            info.showBirthday = json.optInt("show_birthday") != 1;
            info.showSchool = json.optInt("show_school") != 1;
            info.showWork = json.optInt("show_work") != 1;
            info.showStar = json.optInt("is_show_star") != 1;
            info.showInterest = json.optInt("show_interest") != 1;
            info.showDistance = json.optInt("show_distance") != 1;

            info.work = json.optString("work");
            info.school = json.optString("school");
            info.shortId = json.optString("short_id");
            info.age = json.optString("age");
            info.star = json.optInt("star", 0);
            info.wornBadge = json.optString("worn_badge");
            info.bubbleUrl = json.optString("bubble_url");
            info.bubbleFontColor = json.optString("bubble_font_color");
            info.showFont = json.optInt("showfont");
            info.showShortVideo = json.optInt("is_show_shortvideo");
            info.isBest = json.optInt("is_best");
            info.richerFlag = json.optInt("is_richer");
            info.oldBri = json.optInt("oldbri");
            info.signFlag = json.optInt("is_sign");
            info.millionFlag = json.optInt("is_million");
            info.diamond = json.optInt("diamond");
            info.shareUrl = json.optString("share_url");
            info.liveFlag = json.optInt("is_live");
            info.project = json.optString("project");
            info.projectUrl = json.optString("project_url");
            info.showFlag = json.optInt("isshow");
            info.newAnchorFlag = json.optInt("is_newanchor");
            info.area = json.optString("area");
            info.primeFamilyId = json.optString("prime_family_id");
            info.primeFamilyName = json.optString("prime_family_name");
            info.primeFamilyIcon = json.optString("prime_family_icon");

            // parseFlashConfig gets null when the key is absent. The result is whatever that call
            // returns for null.
            info.commonExt = AccountConfig.FlashConfig.parseFlashConfig(json.optJSONObject("commonExt"));

            info.newUser = json.optInt("is_new_user");
            info.nftShow = json.optInt("nft_show");
            info.nftFlag = json.optInt("is_nft");
            info.nftAvatar = json.optString("nft_avatar");

            info.newLiver = json.optInt("is_new_liver");
            info.totalGold = json.optInt("totalgold");
            info.liveTime = json.optLong("livetime");
            info.constellation = json.optInt("constellation");
            info.videoId = json.optString("videoid");
            info.hostVid = json.optString("hostvid");
            info.signer = json.optInt("is_signer");
            info.unionAdmin = json.optInt("is_union_admin", -1);
            info.primeFamilyLevel = json.optInt("prime_family_level");
            // Only exactly 1 counts as true. 0, 2 or a missing key give false.
            info.deeplinkInvite = json.optInt("deeplink_invite") == 1;
            // The reply calls this key ver, while toJsonString writes it as version.
            info.version = json.optString("ver");
            info.serviceFlag = json.optInt("isSer", 0);
            info.danmakuClosed = json.optInt("dmclose", 0);
            info.reseller = json.optInt("is_reseller", 0);
            info.vipBlack = json.optInt("isVipBlack", 0);

            info.newUserUpMai = json.optInt("is_new_user_upmai", 0);
            info.newUserSendMsg = json.optInt("is_new_user_sendmsg", 0);
            info.newUserSendMsg = json.optInt("is_new_user_sendmsg", 0);
            info.showDiamond = json.optInt("is_show_diamond", 1);
            info.showGold = json.optInt("is_show_gold", 1);
            info.hasGoldCard = json.optInt("has_goldcard", 0);
            info.accountStatus = json.optInt("status", 2);
            info.onlineState = json.optInt("is_online", 2);

            info.emotionalState = json.optInt("emotional_state", 0);
            info.profileProgress = json.optInt("profile_progress", 0);
            info.position = json.optString("position");
            info.photoAlbum = json.optString("photo_album");

            info.nftSubscribeStatus = json.optInt("nft_subscribe_status", 0);
            info.nftWalletBindStatus = json.optInt("nft_wallet_bind_status", 0);
            info.nftAvatarFrame = json.optString("nft_avatar_frame");


            info.setLegionId(json.optString("legion_id"));
            info.setLegionName(json.optString("legion_name"));
            info.setLegionIcon(json.optString("legion_icon"));
            info.setLegionLevel(json.optInt("legion_level"));
            info.forbidFace = json.optInt("forbidface");
            // addr is split on commas: "A,B" gives province A and city B, and a single part "B"
            // sets only the city. Extra parts are dropped. "," alone splits into zero parts and
            // changes nothing, because String.split removes trailing empty strings.
            String text = json.optString("addr");

            String[] parts;
            if (text != null && !TextUtils.isEmpty(text)) {
                parts = text.split(",");
                if (parts.length > 1) {
                    info.province = parts[0];
                    info.city = parts[1];
                } else if (parts.length == 1) {
                    info.city = parts[0];
                }
            }

            // latlon needs at least two parts, for example "12.5,-3.25" gives latitude 12.5 and
            // longitude -3.25. A single value is ignored.
            text = json.optString("latlon");
            if (text != null && !TextUtils.isEmpty(text)) {
                parts = text.split(",");
                if (parts.length > 1) {
                    info.latitude = new Double(parts[0]);
                    info.longitude = new Double(parts[1]);
                }
            }

            // impression is a JSON array held inside a string. Each element becomes a TagModel
            // from tag_id, tag_name, tag_color and font_color. Any exception, including a null
            // element, is caught, and tagModels then keeps its previous empty list rather than a
            // partial one.
            text = json.optString("impression");
            if (text != null) {
                try {
                    if (!TextUtils.isEmpty(text)) {
                        JSONArray array = new JSONArray(text);
                        ArrayList<TagModel> tags = new ArrayList<>();

                        for (int index = 0; index < array.length(); ++index) {
                            TagModel model = new TagModel();
                            JSONObject item = array.optJSONObject(index);
                            model.setId(item.optString("tag_id"));
                            model.setTitle(item.optString("tag_name"));
                            model.setColorHex(item.optString("tag_color"));
                            model.setColorValue(item.optString("font_color"));
                            tags.add(model);
                        }

                        info.tagModels = tags;
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            info.visibleVip = json.optInt("isVisibleVip");
            // Missing isVisibleLevel defaults to 1, unlike isVisibleVip above it, which defaults
            // to 0.
            info.visibleLevel = json.optInt("isVisibleLevel", 1);
            JSONObject vipInfo = json.optJSONObject("vip_info");
            if (vipInfo != null) {
                info.setVipLevelInfo(new BaseContent.VipLevelInfo(vipInfo));
            }

            AccountManager manager = AccountManager.INSTANCE;
            info.newUserSendGift = json.optInt("is_new_user_sendgift", 0);
            info.totalGoldSum = json.optInt("totalgoldsum");
            // -1 marks a key the reply did not send, so the is-1 checks treat it as false.
            info.newUserFlag = json.optInt("isNewUser", -1);
            info.newUserIn7Day = json.optInt("isNewUserIn7Day", -1);
            info.actBanner = json.optInt("is_act_banner", -1);

            try {
                String pkQualifying = json.optString("pk_qualifying");
                // A value that is empty or exactly "[]" leaves pkQualifying null. A JSONException
                // from PkQualifyingData.fromJson is swallowed, with the same result.
                if (!TextUtils.isEmpty(pkQualifying) && !"[]".equals(pkQualifying)) {
                    info.pkQualifying = PkQualifyingData.fromJson(pkQualifying);
                }

            } catch (JSONException e) {
                e.toString();
            }

            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null: a null array gives an empty list. The loop stops at the first element
     * that is not an object and keeps the items read so far, so [obj, 5, obj] yields one item.
     * Every item gets an empty video URL, so noVideo is true.
     */
    public static ArrayList<PosterItem> parsePosterList(JSONArray array) {
        ArrayList<PosterItem> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int index = 0; index < array.length(); ++index) {
                    JSONObject item = array.getJSONObject(index);
                    list.add(new PosterItem(item.optString("poster"),
                            item.optString("big_poster"),
                            "",
                            item.optInt("is_violation")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Splits on commas and keeps the pieces as they are, spaces included. "a,,b" gives [a, "", b];
     * "a,b," gives [a, b], since split drops trailing empty strings. Null or empty text gives an
     * empty list.
     */
    public static ArrayList<String> splitCommaList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text != null && !TextUtils.isEmpty(text)) {
            try {
                String[] parts = text.split(",");

                for (int index = 0; index < parts.length; ++index) {
                    list.add(parts[index]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Picks a drawable by sex and style. Styles 1, 3, 4, 5 and 6 have their own variants, and any
     * other style gets the plain man or woman icon. For example, ("0", 5) gives the female
     * colour-back icon. A sex other than "1" or "0", including setSex's "-1", returns -1.
     */
    public static int getGenderIcon(String sex, int style) {
        if ("1".equals(sex)) {
            if (style == 3) {
                return R.drawable.male;
            }
            if (style == 1) {
                return R.drawable.male_red;
            }
            if (style == 4) {
                return R.drawable.ic_dialog_male;
            }
            if (style == 5) {
                return R.drawable.icon_gender_male_colorback;
            }
            if (style == 6) {
                return R.drawable.ic_male_black;
            }
            return R.drawable.man;
        }
        if ("0".equals(sex)) {
            if (style == 3) {
                return R.drawable.female;
            }
            if (style == 1) {
                return R.drawable.female_red;
            }
            if (style == 4) {
                return R.drawable.ic_dialog_female;
            }
            if (style == 5) {
                return R.drawable.icon_gender_female_colorback;
            }
            if (style == 6) {
                return R.drawable.ic_female_black;
            }
            return R.drawable.woman;
        }
        return -1;
    }

    /**
     * Maps the login type to a code: a null info or null loginType gives 4, and listed codes get
     * the values below. 111, 301 and every unlisted code leave the -1 marker, which becomes 3. For
     * example, 103 gives 8 and 100 gives 3.
     */
    public static int getLoginTypeCode(AccountInfo info) {
        byte fallback = 4;
        byte code = fallback;
        if (info != null) {
            ILoginRunner.LOGIN_TYPE type = info.loginType;
            code = fallback;
            if (type != null) {
                byte mapped = -1;
                mapType:
                {
                    switch (type.code) {
                        case 100:
                            mapped = 3;
                            break mapType;
                        case 101:
                            mapped = 1;
                            break mapType;
                        case 102:
                            mapped = 5;
                            break mapType;
                        case 103:
                            mapped = 8;
                            break mapType;
                        case 104:
                        case 106:
                        case 107:
                            mapped = 7;
                            break mapType;
                        case 105:
                            mapped = 2;
                            break mapType;
                        case 108:
                        case 109:
                            mapped = 9;
                            break mapType;
                        case 110:
                            mapped = 11;
                            break mapType;
                        case 111:
                        default:
                            break mapType;
                        case 112:
                            mapped = 12;
                    }
                }

                // -1 is only an internal marker and is never returned: it is replaced by 3.
                code = mapped;
                if (mapped == -1) {
                    code = 3;
                }
            }
        }

        return code;
    }

    /**
     * Returns -1 when both prerogative and rewardRight are empty. Otherwise guardType 2 gives 11
     * and guardType 1 or 3 gives 1. For other guard types it gives 4 if the second character of
     * prerogative is '1', else -1: "01" gives 4, while "10", "1" or an empty prerogative give -1.
     * content must be non-null.
     */
    public static int getChatTypeCode(BaseContent.CommonData content) {
        String prerogative = content.prerogative;
        String rewardRight = content.rewardRight;
        int guardType = content.guardType;
        boolean noPrerogative = TextUtils.isEmpty(prerogative);

        byte none = -1;
        byte code;
        if (noPrerogative && TextUtils.isEmpty(rewardRight)) {
            code = none;
        } else if (guardType == 2) {
            code = 11;
        } else if (guardType != 1 && guardType != 3) {
            boolean hasFlag;
            char[] chars;
            checkFlag:
            {
                if (!TextUtils.isEmpty(prerogative)) {
                    chars = prerogative.toCharArray();
                    // Counts from the start of the string, unlike isBitSet, which counts from the
                    // end.
                    if (chars != null && 1 < chars.length && chars[1] == '1') {
                        hasFlag = true;
                        break checkFlag;
                    }
                }

                hasFlag = false;
            }

            code = none;
            if (hasFlag) {
                code = 4;
            }
        } else {
            code = 1;
        }

        return code;
    }

    /**
     * In the builds these two flavor checks accept, an empty name or the literal text "null" is
     * replaced by fallback. In other builds the name is returned unchanged, even when it is empty
     * or null.
     */
    public static String getNameOrDefault(String name, String fallback) {
        if (CommonsSDK.isLiveMeFlavor() || CommonsSDK.isRoyalFlavor()) {
            if (TextUtils.isEmpty(name)) {
                return fallback;
            }

            if (name.equals("null")) {
                return fallback;
            }
        }

        return name;
    }

    /**
     * 50008 passes both this check and isGameCoverTypeTwo, while 50001 passes only this one.
     */
    public static boolean isGameCoverTypeOne(int type) {
        return type == 50001 || type == 50008;
    }

    /**
     * Swaps codes in pairs: 50001 and 50009 map to each other, as do 50003 and 50008. Any other
     * value maps to 50009, so for example 7 gives 50009.
     */
    public static int mapStatusCode(int code) {
        int mapped;
        if (code != 50001) {
            switch (code) {
                case 50003:
                    return 50008;
                case 50008:
                    mapped = 50003;
                    break;
                case 50009:
                    mapped = 50001;
                    break;
                default:
                    mapped = 50009;
                    break;
            }
        } else {
            mapped = 50009;
        }

        return mapped;
    }


    public static boolean isGameCoverTypeTwo(int type) {
        return type == 50008;
    }

    /**
     * Chooses the icon for the band of ten that contains the level, named after the band's lower
     * bound. For example, 57 gives level_50_icon.png, 135 gives level_130_icon.webp, and 200 or
     * more gives level_200_icon.webp. A level of zero or below keeps the first icon. The file
     * extension differs from band to band, so each name is returned exactly as listed.
     */
    public static String getLevelIconName(long level) {
        String strUrl = "level_1_icon.png";
        if (level > 0 && level < 10) {
            strUrl = "level_1_icon.png";
        } else if (level >= 10 && level < 20) {
            strUrl = "level_10_icon.png";
        } else if (level >= 20 && level < 30) {
            strUrl = "level_20_icon.png";
        } else if (level >= 30 && level < 40) {
            strUrl = "level_30_icon.webp";
        } else if (level >= 40 && level < 50) {
            strUrl = "level_40_icon.png";
        } else if (level >= 50 && level < 60) {
            strUrl = "level_50_icon.png";
        } else if (level >= 60 && level < 70) {
            strUrl = "level_60_icon.png";
        } else if (level >= 70 && level < 80) {
            strUrl = "level_70_icon.webp";
        } else if (level >= 80 && level < 90) {
            strUrl = "level_80_icon.webp";
        } else if (level >= 90 && level < 100) {
            strUrl = "level_90_icon.webp";
        } else if (level >= 100 && level < 110) {
            strUrl = "level_100_icon.webp";
        } else if (level >= 110 && level < 120) {
            strUrl = "level_110_icon.webp";
        } else if (level >= 120 && level < 130) {
            strUrl = "level_120_icon.webp";
        } else if (level >= 130 && level < 140) {
            strUrl = "level_130_icon.webp";
        } else if (level >= 140 && level < 150) {
            strUrl = "level_140_icon.webp";
        } else if (level >= 150 && level < 160) {
            strUrl = "level_150_icon.webp";
        } else if (level >= 160 && level < 170) {
            strUrl = "level_160_icon.webp";
        } else if (level >= 170 && level < 180) {
            strUrl = "level_170_icon.webp";
        } else if (level >= 180 && level < 190) {
            strUrl = "level_180_icon.webp";
        } else if (level >= 190 && level < 200) {
            strUrl = "level_190_icon.webp";
        } else if (level >= 200) {
            strUrl = "level_200_icon.webp";
        }
        return strUrl;
    }

    /**
     * Returns the badge mipmap for types 3, 6 and 8 to 15 and -1 for any other type.
     */
    public static int getVerifiedBadgeIcon(int type) {
        int iconRes;
        if (type == 3) {
            iconRes = R.mipmap.verified_small;
        } else if (type == 6) {
            iconRes = R.mipmap.live_showbadge;
        } else if (type == 8) {
            iconRes = R.mipmap.rich_common;
        } else if (type == 9) {
            iconRes = R.mipmap.big_rich;
        } else if (type == 10) {
            iconRes = R.mipmap.diamond;
        } else if (type == 11) {
            iconRes = R.mipmap.game_v;
        } else if (type == 12) {
            iconRes = R.mipmap.verified_king;
        } else if (type == 14) {
            iconRes = R.mipmap.verified_star;
        } else if (type == 13) {
            iconRes = R.mipmap.verified_ambassador;
        } else if (type == 15) {
            iconRes = R.mipmap.big_rich_man_activity;
        } else {
            iconRes = -1;
        }

        return iconRes;
    }

    /**
     * True only for 3, 6, 8, 9 and 10. Types 11 to 15 have icons in getVerifiedBadgeIcon but are
     * not counted here.
     */
    public static boolean isBadgeType(int type) {
        boolean result = true;
        if (type != 3 && type != 6 && type != 9 && type != 8 && type != 10) {
            result = false;
        }

        return result;
    }

    /**
     * Leaves every field at its declared default. parseUserInfoObject and clone start from such an
     * instance and then assign fields.
     */
    public AccountInfo() {
    }

    // counts the index from the last character of the flag string
    public static boolean isBitSet(String flags, int index) {
        // An empty or null string is treated as having no bits set.
        boolean empty = TextUtils.isEmpty(flags);
        boolean notSet = false;
        if (empty) {
            return false;
        } else {
            char[] chars = flags.toCharArray();
            boolean set = notSet;
            if (chars != null) {
                set = notSet;
                // Index 0 is the last character, so "0100" with index 2 checks chars[1], which is
                // '1', and gives true. An index at or past the length gives false, while a
                // negative index reads past the end and throws.
                if (index < chars.length) {
                    set = notSet;
                    // 49 is the character code of '1'. Any other character, such as '0' or '2',
                    // means the bit is not set.
                    if (chars[chars.length - (index + 1)] == 49) {
                        set = true;
                    }
                }
            }

            return set;
        }
    }



}
