/*
 * Fetches the anchor's current verification status and hands the callback a TvStatusResult whose
 * applyBo is parsed from the reply's data object through JsonModelParser. A non-200 status or
 * malformed JSON gives code 2; otherwise the code is 1.
 */
package com.app.user.anchor.level;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import com.app.live.utils.JsonModelParser;
import app.global.UrlHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AnchorTvStatusRequest
 * @Description 获取主播的认证状态
 */
public class AnchorTvStatusRequest extends SessionManager.SessionHttpMsg {

    public AnchorTvStatusRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.build(new StringBuilder(), "/anchor/gettvstatus");
    }

    @Override
    public int onRawResultContent(String resultStr) {

        try {
            TvStatusResult result = new TvStatusResult();
            JSONObject rootObj = new JSONObject(resultStr);
            int status = rootObj.optInt("status");
            // The result is stored before the status check, so the callback gets a TvStatusResult
            // even for code 2, and on code 1 without data its applyBo is null.
            setResultObject(result);

            if (status != 200) {
                return 2;
            }

            // 构建返回的实体对象
            JSONObject dataObj = rootObj.optJSONObject("data");
            if (dataObj != null) {
                result.applyBo = JsonModelParser.parse(ApplyBO.class, dataObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public static class TvStatusResult {
        public ApplyBO applyBo;
    }
}
