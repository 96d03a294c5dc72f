/*
 * Holds one wish entry, a gift a user asks for with its expected and received counts, built either
 * from a JSON object by fromJson or from a Parcel. writeToParcel and the Parcel constructor mirror
 * each other, so the bean can be passed between Android components and read back field for field.
 */
package com.torrovex.video.chat.presenter.wishlist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishBean implements Parcelable {

    public String userId;
    public String videoId;
    public int round;
    /** 别名 */
    public String alias;
    public String giftId;
    public String giftIcon;
    public int giftNumExpect;
    public int giftNumReceived;
    public int status;
    public String ext;

    /**
     * Current wish's aliases
     */
    public List<String> giftAliases;

    /**
     * Returns null when any of gift_id, gift_icon, gift_num_expect, gift_num_received or status is
     * missing or has the wrong type, because those use the throwing get calls; uid, vid, round,
     * alias and ext fall back to an empty string or 0.
     */
    public static WishBean fromJson(JSONObject json) {
        try {
            WishBean wishBean = new WishBean();
            wishBean.userId = json.optString("uid");
            wishBean.videoId = json.optString("vid");
            wishBean.round = json.optInt("round");
            wishBean.alias = json.optString("alias");
            wishBean.giftId = json.getString("gift_id");
            wishBean.giftIcon = json.getString("gift_icon");
            wishBean.giftNumExpect = json.getInt("gift_num_expect");
            wishBean.giftNumReceived = json.getInt("gift_num_received");
            wishBean.status = json.getInt("status");
            wishBean.ext = json.optString("ext");

            // giftAliases is always a non-null list here, even when gift_alias is absent, and
            // empty entries are dropped, so an array of "a", "" and "b" yields [a, b].
            wishBean.giftAliases = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray("gift_alias");
            if (jsonArray != null) {
                int size = jsonArray.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String id = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(id)) {
                            wishBean.giftAliases.add(id);
                        }
                    }
                }
            }
            return wishBean;
        } catch (JSONException e) {
            e.toString();
        }
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in WishBean(Parcel); any field added, removed or
        // reordered here must change there too.
        parcel.writeString(userId);
        parcel.writeString(videoId);
        parcel.writeInt(round);
        parcel.writeString(alias);
        parcel.writeString(giftId);
        parcel.writeString(giftIcon);
        parcel.writeInt(giftNumExpect);
        parcel.writeInt(giftNumReceived);
        parcel.writeInt(status);
        parcel.writeString(ext);
        parcel.writeStringList(giftAliases);
    }

    public static final Creator<WishBean> CREATOR = new Creator<WishBean>() {
        @Override
        public WishBean createFromParcel(Parcel parcel) {
            return new WishBean(parcel);
        }

        @Override
        public WishBean[] newArray(int size) {
            return new WishBean[size];
        }
    };

    public WishBean(Parcel in) {
        userId = in.readString();
        videoId = in.readString();
        round = in.readInt();
        alias = in.readString();
        giftId = in.readString();
        giftIcon = in.readString();
        giftNumExpect = in.readInt();
        giftNumReceived = in.readInt();
        status = in.readInt();
        ext = in.readString();
        // Reads back the list written by writeStringList as a new ArrayList.
        giftAliases = in.createStringArrayList();
    }

    public WishBean() {}
}
