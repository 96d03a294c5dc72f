/*
 * Requests the post-stream growth summary for one video id, sent as the videoid query parameter.
 * It parses the reply's data object into a GrowthData holding totals and a list of per-user gift
 * entries, stored through setResultObject for the callback. onRawResultContent reports 1 only when
 * a data object was found; an empty body, a missing data object or malformed JSON give 2.
 */
package com.app.user.anchor.level;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.global.UrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播直播结束后，用户打赏的数据列表HTTP请求
 */
public class AnchorGrowthDataRequest extends SessionManager.SessionHttpMsg {

    public String videoId;

    public AnchorGrowthDataRequest(String videoId, ResultCallback callback) {
        super(true);
        this.videoId = videoId;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.build(new StringBuilder(), "/growth/getGrowthData");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("videoid", videoId);
        return params;
    }

    @Override
    public int onRawResultContent(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return 2;
        }
        try {
            JSONObject rootObject = new JSONObject(resultStr);
            JSONObject dataObject = rootObject.optJSONObject("data");
            GrowthData growthData = parseGrowthData(dataObject);

            // parseGrowthData returns null only when data is absent, so any data object yields
            // code 1 even if every field is missing; absent or non-numeric numbers become 0
            // through optInt and optLong.
            if (growthData != null) {
                setResultObject(growthData);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }


    public final GrowthData parseGrowthData(JSONObject rootObject) {
        if (rootObject == null) {
            return null;
        } else {
            GrowthData growthData = new GrowthData();

            long videoLength = rootObject.optLong("videolength");
            int gifter = rootObject.optInt("gifter");
            int watchNumPv = rootObject.optInt("watchnumpv");
            int gold = rootObject.optInt("gold");


            growthData.videoLength = videoLength;
            growthData.gifter = gifter;
            growthData.watchNumPv = watchNumPv;
            growthData.gold = gold;

            JSONArray listData = rootObject.optJSONArray("userinfo");
            // userInfoList stays null, not empty, when userinfo is absent or an empty array, so
            // readers must check for null.
            if (listData != null && listData.length() > 0) {

                ArrayList<GrowthUserInfo> userInfoArrayList = new ArrayList<>();
                for (int i = 0; i < listData.length(); i++) {
                    // optJSONObject returns null for entries that aren't objects, parseUserInfo
                    // passes that null through, and such entries are dropped, so list positions
                    // can differ from the array's indexes.
                    JSONObject jsonObject = listData.optJSONObject(i);
                    GrowthUserInfo userInfo = parseUserInfo(jsonObject);
                    if (userInfo != null) {
                        userInfoArrayList.add(userInfo);
                    }
                }
                growthData.userInfoList = userInfoArrayList;
            }

            return growthData;
        }
    }

    private GrowthUserInfo parseUserInfo(JSONObject userObject) {
        if (userObject == null) {
            return null;
        } else {
            GrowthUserInfo userInfo = new GrowthUserInfo();

            String uid = userObject.optString("uid");
            int gold = userObject.optInt("gold");
            String nickName = userObject.optString("nickname");
            String face = userObject.optString("face");
            String isVerified = userObject.optString("is_verified", "1");
            String sex = userObject.optString("sex");
            String relation = userObject.optString("relation");
            String wornBadge = userObject.optString("worn_badge");
            // isThanks defaults to 0 when absent; the thanks callback later sets it to 1 for the
            // matching uid.
            int isThanks = userObject.optInt("is_thanks",0);

            userInfo.uid = uid;
            userInfo.gold = gold;
            userInfo.nickname = nickName;
            userInfo.face = face;
            userInfo.relation = relation;
            userInfo.wornBadge = wornBadge;
            userInfo.isThanks = isThanks;


            return userInfo;
        }
    }

    public static class GrowthData {
        public long videoLength;
        public int gifter;
        public int watchNumPv;
        public int gold;
        public ArrayList<GrowthUserInfo> userInfoList;

    }

    /**
     * One gifting user in the list; isThanks stays 0 until the thanks callback marks this uid as
     * thanked.
     */
    public static class GrowthUserInfo {
        public String uid;
        public int gold;
        public String nickname;
        public String face;
        public String relation;
        public String wornBadge;
        public int isThanks;
    }
}
