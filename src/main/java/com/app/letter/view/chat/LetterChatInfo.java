/*
 * Holds one chat letter row, with its sender fields and display state, and passes it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the same
 * scalar and string fields in the same order. The nested message objects, link list, card fields
 * and send helper are not parceled, so a copy made through CREATOR has them null or at their
 * defaults. Static parsers turn JSON text into the nested types below; each one catches its parse
 * exception and returns null, a default object, or a partly filled list. equals compares sid, rid,
 * both times and content, and hashCode uses all of these except severTime.
 */
package com.app.letter.view.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterChatInfo implements Parcelable {

    public int positionType;
    public String gid = "";
    public String sid = "";
    public String rid = "";
    public int offon;
    /**
     * Starts at -1 rather than 0. It is one of the fields equals compares, and it is parceled, so
     * a copy keeps it.
     */
    public long severTime = -1;
    public long localTime;
    public int type;
    public String content = "";
    public String extra = "";
    public String uname = "";
    public int level;
    public String face = "";
    public int verify;
    public int followType;
    public String gender = "";
    /**
     * Starts at 262. The SendMsgStatus enum at the end of this class is never used to set or read
     * this int here.
     */
    public int sendMsgStatus = 262;
    /**
     * This field and the four nested message fields after it are not written to a parcel, so a
     * copy rebuilt by CREATOR has them null. The static parsers below build values of these types
     * from JSON text.
     */
    public List<SysSkipInfo> sysSkipInfos;
    public ImageTextMsg imageTextMsg;
    public VerifiedMsg verifiedMsg;
    public LevelMsg levelMsg;
    public RectImageAndText rectImageAndText;
    public RoundImageAndText roundImageAndText;
    public int needDisplayTime = 0;
    public String extra1 = "";
    public int version;
    public int miniversion;
    public String videoId = "";
    public String videoSrc = "";
    public String wornBadge = "";
    public int inBubble = 0;
    /**
     * chatLinks and makeFrom are also left out of the parcel: a parceled copy has chatLinks null
     * and makeFrom 0.
     */
    public List<ChatLinkInfo> chatLinks;
    public int makeFrom = 0;
    public String primeFamilyId;
    public int reserved1 = 0;
    public int reserved2 = 0;
    public String extraJson;
    /**
     * Parceled as 1 or 0. getSerialId returns a non-empty id only when this is true.
     */
    public boolean isSelfSend;
    /** Link and title of a share or card row, filled from the message when the row is bound. */
    public String link;
    public String title;
    /** The sender's special-face and hive flags, for the avatar scene of share and skip rows. */
    public boolean specialFace;
    public boolean isHiveUser;
    /** Id reported with a clicked skip action. */
    public long seqId;
    /** Online time of a system row, the key its extra1 is updated under. */
    public long onlineTime;
    /**
     * Send state of a letter typed on this page (not parceled): whether its text left the input
     * box when it was sent, so that a failed send hands the text back once.
     */
    public final SendHelper mHelper = new SendHelper();

    /**
     * Serial id of a letter this user sent: its local send time, the value the send result is
     * matched on; empty for received letters and rows without a local time.
     */
    public String getSerialId() {
        return isSelfSend && localTime > 0 ? String.valueOf(localTime) : "";
    }

    /** The letter's text, what a failed send hands back to the input box. */
    public String getMessage() {
        return content;
    }

    /**
     * Holds the single flag behind mHelper. It starts false and, like mHelper, is not carried
     * through a parcel.
     */
    public static class SendHelper {
        public boolean resetUiData;

        public boolean isResetUiData() {
            return resetUiData;
        }

        public void setResetUiData(boolean resetUiData) {
            this.resetUiData = resetUiData;
        }
    }

    /**
     * Leaves every field at its initializer: strings empty, severTime -1, sendMsgStatus 262,
     * primeFamilyId and extraJson null, nested objects null.
     */
    public LetterChatInfo() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so any field added, removed or
     * moved in one must change the same way in the other. Otherwise later values land in the wrong
     * fields. Fields not in the parcel keep their initializers.
     */
    public LetterChatInfo(Parcel in) {
        positionType = in.readInt();
        gid = in.readString();
        sid = in.readString();
        rid = in.readString();
        offon = in.readInt();
        severTime = in.readLong();
        localTime = in.readLong();
        type = in.readInt();
        content = in.readString();
        extra = in.readString();
        uname = in.readString();
        level = in.readInt();
        face = in.readString();
        verify = in.readInt();
        followType = in.readByte();
        gender = in.readString();
        sendMsgStatus = in.readInt();
        needDisplayTime = in.readInt();
        extra1 = in.readString();
        videoId = in.readString();
        videoSrc = in.readString();
        version = in.readInt();
        miniversion = in.readInt();
        wornBadge = in.readString();
        inBubble = in.readInt();
        primeFamilyId = in.readString();
        reserved1 = in.readInt();
        reserved2 = in.readInt();
        extraJson = in.readString();
        // Any stored value other than 1 reads as false. writeToParcel only ever writes 1 or 0.
        isSelfSend = in.readInt() == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so an instance of a subclass is never equal to a
        // plain LetterChatInfo.
        if (o == null || getClass() != o.getClass()) return false;

        LetterChatInfo that = (LetterChatInfo) o;

        // Only localTime, severTime, sid, rid and content decide equality. Two rows that differ
        // only in type, gid or sender details count as equal.
        if (localTime != that.localTime) return false;
        if (severTime != that.severTime) return false;
        if (sid != null ? !sid.equals(that.sid) : that.sid != null)
            return false;
        if (rid != null ? !rid.equals(that.rid) : that.rid != null)
            return false;
        return content != null ? content.equals(that.content) : that.content == null;

    }

    @Override
    public int hashCode() {
        // Built from sid, rid, localTime and content, a subset of what equals compares, so equal
        // rows always hash alike. Rows that differ only in severTime share a hash but are not
        // equal.
        int result = sid != null ? sid.hashCode() : 0;
        result = 31 * result + (rid != null ? rid.hashCode() : 0);
        // Folds the long into an int by XOR-ing its high and low halves. For localTime 0x100000002
        // this gives 1 ^ 2 = 3.
        result = 31 * result + (int) (localTime ^ (localTime >>> 32));
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Meant for logging. It omits extraJson, reserved1, reserved2, isSelfSend, chatLinks and
        // the card fields. A null image-text, level, rect or round message prints as an empty
        // string, while null sysSkipInfos and verifiedMsg print as null.
        return "LetterChatInfo{" +
                "postionType=" + positionType +
                ", gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", rid='" + rid + '\'' +
                ", offon=" + offon +
                ", severTime=" + severTime +
                ", localTime=" + localTime +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", uname='" + uname + '\'' +
                ", level=" + level +
                ", face='" + face + '\'' +
                ", verify=" + verify +
                ", followType=" + followType +
                ", gender='" + gender + '\'' +
                ", sendMsgStatus=" + sendMsgStatus +
                ", needDisplayTime=" + needDisplayTime +
                ", extra1='" + extra1 + '\'' +
                ", version=" + version +
                ", miniversion=" + miniversion +
                ", videoId='" + videoId + '\'' +
                ", videoSrc='" + videoSrc + '\'' +
                ", worn_badge='" + wornBadge + '\'' +
                ", inbubble=" + inBubble +
                ", make_from=" + makeFrom +
                ", mSysSkipInfos=" + sysSkipInfos +
                ", mImageTextMsg=" + (imageTextMsg != null ? imageTextMsg.toString() : "") +
                ", mVerifiedMsg=" + verifiedMsg +
                ", mLevelMsg=" + (levelMsg != null ? levelMsg.toString() : "") +
                ", mRectImageAndText=" + (rectImageAndText != null ? rectImageAndText.toString() : "") +
                ", mRoundImageAndText=" + (roundImageAndText != null ? roundImageAndText.toString() : "") +
                ", prime_family_id=" + primeFamilyId +
                '}';
    }

    /**
     * Reads the int under "type" from JSON object text. Null, empty or malformed text, or a
     * missing key, gives 0. For example, {"type":5} gives 5.
     */
    public static int parseType(String reserved) {
        int reportSource = 0;
        if (!TextUtils.isEmpty(reserved)) {
            try {
                JSONObject json = new JSONObject(reserved);
                reportSource = json.optInt("type", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return reportSource;
    }

    /**
     * Unlike parseType, this does not check for empty input first. Empty, null or malformed text
     * makes the constructor throw, and the catch of any Exception turns that into "". A missing
     * "report_source" key also gives "".
     */
    public static String parseReportSource(String extra) {
        String reportSource = "";
        try {
            JSONObject json = new JSONObject(extra);
            reportSource = json.optString("report_source");
        } catch (Exception e) {
            e.getMessage();
        }
        return reportSource;
    }


    /**
     * Returns null for null or empty text. Otherwise it returns a list with one SysSkipInfo per
     * object in the JSON array.
     */
    public static List<SysSkipInfo> parseSysSkipInfos(String sys_skip) {
        List<SysSkipInfo> sysSkipInfos = null;
        if (!TextUtils.isEmpty(sys_skip)) {
            try {
                // The list is created before parsing, so malformed text gives an empty list, not
                // null. An element that is not an object stops the loop and leaves the entries
                // parsed before it.
                sysSkipInfos = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(sys_skip);
                int length = jsonArray.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject jsonObject = jsonArray
                            .getJSONObject(i);
                    // Never null here: getJSONObject throws rather than return null, and fromJson
                    // only returns null for a null argument.
                    SysSkipInfo sysSkipInfo = SysSkipInfo.fromJson(jsonObject);
                    sysSkipInfos.add(sysSkipInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sysSkipInfos;
    }

    /**
     * One skip action from the JSON keys text, url, extend, type, vid and feedId.
     */
    public static class SysSkipInfo {
        public String text;
        public String url;
        public String extend;
        public int type;
        public String vid;
        public String feedId;

        /**
         * Never returns null. Empty, null or malformed text yields a blank instance whose strings
         * are null and whose type is 0. That differs from fromJson, where a missing type becomes
         * -1.
         */
        public static SysSkipInfo parseSysSkipInfo(String sys_skip) {
            SysSkipInfo sysSkipInfo = null;
            try {
                if (!TextUtils.isEmpty(sys_skip)) {
                    sysSkipInfo = fromJson(new JSONObject(sys_skip));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sysSkipInfo == null) {
                sysSkipInfo = new SysSkipInfo();
            }
            return sysSkipInfo;
        }

        /**
         * Returns null only for a null object. Otherwise missing string keys become "" and a
         * missing type becomes -1. For example, {"text":"Go"} gives text "Go", url "" and type -1.
         */
        public static SysSkipInfo fromJson(JSONObject jsonObject) {
            SysSkipInfo sysSkipInfo = null;
            if (jsonObject != null) {
                sysSkipInfo = new SysSkipInfo();
                sysSkipInfo.text = jsonObject.optString("text", "");
                sysSkipInfo.extend = jsonObject.optString("extend", "");
                jsonObject.optString("extend1", "");
                sysSkipInfo.type = jsonObject.optInt("type", -1);
                sysSkipInfo.url = jsonObject.optString("url", "");
                sysSkipInfo.feedId = jsonObject.optString("feedId", "");
                sysSkipInfo.vid = jsonObject.optString("vid", "");
            }
            return sysSkipInfo;
        }
    }

    /**
     * Holds the verified flag read from a nested object.
     */
    public static class VerifiedMsg {
        public int isVerified;

        /**
         * Expects an outer object whose "type_verified" value holds a second object. For example,
         * {"type_verified":{"is_verified":1}} gives 1. The inner value parses whether it is stored
         * as an object or as an escaped string, because optString returns its JSON text.
         */
        public static VerifiedMsg parseVerifiedMsg(String type) {
            VerifiedMsg verifiedMsg = new VerifiedMsg();
            if (!TextUtils.isEmpty(type)) {
                try {
                    JSONObject typejsonObject = new JSONObject(type);
                    String typeVerified = typejsonObject.optString("type_verified");
                    // When "type_verified" is missing, optString gives "". Parsing that throws,
                    // and isVerified stays 0. The result is never null.
                    JSONObject conjsonObject = new JSONObject(typeVerified);
                    int isVerified = conjsonObject.optInt("is_verified");
                    verifiedMsg.isVerified = isVerified;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return verifiedMsg;
        }
    }

    /**
     * An image-and-text card read from the "type_img_text" object, plus the outer type and extend.
     */
    public static class ImageTextMsg {
        public String title;
        public String content;
        public String image;
        public String extend;
        public int type;
        public int width;
        public int height;
        public SysSkipInfo sysSkipInfo;

        /**
         * Never returns null. Empty input gives an instance with null strings and zero numbers.
         */
        public static ImageTextMsg parseImageTextMsg(String type) {
            ImageTextMsg imageTextMsg = new ImageTextMsg();
            if (!TextUtils.isEmpty(type)) {
                try {
                    JSONObject typejsonObject = new JSONObject(type);
                    String typeVerified = typejsonObject.optString("type_img_text");
                    int mainType = typejsonObject.optInt("type");
                    String extend = typejsonObject.optString("extend");
                    // type and extend are set before the inner object is parsed, so they survive
                    // even when the inner text is malformed.
                    imageTextMsg.type = mainType;
                    imageTextMsg.extend = extend;
                    // The inner object is parsed only when present. Without it, title, content,
                    // image and sysSkipInfo stay null and width and height stay 0.
                    if (!TextUtils.isEmpty(typeVerified)) {
                        JSONObject conjsonObject = new JSONObject(typeVerified);
                        imageTextMsg.title = conjsonObject.optString("title");
                        // The card's body text comes from the "summary" key, not "content".
                        imageTextMsg.content = conjsonObject.optString("summary");
                        imageTextMsg.image = conjsonObject.optString("img");
                        imageTextMsg.width = conjsonObject.optInt("width");
                        imageTextMsg.height = conjsonObject.optInt("height");
                        String skip = conjsonObject.optString("skip");
                        // Always a non-null SysSkipInfo once the inner object parsed, even when
                        // "skip" is absent.
                        imageTextMsg.sysSkipInfo = SysSkipInfo.parseSysSkipInfo(skip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imageTextMsg;
        }

        @Override
        public String toString() {
            return "ImageTextMsg{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", image='" + image + '\'' +
                    ", time=" + 0 +
                    ", type=" + type +
                    ", extend='" + extend + '\'' +
                    ", extend1='" + null + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", sysSkipInfo=" + sysSkipInfo +
                    '}';
        }
    }

    /**
     * Level-change fields read from the first element of a JSON array.
     */
    public static class LevelMsg {
        public int type;
        public int sysMsgType;
        public String whylvup;
        public String isShow;
        public long level;
        public long levelStartExp;
        public long curExp;
        public long nextExp;

        /**
         * Never returns null. Empty text, an empty array, malformed text, or a first element that
         * is not an object leaves every field at 0 or null. Elements after the first are ignored.
         */
        public static LevelMsg parseLevelMsg(String type) {
            LevelMsg levelMsg = new LevelMsg();
            if (!TextUtils.isEmpty(type)) {
                try {
                    JSONArray jsonArray = new JSONArray(type);
                    JSONObject typejsonObject = null;
                    if (jsonArray.length() > 0) {
                        typejsonObject = jsonArray.getJSONObject(0);
                    }
                    if (typejsonObject != null) {
                        levelMsg.type = typejsonObject.optInt("type");
                        levelMsg.sysMsgType = typejsonObject.optInt("sysMsgType");
                        levelMsg.whylvup = typejsonObject.optString("whylvup");
                        // The JSON key is the lower-case "isshow", and the value is kept as a
                        // string.
                        levelMsg.isShow = typejsonObject.optString("isshow");
                        levelMsg.level = typejsonObject.optLong("level");
                        levelMsg.levelStartExp = typejsonObject.optLong("level_start_exp");
                        levelMsg.curExp = typejsonObject.optLong("cur_exp");
                        levelMsg.nextExp = typejsonObject.optLong("next_exp");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return levelMsg;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("");
            sb.append("LevelMsg{");
            sb.append("text='").append((String) null).append('\'');
            sb.append(", url='").append((String) null).append('\'');
            sb.append(", type=").append(type);
            sb.append(", extend='").append((String) null).append('\'');
            sb.append(", sysMsgType=").append(sysMsgType);
            sb.append(", whylvup='").append(whylvup).append('\'');
            sb.append(", isShow='").append(isShow).append('\'');
            sb.append(", level=").append(level);
            sb.append(", levelStartExp=").append(levelStartExp);
            sb.append(", curExp=").append(curExp);
            sb.append(", nextExp=").append(nextExp);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * A rectangular image card read from the "type_rect_img_text" object, plus the outer type and
     * extend.
     */
    public static class RectImageAndText {
        public String title;
        public String image;
        public String extend;
        public int type;
        public SysSkipInfo sysSkipInfo;

        /**
         * Never returns null. The outer type and extend are set before the inner object is parsed,
         * so they survive an inner parse failure.
         */
        public static RectImageAndText parseRectImageAndText(String theType) {
            RectImageAndText rectImageAndText = new RectImageAndText();
            if (!TextUtils.isEmpty(theType)) {
                try {
                    JSONObject typejsonObject = new JSONObject(theType);
                    String typeVerified = typejsonObject.optString("type_rect_img_text");
                    int type = typejsonObject.optInt("type");
                    String extend = typejsonObject.optString("extend");

                    rectImageAndText.type = type;
                    rectImageAndText.extend = extend;

                    // There is no emptiness check here, unlike the image-text parser. A missing
                    // "type_rect_img_text" key gives "", which throws, and title, image and
                    // sysSkipInfo stay null.
                    JSONObject conjsonObject = new JSONObject(typeVerified);

                    rectImageAndText.title = conjsonObject.optString("title");

                    // From type 3 up, "image" is preferred and "img" is the fallback. Below 3,
                    // only "img" is read. So type 3 with {"img":"a.png"} gives "a.png", while type
                    // 2 with only {"image":"b.png"} gives "".
                    if (rectImageAndText.type >= 3) {
                        rectImageAndText.image = conjsonObject.optString("image");
                        if (TextUtils.isEmpty(rectImageAndText.image)) {
                            rectImageAndText.image = conjsonObject.optString("img");
                        }
                    } else {
                        rectImageAndText.image = conjsonObject.optString("img");
                    }

                    String skip = conjsonObject.optString("skip");
                    rectImageAndText.sysSkipInfo = SysSkipInfo.parseSysSkipInfo(skip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return rectImageAndText;
        }

        @Override
        public String toString() {
            return "RectImageAndText{" +
                    "sysSkipInfo=" + sysSkipInfo +
                    ", content='" + null + '\'' +
                    ", title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", type=" + type +
                    ", extend='" + extend + '\'' +
                    '}';
        }
    }

    /**
     * A round image card with a list of user faces, read from the "type_round_img_text" object.
     */
    public static class RoundImageAndText {
        public String title;
        public String image;
        public SysSkipInfo sysSkipInfo;
        public List<AccountInfo> accountInfos;
        public String extend;
        public int type;

        /**
         * Never returns null. As in the rect parser, a missing inner key throws after type and
         * extend are set, leaving title, image, sysSkipInfo and accountInfos null.
         */
        public static RoundImageAndText parseRoundImageAndText(String theType) {
            RoundImageAndText imageAndText = new RoundImageAndText();
            if (!TextUtils.isEmpty(theType)) {
                try {
                    JSONObject typejsonObject = new JSONObject(theType);
                    String typeVerified = typejsonObject.optString("type_round_img_text");
                    int type = typejsonObject.optInt("type");
                    String extend = typejsonObject.optString("extend");

                    imageAndText.type = type;
                    imageAndText.extend = extend;

                    JSONObject conjsonObject = new JSONObject(typeVerified);

                    imageAndText.title = conjsonObject.optString("title");
                    imageAndText.image = conjsonObject.optString("img");

                    String skip = conjsonObject.optString("skip");
                    imageAndText.sysSkipInfo = SysSkipInfo.parseSysSkipInfo(skip);

                    // Created before "users" is read, so once the inner object parses this list is
                    // non-null. It is empty when "users" is absent, and partly filled when the
                    // array is malformed midway.
                    imageAndText.accountInfos = new ArrayList<>();
                    String users = conjsonObject.optString("users");
                    if (!TextUtils.isEmpty(users)) {
                        JSONArray jsonArray = new JSONArray(users);
                        if (jsonArray.length() >= 0) {
                            for(int i = 0; i < jsonArray.length(); i++) {
                                AccountInfo accountInfo = null;
                                JSONObject json = jsonArray.getJSONObject(i);
                                if (json != null) {
                                    // Each AccountInfo gets only its face set from the user
                                    // object. No other account field is filled here.
                                    accountInfo = new AccountInfo();
                                    accountInfo.face = json.optString("face");
                                }
                                imageAndText.accountInfos.add(accountInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imageAndText;
        }

        @Override
        public String toString() {
            return "RoundImageAndText{" +
                    "sysSkipInfo=" + sysSkipInfo +
                    ", content='" + null + '\'' +
                    ", title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", type=" + type +
                    ", extend='" + extend + '\'' +
                    ", accountInfos=" + accountInfos +
                    '}';
        }
    }

    /**
     * One link from a letter, read from the keys "cText", "cUrl" and "type".
     */
    public static class ChatLinkInfo {
        public String text;
        public String url;
        public int type;

        /**
         * Returns null for null or empty text. Otherwise it returns a list in array order.
         * Malformed text gives an empty list, and a non-object element stops parsing, keeping the
         * links read before it.
         */
        public static List<ChatLinkInfo> parseChatLinks(String chatLinks) {
            List<ChatLinkInfo> linkInfoList = null;
            if (!TextUtils.isEmpty(chatLinks)) {
                linkInfoList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(chatLinks);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChatLinkInfo linkInfo = null;
                        JSONObject json = jsonArray.getJSONObject(i);
                        if (json != null) {
                            linkInfo = new ChatLinkInfo();
                            linkInfo.text = json.optString("cText");
                            linkInfo.url = json.optString("cUrl");
                            linkInfo.type = json.optInt("type");
                        }
                        linkInfoList.add(linkInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return linkInfoList;
        }
    }

    /**
     * Returns 0, since no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back. Both
     * must change together. isSelfSend goes last, as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(positionType);
        dest.writeString(gid);
        dest.writeString(sid);
        dest.writeString(rid);
        dest.writeInt(offon);
        dest.writeLong(severTime);
        dest.writeLong(localTime);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeString(uname);
        dest.writeInt(level);
        dest.writeString(face);
        dest.writeInt(verify);
        dest.writeInt(followType);
        dest.writeString(gender);
        dest.writeInt(sendMsgStatus);
        dest.writeInt(needDisplayTime);
        dest.writeString(extra1);
        dest.writeString(videoId);
        dest.writeString(videoSrc);
        dest.writeInt(version);
        dest.writeInt(miniversion);
        dest.writeString(wornBadge);
        dest.writeInt(inBubble);
        dest.writeString(primeFamilyId);
        dest.writeInt(reserved1);
        dest.writeInt(reserved2);
        dest.writeString(extraJson);
        dest.writeInt(isSelfSend ? 1 : 0);
    }

    /**
     * Rebuilds each row through the Parcel constructor. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LetterChatInfo> CREATOR = new Parcelable.Creator() {
        public LetterChatInfo createFromParcel(Parcel in) {
            return new LetterChatInfo(in);
        }

        public LetterChatInfo[] newArray(int size) {
            return new LetterChatInfo[size];
        }
    };

    /**
     * Send outcomes from START to SUCCESS. Nothing in this class converts between these constants
     * and the int sendMsgStatus field.
     */
    public enum SendMsgStatus {

        START,

        BLOCKED_OTHERS,

        BLOCKED_SELF,

        NETWORK_ERROR,

        NUKNOW_ERROR,

        SUCCESS
    }

}
