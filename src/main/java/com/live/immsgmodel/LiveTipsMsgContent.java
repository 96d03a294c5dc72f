/*
 * Carries a short tip text with a numeric tip type, a reward level and a reward resource string as
 * a message body. It travels as UTF-8 JSON through encode and the byte-array constructor, and
 * through an Android Parcel through writeToParcel and the Parcel constructor; each pair must use
 * the same keys or the same field order, with the inherited common data written last. isTypeValid
 * and isRewardValid let callers check the decoded numbers against the accepted ranges.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:livetipscontent", flag = 3)
public class LiveTipsMsgContent extends BaseContent {

    public static final Parcelable.Creator<LiveTipsMsgContent> CREATOR =
            new Parcelable.Creator<LiveTipsMsgContent>() {
                @Override
                public LiveTipsMsgContent createFromParcel(Parcel source) {
                    return new LiveTipsMsgContent(source);
                }

                @Override
                public LiveTipsMsgContent[] newArray(int size) {
                    return new LiveTipsMsgContent[size];
                }
            };

    public static final int REWARD_GOLD = 1;
    public static final int REWARD_SILVER = 2;
    public static final int REWARD_COPPER = 3;
    //资源
    private String rewardTypeSrc;

    private String text;
    private int type;
    private int rewardType;

    /**
     * Reads text, type, rewardType, rewardTypeSrc and then the common data, the exact order
     * writeToParcel writes them.
     */
    public LiveTipsMsgContent(Parcel in) {
        setText(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setRewardType(ParcelUtils.readIntFromParcel(in));
        setRewardTypeSrc(ParcelUtils.readFromParcel(in));
        this.readCommonDataFromParcel(in);
    }

    public LiveTipsMsgContent() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRewardTypeSrc() {
        return rewardTypeSrc;
    }

    public void setRewardTypeSrc(String rewardTypeSrc) {
        this.rewardTypeSrc = rewardTypeSrc;
    }

    /**
     * Accepts only types 1 through 6; a type decoded from JSON without a "type" key is 0 and fails
     * this check.
     */
    public boolean isTypeValid() {
        boolean valid = false;
        if (type == 1 || type == 2
                || type == 3 || type == 4
                || type == 5 || type == 6) {
            valid = true;
        }

        return valid;
    }


    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Accepts only the three reward constants above, 1 to 3; a missing "reward_type" key decodes
     * as 0 and fails.
     */
    public boolean isRewardValid() {
        boolean valid = false;
        if (rewardType == REWARD_GOLD || rewardType == REWARD_SILVER
                || rewardType == REWARD_COPPER) {
            valid = true;
        }

        return valid;
    }

    /**
     * Leaves rewardTypeSrc null, so encode omits that key and a decoded copy reads it back as "".
     */
    public LiveTipsMsgContent(String content, int type, int rewardTypeToSet) {
        this.text = content;
        this.type = type;
        this.rewardType = rewardTypeToSet;
    }

    @Override
    public double probabilityOfShow(int subtype) {
        // Any positive subtype gives 0.0, and 0 or a negative subtype gives 1.0; probabilityOfSend
        // below follows the same rule.
        if (subtype > 0) {
            return 0.0;
        }
        return 1.0;
    }

    @Override
    public double probabilityOfSend(int subtype) {
        if (subtype > 0) {
            return 0.0;
        }
        return 1.0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", text);
            jsonObject.put("type", type);
            jsonObject.put("reward_type", rewardType);
            jsonObject.put("rewardTypeSrc", rewardTypeSrc);
            this.writeCommonDataToJson(jsonObject);

        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, text);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, rewardType);
        ParcelUtils.writeToParcel(dest, rewardTypeSrc);
        this.writeCommonDataToParcel(dest);
    }
    @Override
    public String toString() {
        // rewardTypeSrc and the common data are left out of this text.
        String formatString =
                new StringBuilder("type = ").append(type).append(" reward_type = ")
                        .append(rewardType).append(" content = ").append(text).toString();
        return formatString;
    }

    /**
     * Missing keys decode as "" for strings and 0 for ints; a JSONException is caught and printed,
     * leaving the fields not yet set at their defaults.
     */
    public LiveTipsMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setText(jsonObject.optString("text"));
            setType(jsonObject.optInt("type"));
            setRewardType(jsonObject.optInt("reward_type"));
            setRewardTypeSrc(jsonObject.optString("rewardTypeSrc"));
            this.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
