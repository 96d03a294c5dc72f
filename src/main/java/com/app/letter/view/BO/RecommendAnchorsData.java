/*
 * Parses a response holding a greeting text, a timestamp and a list of recommended anchors into
 * RecommendAnchorsBean objects, and passes the result through an Android Parcel. fromJson fills
 * the list; writeToParcel and the Parcel constructor carry the fields in the order sayHi, list,
 * timestamp.
 */
package com.app.letter.view.BO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAnchorsData implements Parcelable {

    public String sayHi;
    /**
     * Raw ArrayList; fromJson and the Parcel constructor put only RecommendAnchorsBean items in
     * it. Stays null when there are no anchors.
     */
    public ArrayList recommendAnchors;
    public long timestamp;

    /**
     * Never returns null: a null input gives an empty object with every field at its default.
     */
    public static RecommendAnchorsData fromJson(JSONObject jsonObject) {
        RecommendAnchorsData recommendAnchorsData = new RecommendAnchorsData();
        if (jsonObject != null) {
            recommendAnchorsData.sayHi = jsonObject.optString("sayHi");
            recommendAnchorsData.timestamp = jsonObject.optLong("timestamp");
            JSONArray recvArray = jsonObject.optJSONArray("recommend_anchors");
            // An absent or empty array leaves recommendAnchors null rather than an empty list, so
            // callers must check for null.
            if (recvArray != null && recvArray.length() > 0) {
                ArrayList<RecommendAnchorsBean> anchorsList = new ArrayList<>();
                for (int i = 0; i < recvArray.length(); i++) {
                    JSONObject object = recvArray.optJSONObject(i);
                    RecommendAnchorsBean recommendAnchorsBean = new RecommendAnchorsBean();
                    // A non-object element still adds a bean with all fields null, so the list
                    // keeps one entry per array position; an array of three with a number in the
                    // middle yields three beans, the middle one empty.
                    if (object != null) {
                        recommendAnchorsBean.face = object.optString("face");
                        recommendAnchorsBean.bigFace = object.optString("big_face");
                        recommendAnchorsBean.cmOpenId = object.optString("cm_openid");
                        recommendAnchorsBean.countryCode = object.optString("countryCode");
                        recommendAnchorsBean.isVerified = object.optString("is_verified");
                        recommendAnchorsBean.lastUpdateTime = object.optLong("last_update_time");
                        recommendAnchorsBean.model = object.optString("model");
                        recommendAnchorsBean.shortId = object.optString("short_id");
                        recommendAnchorsBean.uname = object.optString("uname");
                        recommendAnchorsBean.usign = object.optString("usign");
                        recommendAnchorsBean.nickname = object.optString("nickname");
                        recommendAnchorsBean.uid = object.optString("uid");
                        recommendAnchorsBean.project = object.optString("project");
                        recommendAnchorsBean.ship = object.optString("ship");
                        recommendAnchorsBean.anchorLevel = object.optInt("anchor_level");
                        recommendAnchorsBean.liveStatus = object.optString("liveStatus");
                    }
                    anchorsList.add(recommendAnchorsBean);
                }

                recommendAnchorsData.recommendAnchors = anchorsList;
            }
        }


        return recommendAnchorsData;
    }

    @Override
    public String toString() {
        return "RecommendAnchorsData{" +
                "recommend_anchors=" + recommendAnchors +
                ", sayHi='" + sayHi + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sayHi);
        // A null list is written as -1 and read back as null, matching the null that fromJson
        // leaves when there are no anchors.
        dest.writeTypedList(this.recommendAnchors);
        dest.writeLong(this.timestamp);
    }

    public RecommendAnchorsData() {
    }

    public RecommendAnchorsData(Parcel in) {
        this.sayHi = in.readString();
        this.recommendAnchors = in.createTypedArrayList(RecommendAnchorsBean.CREATOR);
        this.timestamp = in.readLong();
    }

    public static final Creator<RecommendAnchorsData> CREATOR = new Creator<RecommendAnchorsData>() {
        @Override
        public RecommendAnchorsData createFromParcel(Parcel source) {
            return new RecommendAnchorsData(source);
        }

        @Override
        public RecommendAnchorsData[] newArray(int size) {
            return new RecommendAnchorsData[size];
        }
    };
}
