/*
 * Holds one banner or feed entry and converts it to and from the other shapes the app uses: JSON
 * objects, video records, and arbitrary payloads or NFT resources kept in the object field. The
 * FeedItem methods give feed display code the image, dynamic image, custom type and payload.
 * getPage turns an inner banner's url into a numeric page code that callers compare with the
 * INNER_ constants. Equality and hashing depend only on title, img, url and type.
 */
package com.torrovex.tasksystem.banner;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;

import app.banner2.FeedItem;

import app.nft.NftResources;

import org.json.JSONObject;

public class BannerItemData implements FeedItem {
    public static final int INNER_PREPARE_LIVE = 1;//开播
    public static final int INNER_MY = 2;// 我
    public static final int INNER_TASK = 3;// 任务
    public static final int INNER_DEPOSIT = 10;// 储值
    public static final int INNER_TAG = 4;// 标签
    public static final int INNER_ANCHOR = 5;// 达人
    public static final int INNER_LIVE_ROOM = 6;// 直播房间
    public static final int INNER_WEBVIEW = 7;// 内部网页
    public static final int INNER_SEARCH = 8;
    public static final int INNER_TOP_FANS = 9;
    public static final int INNER_WEBVIEW_INVITE = 18;// 内部网页 邀请
    public static final int INNER_SHOP_NOT_PAY = 17;// 内部网页 未支付订单
    public static final int INNER_SHARES = 16;
    public static final int INNER_FANS = 15;// 粉丝兑换
    public static final int INNER_VISTORS = 14;// 访客
    public static final int INNER_PAYPAY = 13;// 储值
    public static final int INNER_LEVEL = 12;// 等级
    public static final int INNER_HOMEPAGE = 11;// 个人主页
    public static final int INNER_GAME_VIDEO_LIST = 21;// 游戏视频列表
    public static final int INNER_GAME_PK_LIST = 34;
    public static final int INNER_PLAYGROUND = 33;
    public static final int INNER_HOME_GAME = 36;
    public static final int INNER_OFFICIAL_SHOP = 19;// 官方店铺
    public static final int INNER_MY_FAM = 20;// 家族
    public static final int INNER_BADGE_PAGE = 27;// 荣誉勋章页
    public static final int INNER_VIP_PAGE = 28;// VIP
    public static final int INNER_SHORT_VIDEO_RECORDER = 23;// 短视频录制页
    public static final int INNER_BAG_DRESS = 37;//礼物袋装扮页
    public static final int INNER_APPEAL_NONAGE = 38;//申诉未成年
    public static final int INNER_ACTIVITY_CALENDER = 163;//活动 日历
    public static final int INNER_ACTIVITY_CENTER = 35;//活动 中心
    public static final int INNER_ACTIVITY_SIGN = 164;
    public static final int INNER_UPGRADGE_EXPIR = 165;// vip过期提醒
    public static final int INNER_FIRST_RECHARGE_LUCKY_BOX = 158;// 新人幸运礼盒
    public static final int INNER_FIRST_RECHARGE_TIME_GIFT = 159;// 限时抽免单
    public static final int INNER_FROZEN_CARD = 160;
    public static final int INNER_GROUP_RECHARGE = 161;// 拼团储值

    /**
     * getPage compares these with type. Only TYPE_OUTER short-circuits to -1; any other value,
     * including TYPE_INNER, empty or null, is treated as inner.
     */
    public static final String TYPE_INNER = "2";// 内部
    public static final String TYPE_OUTER = "1";// 外部

    public String id;
    public String title;
    public String img;
    public String url;
    public String type;
    public String status;
    public String order;
    /**
     * Defaults to 0, is changed only through setCustomType or direct assignment, and is reported
     * by getCustomType.
     */
    public int customType;
    public String extra;// 图片来源 "1":官方，2：达人
    public String officialLiveTitle;// 官方直播标题
    public String officialLiveBorder;// 官方直播标题边框
    /*游戏官方：
     0 老版
     1 游戏bc
     2 游戏vs
     */
    public int bannertype = 0;
    public int bannerTypeLevel2 = 0;
    /**
     * Payload carried by the entry, such as the VideoDataInfo or NftResources stored by the
     * converters. getObject hands it back as is.
     */
    public Object object;
    public String dynamic_img;

    public BannerItemData() {

    }

    /**
     * Copies vid, title and video capture into id, title and img, and keeps the source as object;
     * a null source gives null. Java picks this overload only when the argument's static type is
     * VideoDataInfo. The same value passed as Object goes to the generic overload and gets none of
     * these fields.
     */
    public static BannerItemData convertToBannerItemData(VideoDataInfo videoDataInfo) {
        if(videoDataInfo == null) {
            return null;
        }

        BannerItemData bannerItemData = new BannerItemData();
        bannerItemData.id = videoDataInfo.vid;
        bannerItemData.title = videoDataInfo.title;
        bannerItemData.img = videoDataInfo.videoCapture;
        bannerItemData.object = videoDataInfo;
        return bannerItemData;
    }

