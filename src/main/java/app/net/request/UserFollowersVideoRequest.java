/*
 * Paged request for videos from the user's followers. Unlike the list requests that use query
 * strings, it posts page, pagesize, the package name, a fixed posid and the common SDK parameters
 * in the body. A non-empty reply is stored as a JSONObject.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowersVideoRequest extends SessionManager.SessionHttpMsg {
    public int page;
    public int pageSize;

    public UserFollowersVideoRequest(int page, int pageSize, ResultCallback callback) {
        super(false);
        this.page = page;
        this.pageSize = pageSize;
        this.setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            setResultObject(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public String getBaseUrl() {
        String url = "/live/getUserFollowersVideo";
        return ServerUrl.build(new StringBuilder(), url);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<String, String>();
        // Numbers are sent as decimal text; for example, page 2 with size 20 gives page=2 and
        // pagesize=20.
        params.put("pagesize", pageSize + "" + "");
        params.put("page", page + "" + "");
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        params.put("posid", "8013");
        // The common parameters are added last, so any key they share with the ones above replaces
        // that value.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

}
