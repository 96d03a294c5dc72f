/*
 * Describes one PK participant: profile, scores, win flag, stream layout, qualifying rank data and
 * a list of top supporters. fromJson fills the fields from a server JSON string and accepts
 * alternative key names, toJson writes a JSON string, and the two parse methods replace the
 * top-three list from an array. The object also travels as a Parcelable, and writeToParcel and the
 * Parcel constructor mirror each other field for field. roomId, watchNum, isStarted, isEnded and
 * selected appear in neither the JSON output nor the Parcel.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.account.PkQualifyingData;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RendaBexUserData implements Parcelable {
    /**
     * Starts non-null because the Parcel constructor fills this existing list with readTypedList.
     * The parse methods replace it with a new list and do not clear it in place.
     */
    public ArrayList<TopUserInfo> topThreeList = new ArrayList<TopUserInfo>();
    public String uid;
    public String headUrl;
    public String nickname;
    public int level;
    public String sex;
    public int mark;
    public int rankScore;
    /**
     * Only the value 1 counts as a win in isWin; 0 and every other value count as no win.
     */
    public int win;
    public String maskUrl;
    public String roomId;
    public int diamonds;//钻石
    public int watchNum;
    public int isVerified;//主播认证
    public int anchorLevel;//主播等级
    public String wornBadge;//当前佩戴勋章
    public int onlineState;
    public String tag;
    public int isFollowed;
    public int source;
    public int hot;
    public int winStreakCount;//连胜计数
    public String assistsName;
    public String vid;
    public int incr;
    public int interviewX;
    public int interviewY;
    public int interviewWidth;
    public int interviewHeight;
    public int streamWidth;
    public int streamHeight;
    public String streamId;
    public PkQualifyingData qualifyingData;
    public int qualifyingScore;
    public boolean qualifyingLevelUp;
    public String qualifySImg;
    public String qualifyBoxImg;

    /**
     * isStarted and isEnded are not read from JSON and not parcelled, so a rebuilt or freshly
     * parsed object has both false until the caller sets them.
     */
    public boolean isStarted = false;
    public boolean isEnded = false;
    /** Whether the user is picked in the PK friend list; not parcelled. */
    public boolean selected;

    public RendaBexUserData() {
    }

    /**
     * Builds a JSONObject field by field and returns its string form. anchor_level is put twice
     * with the same value; the second put replaces the first, so the output holds one key.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("headurl", headUrl);
            object.put("nickname", nickname);
            object.put("level", level);
            object.put("sex", sex);
            object.put("mark", mark);
            object.put("win", win);
            object.put("maskUrl", maskUrl);
            object.put("winstreakcount", winStreakCount);
            object.put("anchor_level", anchorLevel);
            object.put("assists_name", assistsName);
            object.put("vid", vid);
            object.put("incr", incr);
            object.put("topthree", topThreeList);
            object.put("diamonds", diamonds);
            object.put("is_verified", isVerified);
            object.put("anchor_level", anchorLevel);
            object.put("worn_badge", wornBadge);
            object.put("interviewheight", interviewHeight);
            object.put("interviewy", interviewY);
            object.put("interviewx", interviewX);
            object.put("interviewwidth", interviewWidth);
            object.put("streamwidth", streamWidth);
            object.put("streamheight", streamHeight);
            object.put("streamid", streamId);
            object.put("score", 0);
            object.put("rank_score", rankScore);
            object.put("tag", tag);
            object.put("online_st", onlineState);
            object.put("is_followed", isFollowed);
            object.put("source", source);
            object.put("hot", hot);
            object.put("pk_qualifying", PkQualifyingData.toJson(qualifyingData));
            object.put("pk_qualifying_core", qualifyingScore);
            object.put("pk_qualifying_level_up", qualifyingLevelUp);
            object.put("qualify_simg", qualifySImg);
            object.put("qualify_boximg", qualifyBoxImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public boolean isWin() {
        return (win == 1);
    }

    /**
     * 解析前三名，头像取 "logo" 字段，同时解析分数
     */
    public void parseTopThreeLogo(JSONArray jsonArray) {
        // The entries are collected in a local list and assigned at the end, so a null array
        // leaves an empty list in place of the old entries.
        ArrayList<TopUserInfo> topThreeList = new ArrayList<TopUserInfo>();
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.length(); j++) {
                TopUserInfo topUserInfo = new TopUserInfo();
                // For example, [{"logo":"a","uid":"7","score":30,"is_nft":1}] gives one entry with
                // headUrl "a", uid "7", score 30 and isNft true. Missing keys give "" or 0 through
                // optString and optInt.
                topUserInfo.headUrl = jsonArray.optJSONObject(j).optString("logo");
                topUserInfo.uid = jsonArray.optJSONObject(j).optString("uid");
                topUserInfo.score = jsonArray.optJSONObject(j).optInt("score");
                // Only is_nft equal to 1 sets isNft; a missing key defaults to 0, which gives
                // false.
                topUserInfo.isNft = jsonArray.optJSONObject(j).optInt("is_nft", 0) == 1 ? true : false;
                topThreeList.add(topUserInfo);
            }
        }
        this.topThreeList = topThreeList;
    }

    /**
     * 解析前三名，头像取 "face" 字段
     */
    public void parseTopThreeFace(JSONArray jsonArray) {
        // This variant reads the avatar from "face" and never reads a score, so each entry keeps
        // its default score.
        ArrayList<TopUserInfo> topThreeList = new ArrayList<TopUserInfo>();
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.length(); j++) {
                TopUserInfo topUserInfo = new TopUserInfo();
                topUserInfo.headUrl = jsonArray.optJSONObject(j).optString("face");
                topUserInfo.uid = jsonArray.optJSONObject(j).optString("uid");
                topUserInfo.isNft = jsonArray.optJSONObject(j).optInt("is_nft", 0) == 1 ? true : false;
                topThreeList.add(topUserInfo);
            }
        }
        this.topThreeList = topThreeList;
    }

    /**
     * Overwrites fields from a JSON string, and a null or empty string returns with nothing
     * changed. Most fields are set with optString or optInt, so a key missing from the JSON resets
     * its field to "" or 0 and does not keep the old value. qualifyingData is assigned only when a
     * usable value is present. roomId, isVerified, wornBadge, topThreeList and selected are not
     * read here and keep their current values.
     */
    public void fromJson(String jString) {
        if (TextUtils.isEmpty(jString))
            return;
        JSONObject object;
        try {
            // A malformed string throws here, before any assignment, so the outer catch leaves
            // every field unchanged.
            object = new JSONObject(jString);
            uid = object.optString("uid");
            // The check uses the presence of the key, not its value. {"face":"x"} gives "x", while
            // {"headurl":"","face":"x"} gives "" because headurl exists.
            if(object.has("headurl")){
                headUrl = object.optString("headurl");
            }else{
                headUrl = object.optString("face");
            }
            nickname = object.optString("nickname");
            level = object.optInt("level");
            sex = object.optString("sex");
            // The score for this user is taken from the JSON key "score".
            mark = object.optInt("score");
            rankScore = object.optInt("rank_score");
            win = object.optInt("win");
            maskUrl = object.optString("maskUrl");
            diamonds = object.optInt("diamonds");
            watchNum = object.optInt("watchnum");
            winStreakCount = object.optInt("winstreakcount");
            anchorLevel = object.optInt("anchor_level");
            assistsName = object.optString("assists_name");
            // "vid" is preferred when the key is present, and "live_id" is the fallback when it is
            // not.
            if(object.has("vid")){
                vid = object.optString("vid");
            }else{
                vid = object.optString("live_id");
            }
            incr = object.optInt("incr");
            interviewX = object.optInt("interviewx");
            interviewY = object.optInt("interviewy");
            interviewWidth = object.optInt("interviewwidth");
            interviewHeight = object.optInt("interviewheight");
            streamWidth = object.optInt("streamwidth");
            streamHeight = object.optInt("streamheight");
            streamId = object.optString("streamid");
            tag = object.optString("tag");
            onlineState = object.optInt("online_st");
            isFollowed = object.optInt("is_followed");
            source = object.optInt("source");
            hot = object.optInt("hot");
            // 段位数据
                try {
                    String qualifying = object.optString("pk_qualifying");
                    // An absent key (optString gives "") or an empty array "[]" skips the
                    // assignment, so qualifyingData keeps its previous value, which may be null.
                    if (!TextUtils.isEmpty(qualifying) && !"[]".equals(qualifying)) {
                        qualifyingData = PkQualifyingData.fromJson(qualifying);
                    }
                } catch (JSONException e) {
                    e.toString();
                }
            qualifyingScore = object.optInt("pk_qualifying_score");
            // Only the integer 1 sets the flag; a missing key or any other value leaves it false.
            qualifyingLevelUp = (object.optInt( "pk_qualifying_level_up") == 1);
            qualifySImg = object.optString("qualify_simg");
            qualifyBoxImg = object.optString("qualify_boximg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which must read the fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<RendaBexUserData> CREATOR = new Creator<RendaBexUserData>() {
        @Override
        public RendaBexUserData createFromParcel(Parcel source) {
            return new RendaBexUserData(source);
        }

        @Override
        public RendaBexUserData[] newArray(int size) {
            return new RendaBexUserData[size];
        }
    };

    @Override
    public String toString() {
        // A debug string. Some labels differ from the JSON keys, for example bestsupporter for
        // assistsName, and score is always printed as 0.
        return "RendaBexUserData{" +
                "uid='" + uid + '\'' +
                ", headurl='" + headUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", level=" + level +
                ", sex='" + sex + '\'' +
                ", mark=" + mark +
                ", vid='" + vid + '\'' +
                ", win=" + win +
                ", maskUrl='" + maskUrl + '\'' +
                ", roomid='" + roomId + '\'' +
                ", watchNum=" + watchNum +
                ", diamonds=" + diamonds +
                ", is_verified=" + isVerified +
                ", anchor_level=" + anchorLevel +
                ", bestsupporter='" + assistsName + '\'' +
                ", incr=" + incr +
                ", worn_badge='" + wornBadge + '\'' +
                ", topThreeList=" + topThreeList +
                ", winstreakcount=" + winStreakCount +
                ", interviewheight=" + interviewHeight +
                ", interviewy=" + interviewY +
                ", interviewx=" + interviewX +
                ", interviewwidth=" + interviewWidth +
                ", streamwidth=" + streamWidth +
                ", streamheight=" + streamHeight +
                ", streamId='" + streamId + '\'' +
                ", score=" + 0 +
                ", mRankScore=" + rankScore +
                ", online_st=" + onlineState +
                ", tag='" + tag + '\'' +
                ", is_followed=" + isFollowed +
                ", source=" + source +
                ", hot=" + hot +
                ", qualifyingData=" + qualifyingData +
                ", qualifyingScore=" + qualifyingScore +
                ", qualifyingLevelUp=" + qualifyingLevelUp +
                ", qualifySImg=" + qualifySImg +
                ", qualifyBoxImg=" + qualifyBoxImg +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a matching read in RendaBexUserData(Parcel) at the same position; adding,
     * removing or reordering a field on one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, headUrl);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(level));
        ParcelUtils.writeToParcel(dest, sex);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(mark));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(win));
        ParcelUtils.writeToParcel(dest, maskUrl);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(winStreakCount));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(anchorLevel));
        ParcelUtils.writeToParcel(dest, assistsName);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(incr));
        // The list is written with Parcel's writeTypedList, so each TopUserInfo writes itself. The
        // constructor reads it back with TopUserInfo.CREATOR at the same position in the stream.
        dest.writeTypedList(topThreeList);

        ParcelUtils.writeToParcel(dest, Integer.valueOf(diamonds));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isVerified));
        // anchorLevel and assistsName are written a second time here. The constructor reads both
        // copies in turn, so removing these two writes without removing the matching second reads
        // would shift every later field.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(anchorLevel));
        ParcelUtils.writeToParcel(dest, assistsName);
        ParcelUtils.writeToParcel(dest, wornBadge);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(interviewHeight));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(interviewY));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(interviewX));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(interviewWidth));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(streamWidth));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(streamHeight));
        ParcelUtils.writeToParcel(dest, streamId);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(rankScore));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(onlineState));
        ParcelUtils.writeToParcel(dest, tag);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isFollowed));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(source));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(hot));
        // qualifyingData is written as a ParcelUtils object. The reader needs
        // PkQualifyingData.class to rebuild it, so its type must stay the same on both sides.
        ParcelUtils.writeToParcel(dest, qualifyingData);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(qualifyingScore));
        // The boolean is stored as 1 or 0, and the constructor turns it back into true only when
        // it reads 1.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(qualifyingLevelUp ? 1 : 0));
        ParcelUtils.writeToParcel(dest, qualifySImg);
        ParcelUtils.writeToParcel(dest, qualifyBoxImg);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Fields that are not
     * parcelled (roomId, watchNum, isStarted, isEnded, selected) keep their defaults.
     */
    public RendaBexUserData(Parcel source) {
        uid = ParcelUtils.readFromParcel(source);
        headUrl = ParcelUtils.readFromParcel(source);
        nickname = ParcelUtils.readFromParcel(source);
        level = ParcelUtils.readIntFromParcel(source);
        sex = ParcelUtils.readFromParcel(source);
        mark = ParcelUtils.readIntFromParcel(source);
        win = ParcelUtils.readIntFromParcel(source);
        maskUrl = ParcelUtils.readFromParcel(source);
        winStreakCount = ParcelUtils.readIntFromParcel(source);
        anchorLevel = ParcelUtils.readIntFromParcel(source);
        assistsName = ParcelUtils.readFromParcel(source);
        vid = ParcelUtils.readFromParcel(source);
        incr = ParcelUtils.readIntFromParcel(source);
        // Field initialisers run before this constructor body, so topThreeList already exists here
        // and readTypedList fills it in place.
        source.readTypedList(topThreeList, TopUserInfo.CREATOR);

        diamonds = ParcelUtils.readIntFromParcel(source);
        isVerified = ParcelUtils.readIntFromParcel(source);
        // This second read of anchorLevel and assistsName consumes the duplicate writes and
        // overwrites the values read earlier with the same data.
        anchorLevel = ParcelUtils.readIntFromParcel(source);
        assistsName = ParcelUtils.readFromParcel(source);
        wornBadge = ParcelUtils.readFromParcel(source);
        interviewHeight = ParcelUtils.readIntFromParcel(source);
        interviewY = ParcelUtils.readIntFromParcel(source);
        interviewX = ParcelUtils.readIntFromParcel(source);
        interviewWidth = ParcelUtils.readIntFromParcel(source);
        streamWidth = ParcelUtils.readIntFromParcel(source);
        streamHeight = ParcelUtils.readIntFromParcel(source);
        streamId = ParcelUtils.readFromParcel(source);
        rankScore = ParcelUtils.readIntFromParcel(source);
        onlineState = ParcelUtils.readIntFromParcel(source);
        tag = ParcelUtils.readFromParcel(source);
        isFollowed = ParcelUtils.readIntFromParcel(source);
        // The Parcel parameter is also named source and shadows the int field, so the field has to
        // be qualified with this.
        this.source = ParcelUtils.readIntFromParcel(source);
        hot = ParcelUtils.readIntFromParcel(source);
        qualifyingData = ParcelUtils.readFromParcel(source, PkQualifyingData.class);
        qualifyingScore = ParcelUtils.readIntFromParcel(source);
        // readIntFromParcel returns an Integer here, and intValue unboxes it before the comparison
        // with 1.
        qualifyingLevelUp = (ParcelUtils.readIntFromParcel(source).intValue() == 1);
        qualifySImg = ParcelUtils.readFromParcel(source);
        qualifyBoxImg = ParcelUtils.readFromParcel(source);
    }
}
