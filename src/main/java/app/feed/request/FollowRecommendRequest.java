/*
 * Builds a batchable session POST request to the follow-recommend endpoint and stores the reply
 * parsed as JSON. The request sends the package name, a fixed position id, gender and page index.
 * The two constructors differ only in whether the page index is given; the shorter one uses page
 * 1.
 */
package app.feed.request;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import app.global.StringUtils;


import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注页推荐主播列表
 */
public class FollowRecommendRequest extends SessionManager.SessionHttpMsg {
    public int gender;
    public int pageIndex;

    public FollowRecommendRequest(int gender, int pageIndex, ResultCallback callback) {
        super(true);
        this.gender = gender;
        this.pageIndex = pageIndex;
        setCallback(callback);
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/index/followRecommend");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> param = new HashMap<>();
        param.put("pid", LiveMeCommonFlavor.getPackageName());
        param.put("posid", "8028");
        // The chained helpers put gender under "gender" and pageIndex under "page_index".
        StringUtils.appendIntAndPutLast(StringUtils.appendIntAndPut(new StringBuilder(), gender, "", param, "gender"), pageIndex, "", param, "page_index");
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content yields 2 and any other content yields 1. When that content is not
        // valid JSON, the error is only printed and no result object is set.
        if (TextUtils.isEmpty(content)) return 2;
        try {
            setResultObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public FollowRecommendRequest(int gender, ResultCallback callback) {
        super(true);
        this.gender = gender;
        this.pageIndex = 1;
        setCallback(callback);
        setCanBatch(true);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
