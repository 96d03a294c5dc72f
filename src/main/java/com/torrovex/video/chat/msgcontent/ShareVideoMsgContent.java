/*
 * Carries a share-video message tagged "app:sharevideomsgcontent2" with a logo, a name, a user id
 * and a gold text. It converts to and from UTF-8 JSON bytes and a Parcel. Both directions handle
 * the four strings in one order, followed by the base class's common data. The guide-button flag
 * is set only through its setter and is neither encoded nor parceled, so a decoded copy always has
 * it false.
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

@MessageTag(value = "app:sharevideomsgcontent2", flag = 3)
public class ShareVideoMsgContent extends BaseContent {
    private String sLogo;
    private String sMyName;
    private String sUid;
    private String sGold;
    //是否要展示guideButton
    private boolean sIsGuideButton = false;

    public ShareVideoMsgContent(String sLog, String sName, String sUid, String sGold) {
        setLogo(sLog);
        setMyName(sName);
        setUid(sUid);
        setGold(sGold);
    }

    /**
     * getString throws on a missing key, and the catch abandons everything after it. If "uid" is
     * absent, uid and gold stay null and readCommonDataFromJson never runs, although logo and name
     * are already set.
     */
    public ShareVideoMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            setLogo(jsonObj.getString("logo"));
            setMyName(jsonObj.getString("name"));
            setUid(jsonObj.getString("uid"));
            setGold(jsonObj.getString("gold"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * Reads the four strings in the order writeToParcel writes them, then the common data.
     */
    public ShareVideoMsgContent(Parcel data) {
        setLogo(ParcelUtils.readFromParcel(data));
        setMyName(ParcelUtils.readFromParcel(data));
        setUid(ParcelUtils.readFromParcel(data));
        setGold(ParcelUtils.readFromParcel(data));
        readCommonDataFromParcel(data);
    }

    @Override
    public byte[] encode() { //对消息进行编码, 比如生成json格式数据等
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("logo", sLogo);
            jsonObject.put("name", sMyName);
            jsonObject.put("uid", sUid);
            jsonObject.put("gold", sGold);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public double probabilityOfSend(int chattype) {

        // This is the same throttle as the praise message. A chattype of 4000 gives 0.1, and 10000
        // or more gives chattype × 0.0001. Zero or a negative value gives 1.0.
        if (chattype > 0) {
            double sevP = (10000 > chattype) ? chattype * 0.0001 / 4 : chattype * 0.0001;
            return sevP;
        }

        return 1.0;
    }

    @Override
    public double probabilityOfShow(int chattype) {

        // Shown for every chattype.
        return 1.0;
    }

    public String getGold() {
        return sGold;
    }

    public boolean getIsGuideButton() {
        return sIsGuideButton;
    }

    public String getLogo() {
        return sLogo;
    }

    public String getMyName() {
        return sMyName;
    }

    public String getUid() {
        return sUid;
    }

    public void setGold(String gold) {
        this.sGold = gold;
    }

    public void setIsGuideButton(boolean isGuideButton) {
        this.sIsGuideButton = isGuideButton;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public void setMyName(String myName) {
        this.sMyName = myName;
    }

    public void setUid(String uid) {
        this.sUid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShareVideoMsgContent> CREATOR = new Parcelable.Creator() {
        public ShareVideoMsgContent createFromParcel(Parcel source) {
            return new ShareVideoMsgContent(source);
        }

        public ShareVideoMsgContent[] newArray(int size) {
            return new ShareVideoMsgContent[size];
        }
    };

    /**
     * The order logo, name, uid, gold must stay aligned with the Parcel constructor. The
     * guide-button flag is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, sGold);
        writeCommonDataToParcel(dest);
    }

}
