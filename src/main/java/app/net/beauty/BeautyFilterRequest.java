/*
 * Fetches the anchor beauty filter configuration from /anchor/beautyFilterConfig with no query
 * parameters or POST body, and converts each element of the reply's data array into a
 * BeautyFilter. A BeautyFilterResult is set only when the array is present and non-empty. The
 * method returns 1 whether or not filters were found, and 2 only for an empty body.
 */
package app.net.beauty;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import app.beauty2.BeautyFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautyFilterRequest extends SessionManager.SessionHttpMsg {

    public BeautyFilterRequest(ResultCallback cb) {
        super(true);
        setCallback(cb);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/anchor/beautyFilterConfig");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> ret = new HashMap<>();
        // An empty, non-null map, unlike the POST side, which returns null.
        return ret;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        } else {
            try {
                JSONObject objJson = new JSONObject(str);
                JSONArray arr = objJson.optJSONArray("data");
                BeautyFilterResult result = new BeautyFilterResult();
                result.filters = parseFilters(arr);
                if (result.filters != null) {
                    setResultObject(result);
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached both when no filters were parsed and after a JSONException; no result is set
        // then.
        return 1;
    }

    public final ArrayList<BeautyFilter> parseFilters(JSONArray arr) {
        if (arr != null && arr.length() > 0) {
            ArrayList<BeautyFilter> retArr = new ArrayList<>();
            retArr.clear();
            // Every element becomes a filter and nothing is skipped, unlike the background list,
            // which drops entries lacking id or url.
            for (int i=0 ; i<arr.length() ; i++) {
                JSONObject itemJson = arr.optJSONObject(i);
                BeautyFilter item = new BeautyFilter();
                String imgName = itemJson.optString("imageName");
                // The anchor_level value becomes sortOrder; optInt gives 0 when the key is
                // missing.
                int ldvp = itemJson.optInt("anchor_level");
                itemJson.optString("filterName");
                String filterZip = itemJson.optString("filterZip");
                String filterZipName = itemJson.optString("filterZipName");
                int filterID = itemJson.optInt("filterID");

                item.title = imgName;
                item.sortOrder = ldvp;
                item.filterZip = filterZip;
                item.filterZipName = filterZipName;
                item.filterId = filterID;
                // The panel's place: the page puts its plain filter (index 0) before the server's.
                item.index = i + 1;
                // Each parsed filter starts with state -1; with three elements the indices set
                // above run 1, 2, 3.
                item.state = -1;
                retArr.add(item);
            }
            return retArr;
        } else {
            return null;
        }
    }

    public static class BeautyFilterResult {
        public ArrayList<BeautyFilter> filters;
    }
}
