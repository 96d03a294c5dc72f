/*
 * Holds one ranked contributor and converts it to and from JSON text and a Parcel. The JSON keys
 * follow the wire names, so anchorLevel travels as anchor_level and diamond as diamond_num.
 */
package com.torrovex.video.chat.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionUserInfo implements Parcelable {
    public int rank;
    public String uid;
    public String nickname;
    public String face;
    public int level;
    public int anchorLevel;
    public int diamond;

    public ContributionUserInfo() {}

    /**
     * A JSONException is only logged, and the text built so far is returned. Putting a null uid,
     * nickname or face leaves that key out of the JSON.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("rank", rank);
            object.put("uid", uid);
            object.put("nickname", nickname);
            object.put("face", face);
            object.put("level", level);
            object.put("anchor_level", anchorLevel);
            object.put("diamond_num", diamond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Null or empty text changes nothing. Malformed text throws in the JSONObject constructor
     * before any field is assigned, so every field keeps its value. Missing keys become 0 or an
     * empty string, so a null uid written by toJson reads back as an empty string.
     */
    public void fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            rank = jsonObject.optInt("rank");
            uid = jsonObject.optString("uid");
            nickname = jsonObject.optString("nickname");
            face = jsonObject.optString("face");
            level = jsonObject.optInt("level");
            anchorLevel = jsonObject.optInt("anchor_level");
            diamond = jsonObject.optInt("diamond_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public String toString() {
        // The nickname is printed under the label name.
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("rank=").append(rank)
                .append(", uid='").append(uid).append('\'')
                .append(", name='").append(nickname).append('\'')
                .append(", face='").append(face).append('\'')
                .append(", level=").append(level)
                .append(", anchorLevel=").append(anchorLevel)
                .append(", diamond=").append(diamond)
                .append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in the order the Parcel constructor reads them back; adding a field
        // means changing both in step.
        dest.writeInt(this.rank);
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.face);
        dest.writeInt(this.level);
        dest.writeInt(this.anchorLevel);
        dest.writeInt(this.diamond);
    }

    public ContributionUserInfo(Parcel in) {
        this.rank = in.readInt();
        this.uid = in.readString();
        this.nickname = in.readString();
        this.face = in.readString();
        this.level = in.readInt();
        this.anchorLevel = in.readInt();
        this.diamond = in.readInt();
    }

    public static final Creator<ContributionUserInfo> CREATOR = new Creator<ContributionUserInfo>() {
        @Override
        public ContributionUserInfo createFromParcel(Parcel source) {
            return new ContributionUserInfo(source);
        }

        @Override
        public ContributionUserInfo[] newArray(int size) {
            return new ContributionUserInfo[size];
        }
    };
}
