/*
 * Carries a VIP level update as an IM message tagged "app:vipupdatemsgcontent": level and type,
 * colors, the card's level range, experience, icons, tips and two privilege lists. encode writes
 * the fields to UTF-8 JSON and renames several of them (minLevel becomes vCardMinLevel, vExp
 * becomes vOverExp, nextPrivileges becomes vPrivileges, currentPrivileges becomes
 * vCardPrivileges). The byte[] constructor reads those keys and also a marquee object.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, ending with
 * BaseContent's common data, so adding a field means touching all four places.
 */
package com.app.user.viplevel;

import android.os.Parcel;
import android.os.Parcelable;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;
import com.app.user.account.AccountConfig;
import com.app.user.vip.CardVipLevelInnerBean;
import com.google.gson.Gson;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this message type on the wire; the flags mark it as counted and
 * persisted.
 */
@MessageTag(value = "app:vipupdatemsgcontent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VipLevelUpdateContentMsg extends BaseContent {
    public String vipUrl;
    public String vipColorStart;
    public String vipColorEnd;
    public String vipBoderColor;
    public int vipLevel;
    public int vipType;
    public String vipPageUrl;
    /**
     * Kept as text and copied through unchanged; nothing here parses it as a boolean.
     */
    public String isUpgrade;
    public String uid;

    public int minLevel; // vcard最低等级
    public int maxLevel; //vcard最高等级
    public int vCardMaxLevelIsSvip;//vcard最高等级类型
    public String vCardColorStart;
    public String vCardColorEnd;
    public String vMsgBorderColor;
    public String vBorder;
    /**
     * In JSON these two travel as vOverExp and vCardTotalExp.
     */
    public int vExp;
    public int vNextTotalExp;
    public String vBgColor;
    public String vBgLeftIcon;
    public String vBgRightIcon;
    public String vDeltaExp;
    public String vRechargeTips;
    /**
     * After JSON decoding this stays null when vPrivileges is missing or empty, while
     * currentPrivileges always ends up as a list.
     */
    public List<CardVipLevelInnerBean> nextPrivileges;
    //vip明细
    public String vCardLevelTitle;
    public String vCardLevelUrl;
    public String vCardPrivilegelHint;
    public String vCradTopUrl;
    public String vCardColorLine;
    public List<CardVipLevelInnerBean> currentPrivileges;

    /**
     * Only the byte[] constructor sets marquee; encode and the Parcel paths don't carry it, so it
     * is null after parceling.
     */
    public AccountConfig.MarqueeInfo marquee;

    public VipLevelUpdateContentMsg() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("vipUrl", vipUrl);
            jsonObj.put("vipColorStart", vipColorStart);
            jsonObj.put("vipColorEnd", vipColorEnd);
            jsonObj.put("vipBoderColor", vipBoderColor);
            jsonObj.put("vipLevel", vipLevel);
            jsonObj.put("vipType", vipType);
            jsonObj.put("vipPageUrl", vipPageUrl);

            jsonObj.put("isUpgrade", isUpgrade);
            jsonObj.put("uid", uid);
            // The card level range goes out under vCardMinLevel and vCardMaxLevel, the same keys
            // the byte[] constructor reads.
            jsonObj.put("vCardMinLevel", minLevel);
            jsonObj.put("vCardMaxLevel", maxLevel);
            jsonObj.put("vCardMaxLevelIsSvip", vCardMaxLevelIsSvip);
            jsonObj.put("vCardColorStart", vCardColorStart);
            jsonObj.put("vCardColorEnd", vCardColorEnd);
            jsonObj.put("vMsgBorderColor", vMsgBorderColor);
            jsonObj.put("vBorder", vBorder);
            jsonObj.put("vOverExp", vExp);
            jsonObj.put("vCardTotalExp", vNextTotalExp);
            jsonObj.put("vBgColor", vBgColor);
            jsonObj.put("vBgLeftIcon", vBgLeftIcon);
            jsonObj.put("vBgRightIcon", vBgRightIcon);
            jsonObj.put("vDeltaExp", vDeltaExp);
            jsonObj.put("vRechargeTips", vRechargeTips);
            // A null or empty list omits the vPrivileges key entirely; each bean serializes itself
            // through its own toJson.
            if (nextPrivileges != null && !nextPrivileges.isEmpty()) {
                JSONArray nextPrivilegesArray = new JSONArray();
                for (CardVipLevelInnerBean bean : nextPrivileges) {
                    nextPrivilegesArray.put(bean.toJson());
                }
                jsonObj.put("vPrivileges", nextPrivilegesArray);
            }
            jsonObj.optJSONArray("vPrivileges");
            jsonObj.put("vCardLevelTitle", vCardLevelTitle);
            jsonObj.put("vCardLevelUrl", vCardLevelUrl);
            jsonObj.put("vCardPrivilegelHint", vCardPrivilegelHint);
            jsonObj.put("vCradTopUrl", vCradTopUrl);
            jsonObj.put("vCardColorLine", vCardColorLine);
            // currentPrivileges is written as one Gson-produced JSON string under vCardPrivileges,
            // not as a nested array; an empty list still writes "[]".
            if (currentPrivileges != null) {
                Gson gson = new Gson();
                String json = gson.toJson(currentPrivileges);
                jsonObj.put("vCardPrivileges", json);
            }
            // BaseContent's common data goes last into the same object.
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // Encodes as UTF-8; the null return below happens only if getBytes fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Builds a name='value' dump; each appendCharJoin call passes the builder, a string field,
        // a quote character and the label of the field that follows.
        StringBuilder sb = CommonUtils2.newBuilderWith("VipLevelUpdateContentMsg{vipUrl='");
        UiHelper.appendCharJoin(sb, vipUrl, '\'', ", vipColorStart='");
        UiHelper.appendCharJoin(sb, vipColorStart, '\'', ", vipColorEnd='");
        UiHelper.appendCharJoin(sb, vipColorEnd, '\'', ", vipBoderColor='");
        UiHelper.appendCharJoin(sb, vipBoderColor, '\'', ", vipLevel=");
        sb.append(vipLevel).append(", vipType=")
                .append(vipType).append(", vipPageUrl='");
        UiHelper.appendCharJoin(sb, vipPageUrl, '\'', ", isUpgrade='");
        UiHelper.appendCharJoin(sb, isUpgrade, '\'', ", uid='");
        UiHelper.appendCharJoin(sb, uid, '\'', ", minLevel=");
        sb.append(minLevel).append(", maxLevel=")
                .append(maxLevel).append(", vCardMaxLevelIsSvip=")
                .append(vCardMaxLevelIsSvip).append(", vCardColorStart='");
        UiHelper.appendCharJoin(sb, vCardColorStart, '\'', ", vCardColorEnd='");
        UiHelper.appendCharJoin(sb, vCardColorEnd, '\'', ", vMsgBorderColor='");
        UiHelper.appendCharJoin(sb, vMsgBorderColor, '\'', ", vBorder='");
        UiHelper.appendCharJoin(sb, vBorder, '\'', ", vExp=");
        sb.append(vExp).append(", vNextTotalExp=")
                .append(vNextTotalExp).append(", vBgColor='");
        UiHelper.appendCharJoin(sb, vBgColor, '\'', ", vBgLeftIcon='");
        UiHelper.appendCharJoin(sb, vBgLeftIcon, '\'', ", vBgRightIcon='");
        UiHelper.appendCharJoin(sb, vBgRightIcon, '\'', ", vDeltaExp='");
        UiHelper.appendCharJoin(sb, vDeltaExp, '\'', ", vRechargeTips='");
        UiHelper.appendCharJoin(sb, vRechargeTips, '\'', ", nextPrivileges=");
        // The lists are appended through StringBuilder.append(Object), so they print via their own
        // toString, or as "null".
        sb.append(nextPrivileges).append(", vCardLevelTitle='");
        UiHelper.appendCharJoin(sb, vCardLevelTitle, '\'', ", vCardLevelUrl='");
        UiHelper.appendCharJoin(sb, vCardLevelUrl, '\'', ", vCardPrivilegelHint='");
        UiHelper.appendCharJoin(sb, vCardPrivilegelHint, '\'', ", vCradTopUrl='");
        UiHelper.appendCharJoin(sb, vCradTopUrl, '\'', ", vCardColorLine='");
        UiHelper.appendCharJoin(sb, vCardColorLine, '\'', ", currentPrivileges=");
        return androidx.constraintlayout.core.widgets.analyzer.a_2.p(sb, currentPrivileges, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a read at the same position in the Parcel constructor; reordering
        // either side shifts every later field.
        dest.writeString(vipUrl);
        dest.writeString(vipColorStart);
        dest.writeString(vipColorEnd);
        dest.writeString(vipBoderColor);
        dest.writeInt(vipLevel);
        dest.writeInt(vipType);
        dest.writeString(vipPageUrl);
        dest.writeString(isUpgrade);
        dest.writeString(uid);
        dest.writeInt(minLevel);
        dest.writeInt(maxLevel);
        dest.writeInt(vCardMaxLevelIsSvip);
        dest.writeString(vCardColorStart);
        dest.writeString(vCardColorEnd);
        dest.writeString(vMsgBorderColor);
        dest.writeString(vBorder);
        dest.writeInt(vExp);
        dest.writeInt(vNextTotalExp);
        dest.writeString(vBgColor);
        dest.writeString(vBgLeftIcon);
        dest.writeString(vBgRightIcon);
        dest.writeString(vDeltaExp);
        dest.writeString(vRechargeTips);
        // writeTypedList accepts null, and createTypedArrayList in the Parcel constructor then
        // returns null.
        dest.writeTypedList(nextPrivileges);
        dest.writeString(vCardLevelTitle);
        dest.writeString(vCardLevelUrl);
        dest.writeString(vCardPrivilegelHint);
        dest.writeString(vCradTopUrl);
        dest.writeString(vCardColorLine);
        dest.writeTypedList(currentPrivileges);

        writeCommonDataToParcel(dest);
    }


    /**
     * Returns 1 regardless of level; probabilityOfShow does the same.
     */
    public double probabilityOfSend(int level) {
        return 1;
    }

    public double probabilityOfShow(int level) {
        return  1;
    }

    public VipLevelUpdateContentMsg(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes the bytes as UTF-8, matching encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // The opt getters return 0 or "" for missing keys, so absent scalar fields don't
            // throw.
            JSONObject object = new JSONObject(jsonStr);
            vipUrl = object.optString("vipUrl");
            vipColorStart = object.optString("vipColorStart");
            vipColorEnd = object.optString("vipColorEnd");
            vipBoderColor = object.optString("vipBoderColor");
            vipLevel = object.optInt("vipLevel");
            vipType = object.optInt("vipType");
            vipPageUrl = object.optString("vipPageUrl");
            // vcard
            isUpgrade = object.optString("isUpgrade");
            uid = object.optString("uid");
            minLevel = object.optInt("vCardMinLevel");
            maxLevel = object.optInt("vCardMaxLevel");
            vCardMaxLevelIsSvip = object.optInt("vCardMaxLevelIsSvip");
            vCardColorStart = object.optString("vCardColorStart");
            vCardColorEnd = object.optString("vCardColorEnd");
            vMsgBorderColor = object.optString("vMsgBorderColor");
            vBorder = object.optString("vBorder");
            vExp = object.optInt("vOverExp");
            vNextTotalExp = object.optInt("vCardTotalExp");
            vBgColor = object.optString("vBgColor");
            vBgLeftIcon = object.optString("vBgLeftIcon");
            vBgRightIcon = object.optString("vBgRightIcon");
            vDeltaExp = object.optString("vDeltaExp");
            vRechargeTips = object.optString("vRechargeTips");
            JSONArray nextPrivilegesArray = object.optJSONArray("vPrivileges");
            // nextPrivileges stays null unless the array holds at least one element.
            if (nextPrivilegesArray != null && nextPrivilegesArray.length() > 0) {
                nextPrivileges = new ArrayList<>();
                for (int i = 0; i < nextPrivilegesArray.length(); i++) {
                    // getJSONObject throws on an element that isn't an object, and the catch below
                    // then ends parsing, leaving later fields such as vCardLevelTitle,
                    // currentPrivileges, marquee and the common data unset.
                    JSONObject data1 = nextPrivilegesArray.getJSONObject(i);
                    CardVipLevelInnerBean bean = new CardVipLevelInnerBean(data1);
                    nextPrivileges.add(bean);
                }
            }
            vCardLevelTitle = object.optString("vCardLevelTitle");
            vCardLevelUrl = object.optString("vCardLevelUrl");
            vCardPrivilegelHint = object.optString("vCardPrivilegelHint");
            vCradTopUrl = object.optString("vCradTopUrl");
            vCardColorLine = object.optString("vCardColorLine");

            // 获取当前权益
            currentPrivileges = new ArrayList<>();
            // optJSONArray yields null when the key is absent or not an array, which leaves the
            // list empty; non-object entries are skipped one by one rather than aborting the
            // parse.
            JSONArray currentPrivilgesArray = object.optJSONArray("vCardPrivileges");
            if (currentPrivilgesArray != null) {
                for (int i = 0; i < currentPrivilgesArray.length(); i++) {
                    JSONObject data1 = currentPrivilgesArray.optJSONObject(i);
                    if (data1 != null) {
                        CardVipLevelInnerBean bean = new CardVipLevelInnerBean(data1);
                        currentPrivileges.add(bean);
                    }
                }
            }

            // The marquee object is passed even when the key is absent, in which case it is null,
            // and parseMarquee decides the result.
            marquee = com.app.user.account.AccountConfig.MarqueeInfo.parseMarquee(object.optJSONObject("marquee"));

            // Common data is read last, mirroring encode.
            readCommonDataFromJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public VipLevelUpdateContentMsg(Parcel in) {
        vipUrl = in.readString();
        vipColorStart = in.readString();
        vipColorEnd = in.readString();
        vipBoderColor = in.readString();
        vipLevel = in.readInt();
        vipType = in.readInt();
        vipPageUrl = in.readString();
        isUpgrade = in.readString();
        uid = in.readString();
        minLevel = in.readInt();
        maxLevel = in.readInt();
        vCardMaxLevelIsSvip = in.readInt();
        vCardColorStart = in.readString();
        vCardColorEnd = in.readString();
        vMsgBorderColor = in.readString();
        vBorder = in.readString();
        vExp = in.readInt();
        vNextTotalExp = in.readInt();
        vBgColor = in.readString();
        vBgLeftIcon = in.readString();
        vBgRightIcon = in.readString();
        vDeltaExp = in.readString();
        vRechargeTips = in.readString();
        // Reads in exactly the order writeToParcel wrote; a list written as null comes back null
        // here.
        nextPrivileges = in.createTypedArrayList(CardVipLevelInnerBean.CREATOR);
        vCardLevelTitle = in.readString();
        vCardLevelUrl = in.readString();
        vCardPrivilegelHint = in.readString();
        vCradTopUrl = in.readString();
        vCardColorLine = in.readString();
        currentPrivileges = in.createTypedArrayList(CardVipLevelInnerBean.CREATOR);
        readCommonDataFromParcel(in);
    }

    /**
     * Android rebuilds the message from a Parcel through this creator, which delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<VipLevelUpdateContentMsg> CREATOR = new Parcelable.Creator<VipLevelUpdateContentMsg>() {

        public VipLevelUpdateContentMsg createFromParcel(Parcel source) {
            return new VipLevelUpdateContentMsg(source);
        }

        public VipLevelUpdateContentMsg[] newArray(int size) {
            return new VipLevelUpdateContentMsg[size];
        }
    };

}
