/*
 * Carries a gift message whose state is a flat set of sender, receiver, gift and display fields,
 * and moves it two ways. encode and the byte-array constructor turn it to and from UTF-8 JSON by
 * key, while writeToParcel and the Parcel constructor move it through an Android Parcel by
 * position. The inherited common data is written and read at a fixed point in each pair. The gift
 * type travels as its key string and is mapped back through getGiftTypeByKey. probabilityOfSend
 * and probabilityOfShow weigh how likely the message is to be sent and shown, using the gift count
 * and getIsMine.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:starmsgcontent", flag = 3)
public class StarMsgContent extends BaseContent {
    public static final int TYPE_STAR = 260;

    private String downloaduri;// 礼物动画下载地址
    private int animationType;// 礼物动画类型
    private int giftcount;
    private String orderstamp;
    private String param1;
    private String param2;
    private String giftImage;
    private String sUid = "";
    private String sLogo = "";
    private String sMyName = "";
    /**
     * Starts as "0" so getStar has a value before any setter or decode runs; the full constructor
     * overwrites it with whatever it is given, null included.
     */
    private String mStar = "0";
    private String totalStar;

    private String rUid;// 接收者uid
    private String rName;// 接收者昵称
    private String rLogo;// 接收者头像
    private int isRecharge;
    /**
     * Both decoding constructors set this through getGiftTypeByKey, which never returns null, but
     * the full constructor leaves it null; encode and writeToParcel turn null into an empty key.
     */
    private CommonsSDK.GiftType giftType;
    /**
     * Raw key read back from JSON or a Parcel. encode ignores it and writes giftType's key
     * instead, while writeToParcel writes both values.
     */
    public String trans = "";// 礼物类型

    private int gradeCount = 0;// 等级礼物的等级,有值说明是等级礼物

    private int panelStyle;
    private int comboStyle;
    /**
     * originPrice and expAdd start at -1 here and also fall back to -1 when decoding finds no key,
     * so an absent value reads as -1 rather than 0.
     */
    private int originPrice = -1;
    private int expAdd = -1;
    private int lockType;
    private String showContent;
    private String showLogo;
    private String showContentBg;
    private String showTxtColor;
    private String showHeadBg;
    /**
     * Held as booleans but carried as 1 or 0 in both JSON and the Parcel; any other number read
     * back counts as false.
     */
    private boolean nftReceiver;
    private boolean nftSender;

    public int getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        this.isRecharge = isRecharge;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getrUid() {
        return rUid;
    }

    public void setrUid(String rUid) {
        this.rUid = rUid;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public String getrLogo() {
        return rLogo;
    }

    public void setrLogo(String rLogo) {
        this.rLogo = rLogo;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int aAnimationType) {
        animationType = aAnimationType;
    }

    public String getGiftUrl() {
        return downloaduri;
    }

    public void setGiftUrl(String aGiftUrl) {
        downloaduri = aGiftUrl;
    }

    public String getLogo() {
        return sLogo;
    }

    public void setLogo(String aLogo) {
        sLogo = aLogo;
    }

    public String getMyName() {
        return sMyName;
    }

    public void setMyName(String aMyName) {
        sMyName = aMyName;
    }

    public void setUid(String aUid) {
        sUid = aUid;
    }

    public String getUid() {
        return sUid;
    }

    public int getGiftCount() {
        return giftcount;
    }

    public void setGiftCount(int aGiftCount) {
        giftcount = aGiftCount;
    }

    public String getOrderStamp() {
        return orderstamp;
    }

    public void setOrderStamp(String aOrderStamp) {
        orderstamp = aOrderStamp;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String value) {
        param1 = value;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String value) {
        param2 = value;
    }

    public String getStar() {
        return mStar;
    }

    public void setStar(String aStar) {
        mStar = aStar;
    }

    public String getTotalStar() {
        return totalStar;
    }

    public void setTotalStar(String aStar) {
        totalStar = aStar;
    }

    public CommonsSDK.GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(CommonsSDK.GiftType giftType) {
        this.giftType = giftType;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    /**
     * True only for RENDABEX. A null giftType counts as not a PK gift.
     */
    public boolean isPkOtherGift() {
        if (giftType != null && giftType == CommonsSDK.GiftType.RENDABEX) {
            return true;
        }
        return false;
    }

    public boolean isGradeGift() {
        return getGradeCount() > 0;
    }

    public int getPanelStyle() {
        return panelStyle;
    }

    public void setPanelStyle(int panelStyle) {
        this.panelStyle = panelStyle;
    }

    public int getComboStyle() {
        return comboStyle;
    }

    public void setComboStyle(int comboStyle) {
        this.comboStyle = comboStyle;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public int getExpAdd() {
        return expAdd;
    }

    public void setExpAdd(int expAdd) {
        this.expAdd = expAdd;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(String showLogo) {
        this.showLogo = showLogo;
    }

    public String getShowContentBg() {
        return showContentBg;
    }

    public void setShowContentBg(String showContentBg) {
        this.showContentBg = showContentBg;
    }

    public String getShowTxtColor() {
        return showTxtColor;
    }

    public void setShowTxtColor(String showTxtColor) {
        this.showTxtColor = showTxtColor;
    }

    public String getShowHeadBg() {
        return showHeadBg;
    }

    public void setShowHeadBg(String showHeadBg) {
        this.showHeadBg = showHeadBg;
    }

    public boolean isNftReceiver() {
        return nftReceiver;
    }

    public void setNftReceiver(boolean nftReceiver) {
        this.nftReceiver = nftReceiver;
    }

    public boolean isNftSender() {
        return nftSender;
    }

    public void setNftSender(boolean nftSender) {
        this.nftSender = nftSender;
    }

    /**
     * Writes every field under its JSON key, then the inherited common data through
     * writeCommonDataToJson. With org.json, putting a null value removes the key, so null strings
     * are left out and come back as empty strings through optString.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("logo", sLogo);
            json.put("name", sMyName);
            json.put("uid", sUid);
            json.put("param1", param1);
            json.put("param2", param2);
            json.put("giftImage", giftImage);
            json.put("orderstamp", orderstamp);
            json.put("giftcount", giftcount);
            json.put("downloaduri", downloaduri);
            json.put("animationType", animationType);
            json.put("star", mStar);
            json.put("totalStar", totalStar);
            json.put("rUid", rUid);
            json.put("rName", rName);
            json.put("rLogo", rLogo);
            json.put("isRecharge", isRecharge);
            // For example, a null giftType goes out as "" and the byte-array constructor turns it
            // into COMMON.
            json.put("trans", giftType != null ? giftType.getKey() : "");
            json.put("gradeCount", gradeCount);
            json.put("panelStyle", panelStyle);
            json.put("comboStyle", comboStyle);
            json.put("originPrice", originPrice);
            json.put("expAdd", expAdd);
            json.put("lockType", lockType);
            json.put("showContent", showContent);
            json.put("showLogo", showLogo);
            json.put("showContentBg", showContentBg);
            json.put("showTxtColor", showTxtColor);
            json.put("showHeadBg", showHeadBg);
            // For example, nftReceiver true is written as 1 and read back as
            // optInt("receiver_nft", 0) == 1, which is true.
            json.put("receiver_nft", isNftReceiver() ? 1 : 0);
            json.put("sender_nft", isNftSender() ? 1 : 0);
            writeCommonDataToJson(json);
        } catch (JSONException ex) {
            ex.getMessage();
        }
        try {
            // Java requires every platform to support UTF-8, so this conversion does not throw in
            // practice and the JSON bytes are returned.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets thirteen fields from the arguments. The receiver fields, giftType, gradeCount, the
     * style, show and NFT fields keep their defaults: trans stays "", originPrice and expAdd stay
     * -1, and gradeCount stays 0.
     */
    public StarMsgContent(String aMyName, String aLogo, String aUid, String tparam1, String tparam2,
                          String tgiftImage, String tOrderStamp, int aGiftCount, String aGiftUrl, int aAnimationType, String aStar, String totalStar, int isRecharge) {
        sLogo = aLogo;
        sMyName = aMyName;
        sUid = aUid;
        param1 = tparam1;
        param2 = tparam2;
        giftImage = tgiftImage;
        orderstamp = tOrderStamp;
        giftcount = aGiftCount;
        downloaduri = aGiftUrl;
        animationType = aAnimationType;
        mStar = aStar;
        this.totalStar = totalStar;
        this.isRecharge = isRecharge;
    }

    @Override
    public String toString() {
        // param2 is printed under the label giftName and param1 under iconUrl. The lastContribute
        // label has no value after it.
        StringBuilder result1 = new StringBuilder("StarMsgContent giftName=");
        result1.append(param2);
        result1.append(" fromUser=");
        result1.append(sMyName);
        result1.append(" fromUserId=");
        result1.append(sUid);
        result1.append(" mStar=");
        result1.append(mStar);
        result1.append(" orderstamp=");
        result1.append(orderstamp);
        result1.append(" giftCount=");
        result1.append(giftcount);
        result1.append(" animationType=");
        result1.append(animationType);
        result1.append(" lastContribute=");
        result1.append(" totalStar=");
        result1.append(totalStar);
        result1.append(" commonData=");
        result1.append(this.commonData.toJson());
        result1.append(" downloaduri=");
        result1.append(downloaduri);
        result1.append(" isMine= ");
        result1.append(getIsMine());
        result1.append(" iconUrl= ");
        result1.append(param1);
        result1.append(" giftImage= ");
        result1.append(giftImage);
        result1.append(", showContent=");
        result1.append(showContent);
        result1.append(", showLogo=");
        result1.append(showLogo);
        result1.append(", showContentBg=");
        result1.append(showContentBg);
        result1.append(", showTxtColor=");
        result1.append(showTxtColor);
        result1.append(", showHeadBg=");
        result1.append(showHeadBg);
        return result1.toString();
    }

    public static final Parcelable.Creator<StarMsgContent> CREATOR = new Parcelable.Creator() {

        public StarMsgContent createFromParcel(Parcel parcel) {
            return new StarMsgContent(parcel);
        }

        public StarMsgContent[] newArray(int size) {
            return new StarMsgContent[size];
        }
    };

    /**
     * Reverses encode: it decodes the bytes as UTF-8 JSON and reads each key with optString or
     * optInt. Without an explicit fallback, these return "" or 0 for a missing key.
     */
    public StarMsgContent(byte[] data) {
        String strJson = null;
        try {
            strJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // If the text is not a JSON object, this throws and the catch below runs before any
            // setter, so every field keeps its initial value, for example mStar "0" and
            // originPrice -1.
            JSONObject json = new JSONObject(strJson);
            setLogo(json.optString("logo"));
            setMyName(json.optString("name"));
            setUid(json.optString("uid"));
            setParam1(json.optString("param1"));
            setParam2(json.optString("param2"));
            setGiftImage(json.optString("giftImage"));
            setOrderStamp(json.optString("orderstamp"));
            setGiftCount(json.optInt("giftcount"));
            setGiftUrl(json.optString("downloaduri"));
            setAnimationType(json.optInt("animationType"));
            setStar(json.optString("star"));
            setTotalStar(json.optString("totalStar"));
            // Lookups are by key, so placing the common data between totalStar and rUid here has
            // no effect on the result.
            readCommonDataFromJson(json);
            setrUid(json.optString("rUid"));
            setrName(json.optString("rName"));
            setrLogo(json.optString("rLogo"));
            setIsRecharge(json.optInt("isRecharge",0));
            // trans keeps the raw key, for example "" when encode saw a null giftType, and the
            // next line maps it to a GiftType. After a successful parse, giftType is never null.
            trans = json.optString("trans");
            setGiftType(getGiftTypeByKey(trans));
            setGradeCount(json.optInt("gradeCount"));
            setPanelStyle(json.optInt("panelStyle"));
            setComboStyle(json.optInt("comboStyle"));
            setOriginPrice(json.optInt("originPrice", -1));
            setExpAdd(json.optInt("expAdd", -1));
            // Fallbacks match the field defaults: -1 for originPrice and expAdd, and 0 for
            // lockType.
            setLockType(json.optInt("lockType", 0));
            setShowContent(json.optString("showContent"));
            setShowLogo(json.optString("showLogo"));
            setShowContentBg(json.optString("showContentBg"));
            setShowTxtColor(json.optString("showTxtColor"));
            setShowHeadBg(json.optString("showHeadBg"));
            setNftReceiver(json.optInt("receiver_nft", 0) == 1);
            setNftSender(json.optInt("sender_nft", 0) == 1);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or moving a field on one side only shifts every later value into the
     * wrong field.
     */
    public StarMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setMyName(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setParam1(ParcelUtils.readFromParcel(in));
        setParam2(ParcelUtils.readFromParcel(in));
        setGiftImage(ParcelUtils.readFromParcel(in));
        setOrderStamp(ParcelUtils.readFromParcel(in));
        setGiftCount(ParcelUtils.readIntFromParcel(in));
        setGiftUrl(ParcelUtils.readFromParcel(in));
        setAnimationType(ParcelUtils.readIntFromParcel(in));
        setStar(ParcelUtils.readFromParcel(in));
        setTotalStar(ParcelUtils.readFromParcel(in));
        // The common data sits between totalStar and isRecharge on both sides.
        readCommonDataFromParcel(in);
        setIsRecharge(ParcelUtils.readIntFromParcel(in));
        trans = ParcelUtils.readFromParcel(in);
        // The receiver fields go logo, name, uid, the reverse of their declaration order, and
        // writeToParcel uses the same order.
        setrLogo(ParcelUtils.readFromParcel(in));
        setrName(ParcelUtils.readFromParcel(in));
        setrUid(ParcelUtils.readFromParcel(in));
        // This second string is giftType's key, separate from trans above. An empty or unknown key
        // comes back as COMMON.
        setGiftType(getGiftTypeByKey(ParcelUtils.readFromParcel(in)));
        setGradeCount(ParcelUtils.readIntFromParcel(in));
        setPanelStyle(ParcelUtils.readIntFromParcel(in));
        setComboStyle(ParcelUtils.readIntFromParcel(in));
        setOriginPrice(ParcelUtils.readIntFromParcel(in));
        setExpAdd(ParcelUtils.readIntFromParcel(in));
        setLockType(ParcelUtils.readIntFromParcel(in));
        setShowContent(ParcelUtils.readFromParcel(in));
        setShowLogo(ParcelUtils.readFromParcel(in));
        setShowContentBg(ParcelUtils.readFromParcel(in));
        setShowTxtColor(ParcelUtils.readFromParcel(in));
        setShowHeadBg(ParcelUtils.readFromParcel(in));
        // Matches the 1 or 0 written by writeToParcel; any other value becomes false.
        setNftReceiver(ParcelUtils.readIntFromParcel(in) == 1 ? true : false);
        setNftSender(ParcelUtils.readIntFromParcel(in) == 1 ? true : false);
    }

    /**
     * Any field added here must also be read in the Parcel constructor at the same position.
     */
    public void writeToParcel(Parcel out, int flags) {

        ParcelUtils.writeToParcel(out, sLogo);
        ParcelUtils.writeToParcel(out, sMyName);
        ParcelUtils.writeToParcel(out, sUid);
        ParcelUtils.writeToParcel(out, param1);
        ParcelUtils.writeToParcel(out, param2);
        ParcelUtils.writeToParcel(out, giftImage);
        ParcelUtils.writeToParcel(out, orderstamp);
        ParcelUtils.writeToParcel(out, giftcount);
        ParcelUtils.writeToParcel(out, downloaduri);
        ParcelUtils.writeToParcel(out, animationType);
        ParcelUtils.writeToParcel(out, mStar);
        ParcelUtils.writeToParcel(out, totalStar);
        writeCommonDataToParcel(out);
        ParcelUtils.writeToParcel(out, isRecharge);
        ParcelUtils.writeToParcel(out, trans);
        ParcelUtils.writeToParcel(out, rLogo);
        ParcelUtils.writeToParcel(out, rName);
        ParcelUtils.writeToParcel(out, rUid);
        // A null giftType goes out as an empty string, so the reader rebuilds COMMON rather than
        // null.
        ParcelUtils.writeToParcel(out, giftType == null ? "" : giftType.getKey());
        ParcelUtils.writeToParcel(out, gradeCount);
        ParcelUtils.writeToParcel(out, panelStyle);
        ParcelUtils.writeToParcel(out, comboStyle);
        ParcelUtils.writeToParcel(out, originPrice);
        ParcelUtils.writeToParcel(out, expAdd);
        ParcelUtils.writeToParcel(out, lockType);
        ParcelUtils.writeToParcel(out, showContent);
        ParcelUtils.writeToParcel(out, showLogo);
        ParcelUtils.writeToParcel(out, showContentBg);
        ParcelUtils.writeToParcel(out, showTxtColor);
        ParcelUtils.writeToParcel(out, showHeadBg);
        ParcelUtils.writeToParcel(out, isNftReceiver() ? 1 : 0);
        ParcelUtils.writeToParcel(out, isNftSender() ? 1 : 0);
    }

    /**
     * Returning 0 tells Android the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Case-insensitive match against the RENDABEX and VCALL keys. Null, empty or unknown input
     * yields COMMON, so the result is never null.
     */
    public CommonsSDK.GiftType getGiftTypeByKey(String gTrans) {
        // RENDABEX is tested before VCALL, so if both keys matched the input ignoring case,
        // RENDABEX would be returned.
        CommonsSDK.GiftType temp = CommonsSDK.GiftType.RENDABEX;
        if (!ParamEncoder.isEmpty(gTrans) && gTrans.equalsIgnoreCase(temp.getKey())) {
            return temp;
        }
        temp = CommonsSDK.GiftType.VCALL;
        if (!ParamEncoder.isEmpty(gTrans) && gTrans.equalsIgnoreCase(temp.getKey())) {
            return temp;
        }
        return CommonsSDK.GiftType.COMMON;
    }

    @Override
    public double probabilityOfSend(int priority) {
        // Every message is sent with certainty, whatever the priority.
        return 1.0;
    }

    // 参数大于0时：多个礼物不显示，非本人的礼物按比例降低显示概率
    @Override
    public double probabilityOfShow(int expire) {
        // For example, expire 500 with a single gift from another user gives 0.0001 * 500 = 0.05.
        // A gift count of 3 gives 0 whoever sent it. The user's own single gift, or any expire of
        // 0 or below, gives 1.0.
        if (expire > 0) {
            if (getGiftCount() > 1) {
                return 0;
            }
            if (!getIsMine()) {
                return 0.0001 * expire;
            }
        }
        return 1.0;
    }
}
