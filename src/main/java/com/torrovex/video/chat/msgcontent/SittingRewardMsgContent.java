/*
 * Carries a reward message tagged "app:chargedrewardmsg": a reward type, a coin amount and a list
 * of RewardBean2 items. It converts to and from UTF-8 JSON bytes and a Parcel. RewardBean2 owns
 * the mapping between a bean and its JSON object: parseList reads an array and toJsonString writes
 * one, and the message delegates to them for "rewardList". The Parcel pair writes type, coin and
 * list in one order, then the base class's common data. The message is always sent and is hidden
 * whenever chattype is positive.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.CommonUtils2;

@MessageTag(value = "app:chargedrewardmsg", flag = 3)
public class SittingRewardMsgContent extends BaseContent {

    private int rewardType;
    private int rewardCoin;
    private List<RewardBean2> rewardBeanList;

    /**
     * A missing rewardType or rewardCoin reads as 0. A missing or non-array "rewardList" makes
     * optJSONArray return null, which parseList turns into an empty list instead of null.
     */
    public SittingRewardMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setRewardType(jsonObj.optInt("rewardType", 0));
            setRewardCoin(jsonObj.optInt("rewardCoin", 0));
            setRewardBeanList(RewardBean2.parseList(jsonObj.optJSONArray("rewardList")));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * Reads type, coin, then the list, mirroring writeToParcel. RewardBean2 is passed as the
     * list's element class.
     */
    public SittingRewardMsgContent(Parcel data) {
        setRewardType(ParcelUtils.readIntFromParcel(data));
        setRewardCoin(ParcelUtils.readIntFromParcel(data));
        setRewardBeanList(ParcelUtils.readListFromParcel(data, RewardBean2.class));
        readCommonDataFromParcel(data);
    }

    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rewardType", this.rewardType);
            jsonObject.put("rewardCoin", this.rewardCoin);
            jsonObject.put("rewardList", RewardBean2.toJsonString(rewardBeanList));
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public double probabilityOfSend(int chattype) {
        return 1.0D;
    }

    /**
     * Hidden (0.0) for any positive chattype and shown (1.0) otherwise, while probabilityOfSend
     * always returns 1.0.
     */
    public double probabilityOfShow(int chattype) {
        return chattype > 0 ? 0.0D : 1.0D;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public List<RewardBean2> getRewardBeanList() {
        return rewardBeanList;
    }

    public void setRewardBeanList(List<RewardBean2> rewardBeanList) {
        this.rewardBeanList = rewardBeanList;
    }

    /**
     * Builds "rewardType T rewardCoin C rewardBeanList " and then appends each bean's text
     * directly after it, with no separator between beans.
     */
    public String toString() {
        String var =
                CommonUtils2.newBuilderWith("rewardType ").append(this.rewardType)
                        .append(" rewardCoin ").append(this.rewardCoin).append(" rewardBeanList ").toString();
        for (RewardBean2 bean : rewardBeanList) {
            var = CommonUtils2.newBuilderWith(var).append(bean.toString()).toString();
        }
        return var;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.rewardType);
        ParcelUtils.writeToParcel(dest, this.rewardCoin);
        ParcelUtils.writeToParcel(dest, this.rewardBeanList);
        this.writeCommonDataToParcel(dest);
    }

    public static final Parcelable.Creator<SittingRewardMsgContent> CREATOR = new Parcelable.Creator() {
        public SittingRewardMsgContent createFromParcel(Parcel source) {
            return new SittingRewardMsgContent(source);
        }

        public SittingRewardMsgContent[] newArray(int size) {
            return new SittingRewardMsgContent[size];
        }
    };

    /**
     * Holds one reward item. Its fields map to the JSON keys id, name, dialogImg, type, effect,
     * count and countDownTime, so several field names differ from their keys.
     */
    public static class RewardBean2 {
        public String rewardId;
        public String rewardName;
        public String dialogImg;
        public int rewardType;
        public int rewardEffect;
        public int rewardCount;
        public int countDownTime;


        /**
         * Returns a new list, empty for a null or empty array. Each element must be an object,
         * because getJSONObject throws on anything else and the catch ends the loop. For example,
         * [obj, 5, obj] yields only the first bean. Missing keys inside an object read as "" or 0.
         */
        public static List<RewardBean2> parseList(JSONArray array) {
            ArrayList<RewardBean2> list = new ArrayList();
            if (array != null && array.length() > 0) {
                try {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject o = array.getJSONObject(i);
                        if (o != null) {
                            RewardBean2 bean = new RewardBean2();
                            bean.rewardId = o.optString("id");
                            bean.rewardName = o.optString("name");
                            bean.dialogImg = o.optString("dialogImg");
                            bean.rewardType = o.optInt("type");
                            bean.rewardEffect = o.optInt("effect");
                            bean.rewardCount = o.optInt("count");
                            bean.countDownTime = o.optInt("countDownTime");
                            list.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return list;
        }

        /**
         * Skips null beans and returns the array as text. It returns "" for a null or empty list,
         * or on any exception. JSONObject.put drops a key whose value is null, so a null string
         * field is read back by parseList as "".
         */
        public static String toJsonString(List<RewardBean2> list) {
            if (list != null && !list.isEmpty()) {
                try {
                    JSONArray array = new JSONArray();
                    for (RewardBean2 bean : list) {
                        if (bean == null) {
                            continue;
                        }
                        JSONObject o = new JSONObject();
                        o.put("id", bean.rewardId);
                        o.put("name", bean.rewardName);
                        o.put("dialogImg", bean.dialogImg);
                        o.put("type", bean.rewardType);
                        o.put("effect", bean.rewardEffect);
                        o.put("count", bean.rewardCount);
                        o.put("countDownTime", bean.countDownTime);
                        array.put(o);

                    }
                    return array.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        public RewardBean2() {
        }

        /**
         * Shows only type, effect, count and countdown; id, name and dialogImg are left out.
         */
        public String toString() {
            return CommonUtils2.newBuilderWith("bagType ").append(this.rewardType).append(" bagEffect ")
                    .append(this.rewardEffect)
                    .append(" count ").append(this.rewardCount)
                    .append(" CountDownTimer ").append(this.countDownTime).toString();
        }
    }

}
