/*
 * Holds a marquee message built from a JSON string whose keys match the field names, including the
 * leading "m" (for example "mNickName"). The String constructor fills every field with opt lookups
 * and then lets AbsBaseMsgContent read its common data from the same object. Alternatively, the
 * empty constructor plus the setters let a caller assemble one by hand. toString prints every
 * field, and no method here writes the object back to JSON.
 */
package com.torrovex.video.chat.msgcontent;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超级跑马灯Msg
 */

@ModuleName("liveme:marqueemsgcontent")
public class PowerfulMarqueeMsg extends AbsBaseMsgContent {
        /**
         * Display assets and links are kept as raw strings; nothing in this class loads, parses or
         * validates them.
         */
        private String mBadgeUrl;
        private String mIconUrl;//头像
        private String mNickName;//nickname
        private String mContent;//内容
        private String mBgUrl;
        private String mVid;
        private String mUid;
        /**
         * The three colour values stay strings, so their format is decided by whoever reads them,
         * not by this class.
         */
        private String mBorderColor;
        private String mColorStart;
        private String mColorEnd;
        private String mActionUrl;//hybrid跳转url
        private String mFlashUrl;//swf跳转url
        private String mWebpUrl;//webp跳转url
        /**
         * Free-form extra payload, stored exactly as received.
         */
        private String mExtra;
        /**
         * Integer type code; it is 0 when the key is missing, because optInt defaults to 0.
         */
        private int mType;

        public String getmActionUrl() {
            return mActionUrl;
        }

        public String getmBadgeUrl() {
            return mBadgeUrl;
        }

        public String getmBgUrl() {
            return mBgUrl;
        }

        public String getmBorderColor() {
            return mBorderColor;
        }

        public String getmColorEnd() {
            return mColorEnd;
        }

        public String getmColorStart() {
            return mColorStart;
        }

        public String getmContent() {
            return mContent;
        }

        public String getmExtra() {
            return mExtra;
        }

        public String getmFlashUrl() {
            return mFlashUrl;
        }

        public String getmIconUrl() {
            return mIconUrl;
        }

        public String getmNickName() {
            return mNickName;
        }

        public int getmType() {
            return mType;
        }

        public String getmUid() {
            return mUid;
        }

        public String getmVid() {
            return mVid;
        }

        public String getmWebpUrl() {
            return mWebpUrl;
        }

    /**
     * Setters assign without checks, so null is accepted, and toString then prints it as "null".
     */
    public void setmActionUrl(String mActionUrl) {
        this.mActionUrl = mActionUrl;
    }

    public void setmBadgeUrl(String mBadgeUrl) {
        this.mBadgeUrl = mBadgeUrl;
    }

    public void setmBgUrl(String mBgUrl) {
        this.mBgUrl = mBgUrl;
    }

    public void setmBorderColor(String mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public void setmColorEnd(String mColorEnd) {
        this.mColorEnd = mColorEnd;
    }

    public void setmColorStart(String mColorStart) {
        this.mColorStart = mColorStart;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmExtra(String mExtra) {
        this.mExtra = mExtra;
    }

    public void setmFlashUrl(String mFlashUrl) {
        this.mFlashUrl = mFlashUrl;
    }

    public void setmIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public void setmVid(String mVid) {
        this.mVid = mVid;
    }

    public void setmWebpUrl(String mWebpUrl) {
        this.mWebpUrl = mWebpUrl;
    }

    /**
     * Lists all fifteen fields in declaration order.
     */
    @Override
    public String toString() {
        return "PowerfulMarqueeMsg{" +
                "mBadgeUrl='" + mBadgeUrl + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mBgUrl='" + mBgUrl + '\'' +
                ", mVid='" + mVid + '\'' +
                ", mUid='" + mUid + '\'' +
                ", mBorderColor='" + mBorderColor + '\'' +
                ", mColorStart='" + mColorStart + '\'' +
                ", mColorEnd='" + mColorEnd + '\'' +
                ", mActionUrl='" + mActionUrl + '\'' +
                ", mFlashUrl='" + mFlashUrl + '\'' +
                ", mWebpUrl='" + mWebpUrl + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mType=" + mType +
                '}';
    }

    /**
     * Leaves every string null and mType at 0 until the setters run.
     */
    public PowerfulMarqueeMsg() {
    }

    /**
     * Keys are matched exactly. For example, a payload using "nickName" instead of "mNickName"
     * leaves mNickName as "". Malformed text throws from the JSONObject constructor, so all fields
     * stay null and the common data is not read.
     */
    public PowerfulMarqueeMsg(String str) {
        try {
            JSONObject jsObj = new JSONObject(str);
            mBadgeUrl = jsObj.optString("mBadgeUrl");
            mIconUrl = jsObj.optString("mIconUrl");
            mNickName = jsObj.optString("mNickName");
            mContent = jsObj.optString("mContent");
            mBgUrl = jsObj.optString("mBgUrl");
            mVid = jsObj.optString("mVid");
            mUid = jsObj.optString("mUid");
            mBorderColor = jsObj.optString("mBorderColor");
            mColorStart = jsObj.optString("mColorStart");
            mColorEnd = jsObj.optString("mColorEnd");
            mActionUrl = jsObj.optString("mActionUrl");
            mFlashUrl = jsObj.optString("mFlashUrl");
            mWebpUrl = jsObj.optString("mWebpUrl");
            mExtra = jsObj.optString("mExtra");
            mType = jsObj.optInt("mType");
            // Runs last, after the marquee fields, on the same parsed object.
            readCommonDataFromJson(jsObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
