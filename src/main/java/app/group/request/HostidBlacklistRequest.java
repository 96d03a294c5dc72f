/*
 * Fetches one page of a host's blacklist from /converse/getHostidBlacklist, posting hostid, page
 * and the common parameters from CommonsSDK. The data array is parsed into a list of GagInfo
 * entries. The reply's status field is never read: any parsable JSON with a data array yields code
 * 1 and the list as its result.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.conversation2.GagInfo;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class HostidBlacklistRequest extends SessionManager.SessionHttpMsg {

    public int page;
    public String hostId;

    public HostidBlacklistRequest(int page, String hostId, ResultCallback callback) {
        super(false);
        this.page = page;
        this.hostId = hostId;

        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/converse/getHostidBlacklist");
    }

    @Override
    public int onRawResultContent(String s) {

        // An empty or null body returns 2 before any parsing.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);

            List<GagInfo> gagList = new ArrayList<GagInfo>();
            JSONArray arr = json.optJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                // Entries for which GagInfo.parse returns null are left out of the list.
                GagInfo gi = GagInfo.parse(item);
                if (gi != null) {
                    gagList.add(gi);
                }
            }

            setResultObject(gagList);
            code = 1;

        } catch (JSONException e) {
            // Malformed JSON leaves code at 2.
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("hostid", hostId);
        map.put("page", String.valueOf(page));
        // The common parameters are merged last, so any key among them named hostid or page would
        // replace those values.
        map.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(map);
    }
}
