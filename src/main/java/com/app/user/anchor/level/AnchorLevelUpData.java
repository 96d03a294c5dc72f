/*
 * Holds the result of an anchor level-up: star count, star-up value, level, title background and a
 * list of new privileges. Each privilege is an AnchorPrivInfo with a type, a description and an
 * image url. The data can be written out as JSON through toJson, as debug text through toString,
 * or through a Parcel. Neither the JSON nor the Parcel form includes titleBackground, so after a
 * Parcel round trip it is 0.
 */
package com.app.user.anchor.level;

import android.os.Parcel;
import android.os.Parcelable;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnchorLevelUpData implements Parcelable {

    //主播等级升级后的数据
    public int star;
    public int starUp;
    public int level;

    //新的标题背景值
    public int titleBackground = 0;
    //新的特权信息
    public ArrayList<AnchorPrivInfo> privList = new ArrayList<>();

    public AnchorLevelUpData() {
    }

    /**
     * Writes star, level, isstarup and, when privList is non-null, privNew. It returns an empty
     * string if any put fails.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("star", star);
            json.put("level", level);
            json.put("isstarup", starUp);
            if (privList != null) {
                JSONArray _arr = new JSONArray();
                for (AnchorPrivInfo o : privList) {
                    // Each privilege's toJson result is a String, so privNew holds JSON text
                    // strings rather than nested objects.
                    _arr.put(o.toJson());
                }

                json.put("privNew", _arr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return json.toString();
    }

    public String toString() {
        return CommonUtils2.newBuilderWith("AnchorLevelUpData{star=").append(star).append(", level=")
                .append(level).append(", isStarUp=").append(starUp).append(", newTitleBG=")
                .append(titleBackground).append(", privList=")
                .append(privList.toString()).append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(star);
        dest.writeInt(starUp);
        dest.writeInt(level);
        dest.writeTypedList(privList);
    }

    public AnchorLevelUpData(Parcel in) {
        this.star = in.readInt();
        this.starUp = in.readInt();
        this.level = in.readInt();
        // Rebuilds each privilege through AnchorPrivInfo.CREATOR, which matches the writeTypedList
        // call.
        this.privList = in.createTypedArrayList(AnchorPrivInfo.CREATOR);
    }

    public static final Parcelable.Creator<AnchorLevelUpData> CREATOR = new Parcelable.Creator<AnchorLevelUpData>() {
        @Override
        public AnchorLevelUpData createFromParcel(Parcel source) {
            return new AnchorLevelUpData(source);
        }

        @Override
        public AnchorLevelUpData[] newArray(int size) {
            return new AnchorLevelUpData[size];
        }
    };


    /**
     * Describes one privilege: a numeric type, the text shown by AnchorLevelPrivView and the icon
     * url it loads.
     */
    public static final class AnchorPrivInfo implements android.os.Parcelable {
        public int type;
        public String desc;
        public String url;

        public AnchorPrivInfo() {
        }

        /**
         * Returns an empty string if a put fails.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("type", type);
                json.put("desc", desc);
                json.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }

            return json.toString();
        }

        public String toString() {

            StringBuilder chars = CommonUtils2.newBuilderWith("AnchorPrivInfo{desc='");
            UiHelper.appendCharJoin(chars, desc, '\'', ", url='");
            return UiHelper.joinChars(chars, url, '\'', '}');
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes type, desc and url in the order the Parcel constructor reads them.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.desc);
            dest.writeString(this.url);
        }

        public AnchorPrivInfo(Parcel in) {
            this.type = in.readInt();
            this.desc = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<AnchorPrivInfo> CREATOR = new Parcelable.Creator<AnchorPrivInfo>() {
            public AnchorPrivInfo createFromParcel(Parcel source) {
                return new AnchorPrivInfo(source);
            }

            public AnchorPrivInfo[] newArray(int size) {
                return new AnchorPrivInfo[size];
            }
        };
    }
}
