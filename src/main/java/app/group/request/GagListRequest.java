/*
 * Fetches one page of a host's gag list from /manager/gagList, posting hostid, page and a fixed
 * page size. The data array of the reply is parsed into a list of GagInfo. The constructor stores
 * the paging fields, then sets the callback before calling build. On status 200 the list becomes
 * the result with code 1; otherwise the code is 2.
 */
package app.group.request;

import android.text.TextUtils;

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

public class GagListRequest extends SessionManager.SessionHttpMsg {

    public int page;
    public String hostId;

    public GagListRequest(int page, String hostId, ResultCallback callback) {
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
                "/manager/gagList");
    }

    @Override
    public int onRawResultContent(String s) {

        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 200) {

                List<GagInfo> gagList = new ArrayList<GagInfo>();
                JSONArray arr = json.optJSONArray("data");
                // A missing or non-array data field leaves the list empty but still counts as
                // success. Callers then get an empty list rather than code 2.
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        // Entries for which GagInfo.parse returns null are dropped, so the list
                        // can be shorter than the array.
                        GagInfo gi = GagInfo.parse(item);
                        if (gi != null) {
                            gagList.add(gi);
                        }
                    }
                }

                setResultObject(gagList);
                code = 1;

            } else {
                code = 2;
            }
        } catch (JSONException e) {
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
        // The page size is always 30. page is sent as its decimal string, so page 2 becomes "2".
        map.put("pagesize", "30");

        return ParamEncoder.encode(map);
    }
}
