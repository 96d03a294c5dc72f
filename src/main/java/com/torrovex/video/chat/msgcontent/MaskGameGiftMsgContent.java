/*
 * Carries a mask-game gift update as message content: a user id, current life and level, a star's
 * id, name and logo, and the anchor's rank, total and total life. The content converts to and from
 * UTF-8 JSON bytes and a Parcel. Values enter through the Parcel and byte-array constructors,
 * because every setter except setAnchorTotalLife is private. Both forms append the base-class
 * common data after the nine fields. The Parcel constructor must read the fields in the order
 * writeToParcel writes them.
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

@MessageTag(value = "app:halloween2giftmsgcontent", flag = 3)
public class MaskGameGiftMsgContent extends BaseContent {
    private String sUid;
    private int curLife = 0;
    private int curLevel = 0;
    private String starId;
    private String starName;
    private String starLogo;
    private int anchorRank = 0;
    private int anchorTotal;
    private int anchorTotalLife; // total life count

    /**
     * Leaves the four strings null and all five ints at 0. Encoding such an instance omits the
     * null string keys, because JSONObject.put with a null value stores nothing. Decoding the
     * result then gives empty strings instead of null.
     */
    public MaskGameGiftMsgContent() {
    }

    /**
     * Reads sUid, then the five ints, then the three star strings, then the common data, the same
     * order writeToParcel uses. The ints come before the star strings here, which differs from the
     * order the fields are declared.
     */
    public MaskGameGiftMsgContent(Parcel parcel) {
        setsUid(ParcelUtils.readFromParcel(parcel));
        setCurLife(ParcelUtils.readIntFromParcel(parcel));
        setCurLevel(ParcelUtils.readIntFromParcel(parcel));
        setAnchorRank(ParcelUtils.readIntFromParcel(parcel));
        setAnchorTotal(ParcelUtils.readIntFromParcel(parcel));
        setAnchorTotalLife(ParcelUtils.readIntFromParcel(parcel));
        setStarId(ParcelUtils.readFromParcel(parcel));
        setStarName(ParcelUtils.readFromParcel(parcel));
        setStarLogo(ParcelUtils.readFromParcel(parcel));
        readCommonDataFromParcel(parcel);
    }

    @Override
    public double probabilityOfSend(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    @Override
    public double probabilityOfShow(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    /**
     * If the text is not a JSON object, the JSONException is swallowed and the defaults remain:
     * null strings and zero ints. A missing or non-numeric int key gives 0, and a numeric string
     * such as "3" is coerced to 3. A missing string key gives an empty string.
     */
    public MaskGameGiftMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setsUid(jsonObj.optString("sUid"));
            setCurLife(jsonObj.optInt("curLife"));
            setCurLevel(jsonObj.optInt("curLevel", 0));
            setAnchorRank(jsonObj.optInt("anchorRank"));
            setAnchorTotal(jsonObj.optInt("anchorTotal"));
            setAnchorTotalLife(jsonObj.optInt("anchorTotalLife"));
            setStarId(jsonObj.optString("starId"));
            setStarName(jsonObj.optString("starName"));
            setStarLogo(jsonObj.optString("starLogo"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sUid", sUid);
            jsonObj.put("curLife", curLife);
            jsonObj.put("curLevel", curLevel);
            jsonObj.put("anchorRank", anchorRank);
            jsonObj.put("anchorTotal", anchorTotal);
            jsonObj.put("anchorTotalLife", anchorTotalLife);
            jsonObj.put("starId", starId);
            jsonObj.put("starName", starName);
            jsonObj.put("starLogo", starLogo);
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
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getsUid());
        ParcelUtils.writeToParcel(dest, this.getCurLife());
        ParcelUtils.writeToParcel(dest, this.getCurLevel());
        ParcelUtils.writeToParcel(dest, this.getAnchorRank());
        ParcelUtils.writeToParcel(dest, this.getAnchorTotal());
        ParcelUtils.writeToParcel(dest, this.getAnchorTotalLife());
        ParcelUtils.writeToParcel(dest, this.getStarId());
        ParcelUtils.writeToParcel(dest, this.getStarName());
        ParcelUtils.writeToParcel(dest, this.getStarLogo());
        writeCommonDataToParcel(dest);
    }

    public static final Parcelable.Creator<MaskGameGiftMsgContent> CREATOR = new Parcelable.Creator() {
        public MaskGameGiftMsgContent createFromParcel(Parcel in) {
            return new MaskGameGiftMsgContent(in);
        }

        public MaskGameGiftMsgContent[] newArray(int size) {
            return new MaskGameGiftMsgContent[size];
        }
    };

    // getter and setter

    public String getsUid() {
        return sUid;
    }

    /**
     * Private, like most setters in this class, so this value is set only while decoding.
     */
    private void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public int getCurLife() {
        return curLife;
    }

    private void setCurLife(int curLife) {
        this.curLife = curLife;
    }

    public int getCurLevel() {
        return curLevel;
    }

    private void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public String getStarId() {
        return starId;
    }

    private void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    private void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarLogo() {
        return starLogo;
    }

    private void setStarLogo(String starLogo) {
        this.starLogo = starLogo;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    private void setAnchorRank(int anchorRank) {
        this.anchorRank = anchorRank;
    }

    public int getAnchorTotal() {
        return anchorTotal;
    }

    private void setAnchorTotal(int anchorTotal) {
        this.anchorTotal = anchorTotal;
    }

    public int getAnchorTotalLife() {
        return anchorTotalLife;
    }

    /**
     * The only public setter. A value set here after decoding is carried by a later encode or
     * writeToParcel.
     */
    public void setAnchorTotalLife(int anchorTotalLife) {
        this.anchorTotalLife = anchorTotalLife;
    }
}
