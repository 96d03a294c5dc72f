/*
 * Requests one page of the contribution rank list for a video. The constructor stores vid, type,
 * page and the callback, then calls build(). The parameters go in the POST body together with the
 * current user's id, and onRawResultContent parses the reply into an AudienceListResponse that
 * becomes the result object.
 */
package app.contribution;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.audience2.AudienceListResponse;
import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionRankRequest extends SessionManager.SessionHttpMsg {
    public ContributionRankRequest(String vid, String type, int page, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.type = type;
        this.page = page;
        // The fields and the callback are assigned before build() is called.
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/contribution/getranklist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Returning null means no query-string parameters; everything goes in the POST body.
        return null;
    }


    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        // The current user's id is sent as "tuid" next to the caller's vid, type and page.
        params.put("tuid", AccountManager2.INSTANCE.getUserId());
        params.put("vid", vid);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        return ParamEncoder.encode(params);
    }

    // Returns 1 when the rank list was parsed, 2 otherwise.
    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            // This checks the "status" field inside the JSON body, which is separate from the HTTP
            // status. A body with status 200 but no "data" object still returns 2.
            if (status == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    AudienceListResponse ar = AudienceListResponse.parseAudienceList(data);
                    setResultObject(ar);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public String vid;
    public String type;
    public int page;
}
