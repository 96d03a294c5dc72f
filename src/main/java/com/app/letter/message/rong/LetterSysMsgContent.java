/*
 * Models a system message from an official account. It is decoded from UTF-8 JSON bytes, encoded
 * back to JSON bytes by encode(), and copied between processes through a Parcel. The byte
 * constructor and encode() use the same JSON keys, except that encode() leaves out show_window and
 * application, while getJsonString() adds show_window. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. shouldShowDialog() limits display using the
 * comma-separated package list held in apps.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.LogHelper;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 系统官方号消息 account:1 */
@MessageTag(value = "app:lettersysmsgcontent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LetterSysMsgContent extends BaseContent {

    public static final String ACCOUNT_SYSTEM_ID = "1";
    public static final String ACCOUNT_AGENCY_ID = "1270300564240080896";
    // 官方的id是1 商家的id是790647015033274368 小助手的id是790643910363185152
    public static final String ACCOUNT_SHOPME_ID = "790647015033274368";
    public static final String ACCOUNT_LIVEME_ID = "790643910363185152";
    public static final String ACCOUNT_EVENTME_ID = "790648249609879552";

    public static final String ACCOUNT_VIP_ID = "1338371949725884417";

    //显示类型：1：纯文字消息展示；2：文字消息展示，点击文字可以跳转网页
    // 5：图片消息展示，点击图片可以跳转网页

    public static final int COMMON_TYPE_TEXT = 1;
    public static final int COMMON_TYPE_URL = 2;
    public static final int COMMON_TYPE_IMAGE = 5;
    public static final int NOTIFI_OPENED = 1; // 通知弹窗已提示过

    public static final int TYPE_SYSTEM_GRADE_UPDATE = 3;// 系统官方号消息类型 等级升级
    public static final int TYPE_SYSTEM_VERIFY = 4;// 系统官方号消息类型 认证通过
    public static final int TYPE_SYSTEM_RECT_IMAGE_AND_TEXT = 6;
    public static final int TYPE_SYSTEM_ROUND_IMAGE_AND_TEXT = 7;

    public static final int TYPE_SHOPME_DELETE = 8;

    public static final int TYPE_SHORT_GIFT_TOP3 = 9;
    public static final int TYPE_FAMILY_ACT_START = 10;
    public static final int TYPE_FAMILY_ACT_END = 11;

    public static final int TYPE_GUILD_NOTIFICATION = 12;

    /**
     * 会员即将过期提醒
     * <p>
     * 提升优惠券即将过期提醒
     */
    public static final int TYPE_BAG_EXPIRED = 14;
    /**
     * 满屏消息提醒
     */
    public static final int TYPE_IMA_FULL_TEXT = 13;

    /**
     * A fixed-size list over the six account id constants, so contains() can test a sender id;
     * Arrays.asList rejects add and remove.
     */
    public static final List<String> SYSTEM_IDS = Arrays.asList(ACCOUNT_SYSTEM_ID, ACCOUNT_SHOPME_ID, ACCOUNT_LIVEME_ID,
            ACCOUNT_EVENTME_ID, ACCOUNT_AGENCY_ID, ACCOUNT_VIP_ID);
    private static final String TAG = "LetterSysMsgContent";

    public int version;
    public int miniversion;
    public String extra1;
    public String sid;
    public int offon;
    public String time;
    public int type;
    public String content;
    public String extra;
    /**
     * Defaults to 2 and travels only through the Parcel, never through either JSON form.
     */
    public int status = 2;
    public String show_window;
    public String cmsid;

    public String apps = "";//指定包名才显示，为空则全部包名都显示

    public long expire;

    public LetterSysMsgContent() {

    }

    public LetterSysMsgContent(String sid, int offon, String time, int type, String content, String extra, String extra1,int version,int miniversion) {
        this.sid = sid;
        this.offon = offon;
        this.time = time;
        this.type = type;
        this.content = content;
        this.extra = extra;
        this.extra1 = extra1;
        this.version = version;
        this.miniversion = miniversion;
    }

    /**
     * Parses UTF-8 JSON bytes; a JSONException from unparseable text is swallowed, leaving every
     * field at its default (status 2, apps "", numbers 0).
     */
    public LetterSysMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            sid = jsonObj.optString("sid");
            time = jsonObj.optString("time");
            type = jsonObj.optInt("type");
            content = jsonObj.optString("content");
            extra = jsonObj.optString("extra");
            offon = jsonObj.optInt("offon");
            extra1 = jsonObj.optString("extra1", "");

            show_window = jsonObj.optString("show_window","");

            // The JSON key is "application", not "apps". It is read here but written by neither
            // encode() nor getJsonString(), so a message rebuilt from encode() output has an empty
            // apps and shows in every package.
            apps = jsonObj.optString("application","");

            // A missing version or miniversion falls back to 1 and a missing expire to 0, while
            // type and offon fall back to 0.
            version = jsonObj.optInt("version",1);

            miniversion = jsonObj.optInt("miniversion",1);

            super.getCUUIDFromJson(jsonObj);

            expire = jsonObj.optLong("expire",0);

            cmsid = jsonObj.optString("cmsid","");

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Builds the UTF-8 JSON payload and returns null only if UTF-8 is unavailable. A JSONException
     * is swallowed, so keys put before it are still included. The status, show_window and apps
     * fields are not written.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("sid", sid);
            object.put("time", time);
            object.put("type", type);
            object.put("content", content);
            object.put("extra", extra);
            object.put("offon", offon);
            object.put("extra1", extra1);
            object.put("version",version);
            object.put("miniversion",miniversion);

            // Appending "" turns the id into a string, and a null id becomes the text "null".
            object.put("_cuuid_", _cuuid_ + "");

            object.put("expire",expire);

            object.put("cmsid",cmsid);

        } catch (JSONException e) {
            e.getMessage();
        }
        String jsonString = object.toString();
        try {
            return jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same keys as encode() plus show_window and returns them as a String; it yields ""
     * if any put fails.
     */
    public String getJsonString() {
        String jsonStr = "";
        JSONObject object = new JSONObject();

        try {
            object.put("sid", sid);
            object.put("time", time);
            object.put("type", type);
            object.put("content", content);
            object.put("extra", extra);
            object.put("offon", offon);
            object.put("extra1", extra1);
            object.put("version",version);
            object.put("miniversion",miniversion);
            object.put("show_window",show_window);
            object.put("_cuuid_", _cuuid_ + "");

            object.put("expire",expire);

            object.put("cmsid",cmsid);

            jsonStr = object.toString();
        } catch (JSONException e) {
            LogHelper.d(TAG,"getJsonString JSONException = " + e);
        }

        return jsonStr;
    }

    /**
     * Returns true when apps is empty, or when one comma-separated entry equals
     * CommonsSDK.getPackageName2(), and false when entries exist but none matches. For example,
     * apps "a,b" with package "b" gives true, and apps "," splits to zero entries and falls
     * through to true. Entries are compared exactly, so "a, b" does not match package "b" because
     * of the space.
     */
    public boolean shouldShowDialog() {
        if (TextUtils.isEmpty(apps)) {
            return true;
        }

        String[] appsValue = apps.split(",");

        if (appsValue != null && appsValue.length > 0) {
            for (int i = 0 ; i < appsValue.length ; i++) {
                if (TextUtils.equals(appsValue[i], CommonsSDK.getPackageName2())) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire order the Parcel constructor reads back, so a new field must go
     * at the same position in both. apps is not written, so a copy made from a Parcel has apps ""
     * again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type == type ? sid : sid);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, offon);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, extra1);
        ParcelUtils.writeToParcel(dest, version);
        ParcelUtils.writeToParcel(dest, miniversion);
        ParcelUtils.writeToParcel(dest, show_window);

        ParcelUtils.writeToParcel(dest, _cuuid_);

        ParcelUtils.writeToParcel(dest, expire);

        ParcelUtils.writeToParcel(dest, cmsid);
    }

    /**
     * Reads in exactly the order of writeToParcel; a mismatch would shift every later value into
     * the wrong field.
     */
    public LetterSysMsgContent(Parcel parcel) {
        sid = ParcelUtils.readFromParcel(parcel);
        time = ParcelUtils.readFromParcel(parcel);
        type = ParcelUtils.readIntFromParcel(parcel);
        content = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
        offon = ParcelUtils.readIntFromParcel(parcel);
        status = ParcelUtils.readIntFromParcel(parcel);
        extra1 = ParcelUtils.readFromParcel(parcel);
        version = ParcelUtils.readIntFromParcel(parcel);
        miniversion = ParcelUtils.readIntFromParcel(parcel);
        show_window = ParcelUtils.readFromParcel(parcel);
        _cuuid_ = ParcelUtils.readFromParcel(parcel);
        expire = ParcelUtils.readLongFromParcel(parcel);
        cmsid = ParcelUtils.readFromParcel(parcel);
    }

    public static final Parcelable.Creator<LetterSysMsgContent> CREATOR = new Parcelable.Creator<LetterSysMsgContent>() {
        @Override
        public LetterSysMsgContent createFromParcel(Parcel parcel) {
            return new LetterSysMsgContent(parcel);
        }

        @Override
        public LetterSysMsgContent[] newArray(int i) {
            return new LetterSysMsgContent[i];
        }
    };

    /**
     * Both probabilities are fixed at 1.0 whatever type is passed.
     */
    @Override
    public double probabilityOfShow(int type) {
        return 1.0;
    }

    @Override
    public double probabilityOfSend(int type) {
        return 1.0;
    }
}
