/*
 * Holds one live or video item read from a server JSON reply, and keeps that reply in a proxy so
 * the fields can be filled again later. fromJson wraps the JSON in a VideoDataInfoProxy, and
 * fillFromProxy copies its keys into the public fields. refresh reruns the same copy on the stored
 * proxy. clone, writeToParcel and the Parcel constructor all pass the JSON text along rather than
 * each field. Fields the JSON does not carry, such as the product, rank and flag values, are
 * copied by hand in clone and the parcel code, while labels are parsed from their stored JSON text
 * only when first asked for and then cached.
 */
package com.app.live.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.global.main.Artifact;
import app.hostcheck.HostConfig;
import app.params.ParamEncoder;
import com.app.live.activity.fragment.VideoDataInfoProxy;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountInfo;
import com.app.user.hostTag.model.TagModel;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import gamedata.GoldGameData;
import com.app.live.utils.JsonModelParser;
import stickerdata.ConfigItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two items are equal when their vid strings match, and hashCode follows vid, so sets and maps
 * treat two fetches of one video as the same entry.
 */
public class VideoDataInfo implements Parcelable {
    
    public String            vid               = null;                // 视频ID
    public String            userId            = null;                // 用户ID
    public String            title             = null;                // 标题
    public long              videoTime         = 0;                   // 时间
    public String            videoSource       = null;                // 视频地址
    public String            smallSource       = null;                // 视频缩量图
    public int               isPvt             = 0;                   // 是否私密
    public int               isLimit           = 0;                   // 是否受限
    public String            roomVer           = null;                // 房间版本
    /**
     * Filled only for open items (isPvt 0), by splitting the "videosourcemore" text on ";;;". For
     * private items the raw text goes to videoSourceMoreText instead, and this list stays empty
     * until applyVideoSource replaces it.
     */
    public List<String>      videoSourceMore   = new ArrayList<>();   // 视频地址
    public List<String>      smallSourceMore   = new ArrayList<>();   // 视频缩量图
    /**
     * Raw ";;;"-joined source text kept for private items, so that applyVideoSource and
     * applySmallSource can merge a new source into it later. It stays empty when the item is open
     * or the reply gave no text.
     */
    public String            videoSourceMoreText = "";
    public String            smallSourceMoreText = "";
    public String            videoCapture      = null;                // 视频截图
    public int               videoLength       = 0;                   // 视频长度
    public String            address;
    public String            shareUrl          = null;                // 分享地址
    public int               status            = 0;                   // 状态码
    public int               isTop             = 0;                   // 是否置顶
    public String            userName          = null;                // 用户昵称
    public String            userFace          = null;                // 用户头像
    public int               isVerified        = 0;                   // 是否认证
    public String            sex               = null;                // 性别
    public int               roomState         = 0;                   // 房间状态
    public long              level             = 0;                   // 用户等级
    public long              anchorLevel       = 0;                   // 主播等级
    public String            area              = null;
    public String            idScore;
    public int               shareUv           = 0;
    public String            countryCode       = null;
    public int               watchNumber       = 0;                   // 观看人数
    public int               isTcLine          = 0;
    public int               isSlide           = 0;
    public int               coinTask           = 0;
    public int               expireTime        = 0;                   // 过期时间
    public int               programmeId       = 0;                   // 栏目ID
    public String            programmeName;                           // 栏目名称
    public int               programmeSimulate     = 0;
    public String            programmeBorder;                         // 栏目边框
    public int               heat;                                    // 热度，-1的时候隐藏热度
    public boolean           hasHeat()
    {
        return heat != -1;
    }
    /**
     * Stays 1 unless an sdkstreamid entry matches this host. That entry sets it from
     * "streamindex", or to 4 when the key is absent.
     */
    public int               streamIndex       = 1;
    public String            imageUrl;
    public String            tcRoomId;
    public String            smallCover;
    public String            tagName;

    public List<AccountInfo> tqavUsers;
    public List<ConfigItemBean> noteList;
    public String extension;
    public int chatSystem;

    public String cmsNewAnchor;
    public BulletinInfo bulletin = new BulletinInfo();
    public String tgIcon = "";
    public String subtitleA = "";
    public String subtitleB = "";
    public String wornBadge = "";
    public int isNewSeller;
    public String productId;
    public String productTag;
    public String productUrl;
    public String productIcon;
    public boolean hasProduct;
    public int sellerLevel;
    public String bgColor = "";
    
    public double latitude;
    public double longitude;

    public int liveBpType;
    public int isBlack;

