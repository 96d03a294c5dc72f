/*
 * Holds a marquee banner shown during live streams, parsed from nested JSON into public fields
 * that callers read directly. The String and byte-array constructors both funnel into
 * parseContent. It fills the top-level values, then the optional avatar, background, button,
 * copywriting and extra groups, and finally the common data of AbsBaseMsgContent. Localized copy
 * is not parsed here; it is handed to MarqueeMsgFactory.setLocalizedContent together with this
 * instance. The class declares no encode or Parcel writing, and the lint check for a missing
 * Parcel creator is suppressed.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.marquee.MarqueeMsgFactory;
import app.vcall.probability.ModuleName;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName(value = "live:marqueemsgcontent")
@SuppressLint("ParcelCreator")
public class LiveMarqueeMsgContent extends AbsBaseMsgContent {
    public static final int RULE_VERSION_NUMBER = 2; // rule version number
    /**
     * These fields are public and mutable. Within this class only parseContent assigns them, and
     * fields whose JSON group is absent stay null or 0.
     */
    public int mVersion;
    public String mKey;
    public int mUiType;
    public int mPlayNum;
    public String mHeadBadgeImgUrl;
    public String mHeadNickName;
    public String mHeadUserImgUrl;
    public String mHeadAnchorImgUrl;
    public String mContentTxt;
    public String mContentAnchorTxt;
    public String mBgImgUrl;
    public String mBgStartColor;
    public String mBgEndColor;
    public String mBgBorderColor;
    public String mBgWebpImgUrl;
    public int mJumpIs;
    public String mJumpKey;
    public String mJumpImgUrl;
    public String mJump_vid;
    public String mJump_uid;
    public String mJump_plateId;
    public String mJump_giftId;
    public int mJump_giftTabId;
    public String mExtra_artifactName;
    public String mShowRule_vip;
    public String mShowRule_shieldCountryCodes;


    /**
     * Leaves every field null or 0 and reads no common data.
     */
    public LiveMarqueeMsgContent() {
    }


    /**
     * metaData is a JSON string; a null or empty one leaves the instance as if built with no
     * arguments.
     */
    public LiveMarqueeMsgContent(String metaData) {
        parseContent(metaData);
    }

    /**
     * If UTF-8 decoding fails, jsonStr stays null and parseContent returns at once, so the result
     * matches an empty instance.
     */
    public LiveMarqueeMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parseContent(jsonStr);
    }

    private void parseContent(String jsonStr) {

        // Guards both constructors against null and empty input, returning before any field or
        // common data is touched.
        if (TextUtils.isEmpty(jsonStr))
            return;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // Top-level keys are read with optInt and optString, so a missing key gives 0 or an
            // empty string rather than null.
            this.mVersion = jsonObj.optInt("m_version");
            this.mKey = jsonObj.optString("m_key");
            this.mUiType = jsonObj.optInt("m_type");
            this.mPlayNum = jsonObj.optInt("m_playtimes");
            this.mHeadNickName = jsonObj.optString("m_nickname");

            // Each nested group is optional. When its key is missing or not an object,
            // optJSONObject returns null and the group's fields keep null or 0. That differs from
            // the empty strings a present group with a missing key would give.
            JSONObject m_avatar = jsonObj.optJSONObject("m_avatar");
            if (null != m_avatar) {
                this.mHeadBadgeImgUrl = m_avatar.optString("badge");
                this.mHeadUserImgUrl = m_avatar.optString("user");
                this.mHeadAnchorImgUrl = m_avatar.optString("anchor");
            }

            JSONObject m_iBackground = jsonObj.optJSONObject("m_background");
            if (null != m_iBackground) {
                // Key strings such as imge and boarder_color are matched literally, so they must
                // equal the sender's spelling.
                this.mBgImgUrl = m_iBackground.optString("imge");
                this.mBgStartColor = m_iBackground.optString("start_color");
                this.mBgEndColor = m_iBackground.optString("end_color");
                this.mBgBorderColor = m_iBackground.optString("boarder_color");
                this.mBgWebpImgUrl = m_iBackground.optString("webp_url");
            }

            JSONObject m_jump = jsonObj.optJSONObject("m_go_button");
            if (null != m_jump) {
                // mJumpIs keeps the raw redirect value as an int; no value of it is interpreted
                // here.
                this.mJumpIs = m_jump.optInt("is_redirect");
                this.mJumpKey = m_jump.optString("redirect_type");
                this.mJumpImgUrl = m_jump.optString("go_imge_url");
                this.mJump_vid = m_jump.optString("redirect_vid");
                this.mJump_uid = m_jump.optString("redirect_uid");
                this.mJump_giftId = m_jump.optString("redirect_gif_id");
                this.mJump_giftTabId = m_jump.optInt("redirect_gif_tab_id");
                this.mJump_plateId = m_jump.optString("redirect_plate_id");
            }

            JSONObject m_content = jsonObj.optJSONObject("m_copywriting");
            if (null != m_content) {
                // mContentTxt and mContentAnchorTxt are not assigned anywhere in this class, and
                // this call is the only place the copywriting object is passed on.
                MarqueeMsgFactory.setLocalizedContent(this, m_content);
            }

            JSONObject m_extra = jsonObj.optJSONObject("m_extra");
            if (null != m_extra) {
                this.mExtra_artifactName = m_extra.optString("artifactName");

                // show_rule sits inside m_extra, so it is read only when m_extra exists; without
                // it, the vip grade and the country-code string stay null.
                JSONObject m_extraShowRule = m_extra.optJSONObject("show_rule");
                if (null != m_extraShowRule) {
                    this.mShowRule_vip = m_extraShowRule.optString("vip_grade");
                    this.mShowRule_shieldCountryCodes = m_extraShowRule.optString("shield_country_code");
                }
            }
            // Runs only when the whole object parsed, because a JSONException from the JSONObject
            // constructor skips every assignment, this one included.
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }
}
