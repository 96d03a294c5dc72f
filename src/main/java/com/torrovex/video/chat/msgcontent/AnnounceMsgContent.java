/*
 * Announcement message made of a content string and a type string. Over the wire it is JSON with
 * "content" and "type", plus the common fields that BaseContent's helpers add. The Parcel form
 * writes content, then type, then the common data, and the Parcel constructor reads them back in
 * that order.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:announcemsgcontent", flag = 3)
public class AnnounceMsgContent extends BaseContent
{
    private String sContent;
    private String sType;

    public AnnounceMsgContent(String content, String type)
    {
        this.setContent(content);
        this.setType(type);
    }

    /**
     * Uses getString, so a missing key throws and is caught. Because content is set first, a
     * payload with "content" but no "type" keeps the content, leaves type null and skips
     * readCommonDataFromJson.
     */
    public AnnounceMsgContent(byte[] data)
    {
        String jsonStr = null;
        try
        {
            jsonStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        try
        {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.setContent(jsonObject.getString("content"));
            this.setType(jsonObject.getString("type"));
            readCommonDataFromJson(jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public String getContent()
    {
        return sContent;
    }

    public void setContent(String content)
    {
        this.sContent = content;
    }

    public String getType()
    {
        return sType;
    }

    public void setType(String type)
    {
        this.sType = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Only "0" through "3" count as supported; "4" or a null type gives false. The literal is the
     * receiver, so a null type cannot throw.
     */
    public boolean isSupportType()
    {
        return "1".equals(sType) || "2".equals(sType) || "3".equals(sType) || "0".equals(sType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, sContent);
        ParcelUtils.writeToParcel(dest, sType);
        writeCommonDataToParcel(dest);
    }

    /**
     * A put with a null value removes the key instead of adding it, so a null content or type is
     * left out of the JSON and the byte[] constructor's getString would then throw. A
     * JSONException is discarded, and the bytes hold whatever keys were added before it.
     */
    @Override
    public byte[] encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("content", sContent);
            jsonObject.put("type", sType);
            writeCommonDataToJson(jsonObject);
        }
        catch (JSONException e)
        {
            e.getMessage();
        }
        try
        {
            return jsonObject.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must read content, type and common data in the same order writeToParcel wrote them.
     */
    public AnnounceMsgContent(Parcel in)
    {
        setContent(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    public static final Parcelable.Creator<AnnounceMsgContent> CREATOR = new Parcelable.Creator<AnnounceMsgContent>()
    {

        @Override
        public AnnounceMsgContent createFromParcel(Parcel source)
        {
            return new AnnounceMsgContent(source);
        }

        @Override
        public AnnounceMsgContent[] newArray(int size)
        {
            return new AnnounceMsgContent[size];
        }

    };

    @Override
    public double probabilityOfSend(int scenes)
    {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int scenes)
    {
        return 1.0;
    }
}
