/*
 * Builds a batchable session POST request for the live streams under one tag and stores the reply
 * parsed as JSON. It sends the page position, the tag id, the package name and a fixed position
 * id.
 */
package app.live.request;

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

public class TagLiveListRequest extends SessionManager.SessionHttpMsg {
    public final int tagId;
    /**
     * The callback is kept in this field as well as handed to setCallback.
     */
    public final ResultCallback callback;
    public int pageIndex;

    public TagLiveListRequest(int tagId, int pageIndex, int flag, ResultCallback callback) {
        super(true);
        this.tagId = tagId;
        this.pageIndex = pageIndex;
        this.callback = callback;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Everest/v1/search/livelist");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> map  = new HashMap<String,String>();
        // One builder chain does two puts. The helper stores pageIndex under "next_page" and
        // returns a builder; tagId is appended to that builder, and the resulting text becomes
        // "tag_id".
        map.put("tag_id", StringUtils.appendIntAndPut(new StringBuilder(), pageIndex, "", map, "next_page").append(tagId).append("").toString());
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8052");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty content or invalid JSON gives 2; 1 means a result object was set.
        if (TextUtils.isEmpty(content)) return 2;
        try {
            setResultObject(new JSONObject(content));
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
}
