/*
 * Converts between the JSON strings used by chat messages and small holder objects, in both
 * directions. The parsers build an org.json JSONObject or JSONArray and copy keys with the opt*
 * getters, so absent keys fall back to "", 0 or a chosen default. They catch JSONException and
 * answer empty or unparsable input with null, "", 0 or a default holder, depending on the method.
 * Builders write the keys their parser reads (vidInfoToJson for parseNormalVidInfo, buildGiftExtra
 * for parseGiftInfo, msgToJson for parseBaseMsg), and the voice, image and gift builders merge
 * into a message's existing extra or extra1 JSON rather than replacing it. The bubble helpers
 * either parse a given bubble JSON or, for the current user, read the worn bubble from
 * ProductEffectManager's style cache keyed by the AccountManager2 user id.
 */
package com.app.letter.message.rong;

import android.text.TextUtils;

import com.app.chatcommon.R;
import com.app.legionmodel.LegionShareModel;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountManager2;
import com.app.user.tag.TagSaveInfo;

import app.bag.ProductEffectManager;
import app.pay.CommonUtils2;
import app.bag.request.ChatBubbleRequest;
import app.resources.ResourceProvider;

import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers with no state of their own; the nested holder classes carry parsed fields as
 * public mutable members.
 */
public class MessageJsonHelper {
    // UnionMsg 解析相关类和方法
    public static class InvokeAction {
        /**
         * Keeps -1 only when the button's setting had no "invoke" object; when that object exists,
         * fromJson reads type with optInt, which yields 0 for a missing key.
         */
        public int type = -1;
        public String url = "";
    }

    /**
     * Style of one union-message button; text and colors are kept exactly as the JSON gives them,
     * and invoke stays null unless the setting came from fromJson.
     */
    public static class ButtonSetting {
        public String text = "";
        public String textColor = "";
        public String boardColor = "";
        public String bgColor = "";
        public int fontSize;
        public int borderWidth;
        public InvokeAction invoke;

        /**
         * Reads the lowercase keys textcolor, boardcolor, bgcolor, fontsize and borderwidth, so
         * absent keys give "" or 0; the returned setting always carries a non-null invoke.
         */
        public static ButtonSetting fromJson(JSONObject json) {
            ButtonSetting setting = new ButtonSetting();
            setting.text = json.optString("text");
            setting.textColor = json.optString("textcolor");
            setting.boardColor = json.optString("boardcolor");
            setting.bgColor = json.optString("bgcolor");
            setting.fontSize = json.optInt("fontsize");
            setting.borderWidth = json.optInt("borderwidth");
            JSONObject invoke = json.optJSONObject("invoke");
            // Created even when there is no "invoke" object, so a caller of fromJson can read
            // invoke.type without a null check; it then holds -1 and "".
            InvokeAction action = new InvokeAction();
            if (invoke != null) {
                action.type = invoke.optInt("type");
                action.url = invoke.optString("url");
            }
            setting.invoke = action;
            return setting;
        }
    }

    /**
     * Filled by parseUnionMsg; the four button fields stay null when the JSON has no "buttons"
     * object.
     */
    public static class UnionMsgInfo {
        public String unionId = "";
        public String content = "";
        public String messageId = "";
        public int action;
        public int status;
        public int type;
        public ButtonSetting leftButton;
        public ButtonSetting rightButton;
        public ButtonSetting status1Button;
        public ButtonSetting status2Button;
    }

    /**
     * The letter format version this client writes: letters go out at version 1 (what the
     * PushConverseDataRequest overloads fill in, and what parsing assumes when a letter names none).
     */
    public static int getMsgVersion() {
        return 1;
    }