    public boolean isNft;
    /**
     * Starts true, but fillFromProxy overwrites it with live_birthday == 1, so a reply without
     * that key leaves it false.
     */
    public boolean isLiveBirthday = true;

    public String shopEntryDesc;
    public int shopOrH5;
    public String shopIcon;
    public String shopH5Url;

    public String tqavType;
    public String unionRoom = "";
    public String extraName = "";
    public String distance;
    public int serverAgent;
    public int videoType;
    public String extraInfo;
    public String guestUname = "";
    public String guestVideoCapture = "";
    public String extraText;
    public String streamId = "";
    /**
     * The default of 5 holds only until a matching sdkstreamid entry is found. That entry's
     * "voicenumber" then replaces it, giving 0 when the entry lacks the key.
     */
    public int voiceNumber = 5;
    public int isWide;

    public AccountConfig.FlashConfig commonExt;
    public int subtype;
    /**
     * -1 means no play mode was given. The isPlayMode checks return false for it rather than test
     * its bits, because -1 has every bit set and would otherwise pass all of them.
     */
    public int playMode = -1;
    public String secondStageLabelJson;
    public LabelInfo secondStageLabelInfo;
    public int isShowBubble;//是否显示气泡
    public int newHostFlag;                                               // 1: the host counts as new
    public int backLiveTime;                                              // seconds the host spent away during the live
    public int hotRankFlag;                                               // 1: on the hot list
    public String videoPath;                                              // local short video file
    public String filePath;                                               // local file the share sends
    public String coverPath;                                              // local cover image

    public static class LabelInfo implements Parcelable{
        public String img = "";
        public String text = "";
        public String color = "#99000000"; // 默认颜色
        public int type = 0; // 标签类型
        public String lid;
        public String subText;
        public String subImg;
        public String textColor;
        public String boxImg;
        /** The user tag the label carries, when the label is a user's; no reply key fills it. */
        public String userTag;
        /**
         * A default label has empty text and image, a translucent black colour and type 0, which
         * isValidType rejects.
         */
        public LabelInfo() {}

        /**
         * Types 1 through 5 inclusive count as valid. Type 0, the value used when the JSON lacks
         * "type", does not.
         */
        public boolean isValidType() {
            return this.type >= 1 && this.type <= 5;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            LabelInfo newLabel = new LabelInfo();
            newLabel.img = img;
            newLabel.text = text;
            newLabel.color = color;
            newLabel.type = type;
            newLabel.lid = lid;
            newLabel.subText = subText;
            newLabel.subImg = subImg;
            newLabel.textColor = textColor;
            newLabel.boxImg = boxImg;
            newLabel.userTag = userTag;
            return newLabel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
            dest.writeString(text);
            dest.writeString(color);
            dest.writeInt(type);
            dest.writeString(lid);
            dest.writeString(subText);
            dest.writeString(subImg);
            dest.writeString(textColor);
            dest.writeString(boxImg);
        }

        /**
         * Reads the nine values in exactly the order writeToParcel wrote them. Changing one side
         * without the other shifts every later field into the wrong slot.
         */
        public LabelInfo(Parcel dest) {
            img = dest.readString();
            text = dest.readString();
            color = dest.readString();
            type = dest.readInt();
            lid = dest.readString();
            subText = dest.readString();
            subImg = dest.readString();
            textColor = dest.readString();
            boxImg = dest.readString();
        }

