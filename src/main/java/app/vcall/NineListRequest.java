/*
 * Fetches one page of a list from /live/ninelist, passing page size and index as query parameters.
 * The raw JSON reply becomes the result object. Only type 2 adds a POST body with the package name
 * and a fixed posid; other types send no body. The signature is added after all fields are set and
 * before build().
 */
package app.vcall;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NineListRequest extends SessionManager.SessionHttpMsg {
    public int pageIndex;
    public int pageSize;
    public int type;

    public NineListRequest(int type, int pageIndex, int pageSize, ResultCallback resultCallback) {
        super(true);
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setCallback(resultCallback);
        addSignature();
        build();
    }

    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/ninelist");
    }

    public Map<String, String> getGetTextParam() {
        HashMap<String, String> getParams = new HashMap();
        // Both page values go into getParams, under page_size and page_index.
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), this.pageSize, "", getParams, "page_size"), this.pageIndex, "", getParams, "page_index");
        return getParams;
    }

    public String getPostTextParam() {
        if (this.type == 2) {
            Map<String, String> postParams = new HashMap();
            postParams.put("pid", LiveMeCommonFlavor.getPackageName());
            postParams.put("posid", "8026");
            return ParamEncoder.encode(postParams);
        }
        return null;
    }

    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            // Any valid JSON object counts as success; the callback receives the whole object to
            // parse.
            setResultObject(new JSONObject(content));
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
