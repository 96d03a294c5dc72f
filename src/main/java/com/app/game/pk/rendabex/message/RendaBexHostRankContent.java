/*
 * Carries a PK host-rank message: a pkid, a type string, and host entries with uid, rate, mark and
 * url. encode() writes the first two hosts into a JSON "hosts" array, and the byte[] constructor
 * reads exactly two entries back from that key. The Parcel path writes and reads the whole list,
 * with the nested Info class parceling its four fields in a fixed order. Send and show
 * probabilities are fixed at 1.0.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RendaBexHostRankContent
 */
@MessageTag(value = "app:livepkhostrank", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RendaBexHostRankContent extends BaseContent {
    public String pkid;
    public String type;

    /**
     * JSON handling uses exactly indices 0 and 1; entries past the second are ignored by encode()
     * but still go through the Parcel path.
     */
    public List<Info> hosts = new ArrayList<>();

    @Override
    public double probabilityOfSend(int topType) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int topType) {
        return 1.0;
    }

    /**
     * Needs at least two hosts: with fewer, hosts.get throws IndexOutOfBoundsException, which the
     * JSONException handler does not catch. Common base data is appended after "hosts".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("pkid", pkid);
            jsonObj.put("type", type);
            JSONArray array = new JSONArray();
            // Each host goes in as a nested JSONObject at a fixed index, keeping the two hosts in
            // list order.
            array.put(0, hosts.get(0).toJson());
            array.put(1, hosts.get(1).toJson());
            jsonObj.put("hosts", array);
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String toString() {
        // Shows only pkid and type; host entries are left out.
        return "RendaBexHostRankContent{" +
                ", pkid=" + pkid +
                ", type=" + type +
                '}';
    }

    public RendaBexHostRankContent() {

    }

    /**
     * Decodes UTF-8 and reads pkid and type as strings. It clears hosts before filling it so the
     * list holds only parsed entries. Exactly two array elements are read, so a third is ignored.
     * With only one element, getJSONObject(1) throws, the exception is swallowed, hosts keeps the
     * one entry, and readCommonDataFromJson is skipped.
     */
    public RendaBexHostRankContent(byte[] encrypted) {
        String str = null;
        try {
            str = new String(encrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject obj = new JSONObject(str);
            this.pkid = obj.optString("pkid");
            this.type = obj.optString("type");
            this.hosts.clear();
            // the two hosts of the PK
            JSONArray array = obj.optJSONArray("hosts");
            for (int i = 0; i < 2; i++) {
                JSONObject object = array.getJSONObject(i);
                hosts.add(Info.fromJson(object));
            }
            readCommonDataFromJson(obj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes pkid, type, the hosts list and then common base data; the Parcel constructor reads
     * them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, pkid);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, hosts);
        this.writeCommonDataToParcel(dest);
    }


    public static final Parcelable.Creator<RendaBexHostRankContent> CREATOR = new Parcelable.Creator() {

        public RendaBexHostRankContent createFromParcel(Parcel source) {
            return new RendaBexHostRankContent(source);
        }

        public RendaBexHostRankContent[] newArray(int size) {
            return new RendaBexHostRankContent[size];
        }
    };

    /**
     * Reads pkid, type, hosts and common data in the order writeToParcel writes them; the list
     * elements are rebuilt through Info.CREATOR.
     */
    public RendaBexHostRankContent(Parcel in) {
        this.pkid = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readFromParcel(in);
        this.hosts = ParcelUtils.readListFromParcel(in, Info.class);
        this.readCommonDataFromParcel(in);
    }

    /**
     * One host entry; its JSON keys and parcel field order are both uid, rate, mark, url.
     */
    public static class Info implements Parcelable {
        public String uid;
        public int rate;
        public int mark;
        public String url;

        public Info(String uid, int rate, int mark, String url) {
            this.uid = uid;
            this.rate = rate;
            this.mark = mark;
            this.url = url;
        }

        /**
         * Must read in the same order writeToParcel writes: string, int, int, string.
         */
        public Info(Parcel in) {
            this.uid = in.readString();
            this.rate = in.readInt();
            this.mark = in.readInt();
            this.url = in.readString();
        }

        /**
         * Uses optString/optInt, so missing keys give empty strings and 0 rather than throwing.
         */
        public static Info fromJson(JSONObject object) throws JSONException {
            return new Info(
                    object.optString("uid"),
                    object.optInt("rate"),
                    object.optInt("mark"),
                    object.optString("url"));
        }

        /**
         * Builds a fresh object on each call, so the returned JSON does not change if this Info is
         * modified later.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            object.put("rate", rate);
            object.put("mark", mark);
            object.put("url", url);
            return object;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeInt(this.rate);
            dest.writeInt(this.mark);
            dest.writeString(this.url);
        }

        /**
         * Rebuilds an Info from a Parcel, through the Parcel constructor, when the host list is
         * read back.
         */
        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
