/*
 * Carries four numbers named curLevel, curExp, levelStartExp and nextExp, plus inherited common
 * data. The values round-trip through UTF-8 JSON, using encode and the byte[] constructor, and
 * through a Parcel, using writeToParcel, the Parcel constructor and CREATOR; each pair reads in
 * the same order it writes. Both probability methods return 0 for every argument.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.pay.CommonUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:expupdatemsgcontent")
public class ExpUpdateMsgContent extends BaseContent {
    public static final Parcelable.Creator<ExpUpdateMsgContent> CREATOR = new Parcelable.Creator<ExpUpdateMsgContent>() {

        @Override
        public ExpUpdateMsgContent createFromParcel(Parcel parcel) {
            return new ExpUpdateMsgContent(parcel);
        }

        @Override
        public ExpUpdateMsgContent[] newArray(int i) {
            return new ExpUpdateMsgContent[i];
        }
    };

    /**
     * The only int field; the other three are long, and the Parcel read and write calls must match
     * these widths.
     */
    private int curLevel;

    private long curExp;

    private long levelStartExp;

    private long nextExp;

    public long getCurExp() {
        return this.curExp;
    }

    public int getCurLevel() {
        return this.curLevel;
    }

    public long getLevelStartExp() {
        return this.levelStartExp;
    }

    public long getNextExp() {
        return this.nextExp;
    }

    public void setCurExp(long j) {
        this.curExp = j;
    }

    public void setCurLevel(int i) {
        this.curLevel = i;
    }

    public void setLevelStartExp(long j) {
        this.levelStartExp = j;
    }

    public void setNextExp(long j) {
        this.nextExp = j;
    }

    @Override
    public String toString() {
        return androidx.constraintlayout.core.widgets.analyzer.a_2.l(CommonUtils2.newBuilderWith("ExpUpdateMsgContent{").append("curLevel=").append(this.curLevel).append(", curExp=").append(this.curExp).append(", levelStartExp=").append(this.levelStartExp).append(", nextExp="), this.nextExp, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor: curLevel as an int, then the three longs, then
        // common data.
        ParcelUtils.writeToParcel(parcel, this.curLevel);
        ParcelUtils.writeToParcel(parcel, this.curExp);
        ParcelUtils.writeToParcel(parcel, this.levelStartExp);
        ParcelUtils.writeToParcel(parcel, this.nextExp);
        writeCommonDataToParcel(parcel);
    }

    public ExpUpdateMsgContent(Parcel parcel) {
        this.curLevel = ParcelUtils.readIntFromParcel(parcel);
        this.curExp = ParcelUtils.readLongFromParcel(parcel);
        this.levelStartExp = ParcelUtils.readLongFromParcel(parcel);
        this.nextExp = ParcelUtils.readLongFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    public ExpUpdateMsgContent() {
    }

    @Override
    public double probabilityOfSend(int i) {
        // Returns 0 for any argument, so neither the send nor the show probability depends on the
        // input.
        return 0.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 0.0d;
    }

    @Override
    public byte[] encode() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("curLevel", this.curLevel);
            jSONObject.put("curExp", this.curExp);
            jSONObject.put("levelStartExp", this.levelStartExp);
            jSONObject.put("nextExp", this.nextExp);
            // Common data shares the top-level object with the four numbers, which is where the
            // byte[] constructor reads it back.
            writeCommonDataToJson(jSONObject);
        } catch (JSONException e) {
            // A JSONException is swallowed, and the keys added before it are still encoded.
            e.getMessage();
        }
        try {
            return jSONObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public ExpUpdateMsgContent(byte[] bArr) {
        String str;
        try {
            str = new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Unlike in encode, the exception is not printed; str simply becomes null.
            str = null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optInt and optLong give 0 for missing keys, so partial JSON still produces an
            // object, with zeros in place of the absent values.
            this.curLevel = jSONObject.optInt("curLevel");
            this.curExp = jSONObject.optLong("curExp");
            this.levelStartExp = jSONObject.optLong("levelStartExp");
            this.nextExp = jSONObject.optLong("nextExp");
            readCommonDataFromJson(jSONObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
