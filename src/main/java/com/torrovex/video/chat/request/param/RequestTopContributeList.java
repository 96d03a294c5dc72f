/*
 * Posts a signed session request to a URL the caller supplies and turns the reply into a Result.
 * The Result holds a list of contributors, the reward header, a countdown, and the current user's
 * own rank, gap and contribution. Callers construct the request, may put extra entries into
 * params, and then call sendWithParams. That call merges the common params, attaches the callback
 * and builds the request. Parsing also stores the isshowoff switch for the current user in
 * preferences, so every parse has that side effect.
 */
package com.torrovex.video.chat.request.param;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.request.result.IconListResult;

import app.api.ResultCallback;
import app.context.AppState;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTopContributeList extends SessionManager.SessionHttpMsg {
    public ResultCallback callback;
    public String url;
    public HashMap<String, String> params;

    public static class Result extends IconListResult {
        public String topRewardIcon;
        public String topRewardInfo;
        /**
         * -1 is kept when the reply has no myRank, which marks that the user has no rank.
         */
        public int myRank = -1;
        public int myGap;
        public int myContribute;
    }

    public RequestTopContributeList(String url, ResultCallback callback) {
        super(true);
        this.params = new HashMap<>();
        this.url = url;
        this.callback = callback;
    }

    public RequestTopContributeList sendWithParams() {
        HashMap<String, String> commonParams = CommonsSDK.buildCommonParams();
        // Common params are added last, so a caller entry with the same key is overwritten.
        params.putAll(commonParams);
        this.setCallback(this.callback);
        this.build();
        return this;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * Returns 1 after a non-empty body has been parsed. An empty body, or an exception thrown
     * while parsing or storing the result, falls through to 2.
     */
    @Override
    public int onRawResultContent(String resultString) {
        try {
            if (!TextUtils.isEmpty(resultString)) {
                Result result = parseResult(resultString);
                setResultObject(result);
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static Result parseResult(String resultString) {
        try {
            Result result = new Result();
            ArrayList<IconListResult.Data> dataList = new ArrayList<>();
            result.data = dataList;
            JSONObject json = new JSONObject(resultString);
            JSONArray array = json.optJSONArray("data");
            // A missing isshowoff is stored as 0. The value is saved under the current account's
            // user id before the rest of the reply is read.
            int isShowoff = json.optInt("isshowoff", 0);
            PrefsStore.getInstance(AppState.application).setUserFunctionSwitch(AccountManager2.INSTANCE.getUserId(), isShowoff);

            result.timezone = json.optString("timezone");
            result.topRewardIcon = json.optString("topRewardIcon");
            result.topRewardInfo = json.optString("topRewardInfo");
            result.myRank = json.optInt("myRank", -1);
            result.myContribute = json.optInt("myContribute", 0);
            result.countdown = json.optLong("countdown", 0);
            result.myGap = json.optInt("myGap", 0);

            IconListResult.Data data;
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject obj = array.optJSONObject(i);
                data = new IconListResult.Data();
                data.uid = obj.optString("uid");
                // uname wins over nickname whenever the key is present, even if its value is
                // empty.
                if (obj.has("uname")) {
                    data.nickname = obj.optString("uname");
                } else {
                    data.nickname = obj.optString("nickname");
                }
                data.face = obj.optString("face");
                // A missing reg_type becomes "1", and "0" is rewritten to "1", so "0", "1" and a
                // missing key all end up as "1" while "2" stays "2".
                data.type = obj.optString("reg_type", "1");
                if (data.type.equals("0")) {
                    data.type = "1";
                }
                // Missing verify_type defaults to 2, cnt to 0 and level to the string "1".
                data.verify_type = obj.optInt("verify_type", 2);
                data.contribute = obj.optInt("cnt", 0);
                data.level = obj.optString("level", "1");
                data.badgeUrl = obj.optString("worn_badge");
                data.isNft = obj.optInt("is_nft", 0) == 1;
                // optJSONObject gives null when commonExt is missing or is not an object, and that
                // null is passed on to the parser.
                data.mOptionalRight = AccountConfig.FlashConfig.parseFlashConfig(obj.optJSONObject("commonExt"));
                result.data.add(data);
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
