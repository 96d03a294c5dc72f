/*
 * Fetches a page of the talent list from "/live/talent" using query parameters only. It hands back
 * the whole reply as a JSONObject without checking any status field. It returns 2 only for an
 * empty reply or text that does not parse as a JSON object.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import settings.FeatureFlags;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalentListRequest extends SessionManager.SessionHttpMsg {

    public int pageSize;
    public int page;


    public TalentListRequest( int pageSize, int page, ResultCallback callback) {
        super(true);
        this.pageSize = pageSize;
        this.page = page;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/live/talent");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> paramMap = new HashMap<>();
        // this.page and the key "pagesize" go through FeatureFlags.appendIntAndPut. The builder
        // text after this.pageSize is appended is stored under page.
        paramMap.put("page", FeatureFlags.appendIntAndPut(new StringBuilder(), this.page, "", paramMap, "pagesize").append(this.pageSize).append("").toString());
        paramMap.put("pid", LiveMeCommonFlavor.getPackageName());
        // posid is fixed at "8006", beside the package name sent as pid.
        paramMap.put("posid", "8006");
        return paramMap;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)){
            return 2;
        }
        try {
            JSONObject json = new JSONObject(rawContent);
            setResultObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
