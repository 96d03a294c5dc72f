/*
 * Carries an anchor level-up payload as a chat message, keeping it in one AnchorLevelUpData.
 * Incoming bytes are decoded as UTF-8 JSON and mapped into a new data object: "isstarup" goes to
 * starUp, "privNew" to privList and "decorativeFrame" to titleBackground. encode() delegates to
 * the data object's own toJson(). The Parcel path writes a few fields here and leaves reading them
 * to AnchorLevelUpData's Parcel constructor.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.user.anchor.level.AnchorLevelUpData;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:anchorlevelupcontent", flag = 3)
public class AnchorLevelUpMsgContent extends BaseContent
{
    private AnchorLevelUpData anchorLevelUpData;

    public AnchorLevelUpMsgContent()
    {
    }

    public AnchorLevelUpMsgContent(AnchorLevelUpData anchorLevelUpData)
    {
        this.anchorLevelUpData = anchorLevelUpData;
    }

    /**
     * Always ends with a non-null anchorLevelUpData, even for empty or malformed bytes. Keys that
     * are absent read as 0 through optInt, and fields that are never reached keep
     * AnchorLevelUpData's defaults.
     */
    public AnchorLevelUpMsgContent(byte[] data)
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
        AnchorLevelUpData upData = new AnchorLevelUpData();
        // Empty or undecodable text skips parsing entirely, leaving a default data object.
        if (!TextUtils.isEmpty(jsonStr))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonStr);
                upData.star = jsonObject.optInt("star");
                upData.starUp = jsonObject.optInt("isstarup");
                upData.level = jsonObject.optInt("level");
                JSONArray privileges = jsonObject.optJSONArray("privNew");
                // privList is replaced only when "privNew" holds an array; otherwise it is left as
                // AnchorLevelUpData set it.
                if (privileges != null)
                {
                    upData.privList = new ArrayList<>();
                    for (int i = 0; i < privileges.length(); i++)
                    {
                        // Each element is read as text and parsed again. An element that is not
                        // object text, such as [5], throws inside the inner try, yet an
                        // AnchorPrivInfo with default fields is still added, so privList always
                        // has one entry per array element.
                        String obj = privileges.optString(i);
                        AnchorLevelUpData.AnchorPrivInfo info = new AnchorLevelUpData.AnchorPrivInfo();
                        try
                        {
                            JSONObject privObject = new JSONObject(obj);
                            info.type = privObject.optInt("type");
                            info.desc = privObject.optString("desc");
                            info.url = privObject.optString("url");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        upData.privList.add(info);
                    }
                }
                upData.titleBackground = jsonObject.optInt("decorativeFrame");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        this.anchorLevelUpData = upData;
    }

    public AnchorLevelUpData getAnchorLevelUpData()
    {
        return anchorLevelUpData;
    }

    public void setAnchorLevelUpData(AnchorLevelUpData anchorLevelUpData)
    {
        this.anchorLevelUpData = anchorLevelUpData;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes star, starUp, level and then privList; AnchorLevelUpData(Parcel) must read in exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(anchorLevelUpData.star);
        dest.writeInt(anchorLevelUpData.starUp);
        dest.writeInt(anchorLevelUpData.level);
        dest.writeTypedList(anchorLevelUpData.privList);
    }

    @Override
    public byte[] encode()
    {
        try
        {
            // Requires anchorLevelUpData to be set; the no-arg constructor leaves it null until
            // setAnchorLevelUpData is called. Returns null only if UTF-8 encoding is unavailable.
            return anchorLevelUpData.toJson().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public AnchorLevelUpMsgContent(Parcel in)
    {
        anchorLevelUpData = new AnchorLevelUpData(in);
    }

    public static final Parcelable.Creator<AnchorLevelUpMsgContent> CREATOR = new Parcelable.Creator<AnchorLevelUpMsgContent>()
    {
        public AnchorLevelUpMsgContent createFromParcel(Parcel source)
        {
            return new AnchorLevelUpMsgContent(source);
        }

        public AnchorLevelUpMsgContent[] newArray(int size)
        {
            return new AnchorLevelUpMsgContent[size];
        }
    };

    /**
     * Falls back to Object's default form when no data has been set.
     */
    @Override
    @NonNull
    public String toString()
    {
        if (anchorLevelUpData != null)
            return anchorLevelUpData.toString();
        return super.toString();
    }

    /**
     * Both probabilities are fixed at 1.0, whatever the scene.
     */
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
