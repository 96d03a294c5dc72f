/*
 * Sends a long URL to the short-link service and parses the JSON reply into a ShortLinkResult. The
 * constructor stores the callback and URL before signing. getBaseUrl and getPostTextParam build
 * the request. onRawResultContent turns the reply into 1 with a result object set, or 2 for any
 * failure, and that result object is what ShareLinkCallback later reads.
 */
package com.app.live.utils;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.AppHelper;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareShortLinkRequest extends SessionManager.SessionHttpMsg {
    public String longUrl;

    public ShareShortLinkRequest(String longUrl, ResultCallback callback) {
        super(true);
        setCallback(callback);
        this.longUrl = longUrl;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        String base = "/link/create";
        // With debugging on, the path gains a prefix: "/short_link/s1/link/create".
        if (AppHelper.sDebugEnabled) {
            base = "/short_link/s1" + base;
        }

        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, base);
    }

    @Override
    public String getPostTextParam() {
        // The POST body is a single "url" field holding the long URL.
        HashMap<String, String> parammap = new HashMap<String, String>();
        parammap.put("url", longUrl);
        return ParamEncoder.encode(parammap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawResult) {
        LogHelper.d("ShareShortLinkMessage", "onRawResultContent content = " + rawResult);

        // An empty or null reply is a failure (2) without trying to parse it.
        if (TextUtils.isEmpty(rawResult))
            return 2;
        try {
            JSONObject jobBase = new JSONObject(rawResult);
            int lvStatus = jobBase.optInt("status");
            // Only status 200 with a "data" object succeeds. A missing "short_link" yields an
            // empty string from optString, still reported as success.
            if (lvStatus == 200) {
                JSONObject jobData = jobBase.optJSONObject("data");
                if (jobData != null) {
                    ShortLinkResult slr = new ShortLinkResult();
                    slr.shortLink = jobData.optString("short_link");

                    // The result object is set before returning 1, so the callback receives it
                    // together with the success code.
                    setResultObject(slr);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static class ShortLinkResult{
        public String shortLink;
    }
}
