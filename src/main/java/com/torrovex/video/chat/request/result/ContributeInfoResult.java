/*
 * Parses a user reply with org.json into Data, which adds ranking, decoration and effect fields to
 * the inherited IconListResult.Data. Required keys are read with get calls, so their absence makes
 * parse return null. Optional keys fall back to defaults. The bagPrivilege array is scanned and
 * its BubbleStyle entries are sorted into effect slots by type. setError sets status to 1 so that
 * isSuccess, which wants 200, returns false.
 */
package com.torrovex.video.chat.request.result;

import app.bag2.BubbleStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeInfoResult {

    private String msg;

    private int status;

    public Data data;

    public static class Data extends  IconListResult.Data {
        public String rewardPrivilege;
        public int praise;
        public int hotValue;
        public int hotRank;
        public BubbleStyle danmakuEffectBean;    //弹幕特效
        public BubbleStyle joinEffectBean;//进场特效
        public BubbleStyle headborderEffectBean; // 头像框特效
        /**
         * Set to 0 or 1 from a type-10 entry; stays 0 without one.
         */
        public int hideEffect  = 0;
        public int fanLevel = 0; // 用户粉丝等级
        public String other;
        public String liveTopBg;
        public String liveBottomBg;
        public int titleBg;
        public int guardType = 0;
        public int keyCount = 0;
    }

    public boolean isSuccess() {
        return status == 200;
    }

    public static ContributeInfoResult parse(String json) {
        ContributeInfoResult result = null;
        try {
            result = new ContributeInfoResult();
            result.data = new ContributeInfoResult.Data();
            JSONObject jsonobj = new JSONObject(json);
            // A missing status, msg, data, uid, nickname or face throws JSONException, and parse
            // returns null.
            result.status = jsonobj.getInt("status");
            result.msg = jsonobj.getString("msg");
            JSONObject data = jsonobj.getJSONObject("data");
            result.data.uid = data.getString("uid");
            result.data.isNft = data.optInt("is_nft") == 1;
            result.data.nickname = data.getString("nickname");
            result.data.face = data.getString("face");
            // reg_type defaults to "1", and "0" is rewritten to "1", so type never ends up "0".
            result.data.type = data.optString("reg_type", "1");
            if(result.data.type.equals("0")){
                result.data.type = "1";
            }
            result.data.verify_type = data.optInt("verify_type", 2);
            result.data.contribute = data.optInt("contribution", 0);
            result.data.rewardPrivilege = data.optString("rewardPrivilege",
                    "0000");
            result.data.praise = data.optInt("praise", 0);
            // When the keys are absent, hotValue falls back to -1 and hotRank to 500.
            result.data.hotValue = data.optInt("hotValue", -1);
            result.data.hotRank = data.optInt("hotRank", 500);
            result.data.fanLevel = data.optInt("fanLevel", 0);
            result.data.guardType = data.optInt("guardType", 0);

            JSONObject actObj = data.optJSONObject("activity");
            if(actObj != null) {
                result.data.keyCount = actObj.optInt("keyCount", 0);
            }
            JSONObject urlObj = data.optJSONObject("decUrl");
            if (urlObj != null){
                result.data.liveTopBg = urlObj.optString("top_img");
                result.data.liveBottomBg = urlObj.optString("bottom_img");
            }

            // With no default given, a missing or non-numeric decorativeFrame gives 0.
            result.data.titleBg = data.optInt("decorativeFrame");
            JSONArray bagPrivilegeArray = data.optJSONArray("bagPrivilege");
            if (bagPrivilegeArray != null) {
                // other keeps the whole raw array as JSON text, next to the parsed effects.
                result.data.other = bagPrivilegeArray.toString();
                // Type 15 fills the join effect, 1 the danmaku effect, 3 the head border, and 10
                // the hide flag. When several entries share a type, the later one wins. Null
                // results and other types are skipped.
                for (int i = 0; i < bagPrivilegeArray.length(); i++) {
                    BubbleStyle bubbleStyle = BubbleStyle
                            .fromJson(bagPrivilegeArray.optJSONObject(i));

                    if (bubbleStyle != null && bubbleStyle.type == 15) {
                        result.data.joinEffectBean = bubbleStyle;
                    } else if (bubbleStyle != null && bubbleStyle.type == 1) {
                        result.data.danmakuEffectBean = bubbleStyle;
                    } else if (bubbleStyle != null && bubbleStyle.type == 3) {
                        result.data.headborderEffectBean = bubbleStyle;
                    }
                    else if (bubbleStyle != null && bubbleStyle.type == 10) {
                        // An effect of 0 gives 0, and any other value gives 1.
                        result.data.hideEffect = bubbleStyle.effect == 0 ? 0 : 1;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public void setError(){
        this.status = 1;
    }
}