    /**
     * Builds a new VideoDataInfo, writes the banner's fields into it through its proxy, then calls
     * refresh. Any exception while copying makes the method return null, so callers must handle
     * null both for a null banner and for a failed copy.
     */
    public static VideoDataInfo castToVideoDataInfo(BannerItemData bannerItemData) {
        if(bannerItemData == null) {
            return null;
        } else {
            VideoDataInfo videoInfo = new VideoDataInfo("");
            videoInfo.proxy.access_vid(bannerItemData.id, 2);
            videoInfo.proxy.access_status(3, 2);

            try {
                videoInfo.proxy.access_title(bannerItemData.title, 2);
                videoInfo.proxy.access_videocapture(bannerItemData.img, 2);
                videoInfo.proxy.access_addr(bannerItemData.url, 2);
                videoInfo.proxy.access_shareurl(bannerItemData.type, 2);
                videoInfo.proxy.access_videosource(bannerItemData.status, 2);
                videoInfo.proxy.access_uname(bannerItemData.order, 2);
                videoInfo.proxy.access_uface(bannerItemData.extra, 2);
                videoInfo.proxy.access_userid(bannerItemData.id, 2);
                videoInfo.refresh();
                return videoInfo;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Never returns null: a null argument still yields a blank item whose object stays null.
     */
    public static BannerItemData convertToBannerItemData(Object object) {
        BannerItemData bannerItemData = new BannerItemData();
        if(object != null) {
            bannerItemData.object = object;
        }

        return bannerItemData;
    }

    public static BannerItemData convertNftToBannerItemData(NftResources nftResources) {
        if(nftResources == null) {
            return null;
        }

        BannerItemData bannerItemData = new BannerItemData();
        bannerItemData.object = nftResources;
        return bannerItemData;
    }

    /**
     * Reads the same flat keys as BannerData.parse, plus an optional nested "programme" object
     * that holds the official live title and border. Those two fields stay null when "programme"
     * is missing or is not an object, and a null argument gives null.
     */
    public static BannerItemData fromJson(JSONObject jo){
        if(jo == null){
            return null;
        }else{
            BannerItemData result = new BannerItemData();
            result.id = jo.optString("id");
            result.title = jo.optString("title");
            result.img = jo.optString("img");
            result.url = jo.optString("url");
            result.type = jo.optString("type");
            result.status = jo.optString("status");
            result.order = jo.optString("order");
            result.extra = jo.optString("extra");
            result.dynamic_img = jo.optString("dynamic_img");

            if (jo.has("programme")) {
                JSONObject programmeJo = jo.optJSONObject("programme");
                if (programmeJo != null) {
                    result.officialLiveTitle = programmeJo.optString("programme_title");
                    result.officialLiveBorder = programmeJo.optString("programme_border");
                }
            }

            return result;
        }
    }

    public BannerItemData(String id, String title, String img, String url, String type, String status, String order) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.url = url;
        this.type = type;
        this.status = status;
        this.order = order;
    }

    /**
     * Traces: type "1" gives -1 at once. With any other type, url "170" parses above 100 and is
     * returned as is; url "28" falls through to the switch and gives INNER_GAME_PK_LIST (34); url
     * "12", "100" or "abc" gives -1.
     */
    public int getPage() {
        if (TextUtils.equals(type, TYPE_OUTER)){
            return -1;
        } else {
            int ret = -1;
            try {
                // Numbers above 100 are passed straight through, so codes in that range need no
                // switch case. A non-numeric url is caught below and left to the switch, whose
                // default maps it to -1.
                ret = Integer.parseInt(url);
                if(ret > 100){
                    return ret;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (url) {
                case "1":
                    ret = INNER_PREPARE_LIVE;
                    break;
                case "2":
                    ret = INNER_MY;
                    break;
                case "3":
                    ret = INNER_TASK;
                    break;
                case "4":
                    ret = INNER_TAG;
                    break;
                case "5":
                    ret = INNER_ANCHOR;
                    break;
                case "6":
                    ret = INNER_LIVE_ROOM;
                    break;
                case "7":
                    ret = INNER_WEBVIEW;
                    break;
                case "8":
                    ret = INNER_SEARCH;
                    break;
                case "9":
                    ret = INNER_TOP_FANS;
                    break;
                case "10":
                    ret = INNER_DEPOSIT;
                    break;
                case "11":
                    ret = INNER_HOMEPAGE;
                    break;
                case "13":
                    ret = INNER_PAYPAY;
                    break;
                case "19":
                    ret = INNER_OFFICIAL_SHOP;
                    break;
                case "21":
                    ret = INNER_GAME_VIDEO_LIST;
                    break;
                // Url "35" maps to INNER_ACTIVITY_CALENDER (163), not to INNER_ACTIVITY_CENTER.
                case "35":
                case "163":
                    ret = INNER_ACTIVITY_CALENDER;
                    break;
                case "28":
                    ret = INNER_GAME_PK_LIST;
                    break;
                case "164":
                    ret = INNER_ACTIVITY_SIGN;
                    break;
                case "165":
                    ret = INNER_UPGRADGE_EXPIR;
                    break;
                default:
                    ret = -1;
                    break;
            }
            return ret;
        }
    }

    public String getType() {
        return type;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getUrl() {
        // FeedItem's URL is the banner's image address, not the click-through url field.
        return img;
    }

    @Override
    public String getDynamicImg() {
        return dynamic_img;
    }

    @Override
    public int getCustomType() {
        return customType;
    }

    @Override
    public Object getObject() {
        return object;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerItemData bannerItemData1 = (BannerItemData) o;

        if (title != null ? !title.equals(bannerItemData1.title) : bannerItemData1.title != null)
            return false;
        if (img != null ? !img.equals(bannerItemData1.img) : bannerItemData1.img != null)
            return false;
        if (url != null ? !url.equals(bannerItemData1.url) : bannerItemData1.url != null)
            return false;
        if (type != null ? !type.equals(bannerItemData1.type) : bannerItemData1.type != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using a multiplier of 31 and
        // counting null as 0, so equal entries always hash alike.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

}
