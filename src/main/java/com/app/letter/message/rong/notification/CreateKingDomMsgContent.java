/*
 * Carries a notification whose only own field is an integer cost. The byte constructor decodes the
 * UTF-8 JSON and reads "cost" and the client id through the base helper. buildJson adds cost on
 * top of the base JSON, and turning it into bytes is left to the base class.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:kindomnotify", flag = MessageTag.ISCOUNTED)
public class CreateKingDomMsgContent extends BaseNotificationMsgContent
{
    public int cost;
    public CreateKingDomMsgContent(byte[] data)
    {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt gives 0 when "cost" is missing or not numeric, so an absent cost reads as 0.
            cost = jsonObj.optInt("cost");

            super.getCUUIDFromJson(jsonObj);
        }catch (JSONException e){
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson()
    {
        JSONObject outputJsonObj = super.buildJson();
        try {
            outputJsonObj.put("cost", cost);

            return outputJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        }
        // Null is returned only when a put fails, so callers of buildJson must handle it.
        return null;
    }

    public static final Parcelable.Creator<CreateKingDomMsgContent> CREATOR = new Parcelable.Creator<CreateKingDomMsgContent>() {
        public CreateKingDomMsgContent createFromParcel(Parcel source) {
            return new CreateKingDomMsgContent(source);
        }

        public CreateKingDomMsgContent[] newArray(int size) {
            return new CreateKingDomMsgContent[size];
        }
    };
    public int getType() {
        // Each notification class here returns its own type code; this one is 13.
        return 13;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CreateKingDomMsgContent(Parcel in) {
        super(in);
    }

}