        public static final Creator<LabelInfo> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new LabelInfo(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new LabelInfo[size];
            }
        } ;

    }

    public String hotLabelJson;
    public LabelInfo hotLabelInfo;
    /**
     * Stays true unless the reply carries "isshowtopmarquee"; when it does, only a value of 1
     * keeps the marquee on.
     */
    public boolean isShowTopMarquee = true;

    public Artifact artifactInfo;

    public GoldGameData sgameInfo;
    public int isRemoveRoom;

    /**
     * The JSON the fields were read from. refresh, clone, resetShareState and writeToParcel all
     * read it, and writeToParcel needs it to be set.
     */
    public VideoDataInfoProxy proxy;

    public VideoDataInfo() {
    }

    /**
     * The proxy is stored on the item before the fill, so refresh can repeat the fill later. The
     * result is null when fillFromProxy hits a JSONException.
     */
    public static VideoDataInfo fromJson(JSONObject result) {
        VideoDataInfo info = new VideoDataInfo();
        info.proxy = JsonModelParser.create(VideoDataInfoProxy.class, result);
        return fillFromProxy(info, info.proxy);
    }

    public static class VideoSource {
    }

    /**
     * Returns null for empty text or text that is not a JSON object; otherwise it returns a new
     * VideoSource.
     */
    public static VideoSource parseNewCapture(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            VideoSource ret = new VideoSource();
            jsonObject.optString("url");
            jsonObject.optInt("width");
            jsonObject.optInt("height");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies keys from the proxy's JSON into info in one pass and returns that same info. It
     * returns null when a nested JSON string (announcement_shop or sdkstreamid) fails to parse,
     * and in that case info keeps whatever fields were set before the failure. A missing key gives
     * optString's "" and optInt's 0 unless a default is passed. The cached label objects are also
     * cleared, so the label getters parse the fresh text.
     */
    public static VideoDataInfo fillFromProxy(VideoDataInfo info, VideoDataInfoProxy proxy) {
        JSONObject result = proxy.getInnerJSONObject();
        try {
            info.vid = result.optString("vid");
            info.userId = result.optString("userid");
            // Any value other than 1, including a missing key, reads as false; the same holds for
            // live_birthday below.
            info.isNft = result.optInt("is_nft") == 1;
            info.title = result.optString("title");
            info.videoTime = result.optLong("vtime");
            info.videoSource = result.optString("videosource");
            info.smallSource = result.optString("smallsource");
            info.isPvt = result.optInt("ispvt");
            info.isLimit = result.optInt("isLimit");
            info.roomVer = result.optString("room_ver");
            String videoSourceMore = result.optString("videosourcemore");
            String smallSourceMore = result.optString("smallsourcemore");
            info.isShowBubble = result.optInt("is_show_bubble");
            // For open items, each multi-source string is split on ";;;" and its first non-empty
            // entry replaces the single source. For example, "u1;;;u2" gives the list [u1, u2] and
            // videoSource u1. Private items keep the raw strings for the apply methods instead.
            if (info.isPvt == 0) {
                if (!TextUtils.isEmpty(videoSourceMore)) {
                    // Arrays.asList returns a fixed-size view, so callers cannot add to or remove
                    // from this list.
                    info.videoSourceMore = Arrays.asList(videoSourceMore.split(";;;"));
                    if (info.videoSourceMore.size() >= 1) {
                        if (!TextUtils.isEmpty(info.videoSourceMore.get(0))) {
                            info.videoSource = info.videoSourceMore.get(0);
                        }
                    }
                }

                if (!TextUtils.isEmpty(smallSourceMore)) {
                    info.smallSourceMore = Arrays.asList(smallSourceMore.split(";;;"));
                    if (info.smallSourceMore.size() >= 1) {
                        if (!TextUtils.isEmpty(info.smallSourceMore.get(0))) {
                            info.smallSource = info.smallSourceMore.get(0);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(videoSourceMore)) {
                    info.videoSourceMoreText = videoSourceMore;
                }
                if (!TextUtils.isEmpty(smallSourceMore)) {
                    info.smallSourceMoreText = smallSourceMore;
                }
            }
            info.videoCapture = result.optString("videocapture");
            info.videoLength = result.optInt("videolength");
            result.optInt("playnumber");
            info.watchNumber = result.optInt("watchnumber");
            result.optInt("likenum");
            info.address = result.optString("addr");
            info.shareUrl = result.optString("shareurl");
            info.status = result.optInt("status");
            info.isTop = result.optInt("istop");
            info.userName = result.optString("uname");
            info.userFace = result.optString("uface");
            info.isVerified = result.optInt("is_verified");
            info.sex = result.optString("sex");
            info.roomState = result.optInt("roomstate");
            result.optInt("shopType");
            result.optString("shop_app_android_url");
            result.optInt("shopMsgInterval");
            info.level = result.optLong("level");
            info.anchorLevel = result.optLong("anchor_level");
            info.area = result.optString("area");
            info.countryCode = result.optString("countryCode");
            info.smallCover = result.optString("smallcover", "");
            result.optString("topic", "");
            result.optString("topicid", "0");
            // A missing chatSystem counts as 1, not 0.
            info.chatSystem = result.optInt("chatSystem", 1);
            info.distance = result.optString("distance", "");
            result.optString("liveflag");
            // A missing "lat" or "lnt" yields NaN from optDouble, not 0.
            info.latitude = result.optDouble("lat");
            info.longitude = result.optDouble("lnt");
            JSONObject tgObject = result.optJSONObject("tg_info");
            if (tgObject != null) {
                info.tgIcon = tgObject.optString("tg_icon", "");
                tgObject.optString("tg_entry_desc", "");
            }

            // announcement_shop arrives as a JSON string rather than an object, so it is parsed
            // here. Malformed text throws and ends the whole fill with null.
            String shopStr = result.optString("announcement_shop");
            if (!TextUtils.isEmpty(shopStr)) {
                JSONObject shopObject = new JSONObject(shopStr);
                info.shopOrH5 = shopObject.optInt("shopOrH5");
                info.shopEntryDesc = shopObject.optString("shop_entry_dec");
                info.shopIcon = shopObject.optString("shop_icon");
                info.shopH5Url = shopObject.optString("shop_h5_android_url");
            }
            result.optInt("tag_id");
            info.tagName = result.optString("tag_name");
            info.idScore = result.optString("idscore", "");
            info.shareUv = result.optInt("shareuv");
            result.optInt("gscreen");
            info.videoType = result.optInt("vtype");
            info.liveBpType = result.optInt("livebptype");
            info.coinTask = result.optInt("coin_task");
            if (result.has("impression")) {
                result.optString("impression", "");
            }
            result.optInt("is_vidcon");

            // Only the raw label text is stored here. Clearing the cached object makes the getter
            // parse this new text on its next call instead of returning a label from an earlier
            // fill.
            info.hotLabelJson = result.optString("hot_label_v2");
            info.hotLabelInfo = null;

            info.secondStageLabelJson = result.optString("second_stage_label");
            info.secondStageLabelInfo = null;

            // A reply without "c" leaves subtitleA as it was, so a refresh or the Parcel
            // constructor keeps the earlier subtitle. The same holds for "d" and subtitleB.
            if (!TextUtils.isEmpty(result.optString("c"))) {
                info.subtitleA = result.optString("c");
            } else {
                info.subtitleA = info.subtitleA;
            }
            if (!TextUtils.isEmpty(result.optString("d"))) {
                info.subtitleB = result.optString("d");
            } else {
                info.subtitleB = info.subtitleB;
            }

            info.tcRoomId = result.optString("TCRoomId");
            info.isTcLine = result.optInt("isTCLine");
            // Defaults to -1 when absent, matching the unset value the isPlayMode checks test for.
            info.playMode = result.optInt("playMode", -1);
            result.optInt("charades");

            // The announcement is passed as text to BulletinInfo.fromJson, whose result replaces
            // the default bulletin.
            info.bulletin = BulletinInfo.fromJson(result.optString("announcement"));

            info.wornBadge = result.optString("worn_badge");
            result.optInt("showstar");
            info.expireTime = result.optInt("expire_time");
            info.programmeId = result.optInt("programme_id", 0);
            info.programmeBorder = result.optString("programme_border", "");
            info.programmeName = result.optString("programme_name", "");
            info.programmeSimulate = result.optInt("programme_simulate", 0);

            // Defaults to -1, so a reply without heat makes hasHeat return false.
            info.heat = result.optInt("heat", -1);

            info.imageUrl = result.optString( "image_url","");

            info.guestUname = result.optString("guest_uname");
            info.isLiveBirthday =  result.optInt("live_birthday") == 1;
            info.guestVideoCapture = result.optString("guest_videocapture");
            info.bgColor = result.optString("bgcolor");
            info.isBlack = result.optInt("isblack");
            result.optString("rank_type");
            result.optString("rank");

            info.isSlide = result.optInt("is_slide", 0);
            if (result.has("isshowtopmarquee")) {
                info.isShowTopMarquee = (result.optInt("isshowtopmarquee") == 1);
            }
            // Reads at most the first three entries and keeps only users whose hasValidSex() is
            // true, so the list can end up with fewer than three. Without a "tqavuser" array, the
            // field keeps its old value.
            JSONArray tqavusers = result.optJSONArray("tqavuser");
            if(tqavusers != null) {
                info.tqavUsers = new ArrayList<>();
                for (int i = 0; i < tqavusers.length() && i < 3; i++) {
                    JSONObject userObject = tqavusers.optJSONObject(i);
                    AccountInfo user = new AccountInfo();
                    user.sex = userObject.optString("sex");
                    user.nftFlag = userObject.optInt("is_nft");
                    user.face = userObject.optString("faceUrl");
                    if(user.hasValidSex()) {
                        info.tqavUsers.add(user);
                    }
                }
            }
            // A new list is made on every fill, so a refresh never keeps notes from an earlier
            // fill. Malformed notelist text is logged and leaves the list empty rather than
            // failing the fill.
            info.noteList = new ArrayList<>();
            JSONArray jsonNoteList = null;
            String notelist = result.optString("notelist");
            if (!TextUtils.isEmpty(notelist)) {
                try {
                    jsonNoteList = new JSONArray(notelist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (jsonNoteList != null) {
                for (int i = 0; i < jsonNoteList.length(); i++) {
                    JSONObject note = jsonNoteList.optJSONObject(i);
                    ConfigItemBean temp = new ConfigItemBean();
                    temp.id = note.optString("id");
                    temp.img = note.optString("img");
                    temp.name = note.optString("name");
                    temp.desc = note.optString("desc");
                    temp.url = note.optString("url");
                    // optDouble gives NaN for a missing coordinate, and the cast keeps it as a
                    // float NaN.
                    temp.x = (float) note.optDouble("x");
                    temp.y = (float) note.optDouble("y");
                    temp.type = note.optInt("type");
                    temp.anchorLevel = note.optInt("anchor_level");
                    info.noteList.add(temp);
                }
            }
            // sdkstreamid is a JSON array sent as a string. Unlike notelist, malformed text here
            // throws to the outer catch, and the fill returns null.
            String sdkstreamid = result.optString("sdkstreamid");
            if (!ParamEncoder.isEmpty(sdkstreamid)) {
                JSONArray sdkstreamArray = new JSONArray(sdkstreamid);
                for (int i = 0; i < sdkstreamArray.length(); i++) {
                    JSONObject sdkstreamObj = sdkstreamArray.getJSONObject(i);
                    if (sdkstreamObj != null) {
                        String uid = sdkstreamObj.optString("uid");
                        // Picks the first entry whose uid matches this host's userId ignoring
                        // case; for example, uid "ABC" matches userId "abc". Once a match is
                        // found, later entries are not read.
                        if (info.userId.equalsIgnoreCase(uid)) {
                            info.streamId = sdkstreamObj.optString("streamid");
                            info.voiceNumber = sdkstreamObj.optInt("voicenumber");
                            if (sdkstreamObj.has("streamindex")) {
                                // A streamindex that is present but not numeric also gives 4,
                                // through optInt's fallback.
                                info.streamIndex = sdkstreamObj.optInt("streamindex", 4);
                            } else {
                                info.streamIndex = 4;
                            }
                            break;
                        }
                    }
                }
            }

            info.subtype = result.optInt("subtype", 0);
            info.serverAgent = result.optInt("server_agent", 0);
            info.isWide = result.optInt("iswide", 0);
            info.commonExt = AccountConfig.FlashConfig.parseFlashConfig(result.optJSONObject("commonExt"));
            info.extension = result.optString("extension");
            info.tqavType = result.optString("tqavtype");
            info.unionRoom = result.optString("union_room");
            parseNewCapture(result.optString("newcapture"));
            info.cmsNewAnchor = result.optString("cms_new_anchor");
            // isGoldLive tests this field for null, so whatever GoldGameData.fromJson returns for
            // a missing object decides that check.
            info.sgameInfo = GoldGameData.fromJson(result.optJSONObject("sgame_info"));
            info.isRemoveRoom = result.optInt("isRemoveRoom");
            // An Artifact is built only when "artifact_info" is present. Otherwise the field keeps
            // whatever it held before.
            JSONObject artifactInfo = result.optJSONObject("artifact_info");
            if (artifactInfo != null) {
                info.artifactInfo = new Artifact(1);
                info.artifactInfo.typeCode = artifactInfo.optInt("level", 0);
                info.artifactInfo.sortOrder = artifactInfo.optInt("rmcnt", 0);
                info.artifactInfo.extras = artifactInfo.optString("uname");
                info.artifactInfo.entries = artifactInfo.optString("name");
                info.artifactInfo.state = artifactInfo.optInt("ispart");
                info.artifactInfo.links = artifactInfo.optString("chat_border");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return info;
    }

    /**
     * Applies only the seller flag, product id and nft keys on top of the current fields. A null
     * object returns this unchanged, and the call can be chained.
     */
    public VideoDataInfo updateFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        isNewSeller = jsonObject.optInt("new_is_seller");
        productId = jsonObject.optString("productid");
        isNft = jsonObject.optInt("is_nft") == 1;
        return this;
    }

    /**
     * Rereads every JSON-backed field from the stored proxy into this object, leaving caller-set
     * fields such as the product values alone. It returns this, or null when the fill fails.
     */
    public VideoDataInfo refresh() {
        return fillFromProxy(this, proxy);
    }

    /**
     * A copy about to be shared as a capture: its share url is cleared through the proxy and the
     * fields are read again (as the direct share page does for its picture share), so the share
     * builds from the capture.
     */
    public void resetShareState() {
        // Without a proxy there is nothing to reread, so the call does nothing.
        if (proxy != null) {
            proxy.access_shareurl(null, 2);
            refresh();
        }
    }

    @Override
    public VideoDataInfo clone() {
        VideoDataInfo info = fromJson(proxy.getInnerJSONObject());
        try {
            JSONObject jsonObject = proxy.getInnerJSONObject();
            if (jsonObject == null) {
                // 返回新的对象
                return new VideoDataInfo();
            }
            info.proxy = JsonModelParser.create(VideoDataInfoProxy.class, new JSONObject(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These fields are not read from the JSON, or may have been changed since the fill, so
        // fromJson alone would lose them. A new field of that kind needs a line here as well as in
        // the parcel code.
        info.isNewSeller = isNewSeller;
        info.productId = productId;
        info.productTag = productTag;
        info.productUrl = productUrl;
        info.productIcon = productIcon;
        info.hasProduct = hasProduct;
        info.sellerLevel = sellerLevel;
        info.remark = remark;
        info.flagP = flagP;
        info.flagQ = flagQ;
        info.rankOne = rankOne;
        info.rankTwo = rankTwo;
        info.isBlack = isBlack;
        info.sgameInfo = sgameInfo;
        info.isShowBubble = isShowBubble;
        info.isSlide = isSlide;
        info.isShortVideo = isShortVideo;

        return info;
    }

    /**
     * Only private items (isPvt nonzero) with stored raw source text change. HostConfig.merge
     * combines that text with the new source, and a non-empty result, split on ";;;", replaces
     * smallSourceMore. Empty input or an open item returns at once.
     */
    public void applySmallSource(String smallSource) {
        if (TextUtils.isEmpty(smallSource)) {
            return;
        }
        if (isPvt == 0) {
            return;
        }

        if (!TextUtils.isEmpty(smallSourceMoreText)) {
            String last = HostConfig.merge(smallSourceMoreText, smallSource);
            if (!TextUtils.isEmpty(last)) {
                smallSourceMore = Arrays.asList(last.split(";;;"));
            }
        }
    }

    /**
     * Follows the same steps as applySmallSource, applied to videoSourceMoreText and
     * videoSourceMore.
     */
    public void applyVideoSource(String videoSource) {
        if (TextUtils.isEmpty(videoSource)) {
            return;
        }
        if (isPvt == 0) {
            return;
        }

        if (!TextUtils.isEmpty(videoSourceMoreText)) {
            String last = HostConfig.merge(videoSourceMoreText, videoSource);
            if (!TextUtils.isEmpty(last)) {
                videoSourceMore = Arrays.asList(last.split(";;;"));
            }
        }
    }


    /**
     * Rebuilds items through the Parcel constructor, which parses the JSON text that writeToParcel
     * sends first.
     */
    public static final Creator<VideoDataInfo> CREATOR = new Creator() {

        @Override
        public VideoDataInfo createFromParcel(Parcel source) {
            return new VideoDataInfo(source);
        }

        @Override
        public VideoDataInfo[] newArray(int size) {
            return new VideoDataInfo[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(proxy.getInnerJSONObject().toString());

        dest.writeInt(isNewSeller);
        dest.writeString(productId);
        dest.writeString(productTag);
        dest.writeString(productUrl);
        dest.writeString(productIcon);
        // Booleans travel as a byte, 1 for true, and any nonzero byte reads back as true.
        dest.writeByte((byte) (hasProduct ? 1 : 0));
        dest.writeInt(sellerLevel);
        dest.writeString(remark);
        dest.writeByte((byte) (flagP ? 1 : 0));
        dest.writeByte((byte) (flagQ ? 1 : 0));
        dest.writeInt(rankOne);
        dest.writeInt(rankTwo);
        dest.writeInt(isBlack);
        dest.writeString(subtitleA);
        dest.writeString(subtitleB);
        dest.writeInt(isShowBubble);
        dest.writeInt(isSlide);
    }

    /**
     * Reads the parceled fields first and then fills from the JSON. Fields the JSON also carries
     * therefore end with the JSON values: isBlack, isShowBubble and isSlide always, and the
     * subtitles when "c" or "d" is present. A malformed JSON string is logged and leaves proxy and
     * the JSON-backed fields unset.
     */
    public VideoDataInfo(Parcel source) {
        String json_str = source.readString();

        isNewSeller = source.readInt();
        productId = source.readString();
        productTag = source.readString();
        productUrl = source.readString();
        productIcon = source.readString();
        hasProduct = source.readByte() != 0;
        sellerLevel = source.readInt();
        remark = source.readString();
        flagP = source.readByte() != 0;
        flagQ = source.readByte() != 0;
        rankOne = source.readInt();
        rankTwo = source.readInt();
        isBlack = source.readInt();
        subtitleA = source.readString();
        subtitleB = source.readString();
        isShowBubble = source.readInt();
        isSlide = source.readInt();

        try {
            proxy = JsonModelParser.create(VideoDataInfoProxy.class, new JSONObject(json_str));
            fillFromProxy(this, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only wraps the text in a proxy, treating null or empty text as an empty object; no field is
     * filled until refresh() runs. Text that is not a JSON object is logged and leaves proxy null.
     */
    public VideoDataInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{}";
        }
        try {
            proxy = JsonModelParser.create(VideoDataInfoProxy.class, new JSONObject(jsonStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoDataInfo) {
            return TextUtils.equals(((VideoDataInfo) obj).vid, vid);
        }
        return false;
    }

    /**
     * A caller-set value like the product fields: it is not read from the JSON, but clone copies
     * it and the parcel carries it.
     */
    public String remark = "";

    public boolean flagP;
    public boolean flagQ;
    public int rankOne;
    public int rankTwo;

    /**
     * Returns true for video type 10 whatever playMode is. Otherwise bit 0 decides: playMode 3
     * gives true here and in isPlayModeSecond, while playMode 2 gives false here.
     */
    public boolean isPlayModeOne() {
        if (isTypeTen()) {
            return true;
        }
        if (playMode == -1) {
            return false;
        }
        return (playMode & 1) == 1;
    }

    public boolean isPlayModeSecond() {
        if (playMode == -1) {
            return false;
        }
        return (playMode & 2) == 2;
    }

    /**
     * Bit 16 is 0x10000, or 65536, so playMode 65537 sets both this bit and the one isPlayModeOne
     * reads. Bit 17 (0x20000) is tested the same way below.
     */
    public boolean isPlayModeBit16() {
        if (playMode == -1) {
            return false;
        }
        return (playMode & 0x10000) == 0x10000;
    }

    public boolean isPlayModeBit17() {
        if (playMode == -1) {
            return false;
        }
        return (playMode & 0x20000) == 0x20000;
    }

    @Override
    public int hashCode() {
        if (vid == null) {
            return 0;
        }
        return vid.hashCode();
    }

    public String getVideoId() {
        return vid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Parses hotLabelJson on the first call and caches the result until the next fill clears it.
     * Empty text or "[]" means there is no label, and the method returns null. Missing keys fall
     * back to empty text, the translucent black colour and type 0. A parse failure is logged,
     * returns null, and is retried on the next call.
     */
    public LabelInfo getHotLabel() {
        if (hotLabelInfo != null) {
            return hotLabelInfo;
        }

        if (!TextUtils.isEmpty(hotLabelJson) && !hotLabelJson.contentEquals("[]")) {
            try {
                JSONObject jLabel = new JSONObject(hotLabelJson);
                LabelInfo hotLabelInfo = new LabelInfo();
                hotLabelInfo.img = jLabel.optString("img", "");
                hotLabelInfo.text = jLabel.optString("text", "");
                hotLabelInfo.color = jLabel.optString("color", "#99000000");
                hotLabelInfo.type = jLabel.optInt("type", 0);
                hotLabelInfo.boxImg = jLabel.optString("box_img");
                hotLabelInfo.lid = jLabel.optString("lid", "");
                hotLabelInfo.subText = jLabel.optString("sub_text", "");
                hotLabelInfo.subImg = jLabel.optString("sub_img","");
                this.hotLabelInfo = hotLabelInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hotLabelInfo;
    }

    /**
     * Parses and caches lazily like getHotLabel, but with the two-colour default "#7500FF,#FF53DE"
     * and a white text colour. lid, the sub text, the sub image and the box image are not read for
     * this label.
     */
    public LabelInfo getSecondStageLabel() {
        if (secondStageLabelInfo != null) {
            return secondStageLabelInfo;
        }

        if (!TextUtils.isEmpty(secondStageLabelJson) && !secondStageLabelJson.contentEquals("[]")) {
            try {
                JSONObject jLabel = new JSONObject(secondStageLabelJson);
                LabelInfo secondStageInfo = new LabelInfo();
                secondStageInfo.img = jLabel.optString("img", "");
                secondStageInfo.text = jLabel.optString("text", "");
                secondStageInfo.color = jLabel.optString("color", "#7500FF,#FF53DE");
                secondStageInfo.type = jLabel.optInt("type", 0);
                secondStageInfo.textColor = jLabel.optString("text_color", "#FFFFFF");

                this.secondStageLabelInfo = secondStageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return secondStageLabelInfo;
    }

    /**
     * True once announcement_shop has given a non-empty shop_icon; the other shop keys do not
     * count.
     */
    public boolean hasShop() {
        return !TextUtils.isEmpty(shopIcon);
    }

    public boolean isTypeTen() {
        return videoType == 10;
    }

    public boolean isStatusTwo() {
        return status == 2;
    }

    public boolean isVideoTypeTwo() {
        return videoType == 2;
    }

    public boolean isVideoTypeEleven() {
        return videoType == 11;
    }
    
    public boolean isVideoTypeEight() {
        return videoType == 8;
    }
    
    public boolean isVideoTypeOne() {
        return videoType == 1;
    }

    public boolean isProgramme(){
        return programmeId > 0;
    }

    public boolean isStatusZero() {
        return status == 0;
    }
    /**
     * Covers both private kinds: 1, which isSpecialLive also accepts, and 2, which isPvtStrict
     * also accepts.
     */
    public boolean isPvtLimited() {
        return isPvt == 1 || isPvt == 2;
    }
    /** The vcall room type the vcall reports carry for this room; no reply key fills it, 0 until set. */
    public int vcallChannelId;

    /** A private live (isPvt 1), the case the player page calls a special video. */
    public boolean isSpecialLive() {
        return isPvt == 1;
    }

    public boolean isPvtStrict() {
        return isPvt == 2;
    }

    public boolean isStatusOne() {
        return status == 1;
    }

    // Fields the list, card and report callers fill and read outside the JSON parse.
    public String category;                                               // "2": the report adds the channel tag
    public String extraTag;                                               // tag reported with show type 4
    public int rankIndex;                                                 // position on the rank channel (106)
    public int pageIndex;                                                 // page the item was loaded on; 0: unknown
    public long levelVb;                                                  // level value the stream report carries
    public int verifyVb;                                                  // verify value the stream report carries
    public String extraCodeOne;                                           // host codes the bottom card shows
    public String extraCodeTwo;
    public String verifyIconUrl;                                          // verified badge image
    public String description;                                            // video description text
    public String programmeBgUrl;                                         // official programme background
    public String starBorderUrl;                                          // star border around the card
    public String officialId;
    public int onlineCount;                                               // online users; 0 when the room gives none
    public boolean followed;                                              // the viewer follows the host
    public boolean isCustomShare;                                         // the share carries its own picture
    public int showRank;                                                  // rank shown on the card
    public int price;                                                     // paid live price
    public String baseHost;                                               // host a private live password is resolved on
    public String password;                                               // private live password the viewer typed
    public String privateKey;                                             // key of a paid live
    public String decryptKey;                                             // key the paid live's stream is decrypted with
    public int liveMode;                                                  // 1: normal live
    public int liveType;                                                  // 1: a live room (not a replay)
    public int roomType;
    public int giftListVersion;
    public int giftListType;
    public int giftBoxType;
    public String giftTargetName;                                         // gift target for vcall gifts
    public String giftTargetFace;
    public String giftTargetCountry;
    public String giftTargetArea;
    public int giftTargetLevel;
    public String language;
    public String roomTag;
    public int hostType;
    public String contentType;
    public String pkTag;
    public String reportTag;                                              // tag, type, topic, label the gift report carries
    public String reportType;
    public String reportTopic;
    public String reportLabel;
    public String trackId;                                                // report tracking of the video
    public String trackTag;
    public boolean petHidden;                                             // the host's pet is not shown
    public boolean isShortVideo;                                          // built from a short video feed
    public boolean autoPlay;                                              // the card plays the video by itself
    public List<TagModel> tagList;

    /**
     * A zero or negative count means the room gave none, so the count is not used.
     */
    public boolean useOnlineCount() {
        return onlineCount > 0;
    }

    /**
     * True whenever sgameInfo is set, whether by the fill or by clone.
     */
    public boolean isGoldLive() {
        return sgameInfo != null;
    }

    /**
     * Only isPvt 0 counts as open; any other value, including ones outside 1 and 2, does not.
     */
    public boolean isOpenLive() {
        return isPvt == 0;
    }

    public boolean isTrackable() {
        return !TextUtils.isEmpty(trackId);
    }

    public boolean isPetHidden() {
        return petHidden;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    public void setShortVideo(boolean shortVideo) {
        this.isShortVideo = shortVideo;
    }

    public void setPlayOption(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Returns the caller-set list itself, not a copy. It stays null until something assigns
     * tagList.
     */
    public List<TagModel> getTagList() {
        return tagList;
    }

}
