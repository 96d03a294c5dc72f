/*
 * Holds one push payload: the raw JSON, its fields flattened to string pairs in arrival order, a
 * report ratio and a few flags, and carries it between components as a Parcelable. parseJson fills
 * the fields from a JSON string, while addExtra and getExtra write and read single pairs.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.torrovex.push.common.bean;

import app.pay.CommonUtils2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushMessage implements Parcelable {
    public String rawJson = "";
    public String text = "";
    /**
     * keyOrder records insertion order beside the unordered map; a repeated key is listed again in
     * keyOrder while the map keeps only the last value.
     */
    public List<String> keyOrder = new ArrayList<String>();
    public Map<String, String> extras = new HashMap<String, String>();
    /**
     * Defaults to 100 and is replaced only when a report_ratio field is present and non-empty.
     */
    public int reportRatio = 100;
    public int type = 1;

    public long timestamp;
    public int flag = 0;

    public PushMessage() {
    }

    public void addExtra(String key, String value) {
        // A null value is dropped, so pairs added here never map to null.
        if (value != null && keyOrder != null && extras != null) {
            keyOrder.add(key);
            extras.put(key, value);
        }
    }

    public String getExtra(String key) {
        // Returns null both for a missing key and when extras is null.
        if (extras != null && extras.containsKey(key)) {
            return extras.get(key);
        }

        return null;
    }

    public boolean parseJson(String json) {
        if (TextUtils.isEmpty(json)) return false;

        try {
            // rawJson is set before parsing, so it keeps the input even when the JSON is invalid
            // and false is returned.
            rawJson = String.valueOf(json);
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // getString turns every value, numbers and nested objects included, into its
                // string form.
                String value = jsonObject.getString(key);
                keyOrder.add(key);
                extras.put(key, value);
            }

            String ratio = extras.get("report_ratio");
            if (!TextUtils.isEmpty(ratio)) {
                long parsedRatio = 100L;
                if (ratio != null) {
                    try {
                        // An unparsable value leaves parsedRatio at 100 before it is narrowed to
                        // int; for example "50" gives 50 and "abc" gives 100.
                        parsedRatio = Long.valueOf(ratio);
                    } catch (Exception e) {
                    }
                }
                reportRatio = (int) parsedRatio;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static final Creator<PushMessage> CREATOR = new Creator() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // adding a field means changing both.
        parcel.writeList(this.keyOrder);
        parcel.writeMap(this.extras);
        parcel.writeString(this.rawJson);
        parcel.writeString(this.text);
        parcel.writeInt(this.reportRatio);
        parcel.writeInt(this.type);
        parcel.writeInt(this.flag);
        parcel.writeLong(this.timestamp);
    }

    public PushMessage(Parcel parcel) {
        LogHelper.d("PushMessage", CommonUtils2.newBuilderWith("PushMessage Parcel Start").append(this.rawJson).toString());
        this.keyOrder = parcel.readArrayList(ArrayList.class.getClassLoader());
        this.extras = parcel.readHashMap(HashMap.class.getClassLoader());
        this.rawJson = parcel.readString();
        LogHelper.d("PushMessage", "PushMessage Parcel Center");
        this.text = parcel.readString();
        this.reportRatio = parcel.readInt();
        this.type = parcel.readInt();
        this.flag = parcel.readInt();
        this.timestamp = parcel.readLong();
        LogHelper.d("PushMessage", "PushMessage Parcel End");
    }

}
