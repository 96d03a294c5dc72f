/*
 * Models one apply or cancel event for a group live: an applicant's profile fields plus an
 * optional topTwo list of ApplyUserInfo. It converts to and from JSON and Parcel, and can be
 * copied. fromJson and toJson use the same keys, and the Parcel constructor must read values in
 * exactly the order writeToParcel writes them. JSON stores is_beams_ver inverted, so 0 means
 * isBeamsVer is true. ApplyUserInfo is the lighter per-user record used in topTwo and in apply
 * lists.
 */
package com.torrovex.video.chat.grouplive.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupLiveApplyOrCancelData implements Parcelable {

    public int type;
    public int amount;
    public String uid;
    public String uname;
    public int isVerify;
    public String logo;
    public int level;
    /** The applicant's anchor level ("anchorlevel", as in ApplyUserInfo). */
    public int anchorLevel;
    public int joinType;
    public ArrayList<ApplyUserInfo> topTwo;
    public int index;
    /**
     * Stays -1 when the source JSON has no cameraOpen key.
     */
    public int cameraOpen = -1;
    public boolean isNft;
    /**
     * Defaults to false, but fromJson sets it to true when is_beams_ver is 0 or missing.
     */
    public boolean isBeamsVer = false;

    public static GroupLiveApplyOrCancelData fromJson(String jsonString) {
        GroupLiveApplyOrCancelData data = new GroupLiveApplyOrCancelData();
        // A null or empty string returns all defaults, with cameraOpen at -1 and isBeamsVer false.
        if (TextUtils.isEmpty(jsonString)) {
            return data;
        }
        // Only the JSONObject constructor can throw here, since the opt calls fall back to
        // defaults. Malformed text therefore also returns a default object.
        try {
            JSONObject json = new JSONObject(jsonString);
            data.type = json.optInt("type");
            data.amount = json.optInt("amount");
            data.uid = json.optString("uid");
            data.uname = json.optString("uname");
            data.isVerify = json.optInt("is_verify");
            data.logo = json.optString("logo");
            data.level = json.optInt("level");
            data.anchorLevel = json.optInt("anchorlevel");
            data.joinType = json.optInt("jointype");
            data.index = json.optInt("index");
            // Only the value 1 sets isNft; any other number or a missing key gives false.
            final int isNft = json.optInt("is_nft", 0);
            data.isNft = isNft == 1;
            final int isBeams = json.optInt("is_beams_ver", 0);
            // This flag is inverted: 0 or a missing key gives true, and any other value gives
            // false. Example: is_beams_ver 1 gives isBeamsVer false.
            data.isBeamsVer = isBeams == 0;

            // has() is checked so an absent key keeps -1 instead of optInt's 0.
            if(json.has("cameraOpen")){
                data.cameraOpen = json.optInt("cameraOpen");
            }

            final JSONArray topTwo =json.optJSONArray("toptwo");
            if (topTwo != null) {
                data.topTwo = new ArrayList<>();
                for (int i = 0; i < topTwo .length(); i++) {
                    // optString accepts both nested objects and JSON strings, and toJson writes
                    // topTwo entries as strings.
                    ApplyUserInfo info = ApplyUserInfo.fromJson(topTwo.optString(i));
                    data.topTwo.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Writes the same keys that fromJson reads; a JSONException returns an empty string instead.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("amount", amount);
            json.put("uid", uid);
            json.put("uname", uname);
            json.put("is_verify", isVerify);
            json.put("logo", logo);
            json.put("level", level);
            json.put("anchorlevel", anchorLevel);
            json.put("jointype", joinType);
            json.put("index", index);
            json.put("cameraOpen", cameraOpen);
            json.put("is_nft", isNft);
            // Written back inverted, so true becomes 0 and fromJson reads it as true again.
            json.put("is_beams_ver", isBeamsVer ? 0 : 1);
            if (topTwo != null) {
                final JSONArray topTwo = new JSONArray();
                for (ApplyUserInfo data : this.topTwo) {
                    // Each entry goes in as its toJson string rather than a nested object, and
                    // fromJson's optString reads either form.
                    topTwo.put(data.toJson());
                }
                json.put("toptwo", topTwo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new object field by field. topTwo is the same list object, not a copy, so
        // changes to its entries show in both.
        GroupLiveApplyOrCancelData n = new GroupLiveApplyOrCancelData();
        n.type = this.type;
        n.amount = this.amount;
        n.uid = this.uid;
        n.uname = this.uname;
        n.isVerify = this.isVerify;
        n.logo = this.logo;
        n.level = this.level;
        n.anchorLevel = this.anchorLevel;
        n.topTwo = this.topTwo;
        n.joinType = this.joinType;
        n.index = this.index;
        n.cameraOpen = this.cameraOpen;
        n.isNft = this.isNft;
        n.isBeamsVer = this.isBeamsVer;
        return n;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order must match the Parcel constructor exactly, with anchorLevel last on both
        // sides.
        out.writeInt(type);
        out.writeInt(amount);
        out.writeString(uid);
        out.writeString(uname);
        out.writeInt(isVerify);
        out.writeString(logo);
        out.writeInt(level);
        // writeTypedList pairs with createTypedArrayList, which yields null for a null list.
        out.writeTypedList(topTwo);
        out.writeInt(joinType);
        out.writeInt(index);
        out.writeInt(cameraOpen);
        out.writeInt(isNft ? 1 : 0);
        // Parcels store isBeamsVer directly, as 1 for true, unlike the inverted JSON form.
        out.writeInt(isBeamsVer ? 1 : 0);
        out.writeInt(anchorLevel);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<GroupLiveApplyOrCancelData> CREATOR = new Creator<GroupLiveApplyOrCancelData>() {
        @Override
        public GroupLiveApplyOrCancelData createFromParcel(Parcel parcel) {
            return new GroupLiveApplyOrCancelData(parcel);
        }

        @Override
        public GroupLiveApplyOrCancelData[] newArray(int i) {
            return new GroupLiveApplyOrCancelData[i];
        }
    };

    public GroupLiveApplyOrCancelData(Parcel in) {
        type = in.readInt();
        amount = in.readInt();
        uid = in.readString();
        uname = in.readString();
        isVerify = in.readInt();
        logo = in.readString();
        level = in.readInt();
        topTwo = in.createTypedArrayList(ApplyUserInfo.CREATOR);
        joinType = in.readInt();
        index = in.readInt();
        cameraOpen = in.readInt();
        isNft = in.readInt() == 1;
        isBeamsVer = in.readInt() == 1;
        anchorLevel = in.readInt();
    }

    public GroupLiveApplyOrCancelData() {
    }

    /**
     * Per-user record for topTwo and for apply lists, holding profile fields, time and role. Its
     * string fields start as empty strings rather than null.
     */
    public static final class ApplyUserInfo implements Parcelable {
        public String uid = "";
        public String uname = "";
        public int isVerify;
        public String logo = "";
        public long time;
        public int role;
        public int anchorLevel;
        public boolean isNft;
        public boolean isBeamsVer = false;
        public int level;

        public ApplyUserInfo() {
        }

        public static ApplyUserInfo fromJson(String jsonString) {
            ApplyUserInfo data = new ApplyUserInfo();
            // Malformed text makes the JSONObject constructor throw, and the catch then returns
            // the object with every field at its default.
            try {
                JSONObject json = new JSONObject(jsonString);
                data.uid = json.optString("uid");
                data.uname = json.optString("uname");
                data.isVerify = json.optInt("is_verify");
                data.logo = json.optString("logo");
                data.time = json.optLong("time");
                data.anchorLevel = json.optInt("anchorlevel");
                data.level = json.optInt("level");
                data.role = json.optInt("role");
                final int nft = json.optInt("is_nft", 0);
                data.isNft = nft == 1;
                // No default is given, so a missing key reads as 0 and sets isBeamsVer to true, as
                // in the outer class.
                final int isBeamsVer = json.optInt("is_beams_ver");
                data.isBeamsVer = isBeamsVer == 0;
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        }


        /**
         * Writes uid, uname, is_verify, logo, role, is_nft as 1 or 0, and the inverted
         * is_beams_ver. time, level and anchorLevel are not written, so fromJson of this text
         * leaves them at 0.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("uid", uid);
                json.put("uname", uname);
                json.put("is_verify", isVerify);
                json.put("logo", logo);
                json.put("role", role);
                json.put("is_nft", isNft ? 1 : 0);
                json.put("is_beams_ver", isBeamsVer ? 0 : 1);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return json.toString();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Copies the same fields that toJson writes.
            ApplyUserInfo n = new ApplyUserInfo();
            n.uid = this.uid;
            n.uname = this.uname;
            n.isVerify = this.isVerify;
            n.logo = this.logo;
            n.role = this.role;
            n.isNft = this.isNft;
            n.isBeamsVer = this.isBeamsVer;
            return n;
        }

        @Override
        public boolean equals(Object o) {
            // Equality compares uid alone through TextUtils.equals, so two entries with the same
            // uid are equal whatever their other fields.
            return (o instanceof ApplyUserInfo) && TextUtils.equals(uid, ((ApplyUserInfo) o).uid);
        }

        @Override
        public String toString() {
            // Assembles a readable summary of uid, uname, isVerify, logo, role and isNft.
            final StringBuilder sb = CommonUtils2.newBuilderWith("TopUserInfo{uid='");
            UiHelper.appendCharJoin(sb, uid, '\'', ", uname='");
            UiHelper.appendCharJoin(sb, uname, '\'', ", is_verify='");
            LetterViewUtils.appendSeparated(sb, isVerify, '\'', ", logo=");
            return androidx.constraintlayout.core.widgets.analyzer.a_2.q(sb.append(logo).append(", role=").append(role)
                    .append(", isNft="), isNft, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes seven values in this order. The Parcel constructor must read them the same
            // way, so adding a field means changing both.
            out.writeString(this.uid);
            out.writeString(this.uname);
            out.writeInt(this.isVerify);
            out.writeString(this.logo);
            out.writeInt(role);
            out.writeInt(this.isNft ? 1 : 0);
            out.writeInt(this.isBeamsVer ? 1 : 0);
        }

        public static final Parcelable.Creator<ApplyUserInfo> CREATOR = new Parcelable.Creator<ApplyUserInfo>() {
            @Override
            public ApplyUserInfo createFromParcel(Parcel parcel) {
                return new ApplyUserInfo(parcel);
            }

            @Override
            public ApplyUserInfo[] newArray(int i) {
                return new ApplyUserInfo[i];
            }
        };

        /**
         * Reads the values back in writeToParcel's order. time, level and anchorLevel are not in
         * the parcel and stay 0.
         */
        public ApplyUserInfo(Parcel in) {
            uid = in.readString();
            uname = in.readString();
            isVerify = in.readInt();
            logo = in.readString();
            role = in.readInt();
            isNft = in.readInt() == 1;
            isBeamsVer = in.readInt() == 1;
        }
    }
}
