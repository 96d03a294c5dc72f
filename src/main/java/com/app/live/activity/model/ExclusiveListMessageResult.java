/*
 * Carries one user entry of an exclusive list and moves it between JSON and a Parcel. parseList
 * builds entries from the "list" array of a JSON object. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR lets Android rebuild single entries and
 * arrays, which ExclusiveListResult relies on for its list.
 */
package com.app.live.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExclusiveListMessageResult implements Parcelable {
    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ExclusiveListMessageResult> CREATOR = new ParcelCreator();
    public int anchorLevel;
    public String face;
    public int isStatus;
    public int level;
    public String nickname;
    public int relation;
    public String uid;

    static class ParcelCreator implements Creator<ExclusiveListMessageResult> {
        ParcelCreator() {
        }

        @Override
        public ExclusiveListMessageResult createFromParcel(Parcel parcel) {
            return new ExclusiveListMessageResult(parcel);
        }

        @Override
        public ExclusiveListMessageResult[] newArray(int size) {
            return new ExclusiveListMessageResult[size];
        }
    }

    public ExclusiveListMessageResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uid);
        parcel.writeString(this.nickname);
        parcel.writeString(this.face);
        parcel.writeInt(this.isStatus);
        parcel.writeInt(this.level);
        parcel.writeInt(this.relation);
        parcel.writeInt(this.anchorLevel);
    }

    public ExclusiveListMessageResult(Parcel parcel) {
        this.uid = parcel.readString();
        this.nickname = parcel.readString();
        this.face = parcel.readString();
        this.isStatus = parcel.readInt();
        this.level = parcel.readInt();
        this.relation = parcel.readInt();
        this.anchorLevel = parcel.readInt();
    }

    public static List<ExclusiveListMessageResult> parseList(JSONObject obj) {
        JSONArray jSONArray = obj.optJSONArray("list");
        // A missing or empty array returns null rather than an empty list, so callers must check
        // for null.
        if (jSONArray == null || jSONArray.length() <= 0) {
            return null;
        }
        List<ExclusiveListMessageResult> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            ExclusiveListMessageResult exclusiveListMessageResult = new ExclusiveListMessageResult();
            // A non-object element still adds an entry with null strings and zero ints, so the
            // result keeps the JSON array's length and order.
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                // For a present object, missing keys give empty strings and zeros through
                // optString and optInt, not nulls.
                exclusiveListMessageResult.uid = optJSONObject.optString("uid");
                exclusiveListMessageResult.anchorLevel = optJSONObject.optInt("anchor_level");
                exclusiveListMessageResult.face = optJSONObject.optString("face");
                exclusiveListMessageResult.isStatus = optJSONObject.optInt("is_status");
                exclusiveListMessageResult.level = optJSONObject.optInt("level");
                exclusiveListMessageResult.nickname = optJSONObject.optString("nickname");
                exclusiveListMessageResult.relation = optJSONObject.optInt("relation");
            }
            arrayList.add(exclusiveListMessageResult);
        }
        return arrayList;
    }
}
