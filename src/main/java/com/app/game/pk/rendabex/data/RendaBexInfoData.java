/*
 * Carries one PK game's state between screens by parcel and refreshes it from a join-game answer.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * moving a field means changing both in step, or every later field is read from the wrong bytes.
 * parseJson overwrites most fields from fixed keys, but absent data is handled in two ways: plain
 * keys become 0 or an empty string, while the punishment gift and surprise values keep what they
 * held before.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * State of one PK game: its id, title and punishment, the round and punishment times in
 * seconds, the strike windows and the punishment gift. Filled from the game messages, or from
 * the "data" object of a join-game answer with parseJson.
 */
public class RendaBexInfoData implements Parcelable {
    public String gameId;
    public String pkTitle;
    public String punishInfo;
    /** Round length in seconds. */
    public int startTime;
    /** Seconds left in the round. */
    public long pkTime;
    /** Seconds left in the punishment. */
    public long punishTime;
    public int gameAgainTime;
    public int showZalmeRio;
    public String extraInfo;
    public int extraCode;
    public int extraNumber;
    public float extraRatio;
    public int pkState;
    public int loadState;
    public int status;
    public boolean needReport;
    public PKPunishGift punishGift;
    public ArrayList<PKStrikeInfoData> strikes = new ArrayList<>();

    public RendaBexInfoData() {
    }

    /**
     * Mirror of writeToParcel: each read must line up with the write at the same position, and the
     * types must match too (pkTime and punishTime are longs, extraRatio a float).
     */
    protected RendaBexInfoData(Parcel in) {
        gameId = in.readString();
        pkTitle = in.readString();
        punishInfo = in.readString();
        startTime = in.readInt();
        pkTime = in.readLong();
        punishTime = in.readLong();
        gameAgainTime = in.readInt();
        showZalmeRio = in.readInt();
        extraInfo = in.readString();
        extraCode = in.readInt();
        extraNumber = in.readInt();
        extraRatio = in.readFloat();
        pkState = in.readInt();
        loadState = in.readInt();
        status = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, matching the write below.
        needReport = in.readInt() == 1;
        punishGift = in.readParcelable(PKPunishGift.class.getClassLoader());
        // Fills the list the field initializer has already created, using the same CREATOR-based
        // typed format that writeTypedList produces.
        in.readTypedList(strikes, PKStrikeInfoData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(pkTitle);
        dest.writeString(punishInfo);
        dest.writeInt(startTime);
        dest.writeLong(pkTime);
        dest.writeLong(punishTime);
        dest.writeInt(gameAgainTime);
        dest.writeInt(showZalmeRio);
        dest.writeString(extraInfo);
        dest.writeInt(extraCode);
        dest.writeInt(extraNumber);
        dest.writeFloat(extraRatio);
        dest.writeInt(pkState);
        dest.writeInt(loadState);
        dest.writeInt(status);
        dest.writeInt(needReport ? 1 : 0);
        // A null gift is written as null and comes back as null from readParcelable.
        dest.writeParcelable(punishGift, flags);
        dest.writeTypedList(strikes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RendaBexInfoData> CREATOR = new Creator<RendaBexInfoData>() {
        @Override
        public RendaBexInfoData createFromParcel(Parcel source) {
            return new RendaBexInfoData(source);
        }

        @Override
        public RendaBexInfoData[] newArray(int size) {
            return new RendaBexInfoData[size];
        }
    };

    /** Reads the game fields of a join-game answer; a null object leaves every field as it is. */
    public void parseJson(JSONObject content) {
        if (content == null) {
            return;
        }
        gameId = content.optString("pkid");
        pkTitle = content.optString("pktitle");
        punishInfo = content.optString("punish");
        startTime = content.optInt("pktime");
        // When "ttl" is missing, the time left starts at the full round length: pktime 300 with no
        // ttl gives startTime 300 and pkTime 300.
        pkTime = content.optInt("ttl", startTime);
        punishTime = content.optInt("punish_ttl");
        gameAgainTime = content.optInt("game_again_time");
        showZalmeRio = content.optInt("show_super_screen");
        extraInfo = content.optString("back_url");
        // parseJson never sets extraCode or needReport; they keep their earlier values.
        status = content.optInt("status");
        pkState = content.optInt("maxscore");
        loadState = content.optInt("curscore");
        // The strike list is built fresh and swapped in whole, so an answer without "strike"
        // leaves an empty list rather than the old strikes.
        ArrayList<PKStrikeInfoData> strikeList = new ArrayList<>();
        JSONArray strikeArray = content.optJSONArray("strike");
        if (strikeArray != null) {
            for (int i = 0; i < strikeArray.length(); i++) {
                JSONObject item = strikeArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped instead of being added as empty
                // strikes.
                if (item == null) {
                    continue;
                }
                PKStrikeInfoData strike = new PKStrikeInfoData();
                strike.duration = item.optInt("duration");
                strike.ratio = item.optString("ratio");
                strike.startTime = item.optInt("starttime");
                strikeList.add(strike);
            }
        }
        strikes = strikeList;
        JSONObject giftObject = content.optJSONObject("giftinfo");
        // Without "giftinfo" the previous punishGift stays.
        if (giftObject != null) {
            PKPunishGift gift = new PKPunishGift();
            gift.giftId = giftObject.optString("giftid");
            gift.giftName = giftObject.optString("giftname");
            gift.giftUrl = giftObject.optString("gifturl");
            gift.giftEffect = giftObject.optInt("gifteffect");
            gift.giftPrice = giftObject.optInt("giftprice");
            punishGift = gift;
        }
        JSONObject surprise = content.optJSONObject("surprise_end");
        // Without "surprise_end", extraNumber and extraRatio keep their old values; if the object
        // is present but has no "ratio", optDouble yields NaN.
        if (surprise != null) {
            extraNumber = surprise.optInt("time");
            extraRatio = (float) surprise.optDouble("ratio");
        }
    }

    @Override
    public String toString() {
        // Only the id, texts, timers and status are printed, not every field.
        return "RendaBexInfoData{gameId='" + gameId + '\'' +
                ", pkTitle='" + pkTitle + '\'' +
                ", punishInfo='" + punishInfo + '\'' +
                ", pkTime=" + pkTime +
                ", punishTime=" + punishTime +
                ", status=" + status +
                '}';
    }
}
