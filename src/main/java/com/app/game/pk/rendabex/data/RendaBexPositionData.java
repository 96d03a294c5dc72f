/*
 * Turns a PK message JSON object into a parcelable snapshot of the participants and the match's
 * timing, scores and punishment details, and returns null whenever no participant can be built.
 * parseFromJson is the only entry point from JSON. It picks the participant source by pkType,
 * merges per-user score entries into the tqavinfo users, then fills the shared RendaBexInfoData
 * with strikes, gift, timers and extras. Remaining time is first worked out on the client from
 * startMsTime and the synced clock, and falls back to the server's ttl. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;


import app.jsbridge.ServerTimeSync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RendaBexPositionData implements Parcelable {


    /**
     * Participants in the order the JSON lists them; parseFromJson returns null rather than an
     * instance with this list left empty.
     */
    public List<RendaBexUserData> rendaBexUserDataList = new ArrayList<>();
    /**
     * Created eagerly so parseFromJson can write match details into it without a null check; the
     * Parcel constructor replaces it with whatever readParcelable returns.
     */
    public RendaBexInfoData rendaBexInfoData = new RendaBexInfoData();
    /**
     * Read from pktime; the remaining-time calculation subtracts elapsed milliseconds divided by
     * 1000 from it, so it is treated as seconds.
     */
    public long pkTotalTime = 0;
    public long punishTotalTime = 0;
    /**
     * True only when is_qualify is exactly 1; a missing key reads as 0 and gives false.
     */
    public boolean isQualify;

    //2=vid pk
    public int pkType = 0;
    public long startMsTime = 0;  //开始的绝对时间戳

    public int punishStickersT;  //贴纸惩罚时间
    /**
     * Raw voice_mute array as sent, or null when the key is absent.
     */
    public JSONArray voiceMute = null;

    /**
     * Returns null for a null object, when both tqavinfo and a nonzero pkType are missing, when
     * tqavinfo is used but is malformed or has no userinfo entries, when no participant is built,
     * and on any JSONException thrown by the strict getters.
     */
    public static RendaBexPositionData parseFromJson(JSONObject content) {
        try {
            String tqavInfo;
            if (content == null || (!content.has("tqavinfo") && content.optInt("pkType", 0) == 0)) {
                return null;
            }
            RendaBexPositionData rendaBexPositionData = new RendaBexPositionData();
            //这里解析分两种情况：vid PK 直接读取 score 数组，其余情况从 tqavinfo 中解析
            tqavInfo = content.optString("tqavinfo");
            int pkType = content.optInt("pkType", 0);

            // Repeats the guard for a tqavinfo key that is present but empty, which optString
            // returns as an empty string and has() does not catch.
            if (TextUtils.isEmpty(tqavInfo) && pkType == 0) {
                return null;
            }
            rendaBexPositionData.pkType = pkType;
            rendaBexPositionData.isQualify = content.optInt("is_qualify") == 1;
            rendaBexPositionData.punishStickersT = content.optInt("punish_stickers_t");
            //解析VID PK
            if (pkType == 2) {
                // In vid PK the score array is the only participant source; entries that are not
                // objects are skipped, and the field names (face, winstreak) differ from those
                // used on the tqavinfo path.
                JSONArray jsonArray = content.optJSONArray("score");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonUserScore = jsonArray.optJSONObject(i);
                    if (null != jsonUserScore) {
                        RendaBexUserData rendaBexUserData = new RendaBexUserData();
                        rendaBexUserData.uid = jsonUserScore.optString("uid");
                        rendaBexUserData.mark = jsonUserScore.optInt("score");
                        rendaBexUserData.vid = jsonUserScore.optString("vid");
                        rendaBexUserData.winStreakCount = jsonUserScore.optInt("winstreak");
                        rendaBexUserData.nickname = jsonUserScore.optString("nickname");
                        rendaBexUserData.headUrl = jsonUserScore.optString("face");
                        rendaBexPositionData.rendaBexUserDataList.add(rendaBexUserData);
                    }
                }
            } else if (!TextUtils.isEmpty(tqavInfo)) {
                // tqavinfo is a JSON string nested inside the message, so it is parsed a second
                // time here; a malformed string throws and the whole parse returns null.
                JSONObject jsonObject = new JSONObject(content.optString("tqavinfo"));
                // Top-level score array, matched to the userinfo entries by uid below; when it is
                // absent each user keeps the score from userinfo.
                JSONArray jsonArray = content.optJSONArray("score");
                rendaBexPositionData.rendaBexInfoData.pkTitle = jsonObject.optString("pktitle");
                rendaBexPositionData.rendaBexInfoData.punishInfo = jsonObject.optString("punish");
                JSONArray userInfoArray = jsonObject.optJSONArray("userinfo");
                if (userInfoArray != null && userInfoArray.length() > 0) {
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        JSONObject object = userInfoArray.optJSONObject(i);
                        RendaBexUserData rendaBexUserData = new RendaBexUserData();
                        rendaBexUserData.interviewX = object.optInt("interviewx");
                        rendaBexUserData.interviewY = object.optInt("interviewy");
                        rendaBexUserData.interviewWidth = object.optInt("interviewwidth");
                        rendaBexUserData.interviewHeight = object.optInt("interviewheight");
                        rendaBexUserData.streamWidth = object.optInt("streamwidth");
                        rendaBexUserData.streamHeight = object.optInt("streamheight");
                        rendaBexUserData.uid = object.optString("uid");
                        rendaBexUserData.headUrl = object.optString("headurl");
                        rendaBexUserData.nickname = object.optString("name");
                        rendaBexUserData.mark = object.optInt("score");
                        rendaBexUserData.vid = object.optString("vid");
                        // Compares uid case-insensitively; every matching score entry overwrites
                        // mark, streamId, topthree logos, win streak and qualify images, so with
                        // duplicate uids the last match wins. getJSONObject throws if an entry is
                        // not an object.
                        for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                            if (rendaBexUserData.uid.equalsIgnoreCase(jsonArray.getJSONObject(j).optString("uid"))) {
                                rendaBexUserData.mark = jsonArray.getJSONObject(j).optInt("score");
                                rendaBexUserData.parseTopThreeLogo(jsonArray.getJSONObject(j).optJSONArray("topthree"));
                                rendaBexUserData.streamId = jsonArray.getJSONObject(j).optString("streamid");
                                rendaBexUserData.winStreakCount = jsonArray.getJSONObject(j).optInt("winstreakcount");
                                String vid = jsonArray.getJSONObject(j).optString("vid");
                                // Keeps the userinfo vid when the score entry has none.
                                if (!TextUtils.isEmpty(vid)) {
                                    rendaBexUserData.vid = vid;
                                }
                                rendaBexUserData.qualifySImg = jsonArray.getJSONObject(j).optString("qualify_simg");
                                rendaBexUserData.qualifyBoxImg = jsonArray.getJSONObject(j).optString("qualify_boximg");
                            }
                        }
                        rendaBexPositionData.rendaBexUserDataList.add(rendaBexUserData);

                    }
                } else {
                    // An absent or empty userinfo array rejects the whole message.
                    return null;
                }
            }
            // Also covers a nonzero pkType other than 2 with empty tqavinfo, where neither branch
            // adds users, and a vid PK whose score array is empty.
            if (rendaBexPositionData.rendaBexUserDataList.size() <= 0) {
                return null;
            }
            //静音信息
            rendaBexPositionData.voiceMute = content.optJSONArray("voice_mute");
            ArrayList<PKStrikeInfoData> pkStrikeInfoList = new ArrayList<>();
            // Each strike entry becomes a PKStrikeInfoData in array order; the list is stored even
            // when it is empty.
            JSONArray jsonArray = content.optJSONArray("strike");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PKStrikeInfoData pkStrikeInfoData = new PKStrikeInfoData();
                    pkStrikeInfoData.duration = jsonArray.optJSONObject(i).optInt("duration");
                    pkStrikeInfoData.ratio = jsonArray.optJSONObject(i).optString("ratio");
                    pkStrikeInfoData.startTime = jsonArray.optJSONObject(i).optInt("starttime");
                    pkStrikeInfoList.add(pkStrikeInfoData);
                }
            }
            rendaBexPositionData.rendaBexInfoData.strikes = pkStrikeInfoList;
            rendaBexPositionData.startMsTime = content.optLong("start_mstime");

            rendaBexPositionData.pkTotalTime = content.optInt("pktime");
            rendaBexPositionData.punishTotalTime = content.optInt("punishtime");

            // startTime receives the same pktime value as pkTotalTime.
            rendaBexPositionData.rendaBexInfoData.startTime = content.optInt("pktime");
            //计算剩余时间，优先客户端计算
            long offsetMs = ServerTimeSync.getInstance().timeOffset;
            // Device elapsed time shifted by the synced offset, compared below against
            // start_mstime in milliseconds.
            long curMs = SystemClock.elapsedRealtime() + offsetMs;
            long ttl = 0;
            if (curMs > 0) {
                long useMs = curMs - rendaBexPositionData.startMsTime;
                // Example: pkTotalTime 300 and useMs 120000 give ttl = 300 - 120 = 180; integer
                // division drops partial seconds.
                ttl = rendaBexPositionData.pkTotalTime - (useMs / 1000);
            }

            //如果客户端计算的结果不对则使用服务端的时间
            if (ttl <= 0 || ttl > 60 * 60 * 1000) {
                // The server's ttl is used when the client value is zero or below, which includes
                // a non-positive curMs that leaves ttl at 0, or when it is above 3,600,000.
                ttl = content.optInt("ttl");
            }
            rendaBexPositionData.rendaBexInfoData.pkTime = ttl;
            rendaBexPositionData.rendaBexInfoData.gameId = content.optString("pkid");
            rendaBexPositionData.rendaBexInfoData.punishTime = content.optInt("punish_ttl");
            rendaBexPositionData.rendaBexInfoData.gameAgainTime = content.optInt("game_again_time");
            rendaBexPositionData.rendaBexInfoData.showZalmeRio = content.optInt("show_super_screen");
            rendaBexPositionData.rendaBexInfoData.extraInfo = content.optString("back_url");
            // extraCode carries pkType into the shared info object.
            rendaBexPositionData.rendaBexInfoData.extraCode = pkType;
            // A giftinfo key whose value is not an object still yields an empty PKPunishGift
            // instead of leaving punishGift unset.
            if (content.has("giftinfo")) {
                PKPunishGift pkPunishGift = new PKPunishGift();
                JSONObject giftObject = content.optJSONObject("giftinfo");
                if (giftObject != null) {
                    pkPunishGift.giftId = giftObject.optString("giftid");
                    pkPunishGift.giftName = giftObject.optString("giftname");
                    pkPunishGift.giftUrl = giftObject.optString("gifturl");
                    pkPunishGift.giftEffect = giftObject.optInt("gifteffect");
                    pkPunishGift.giftPrice = giftObject.optInt("giftprice");
                }

                rendaBexPositionData.rendaBexInfoData.punishGift = pkPunishGift;
            }
            // extraNumber and extraRatio keep their defaults unless surprise_end is an object.
            if (content.has("surprise_end")) {

                JSONObject jsonObject1 = content.optJSONObject("surprise_end");
                if (jsonObject1 != null) {
                    rendaBexPositionData.rendaBexInfoData.extraNumber = jsonObject1.optInt("time");
                    rendaBexPositionData.rendaBexInfoData.extraRatio = (float) jsonObject1.optDouble("ratio");
                }

            }
            rendaBexPositionData.rendaBexInfoData.pkState = content.optInt("maxscore");
            rendaBexPositionData.rendaBexInfoData.loadState = content.optInt("curscore");
            return rendaBexPositionData;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "RendaBexPositionData{" +
                "rendaBexUserDataList=" + rendaBexUserDataList +
                ", rendaBexInfoData=" + rendaBexInfoData +
                ", pkTotalTime=" + pkTotalTime +
                ", punishTotalTime=" + punishTotalTime +
                ", isPkType=" + pkType +
                ", punish_stickers_t=" + punishStickersT +
                ", isMuteOther=" + voiceMute +
                ", isQualify=" + isQualify +
                '}';
    }

    public RendaBexPositionData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RendaBexPositionData> CREATOR = new Parcelable.Creator() {
        public RendaBexPositionData createFromParcel(Parcel source) {
            return new RendaBexPositionData(source);
        }

        public RendaBexPositionData[] newArray(int size) {
            return new RendaBexPositionData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a Parcel has no field names,
        // so any mismatch misreads every later value.
        dest.writeTypedList(rendaBexUserDataList);
        dest.writeParcelable(rendaBexInfoData, flags);
        dest.writeLong(pkTotalTime);
        dest.writeLong(punishTotalTime);
        dest.writeInt(pkType);
        dest.writeInt(punishStickersT);
        // The boolean is written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(isQualify ? 1 : 0);
    }

    /**
     * The field initializer creates rendaBexUserDataList before this runs, so readTypedList has a
     * list to fill.
     */
    public RendaBexPositionData(Parcel in) {
        in.readTypedList(rendaBexUserDataList, RendaBexUserData.CREATOR);
        // Uses RendaBexInfoData's class loader so the nested parcelable can be instantiated on
        // read.
        rendaBexInfoData = in.readParcelable(RendaBexInfoData.class.getClassLoader());
        pkTotalTime = in.readLong();
        punishTotalTime = in.readLong();
        pkType = in.readInt();
        punishStickersT = in.readInt();
        isQualify = in.readInt() == 1;
    }
}
