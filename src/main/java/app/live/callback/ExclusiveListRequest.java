/*
 * A GET request to /Enjoy/lists for one page of a video's exclusive list, 20 items per page. It
 * parses data.passwd and the item list into an ExclusiveListResult. The constructor stores the
 * callback and parameters and does not call build itself.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.model.ExclusiveListMessageResult;
import com.app.live.activity.model.ExclusiveListResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import com.app.user.account.SessionManager;

public class ExclusiveListRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public int page;

    public ExclusiveListRequest(String vid, int page, ResultCallback cb) {
        super(false);
        setCallback(cb);
        this.vid = vid;
        this.page = page;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // Puts vid, then the page number as text under the "page" key.
        UiHelper.appendAndPut(UiHelper.putAndNewBuilder(map, "vid", vid), page, "", map, "page");
        // The page size is fixed at 20, so callers choose only the page.
        map.put("pageSize", "20");
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Enjoy/lists");
    }

    @Override
    public int onRawResultContent(String content) {
        // Result codes: 2 for an empty body, 4 for status 404, 2 for any other status that is not
        // 200, 2 for a JSONException, and 1 with the parsed result on success.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject jsonObj = new JSONObject(content);
            int resultCode = jsonObj.optInt("status");
            if (resultCode == 404) {
                return 4;
            }
            if (resultCode != 200) {
                return 2;
            }
            // passwd and the item list both come from the same "data" object. The passwd is
            // exposed as the result's message.
            String passwd = jsonObj.optJSONObject("data").optString("passwd");
            List<ExclusiveListMessageResult> list = ExclusiveListMessageResult.parseList(jsonObj.optJSONObject("data"));
            ExclusiveListResult result = new ExclusiveListResult();
            result.message = passwd;
            result.list = list;

            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
