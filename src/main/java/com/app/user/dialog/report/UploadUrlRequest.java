/*
 * Asks the server for a pair of upload URLs for a jpg file. The signed POST goes to
 * /Upload/getuploadurl with filetype=jpg. The raw reply is parsed into an UploadUrlResult that
 * holds a put URL and a CDN URL, and this is stored with setResultObject.
 */
package com.app.user.dialog.report;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.UrlHelper;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUrlRequest extends SessionManager.SessionHttpMsg {
    public static class UploadUrlResult {
        public String putUrl;
        public String cdnUrl;
    }

    public UploadUrlRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/Upload/getuploadurl");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "jpg");
        return ParamEncoder.encode(params);
    }

    /**
     * Returns 1 only when the reply parses, status is 200, and data holds non-empty puturl and
     * cdnurl. An empty reply, another status, a missing data object, an empty URL or malformed
     * JSON all give 2, and no result object is set.
     */
    @Override
    public int onRawResultContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(raw);
            // optInt gives 0 when status is absent, so a reply without a status counts as a
            // failure.
            int status = json.optInt("status");
            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String putUrl = data.optString("puturl");
                    String cdnUrl = data.optString("cdnurl");
                    if (!TextUtils.isEmpty(putUrl) && !TextUtils.isEmpty(cdnUrl)) {
                        UploadUrlResult result = new UploadUrlResult();
                        result.putUrl = putUrl;
                        result.cdnUrl = cdnUrl;
                        setResultObject(result);
                        return 1;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

}
