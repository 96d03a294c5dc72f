package app.live.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

/**
 * A signed POST request to /Share/morelive with page and page_size. The reply is kept as a raw
 * JSONObject.
 */
public class MoreLiveRequest extends SessionManager.SessionHttpMsg {
    public int page;
    public int pageSize;

    public MoreLiveRequest(int page, int pageSize, ResultCallback cb) {
        super(true);
        this.page = page;
        this.pageSize = pageSize;

        setCallback(cb);
        // The signature is added before build, so the request is built with it in place.
        addSignature();
        build();
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Puts page and then page_size, each as text. The map is then encoded as the POST body.
        UiHelper.appendAndPut(UiHelper.appendAndPut(new StringBuilder(), this.page, "", map, "page"), this.pageSize, "", map, "page_size");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Share/morelive");
    }

    @Override
    public int onRawResultContent(String content) {
        // An empty body returns 2. Any non-empty body returns 1, and when it is not valid JSON, no
        // result object is set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject jsonObj = new JSONObject(content);
            setResultObject(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
