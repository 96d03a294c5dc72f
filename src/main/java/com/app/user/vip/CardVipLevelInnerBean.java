/*
 * Holds one VIP level entry that is built from a JSON object, written back to JSON and passed
 * through a Parcel. JSON and the Parcel carry five fields under the same names and in a fixed
 * order. viewIndex is never read from or written to JSON or the Parcel, so it comes back as 0
 * after a round trip.
 */
package com.app.user.vip;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardVipLevelInnerBean implements Parcelable {
    public int lockState;
    public String icon;
    public String title;
    public String defaultIcon;
    public String titleColor;
    public int viewIndex;

    public CardVipLevelInnerBean() {}

    /**
     * A null object leaves lockState at 0 and the strings null. Missing keys give lockState 1 and
     * empty strings. For example, {"title":"Gold"} gives lockState 1, title "Gold", and "" for
     * icon, defaultIcon and titleColor.
     */
    public CardVipLevelInnerBean(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        lockState = jsonObject.optInt("isLock", 1);
        icon = jsonObject.optString("icon", "");
        title = jsonObject.optString("title", "");
        defaultIcon = jsonObject.optString("defaultIcon", "");
        titleColor = jsonObject.optString("titleColor", "");
    }


    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The keys match the ones the JSON constructor reads, so toJson output can be parsed
            // back into an equal set of those five fields.
            json.put("isLock", lockState);
            json.put("title", title);
            json.put("icon", icon);
            json.put("defaultIcon", defaultIcon);
            json.put("titleColor", titleColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "CardVipLevelInnerBean{" +
                "isLock=" + lockState +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", defaultIcon='" + defaultIcon + '\'' +
                ", viewIndex=" + viewIndex +
                '}';
    }

    public CardVipLevelInnerBean(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
        // field means changing both methods together.
        lockState = in.readInt();
        icon = in.readString();
        title = in.readString();
        defaultIcon = in.readString();
        titleColor = in.readString();
    }

    public static final Creator<CardVipLevelInnerBean> CREATOR = new Creator<CardVipLevelInnerBean>() {
        @Override
        public CardVipLevelInnerBean createFromParcel(Parcel in) {
            return new CardVipLevelInnerBean(in);
        }

        @Override
        public CardVipLevelInnerBean[] newArray(int size) {
            return new CardVipLevelInnerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay lockState, icon, title, defaultIcon, titleColor to match the
        // Parcel constructor.
        dest.writeInt(lockState);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(defaultIcon);
        dest.writeString(titleColor);
    }
}
