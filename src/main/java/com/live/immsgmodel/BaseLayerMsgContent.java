/*
 * Wraps another message payload as a type tag plus a content string, so it can travel in one
 * envelope and be unwrapped later. encode and the byte[] constructor turn the pair and the
 * inherited common data into UTF-8 JSON and back. writeToParcel and the Parcel constructor do the
 * same for a Parcel, in the order type, content, common data. getTargetObject looks the type up in
 * MessageContentRegistry.constructorCache, calls the found constructor with the content string,
 * then copies common data, the mine flag and the priority onto the result; subclasses only supply
 * getPriority.
 */
package com.live.immsgmodel;

import android.os.Parcel;

import app.pay.CommonUtils2;

import im.messaging.MessageContentRegistry;

import io.rong.common.ParcelUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLayerMsgContent extends BaseContent {
    /**
     * Key into MessageContentRegistry.constructorCache that selects which payload class
     * getTargetObject builds.
     */
    private String type;
    /**
     * Raw payload string, handed unchanged to the selected class's single-String constructor.
     */
    private String content;

    public BaseLayerMsgContent() {
    }

    @Override
    public byte[] encode() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", this.type);
            jSONObject.put("content", this.content);
            // Common data shares this JSON object with type and content, so its keys sit beside
            // them at the top level.
            writeCommonDataToJson(jSONObject);
        } catch (JSONException e) {
            // A JSONException here is swallowed, and the object is still serialised with whatever
            // keys were put before the failure.
            e.getMessage();
        }
        try {
            return jSONObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return this.content;
    }

    public Object getTargetObject() {
        // Looks up the registered constructor for this type and builds the wrapped content from it
        Constructor constructor = MessageContentRegistry.constructorCache.get(this.type);
        AbsBaseMsgContent baseContentAnalyticsObj = null;
        // An unregistered type yields null rather than an exception.
        if (constructor != null) {
            try {
                // The constructor must take exactly one String; any failure inside it, or a failed
                // cast to AbsBaseMsgContent, is printed and leaves the result null.
                baseContentAnalyticsObj = (AbsBaseMsgContent) constructor.newInstance(this.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a built object receives the wrapper's common data, mine flag and priority; callers
        // must handle a null return.
        if (baseContentAnalyticsObj != null) {
            baseContentAnalyticsObj.setCommonData(this.commonData);
            baseContentAnalyticsObj.setIsMine(getIsMine());
            baseContentAnalyticsObj.setPriority(getPriority());
        }
        return baseContentAnalyticsObj;
    }

    public String getType() {
        return type;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    @Override
    public String toString() {
        return CommonUtils2.newBuilderWith("type: ").append(this.type).append(" :  priority : ").append(getPriority()).append(" content: ").append(this.content).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, type);
        ParcelUtils.writeToParcel(parcel, content);
        // Order must match the Parcel constructor: type, content, then common data.
        writeCommonDataToParcel(parcel);
    }

    /**
     * getTargetObject returns non-null only if str is a key present in
     * MessageContentRegistry.constructorCache.
     */
    public BaseLayerMsgContent(String str, String str2) {
        this.type = str;
        this.content = str2;
    }

    public BaseLayerMsgContent(byte[] bArr) {
        String txt;
        try {
            txt = new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            txt = null;
        }
        try {
            JSONObject jSONObject = new JSONObject(txt);
            // optString gives an empty string for a missing key rather than null.
            setType(jSONObject.optString("type"));
            setContent(jSONObject.optString("content"));
            readCommonDataFromJson(jSONObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public BaseLayerMsgContent(Parcel parcel) {
        setType(ParcelUtils.readFromParcel(parcel));
        setContent(ParcelUtils.readFromParcel(parcel));
        readCommonDataFromParcel(parcel);
    }

    /**
     * The value is copied onto the unwrapped object by getTargetObject and printed by toString.
     */
    public abstract int getPriority();

    @Override
    public double probabilityOfSend(int i) {
        // Returns 1 only when the argument is zero or negative: 0 gives 1.0, 3 gives 0.0.
        return i > 0 ? 0.0d : 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return i > 0 ? 0.0d : 1.0d;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
