/*
 * Models the end-of-PK message: game id, type, retry time, a next-round flag, per-member score
 * entries, a punishment gift, score bounds, punishment face fields, a punish delay, top-sender
 * info and a qualifying-match flag. encode() writes these as UTF-8 JSON bytes. Three constructors
 * rebuild the object: one from raw bytes that reads members under "data", one from a JSONObject
 * that reads them under "score", and one from a Parcel. writeToParcel and the Parcel constructor
 * move values by position through ParcelUtils, so their field sequences have to be kept in step by
 * hand. Send and show probabilities are fixed at 1.0 for every topType.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.game.pk.rendabex.data.RendaBexSendUserInfo;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.data.PKPunishGift;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK结束
 * {
 * "pkid":"sdfah218979",
 * "retrytime":240,
 * "hasnext":1,
 * "maxscore":10000,
 * "curscore":100,
 * "score": [
 * {
 * "uid":"sdafad",
 * "score":23
 * },
 * {
 * "uid":"sdafad",
 * "score":23
 * }
 * ],
 * "giftinfo":{
 * "gifturl":"dadfasf",
 * "giftname":"dadfasf",
 * "giftid":"232"
 * }
 * }
 */


@MessageTag(value = "app:pkgamegameendymsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RendaBexEndMsgContent extends BaseContent {
    /**
     * Filled by the byte[] and Parcel constructors and by setType; the JSONObject constructor
     * never reads "type", so it stays 0 there.
     */
    private int type;
    private String gameid;
    private int retrytime;
    private boolean hasNext;
    /**
     * Starts as an empty list so the parsing constructors can append to it. The three-argument
     * constructor and setmPkListData replace it with the caller's list reference.
     */
    private List<RendaBexUserData> mPkListData = new ArrayList<>();
    /**
     * Created up front so the parsers can fill its fields in place; without a "giftinfo" key it
     * keeps whatever PKPunishGift's own defaults are.
     */
    private PKPunishGift pkPunishGift = new PKPunishGift();
    private int maxscore;
    private int curscore;
    /**
     * The two face ids travel under the JSON keys "punishfaceurl_start" and "punishfaceurl_end",
     * not under keys matching the field names.
     */
    private int punishfaceid_start;
    private int punishfaceid_end;
    private String punishfaceinfo_lose_start;
    private String punishfaceinfo_lose_end;
    private String punishfaceinfo_win;
    /**
     * Defaults to 0, which is also the fallback passed to optInt when "punish_delay" is absent.
     */
    private int punish_delay = 0;
    private RendaBexSendUserInfo mSendUserInfo;
    private boolean isQualifying;//是否是排位赛 false-否 true-是

    /**
     * Sets only id, type and member list; every other field keeps its default until a setter runs.
     */
    public RendaBexEndMsgContent(String gameid, int type, List<RendaBexUserData> pkListData) {
        this.gameid = gameid;
        this.type = type;
        this.mPkListData = pkListData;
    }

    /**
     * Builds the payload in a fixed key order, then appends the base class's common data and
     * finally "is_qualify". A JSONException stops further puts but is swallowed, so the bytes
     * still hold every key written before the failure.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        JSONArray pkListDataJson = new JSONArray();
        try {
            jsonObj.put("pkid", gameid);
            jsonObj.put("type", type);
            jsonObj.put("retrytime", retrytime);
            jsonObj.put("hasnext", hasNext);
            //礼物
            jsonObj.put("giftinfo", pkPunishGift.toString());
            jsonObj.put("maxscore", maxscore);
            jsonObj.put("curscore", curscore);
            jsonObj.put("punishfaceurl_start", punishfaceid_start);
            jsonObj.put("punishfaceurl_end", punishfaceid_end);
            jsonObj.put("punishfaceinfo_lose_start", punishfaceinfo_lose_start);
            jsonObj.put("punishfaceinfo_lose_end", punishfaceinfo_lose_end);
            jsonObj.put("punishfaceinfo_win", punishfaceinfo_win);
            jsonObj.put("punish_delay", punish_delay);
            // "usertop" is left out entirely when no sender info is set.
            if (mSendUserInfo != null) {
                jsonObj.put("usertop", mSendUserInfo.toJson());
            }

            //遍历成员信息
            for (int i = 0; i < mPkListData.size(); i++) {
                pkListDataJson.put(new JSONObject(mPkListData.get(i).toJson()));
            }

            // The member array is stored as its string form under "data".
            jsonObj.put("data", pkListDataJson.toString());
            writeCommonDataToJson(jsonObj);

            //排位赛
            jsonObj.put("is_qualify", isQualifying);
        } catch (JSONException e) {
            e.getMessage();
        }
        // A null result is reached only if getBytes throws for the charset.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCurscore() {
        return curscore;
    }

    public String getGameid() {
        return gameid;
    }

    public int getMaxscore() {
        return maxscore;
    }

    public PKPunishGift getPkPunishGift() {
        return pkPunishGift;
    }

    public int getPunishfaceid_end() {
        return punishfaceid_end;
    }

    public int getPunishfaceid_start() {
        return punishfaceid_start;
    }

    public String getPunishfaceinfo_lose_end() {
        return punishfaceinfo_lose_end;
    }

    public String getPunishfaceinfo_lose_start() {
        return punishfaceinfo_lose_start;
    }

    public String getPunishfaceinfo_win() {
        return punishfaceinfo_win;
    }

    public int getPushish_delay() {
        return punish_delay;
    }

    public int getRetrytime() {
        return retrytime;
    }

    public RendaBexSendUserInfo getSendUserInfo() {
        return mSendUserInfo;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in later encode() and
     * writeToParcel output.
     */
    public List<RendaBexUserData> getmPkListData() {
        return mPkListData;
    }

    /**
     * 是否还有下一个PK
     */
    public boolean isHasNext() {
        // Set from the "hasnext" key only when its integer value is 1.
        return hasNext;
    }

    /**
     * 是否是排位赛
     */
    public boolean isQualifying() {
        return isQualifying;
    }

    public void setCurscore(int curscore) {
        this.curscore = curscore;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setMaxscore(int maxscore) {
        this.maxscore = maxscore;
    }


    public void setPushish_delay(int pushish_delay) {
        this.punish_delay = pushish_delay;
    }

    public void setQualifying(boolean qualifying) {
        isQualifying = qualifying;
    }

    public void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public void setSendUserInfo(RendaBexSendUserInfo sendUserInfo) {
        this.mSendUserInfo = sendUserInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmPkListData(List<RendaBexUserData> mPkListData) {
        this.mPkListData = mPkListData;
    }

    @Override
    public String toString() {
        return "RendaBexEndMsgContent{" +
                "gameid='" + gameid + '\'' +
                ", type=" + type +
                ", retrytime=" + retrytime +
                ", mPkListData=" + mPkListData +
                ", pkPunishGift=" + pkPunishGift +
                ", maxscore=" + maxscore +
                ", curscore=" + curscore +
                ", punishfaceid_start=" + punishfaceid_start +
                ", punishfaceid_end=" + punishfaceid_end +
                ", punishfaceinfo_lose_start='" + punishfaceinfo_lose_start + '\'' +
                ", punishfaceinfo_lose_end='" + punishfaceinfo_lose_end + '\'' +
                ", punishfaceinfo_win='" + punishfaceinfo_win + '\'' +
                ", pushish_delay=" + punish_delay +
                ", hasNext=" + hasNext +
                ", mSendUserInfo=" + mSendUserInfo +
                ", isQualifying=" + isQualifying +
                '}';
    }

    public RendaBexEndMsgContent() {
        punish_delay = 0;
    }

    /**
     * Reads members from "score", which getJSONArray requires. If that key is missing, the
     * exception skips everything after it while gameid, retrytime and hasNext are already set. It
     * reads neither "type" nor the base class's common data. For example, {"pkid":"a","score":[]}
     * gives gameid "a", an empty list, hasNext false and punish_delay 0.
     */
    public RendaBexEndMsgContent(JSONObject extra) {
        punish_delay = 0;
        try {
            this.gameid = extra.optString("pkid", "");
            this.retrytime = extra.optInt("retrytime");
            // Only the integer 1 gives true; 0, a missing key or any other number gives false.
            this.hasNext = extra.optInt("hasnext") == 1;
            // score:[],成员得分信息
            JSONArray scoreArray = extra.getJSONArray("score");
            for (int i = 0; i < scoreArray.length(); i++) {
                RendaBexUserData pkLiveData = new RendaBexUserData();
                // Each element is handed over as JSON text for RendaBexUserData to parse itself,
                // then appended to the list created at field initialisation.
                pkLiveData.fromJson(scoreArray.getJSONObject(i).toString());
                mPkListData.add(pkLiveData);
            }

            // has() guards the block, so without "giftinfo" the gift keeps its defaults instead of
            // having its fields overwritten with empty strings.
            if (extra.has("giftinfo")) {
                JSONObject object = extra.optJSONObject("giftinfo");
                pkPunishGift.giftUrl = object.optString("gifturl");
                pkPunishGift.giftName = object.optString("giftname");
                pkPunishGift.giftId = object.optString("giftid");
            }
            this.maxscore = extra.optInt("maxscore");
            this.curscore = extra.optInt("curscore");
            //惩罚相关
            this.punishfaceid_start = extra.optInt("punishfaceurl_start");
            this.punishfaceid_end = extra.optInt("punishfaceurl_end");
            this.punishfaceinfo_lose_start = extra.optString("punishfaceinfo_lose_start");
            this.punishfaceinfo_lose_end = extra.optString("punishfaceinfo_lose_end");
            this.punishfaceinfo_win = extra.optString("punishfaceinfo_win");
            this.punish_delay = extra.optInt("punish_delay", 0);
            // Receives null when "usertop" is absent; whatever fromJson returns for that becomes
            // mSendUserInfo.
            this.mSendUserInfo = RendaBexSendUserInfo.fromJson(extra.optJSONObject("usertop"));
            // An is_qualify of 1 means a qualifying match; a missing key defaults to 0, which is
            // false.
            this.isQualifying = extra.optInt("is_qualify", 0) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bytes as UTF-8, then reads the same keys as the JSONObject constructor except
     * that members come from "data" and "type" is also read. Common base data is read just before
     * "is_qualify". A missing "data" array throws, so everything after it keeps its default.
     */
    public RendaBexEndMsgContent(byte[] encrypted) {
        punish_delay = 0;
        String str = null;
        try {
            str = new String(encrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // {pkid:"sdfah218979",retrytime:"240",data:[ {uid:"sdafad",score:23}, {uid:"sdafad",score:23}, {uid:"sdafad",score:23},]}
            JSONObject obj = new JSONObject(str);
            this.gameid = obj.optString("pkid", "");
            this.type = obj.optInt("type");
            this.retrytime = obj.optInt("retrytime");
            this.hasNext = obj.optInt("hasnext") == 1;

            JSONArray myJasonArray = obj.getJSONArray("data");
            for (int i = 0; i < myJasonArray.length(); i++) {
                RendaBexUserData pkResultData = new RendaBexUserData();
                pkResultData.fromJson(myJasonArray.getJSONObject(i).toString());
                mPkListData.add(pkResultData);
            }

            if (obj.has("giftinfo")) {
                JSONObject object = obj.optJSONObject("giftinfo");
                pkPunishGift.giftUrl = object.optString("gifturl");
                pkPunishGift.giftName = object.optString("giftname");
                pkPunishGift.giftId = object.optString("giftid");
            }
            this.maxscore = obj.optInt("maxscore");
            this.curscore = obj.optInt("curscore");
            //惩罚相关
            this.punishfaceid_start = obj.optInt("punishfaceurl_start");
            this.punishfaceid_end = obj.optInt("punishfaceurl_end");
            this.punishfaceinfo_lose_start = obj.optString("punishfaceinfo_lose_start");
            this.punishfaceinfo_lose_end = obj.optString("punishfaceinfo_lose_end");
            this.punishfaceinfo_win = obj.optString("punishfaceinfo_win");
            this.punish_delay = obj.optInt("punish_delay", 0);
            this.mSendUserInfo = RendaBexSendUserInfo.fromJson(obj.optJSONObject("usertop"));
            readCommonDataFromJson(obj);
            this.isQualifying = obj.optInt("is_qualify", 0) == 1;
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Returns 0, reporting no special objects such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes positionally: whatever order is used here is the only thing the reader has to go on,
     * so adding or moving a field means changing the Parcel constructor identically. The
     * qualifying flag goes last, as an int of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, retrytime);
        ParcelUtils.writeToParcel(dest, mPkListData);
        ParcelUtils.writeToParcel(dest, pkPunishGift);
        ParcelUtils.writeToParcel(dest, maxscore);
        ParcelUtils.writeToParcel(dest, curscore);
        ParcelUtils.writeToParcel(dest, punishfaceid_start);
        ParcelUtils.writeToParcel(dest, punishfaceid_end);
        ParcelUtils.writeToParcel(dest, punishfaceinfo_lose_start);
        ParcelUtils.writeToParcel(dest, punishfaceinfo_lose_end);
        ParcelUtils.writeToParcel(dest, punishfaceinfo_win);
        ParcelUtils.writeToParcel(dest, punish_delay);
        ParcelUtils.writeToParcel(dest, mSendUserInfo);
        this.writeCommonDataToParcel(dest);

        ParcelUtils.writeToParcel(dest, isQualifying ? 1 : 0);
    }

    /**
     * Android uses this to rebuild the message from a Parcel, through the Parcel constructor.
     */
    public static final Parcelable.Creator<RendaBexEndMsgContent> CREATOR = new Parcelable.Creator() {

        public RendaBexEndMsgContent createFromParcel(Parcel source) {
            return new RendaBexEndMsgContent(source);
        }

        public RendaBexEndMsgContent[] newArray(int size) {
            return new RendaBexEndMsgContent[size];
        }
    };

    /**
     * Consumes values strictly in sequence with ParcelUtils. The early punish_delay reset is
     * overwritten by the value read later, and any non-zero final int becomes isQualifying true.
     */
    public RendaBexEndMsgContent(Parcel in) {
        punish_delay = 0;
        this.gameid = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
        this.retrytime = ParcelUtils.readIntFromParcel(in);
        this.mPkListData = ParcelUtils.readListFromParcel(in, RendaBexUserData.class);
        this.pkPunishGift = ParcelUtils.readFromParcel(in, PKPunishGift.class);
        this.maxscore = ParcelUtils.readIntFromParcel(in);
        this.curscore = ParcelUtils.readIntFromParcel(in);
        this.punishfaceid_start = ParcelUtils.readIntFromParcel(in);
        this.punishfaceid_end = ParcelUtils.readIntFromParcel(in);
        this.punishfaceinfo_lose_start = ParcelUtils.readFromParcel(in);
        this.punishfaceinfo_lose_end = ParcelUtils.readFromParcel(in);
        this.punishfaceinfo_win = ParcelUtils.readFromParcel(in);
        this.punish_delay = ParcelUtils.readIntFromParcel(in);
        this.mSendUserInfo = ParcelUtils.readFromParcel(in, RendaBexSendUserInfo.class);
        this.readCommonDataFromParcel(in);
        this.isQualifying = ParcelUtils.readIntFromParcel(in) != 0;
    }

    /**
     * Returns 1.0 regardless of topType; probabilityOfShow below does the same.
     */
    @Override
    public double probabilityOfSend(int topType) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int topType) {
        return 1.0;
    }
}
