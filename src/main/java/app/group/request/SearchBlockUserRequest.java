/*
 * Searches a host's blocked users by keyword, one page at a time, through /search/searchBlockUser.
 * On status 200 the data array is parsed into GagInfo entries and wrapped, together with the
 * keyword, in a SearchBlockUserResult. Every other outcome returns 2. The constructor sets the
 * callback and marks the request as batchable; it calls neither addSignature nor build.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.conversation2.GagInfo;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class SearchBlockUserRequest extends SessionManager.SessionHttpMsg {

    public String hostUid;
    public String keyword;
    public int page;

    public SearchBlockUserRequest(String hostUid, String keyword, int page, ResultCallback callback) {
        super(true);
        this.hostUid = hostUid;
        this.keyword = keyword;
        this.page = page;

        setCallback(callback);
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/search/searchBlockUser");
    }

    @Override
    public int onRawResultContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 200) {
                SearchBlockUserResult result = new SearchBlockUserResult();
                // The result carries the keyword this request was made with, so a caller that
                // receives replies from several searches can match each list to its query.
                result.keyword = keyword;
                ArrayList<GagInfo> blockList = new ArrayList<GagInfo>();
                JSONArray array = json.optJSONArray("data");
                // A missing data array gives an empty block list, still with code 1.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Entries for which GagInfo.parse returns null are dropped.
                        GagInfo gag = GagInfo.parse(array.optJSONObject(i));
                        if (gag != null) {
                            blockList.add(gag);
                        }
                    }
                }
                result.blocks = blockList;
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for non-200 statuses and for malformed JSON.
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();

        map.put("hostuid", hostUid);
        // putAndNewBuilder receives the map, the keyword key and keyword. appendIntToMap then
        // receives its builder together with page and the page key.
        UiHelper.appendIntToMap(
                UiHelper.putAndNewBuilder(map, "keyword", keyword),
                page,
                "", map, "page");

        return ParamEncoder.encode(map);
    }

    public static class SearchBlockUserResult {
        public ArrayList<GagInfo> blocks;
        public String keyword;
    }
}
