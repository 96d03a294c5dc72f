/*
 * Requests one page of a topic's videos with topicId, page, pagesize, country and spi as GET
 * parameters, and stores the response parsed as a JSONObject for the callback.
 */
package app.topic;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import app.global.CountryCodes;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicVideosRequest extends SessionManager.SessionHttpMsg {
    public int topicId;
    public int page;
    public int pageSize;

    public TopicVideosRequest(int topicId, int page, int pageSize, ResultCallback callback) {
        super(false);
        this.topicId = topicId;
        this.page = page;
        this.pageSize = pageSize;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/videoTopic/getVideos");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> param = new HashMap<>();
        StringBuilder pageSb = UiHelper.appendIntAndPut(new StringBuilder(), topicId, "", param, "topicId");
        StringBuilder pageSizeSb = UiHelper.appendIntAndPut(pageSb, page, "", param, "page");
        // pagesize is not set through a UiHelper call: pageSize is appended to the builder
        // returned for page, and that builder's text is stored.
        pageSizeSb.append(pageSize);
        pageSizeSb.append("");
        param.put("pagesize", pageSizeSb.toString());
        // country comes from CountryCodes.getIsoCode each time the parameters are built.
        param.put("country", CountryCodes.getIsoCode());
        param.put("spi", "016");
        return param;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty or null content returns 2; a parse failure is only logged and still returns 1
        // without a result object.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject object = new JSONObject(content);
            setResultObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 1;
    }
}