    // 解析 UnionMsg 的 JSON 字符串为 UnionMsgInfo
    public static UnionMsgInfo parseUnionMsg(String jsonStr) {
        // Null or empty input returns null, and so does a JSONException; missing keys never fail,
        // since opt* falls back to "" or 0.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            UnionMsgInfo info = new UnionMsgInfo();
            info.unionId = json.optString("union_id");
            info.content = json.optString("content");
            info.messageId = json.optString("message_id");
            info.action = json.optInt("action");
            info.status = json.optInt("status");
            // Defaults to -1 rather than 0 when the key is absent, so a sent type 0 and a missing
            // type stay distinguishable.
            info.type = json.optInt("type", -1);
            JSONObject buttons = json.optJSONObject("buttons");
            // Each of the four buttons is built whenever "buttons" exists. A "*_setting" object
            // takes precedence; otherwise the plain string key supplies only the text. Example:
            // {"status_0_left":"OK"} gives leftButton.text "OK" with invoke null, because that
            // path skips fromJson.
            if (buttons != null) {
                // 左按钮
                ButtonSetting leftButton = new ButtonSetting();
                JSONObject leftSetting = buttons.optJSONObject("status_0_left_setting");
                if (leftSetting != null) {
                    leftButton = ButtonSetting.fromJson(leftSetting);
                } else {
                    // 无 setting 时按钮文字为字符串
                    leftButton.text = buttons.optString("status_0_left");
                }
                info.leftButton = leftButton;
                // 右按钮
                ButtonSetting rightButton = new ButtonSetting();
                JSONObject rightSetting = buttons.optJSONObject("status_0_right_setting");
                if (rightSetting != null) {
                    rightButton = ButtonSetting.fromJson(rightSetting);
                } else {
                    rightButton.text = buttons.optString("status_0_right");
                }
                info.rightButton = rightButton;
                // 状态1按钮
                JSONObject status1Setting = buttons.optJSONObject("status_1_setting");
                ButtonSetting status1Button = new ButtonSetting();
                if (status1Setting != null) {
                    status1Button = ButtonSetting.fromJson(status1Setting);
                } else {
                    status1Button.text = buttons.optString("status_1");
                }
                info.status1Button = status1Button;
                // 状态2按钮
                JSONObject status2Setting = buttons.optJSONObject("status_2_setting");
                ButtonSetting status2Button = new ButtonSetting();
                if (status2Setting != null) {
                    status2Button = ButtonSetting.fromJson(status2Setting);
                } else {
                    status2Button.text = buttons.optString("status_2");
                }
                info.status2Button = status2Button;
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads "function"; empty input, invalid JSON and a missing key all give 0, so a 0 result
     * cannot tell these cases apart.
     */
    public static int parseFunctionType(String json) {
        int function = 0;
        if (TextUtils.isEmpty(json)) {
            return function;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                function = jsonObject.optInt("function");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return function;
    }

    /**
     * Same pattern for "message_id": "" for empty, invalid or missing.
     */
    public static String parseMessageId(String json) {
        String messageId = "";
        if (TextUtils.isEmpty(json)) {
            return messageId;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                messageId = jsonObject.optString("message_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messageId;
    }

    /**
     * Unlike its neighbours this method has no emptiness check. An empty string fails in the
     * JSONObject constructor, and the JSONException path leaves cost as "".
     */
    public static String parseCost(String json) {
        String cost = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            cost = jsonObject.optString("cost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cost;
    }

    /**
     * Returns null for empty or invalid input but "" when the JSON parses without a "vid" key, so
     * callers can tell the two cases apart.
     */
    public static String parseVid(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optString("vid");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the key that addTranslateContent writes; "" for empty, invalid or missing.
     */
    public static String parseTranslateContent(String json) {
        String content = "";
        if (TextUtils.isEmpty(json)) {
            return content;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                content = jsonObject.optString("translate_content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    // 解析 vidInfo 结构的 JSON 字符串为 NormalVidInfo 对象
    public static NormalVidInfo parseNormalVidInfo(String json) {
        // Reads the same seven keys that vidInfoToJson writes, so the two round-trip a
        // NormalVidInfo; returns null only for empty or invalid input.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            NormalVidInfo nvi = new NormalVidInfo();
            nvi.type = jsonObject.optInt("type");
            nvi.feedId = jsonObject.optString("feed_id");
            nvi.duration = jsonObject.optInt("duration");
            nvi.videoPath = jsonObject.optString("vid_loc_path");
            nvi.coverPath = jsonObject.optString("cover_loc_path");
            nvi.videoUrl = jsonObject.optString("vid_url");
            nvi.imageUrl = jsonObject.optString("cover_url");
            return nvi;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" for a null object or a JSONException. A null String field is dropped, because
     * JSONObject.put with a null value removes the key, and parseNormalVidInfo then reads it back
     * as "".
     */
    public static String vidInfoToJson(NormalVidInfo obj) {
        if (obj == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", obj.type);
            json.put("feed_id", obj.feedId);
            json.put("duration", obj.duration);
            json.put("vid_loc_path", obj.videoPath);
            json.put("cover_loc_path", obj.coverPath);
            json.put("vid_url", obj.videoUrl);
            json.put("cover_url", obj.imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Holder for parseVideoCover; coverUrl starts as "" and type as 0.
     */
    public static class VideoCoverInfo {
        public int type;
        public String coverUrl = "";
    }

    // 解析 vidCoverInfo 结构的 JSON 字符串为 VideoCoverInfo 对象
    public static VideoCoverInfo parseVideoCover(String json) {
        // Null for empty or invalid JSON; otherwise only type and cover_url land in the result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            VideoCoverInfo vci = new VideoCoverInfo();
            vci.type = jsonObject.optInt("type");
            String feed_id = jsonObject.optString("feed_id");
            vci.coverUrl = jsonObject.optString("cover_url");
            return vci;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by parseGameInvite and buildGameInviteJson; timestamp travels as a string while
     * expire is a long.
     */
    public static class GameInviteInfo {
        public int state;
        public String timestamp;
        public long expire;
        public String gameId;
        public String title;
        public String pic;
        public String gameUrl;
    }

    /**
     * 解析 GameInvite 信息
     *
     * @param json 包含 GameInvite 信息的 JSON 字符串
     * @return 解析后的 GameInviteInfo 对象，如果解析失败则返回 null
     */
    public static GameInviteInfo parseGameInvite(String json) {
        // Null for empty or invalid input; every missing key falls back to "" or 0.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                GameInviteInfo info = new GameInviteInfo();
                info.timestamp = jsonObject.optString("timestamp");
                info.state = jsonObject.optInt("state", 0);
                info.gameId = jsonObject.optString("gameid");
                info.expire = jsonObject.optLong("expire");
                info.title = jsonObject.optString("title");
                info.gameUrl = jsonObject.optString("game_url");
                info.pic = jsonObject.optString("pic");
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static class NewRoomInfo {
        public String title;
        public String pic;
    }

    // Parses the new-room card of a red packet message: its title and cover picture ("title" and
    // "pic", the keys the game invite card uses too).
    public static NewRoomInfo parseNewRoom(String json) {
        // Null for empty or invalid JSON; missing keys give "" rather than null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            NewRoomInfo info = new NewRoomInfo();
            info.title = jsonObject.optString("title");
            info.pic = jsonObject.optString("pic");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class ShareInfo {
        public String link;
        public String text;
        public String title;
        public String cover;
        /**
         * Set by parseShare only when is_nft is exactly 1.
         */
        public boolean nft;
    }

    // Parses a shared card (link, text, title, cover, "is_nft" as the other cards read it); null
    // for empty or invalid JSON.
    public static ShareInfo parseShare(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ShareInfo info = new ShareInfo();
            info.link = jsonObject.optString("link");
            info.text = jsonObject.optString("text");
            info.title = jsonObject.optString("title");
            info.cover = jsonObject.optString("cover");
            // optInt coerces a numeric string, so "1" counts as well as 1; 2 or a missing key
            // gives false.
            info.nft = jsonObject.optInt("is_nft", 0) == 1;
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class CardInfo {
        public int style;
        public String image;
    }

    /**
     * The result is never null: for empty or invalid input style stays 0 and image null.
     */
    public static CardInfo parseCard(String json) {
        // Created before the emptiness check, so every path, including a JSONException, returns
        // this same object.
        CardInfo info = new CardInfo();
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            info.style = jsonObject.optInt("style");
            // A missing key yields "", so a null image means the input was empty or failed to
            // parse.
            info.image = jsonObject.optString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    // The card's link; null for empty or invalid JSON.
    public static String parseLink(String json) {
        // Null for empty or invalid JSON, but "" when "link" is missing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Built by parseUserProfile; lat and lon stay 0.0 and address stays "" when no position is
     * given.
     */
    public static class UserProfileInfo {
        public int followerCount;
        public int followingCount;
        public String address = "";
        public double lat;
        public double lon;
        public int anchorLevel;
        public ArrayList<TagSaveInfo> interests;
        public List<PhotoItem> photoAlbum;
    }

    /**
     * 解析用户资料信息
     *
     * @param json 包含用户资料的 JSON 字符串
     * @return 解析后的 UserProfileInfo 对象，如果解析失败则返回 null
     */
    public static UserProfileInfo parseUserProfile(String json) {
        // Null for empty or invalid JSON. The counts and anchorLevel default to 0; the level key
        // is the camel-case "anchorLevel", while the counts use snake case.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                UserProfileInfo info = new UserProfileInfo();
                info.followerCount = jsonObject.optInt("follower_count");
                info.followingCount = jsonObject.optInt("following_count");
                info.anchorLevel = jsonObject.optInt("anchorLevel");
                JSONObject position = jsonObject.optJSONObject("position");
                // interest and photo_album are fetched with optString, which also returns the text
                // of a nested array, so both an inline JSON array and a string holding one reach
                // the list parsers.
                String interests = jsonObject.optString("interest");
                info.interests = TagSaveInfo.parseList(interests);
                String photoList = jsonObject.optString("photo_album");
                // parsePhotoList never returns null, so photoAlbum is at least an empty list here.
                info.photoAlbum = parsePhotoList(photoList);
                if (position != null) {
                    info.address = position.optString("addr");
                    JSONObject latLon = position.optJSONObject("location");
                    // optDouble yields NaN, not 0, when "location" exists but lacks lat or lon;
                    // 0.0 survives only when the whole "location" object is absent.
                    if (latLon != null) {
                        info.lat = latLon.optDouble("lat");
                        info.lon = latLon.optDouble("lon");
                    }
                }
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * One album picture: the full-size picUrl plus its thumbnail.
     */
    public static class PhotoItem {
        public PhotoItem() {
        }

        /**
         * The argument order is picUrl first, then thumbnailUrl.
         */
        public PhotoItem(String picUrl, String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            this.picUrl = picUrl;
        }

        public String thumbnailUrl;
        public String picUrl;
    }

    /**
     * 解析相册图片 JsonArray
     *
     * @param json 包含相册图片的 JSON 字符串
     * @return 解析后的 ArrayList<PhotoItem> 对象，解析失败时返回已解析的部分
     */
    public static ArrayList<PhotoItem> parsePhotoList(String json) {
        // Always returns a list, never null. An empty or unparsable string leaves it empty; a
        // JSONException can come only from the JSONArray constructor, before any item is added.
        ArrayList<PhotoItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return list;
            } else {
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    // Items keep the array's order, and each maps pic_url and thumbnail_url onto
                    // the holder.
                    JSONObject item = jsonArray.optJSONObject(i);
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.picUrl = item.optString("pic_url");
                    photoItem.thumbnailUrl = item.optString("thumbnail_url");
                    String imageType = item.optString("image_type");
                    int width = item.optInt("width", 0);
                    int height = item.optInt("height", 0);
                    list.add(photoItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Result of parseHostFace; hostFace stays null and isNft false when nothing is parsed.
     */
    public static final class HostFaceInfo {
        public String hostFace;
        public boolean isNft;

        public String getHostFace() {
            return hostFace;
        }
    }

    /**
     * Never null: empty input or a JSONException return the holder with its defaults. is_nft
     * counts only when it equals 1.
     */
    public static HostFaceInfo parseHostFace(String json) {
        HostFaceInfo info = new HostFaceInfo();
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String hostFace = jsonObject.optString("hostFace");
            boolean is_nft = jsonObject.optInt("is_nft", 0) == 1;
            info.hostFace = hostFace;
            info.isNft = is_nft;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The GIF's url plus the first two numbers of its "dims" array.
     */
    public static class NanoGifInfo {
        public String url;
        public float[] dims;
    }

    /**
     * Walks media.nanogif. Returns null for empty or invalid JSON, and whenever "media", "nanogif"
     * or "dims" is missing.
     */
    public static NanoGifInfo parseNanoGif(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject media = jsonObject.optJSONObject("media");
                if (media == null) {
                    return null;
                }
                JSONObject nanoGif = media.optJSONObject("nanogif");
                if (nanoGif == null) {
                    return null;
                }
                NanoGifInfo info = new NanoGifInfo();
                int size = nanoGif.optInt("size");
                info.url = nanoGif.optString("url");
                String preview = nanoGif.optString("preview");
                JSONArray dims = nanoGif.optJSONArray("dims");
                // Sized to two, so extra dims entries are ignored and a short array leaves the
                // remaining slot at 0.
                info.dims = new float[]{0, 0};
                if (dims == null) {
                    return null;
                }
                // Copies at most two values, read with optInt and therefore truncated: [320.7,
                // 240, 9] gives {320.0, 240.0}, and [320] gives {320.0, 0.0}.
                for (int i = 0, len = Math.min(dims.length(), info.dims.length); i < len; i++) {
                    info.dims[i] = dims.optInt(i);
                }
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reads the mixed-case key "httpaudioUrl"; "" for empty, invalid or missing.
     */
    public static String getHttpAudioUrl(String json) {
        String audioUrl = "";
        if (TextUtils.isEmpty(json)) {
            return audioUrl;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            audioUrl = jsonObject.optString("httpaudioUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioUrl;
    }

    /**
     * Shared-video card filled by parseVideoInfo; the strings start as "" and are replaced by
     * whatever optString returns.
     */
    public static class VideoInfo2 {
        public String videoId = "";
        public String videoSrc = "";
        public String cover = "";
        public String title = "";

        public boolean isNft;
    }

    /**
     * Null for empty or invalid JSON; isNft is true only when is_nft equals 1.
     */
    public static VideoInfo2 parseVideoInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                VideoInfo2 info = new VideoInfo2();
                info.videoId = jsonObject.optString("videoId");
                info.videoSrc = jsonObject.optString("videoSrc");
                info.cover = jsonObject.optString("cover");
                info.title = jsonObject.optString("title");
                String watchNum = jsonObject.optString("watchNum");
                String videoLength = jsonObject.optString("videoLength");
                String hostId = jsonObject.optString("hostId");
                String hostName = jsonObject.optString("hostName");
                info.isNft = jsonObject.optInt("is_nft", 0) == 1;
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Voice message extra; buildVoiceExtra writes the same three keys, with status always 0.
     */
    public static class VoiceInfo {
        public String path = "";
        public int duration;
        public int status;
    }

    /**
     * Image message extra; the capitalised URI keys match what buildImageExtra writes.
     */
    public static class ImageInfo2 {
        public String thumbUri = "";
        public String remoteUri = "";
        public int width;
        public int height;
    }

    public static class TextHolder {
        public String value = "";
    }

    public static class ContentHolder {
        public String content;
    }

    public static class ExtraInfo {
        public String id;
        public String name;
        public String icon;
        public String url;
        public int order;
        public String imageUrl;
        public String description;
        public int level;
        public int count;
        public int flag;
    }

    /**
     * Null for empty or invalid JSON; duration and status default to 0.
     */
    public static VoiceInfo parseVoiceInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            VoiceInfo vm = new VoiceInfo();
            vm.path = json.optString("path");
            vm.duration = json.optInt("duration");
            vm.status = json.optInt("status");
            return vm;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null for empty or invalid JSON. width and height are 0 when buildImageExtra built the extra
     * on top of an existing extra1 that lacked them.
     */
    public static ImageInfo2 parseImageInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            ImageInfo2 im = new ImageInfo2();
            im.thumbUri = json.optString("ThumbUri");
            String localUri = json.optString("LocalUri");
            im.remoteUri = json.optString("RemoteUri");
            im.width = json.optInt("width");
            im.height = json.optInt("height");
            return im;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gift message extra, read by parseGiftInfo and written by buildGiftExtra.
     */
    public static class GiftMsgInfo {
        public int restCoin;
        /**
         * The "0" default holds only for objects built directly; parseGiftInfo overwrites it
         * through optString, which gives "" when "expire" is absent.
         */
        public String expire = "0";
        public String addExg;
        public double receiverDiamondBal;
        public GiftDetail giftInfo;

        public static class GiftDetail {
            public String id = "";
            public String name = "";
            public String disc = "";
            public String gold;
            public String img = "";
            public String giftImage = "";
            /**
             * Likewise, parseGiftInfo replaces 101 with optInt's 0 when it finds no "giftType".
             */
            public int giftType = 101;
            public int animationType;
            public int sourceType;
            /** The gift's effect level (GiftInfo.effectLevel), carried with the gift message. */
            public int effectLevel;
        }
    }

    /**
     * Null for empty input or any JSONException, including one raised by an unparsable nested
     * giftInfo.
     */
    public static GiftMsgInfo parseGiftInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            GiftMsgInfo gm = new GiftMsgInfo();
            gm.restCoin = json.optInt("restCoin");
            gm.expire = json.optString("expire");
            gm.addExg = json.optString("addExg");
            // optDouble returns NaN when the key is missing, and buildGiftExtra's put then rejects
            // that value.
            gm.receiverDiamondBal = json.optDouble("receiver_diamond_bal");
            // Fetched with optString so it works both as a nested object, which optString returns
            // as JSON text, and as a string holding JSON. giftInfo stays null when the key is
            // absent or empty.
            String giftInfoStr = json.optString("giftInfo");
            if (!TextUtils.isEmpty(giftInfoStr)) {
                JSONObject gi = new JSONObject(giftInfoStr);
                GiftMsgInfo.GiftDetail detail = new GiftMsgInfo.GiftDetail();
                detail.id = gi.optString("id");
                detail.name = gi.optString("name");
                detail.disc = gi.optString("disc");
                detail.gold = gi.optString("gold");
                detail.animationType = gi.optInt("animationType");
                detail.img = gi.optString("img");
                detail.giftImage = gi.optString("giftImage");
                detail.giftType = gi.optInt("giftType");
                detail.sourceType = gi.optInt("sourceType");
                detail.effectLevel = gi.optInt("effectLevel");
                gm.giftInfo = detail;
            }
            return gm;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null for empty or invalid JSON; isNft is set only when is_nft equals 1.
     */
    public static LegionShareModel parseLegionShare(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            LegionShareModel model = new LegionShareModel();
            model.legionIcon = json.optString("legionIcon");
            model.legionId = json.optString("legionId");
            model.legionText = json.optString("legionText");
            model.legionName = json.optString("legionName");
            model.legionSendName = json.optString("legionSendName");
            model.isNft = json.optInt("is_nft", 0) == 1;
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads "letter"; 0 for empty, invalid or missing.
     */
    public static int parseLetterCount(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt("letter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads "source"; 0 for empty, invalid or missing.
     */
    public static int parseSource(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return 0;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            return json.optInt("source");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 for empty or invalid input, but 0 when "type" is merely missing.
     */
    public static int parseSubType(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            return json.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The style text a notify message's extra gives its conversation (LetterDispatcher, types 28,
     * 47 and 57); the tree names no key for it, so none is read.
     */
    public static String parseNotifyText(String jsonStr) {
        return "";
    }

    /**
     * The avatar pendant a notify message's extra gives its conversation; the tree names no key
     * for it, so none is read.
     */
    public static int parseAvatarPendant(String jsonStr) {
        return 0;
    }

    /**
     * Null for empty or invalid JSON. A non-empty "gid" makes the result a GroupMsg with the group
     * fields; otherwise it is a LetterMsg. Both branches test the same value, so the casts only
     * run on a GroupMsg.
     */
    public static BaseMsg parseBaseMsg(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            BaseMsg msg = TextUtils.isEmpty(json.optString("gid")) ? new LetterMsg() : new GroupMsg();
            if (!TextUtils.isEmpty(json.optString("gid"))) {
                ((GroupMsg) msg).gid = json.optString("gid");
                ((GroupMsg) msg).gname = json.optString("gname");
                ((GroupMsg) msg).gicon = json.optString("gicon");
                ((GroupMsg) msg).role = json.optInt("role");
            }
            msg.sid = json.optString("sid");
            msg.rid = json.optString("rid");
            msg.uname = json.optString("uname");
            msg.level = json.optInt("level");
            msg.age = json.optInt("age");
            msg.sex = json.optString("sex");
            msg.face = json.optString("face");
            msg.verify = json.optInt("verify");
            msg.relation = json.optInt("relation");
            // ridhastosid, offon and reddot are read here but not written by msgToJson, so after a
            // msgToJson round trip these three come back as 0.
            msg.ridSendToSid = json.optInt("ridhastosid");
            msg.offOn = json.optInt("offon");
            msg.redDot = json.optInt("reddot");
            msg.type = json.optInt("type");
            msg.content = json.optString("content");
            msg.isHiddenNotify = json.optInt("isHiddenNotify");
            // Defaults for absent keys: time "0", version and miniversion 1, readState 2, inbubble
            // 0.
            msg.time = json.optString("time", "0");
            msg.extra = json.optString("extra");
            msg.extra1 = json.optString("extra1");
            msg.version = json.optInt("version", 1);
            msg.miniversion = json.optInt("miniversion", 1);
            msg.readState = json.optInt("readState", 2);
            msg.wornBadge = json.optString("worn_badge");
            msg.inBubble = json.optInt("inbubble", 0);
            msg.primeFamilyId = json.optString("prime_family_id");
            msg.title = json.optString("title");
            msg.img = json.optString("img");
            msg.subtitle = json.optString("subtitle");
            msg.cmsNewAnchor = json.optString("cms_new_anchor");
            msg.bubbleUrl = json.optString("bubble_url");
            msg.gtype = json.optInt("gtype");
            msg.isNft = json.optInt("is_nft", 0);
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BaseMsg 转 json
     *
     * @param msgInfo 消息
     * @return 可由 {@link #parseBaseMsg(String)} 解析的 json
     */
    public static String msgToJson(BaseMsg msgInfo) {
        // Returns null for a null message or a JSONException, whose message is discarded. Null
        // String fields are dropped by put, so parseBaseMsg reads them back as "", or as "0" for
        // time.
        if (msgInfo != null) {
            try {
                JSONObject jsonObj = new JSONObject();

                // Group fields are written only for a GroupMsg, which lets parseBaseMsg rebuild a
                // GroupMsg provided gid is non-empty; a null or empty gid comes back as a
                // LetterMsg.
                if (msgInfo instanceof GroupMsg) {
                    jsonObj.put("gid", ((GroupMsg) msgInfo).gid);
                    jsonObj.put("gname", ((GroupMsg) msgInfo).gname);
                    jsonObj.put("gicon", ((GroupMsg) msgInfo).gicon);
                    jsonObj.put("role", ((GroupMsg) msgInfo).role);
                }
                jsonObj.put("sid", msgInfo.sid);
                jsonObj.put("rid", msgInfo.rid);
                jsonObj.put("uname", msgInfo.uname);
                jsonObj.put("level", msgInfo.level);
                jsonObj.put("age", msgInfo.age);
                jsonObj.put("sex", msgInfo.sex);
                jsonObj.put("face", msgInfo.face);
                jsonObj.put("verify", msgInfo.verify);
                jsonObj.put("relation", msgInfo.relation);
                jsonObj.put("content", msgInfo.content);
                jsonObj.put("isHiddenNotify", msgInfo.isHiddenNotify);
                jsonObj.put("type", msgInfo.type);
                jsonObj.put("time", msgInfo.time);
                jsonObj.put("extra", msgInfo.extra);
                jsonObj.put("extra1", msgInfo.extra1);
                jsonObj.put("version", msgInfo.version);
                jsonObj.put("miniversion", msgInfo.miniversion);
                jsonObj.put("readState", msgInfo.readState);
                jsonObj.put("worn_badge", msgInfo.wornBadge);
                jsonObj.put("inbubble", msgInfo.inBubble);
                jsonObj.put("prime_family_id", msgInfo.primeFamilyId);
                jsonObj.put("title", msgInfo.title);
                jsonObj.put("img", msgInfo.img);
                jsonObj.put("subtitle", msgInfo.subtitle);
                jsonObj.put("cms_new_anchor", msgInfo.cmsNewAnchor);
                jsonObj.put("bubble_url", msgInfo.bubbleUrl);
                jsonObj.put("gtype", msgInfo.gtype);
                jsonObj.put("is_nft", msgInfo.isNft);
                return jsonObj.toString();
            } catch (JSONException e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 写入 translate_content，对应 parseTranslateContent
     *
     * @param json            json
     * @param translateContent translateContent
     * @return json
     */
    public static String addTranslateContent(String json, String translateContent) {
        // An empty input starts a fresh object; otherwise existing keys are kept and any old
        // translate_content is replaced. Example: ("{\"a\":1}", "hi") gives
        // {"a":1,"translate_content":"hi"}. Invalid JSON returns null, and a null translateContent
        // removes the key.
        try {
            JSONObject jsonObject = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            jsonObject.put("translate_content", translateContent);
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Replaces content with a bracketed localized label for voice, image, video, gift and GIF
     * types; every kind except gift matches two type codes, and any other type keeps its content.
     * Example: type 5 becomes "[" plus the R.string.image text plus "]". msg must be non-null.
     */
    public static void setMsgTypeContent(BaseMsg msg) {
        StringBuilder builder;
        switch (msg.type) {
            // 语音
            case 20:
            case 1048596:
                builder = CommonUtils2.newBuilderWith("[");
                msg.content = builder.append(ResourceProvider.getProvider().getString(R.string.audio)).append("]").toString();
                break;
            // 图片
            case 5:
            case 1048581:
                builder = CommonUtils2.newBuilderWith("[");
                msg.content = builder.append(ResourceProvider.getProvider().getString(R.string.image)).append("]").toString();
                break;
            // 视频
            case 14:
            case 1048590:
                builder = CommonUtils2.newBuilderWith("[");
                msg.content = builder.append(ResourceProvider.getProvider().getString(R.string.video)).append("]").toString();
                break;
            // 礼物
            case 24:
                builder = CommonUtils2.newBuilderWith("[");
                msg.content = builder.append(ResourceProvider.getProvider().getString(R.string.gift_received)).append("]").toString();
                break;
            // GIF
            case 61:
            case 1048637:
                builder = CommonUtils2.newBuilderWith("[");
                msg.content = builder.append(ResourceProvider.getProvider().getString(R.string.gif_pic)).append("]").toString();
                break;
            default:
                break;
        }
    }

    /**
     * Type 61 swaps in the localized received-GIF string, and 1048637 builds the text from uname
     * and ":[GIF]"; every other type returns content unchanged.
     */
    public static String getDisplayContent(BaseMsg msg, String content) {
        if (61 == msg.type) {
            content = ResourceProvider.getProvider().getString(R.string.gif_receive_pic);
        } else if (1048637 == msg.type) {
            content = CommonUtils2.appendTwoStrings(new StringBuilder(), msg.uname , ":[GIF]");
        }
        return content;
    }


    /**
     * Null-to-empty helper used by mergeBubbleColors.
     */
    public static String or(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * 合并气泡信息
     *
     * @param mergedJSON 含 android、ios 字段的 json
     * @param fontColor bubble_font_color
     * @return json
     */
    public static String mergeBubbleColors(String mergedJSON, String fontColor) {
        // Rebuilds a bubble JSON with exactly the android, ios and bubble_font_color keys, each ""
        // when missing or null, and drops any other keys. Example: {"android":"u1","x":1} with a
        // null fontColor gives {"android":"u1","ios":"","bubble_font_color":""}. Empty or invalid
        // input returns "".
        if (TextUtils.isEmpty(mergedJSON)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(mergedJSON);
            String androidColor = obj.optString("android");
            String iosColor = obj.optString("ios");
            JSONObject json = new JSONObject();
            json.put("android", or(androidColor));
            json.put("ios", or(iosColor));
            json.put("bubble_font_color", or(fontColor));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the same three-key JSON as mergeBubbleColors for the logged-in user's worn bubble,
     * found by user id in ProductEffectManager's shared styleCache. Returns "" when there is no
     * user id, the cache is null or empty, the user has no entry, or put fails.
     */
    public static String getCurrentBubbleJson() {
        String userId = AccountManager2.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId)){
            return "";
        }
        ProductEffectManager manager = ProductEffectManager.getInstance();
        Map<String, ChatBubbleRequest.WearChatBubble> cache = manager.styleCache;
        Map<String, String> result = null;
        // The cache map is read directly from the manager, not copied; a null or empty cache is
        // treated like a missing entry.
        if (cache != null && cache.size() > 0) {
            ChatBubbleRequest.WearChatBubble item = manager.styleCache.get(userId);
            if (item != null) {
                result = new HashMap<>();
                String androidUrls = item.androidUrls;
                String iosUrls = item.iosUrls;
                String bubbleFontColor = item.bubbleFontColor;
                result.put("android", manager.orEmpty(androidUrls));
                result.put("ios", manager.orEmpty(iosUrls));
                result.put("bubble_font_color", manager.orEmpty(bubbleFontColor));
            }
        }
        if (result == null) {
            return "";
        } else {
            if (result.size() > 0) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("android", result.get("android"));
                    json.put("ios", result.get("ios"));
                    json.put("bubble_font_color", result.get("bubble_font_color"));
                    return json.toString();
                } catch (JSONException e) {
                    e.getMessage();
                }
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * 解析气泡的 bubble_font_color
     * @param extraStr 气泡 json
     * @param isMy 为 true 时取当前用户佩戴的气泡，忽略 extraStr
     * @return bubble_font_color 的值
     */
    public static String getBubbleFontColor(String extraStr, boolean isMy) {
        // With isMy, the current user's bubble from getCurrentBubbleJson is used and extraStr is
        // ignored; otherwise extraStr is parsed. A missing bubble, empty input or a JSONException
        // gives "".
        String fontColor = "";
        try {
            JSONObject extra = null;
            if (isMy){
                String json = getCurrentBubbleJson();
                if (!TextUtils.isEmpty(json)){
                    extra = new JSONObject(json);
                }
            }else {
                if (TextUtils.isEmpty(extraStr)) {
                    return fontColor;
                }
                extra = new JSONObject(extraStr);
            }
            if (extra == null) {
                return fontColor;
            }
            fontColor = extra.optString("bubble_font_color");
        } catch (JSONException e ) {
            e.printStackTrace();
        }
        return fontColor;
    }

    /**
     * 解析气泡的 android 字段
     * @param extraStr 气泡 json
     * @param isMy 为 true 时取当前用户佩戴的气泡，忽略 extraStr
     * @return android 字段的值
     */
    public static String getBubbleAndroidColor(String extraStr, boolean isMy) {
        // Same lookup as getBubbleFontColor, but returns the "android" value.
        String androidColor = "";
        try {
            JSONObject extra = null;
            if (isMy){
                String json = getCurrentBubbleJson();
                if (!TextUtils.isEmpty(json)){
                    extra = new JSONObject(json);
                }
            }else {
                if (TextUtils.isEmpty(extraStr)) {
                    return androidColor;
                }
                extra = new JSONObject(extraStr);
            }
            if (extra == null) {
                return androidColor;
            }
            androidColor = extra.optString("android");
        } catch (JSONException e ) {
            e.printStackTrace();
        }
        return androidColor;
    }

    /**
     * Merges path, duration and status 0 into baseMsg.extra1, keeping its other keys, for
     * parseVoiceInfo to read back. A null voiceMessage or a JSONException, such as an unparsable
     * extra1, gives "". When voiceMessage is non-null, baseMsg must be non-null too.
     */
    public static String buildVoiceExtra(VoiceMessage voiceMessage, BaseMsg baseMsg) {
        if (voiceMessage == null)
            return "";

        JSONObject json;
        try {
            if (!TextUtils.isEmpty(baseMsg.extra1)) {
                json = new JSONObject(baseMsg.extra1);
            } else {
                json = new JSONObject();
            }
            // status is forced to 0 on every build, overwriting any status already present in
            // extra1.
            json.put("path", voiceMessage.getUri());
            json.put("duration", voiceMessage.getDuration());
            json.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Starts from baseMsg.extra1 when present, else from a fresh object. width and height are
     * written only in the fresh case, so an existing extra1 keeps its own size. A null message or
     * a JSONException gives "".
     */
    public static String buildImageExtra(ImageMessage mImageMessage, BaseMsg baseMsg, int width, int height) {
        if (mImageMessage == null)
            return "";

        JSONObject json;
        try {
            if (baseMsg != null && !TextUtils.isEmpty(baseMsg.extra1)) {
                json = new JSONObject(baseMsg.extra1);
            } else {//填写宽高
                json = new JSONObject();
                json.put("width", width);
                json.put("height", height);
            }
            // Each URI key is written, as the Uri's string form, only when that Uri is non-null;
            // otherwise any earlier value from extra1 stays in place.
            if (mImageMessage.getThumUri()!=null)
                json.put("ThumbUri", mImageMessage.getThumUri().toString());
            if (mImageMessage.getLocalUri()!=null)
                json.put("LocalUri", mImageMessage.getLocalUri().toString());
            if (mImageMessage.getRemoteUri()!=null)
                json.put("RemoteUri", mImageMessage.getRemoteUri().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Writes the keys parseGameInvite reads; "" for a null info or a JSONException. A null
     * timestamp, pic, title, gameId or gameUrl is left out.
     */
    public static String buildGameInviteJson(GameInviteInfo mGameInviteInfo) {
        if (mGameInviteInfo == null)
            return "";

        try {
            JSONObject json = new JSONObject();
            json.put("state", mGameInviteInfo.state);
            json.put("expire", mGameInviteInfo.expire);
            json.put("timestamp", mGameInviteInfo.timestamp);
            json.put("pic", mGameInviteInfo.pic);
            json.put("title", mGameInviteInfo.title);
            json.put("gameid", mGameInviteInfo.gameId);
            json.put("game_url", mGameInviteInfo.gameUrl);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Merges into baseMsg.extra, whereas the voice and image builders use extra1. giftInfo goes in
     * as a nested object, which parseGiftInfo reads back through optString. Both arguments must be
     * non-null.
     */
    public static String buildGiftExtra(GiftMsgInfo msgInfo, BaseMsg baseMsg) {
        JSONObject json;
        try {
            if (!TextUtils.isEmpty(baseMsg.extra)) {
                json = new JSONObject(baseMsg.extra);
            } else {
                json = new JSONObject();
            }
            json.put("restCoin", msgInfo.restCoin);
            json.put("expire", msgInfo.expire);
            json.put("addExg", msgInfo.addExg);
            // put throws JSONException for NaN, which parseGiftInfo produces for a missing
            // receiver_diamond_bal; in that case the method returns "".
            json.put("receiver_diamond_bal", msgInfo.receiverDiamondBal);
            if (msgInfo.giftInfo != null) {
                JSONObject jo = new JSONObject();
                jo.put("id", msgInfo.giftInfo.id);
                jo.put("name", msgInfo.giftInfo.name);
                jo.put("disc", msgInfo.giftInfo.disc);
                jo.put("gold", msgInfo.giftInfo.gold);
                jo.put("animationType", msgInfo.giftInfo.animationType);
                jo.put("img", msgInfo.giftInfo.img);
                jo.put("giftImage", msgInfo.giftInfo.giftImage);
                jo.put("giftType", msgInfo.giftInfo.giftType);
                jo.put("sourceType", msgInfo.giftInfo.sourceType);
                jo.put("effectLevel", msgInfo.giftInfo.effectLevel);
                json.put("giftInfo", jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }
}
