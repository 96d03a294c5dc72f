/*
 * Fetches the host background list from /material/getHostBackGroundList, posting the current user
 * id, and turns the data array into StickersItem objects. onRawResultContent parses the body and
 * calls parseStickers. A result is set only when parseStickers returns a list, which happens only
 * for a non-empty array.
 */
package app.net.beauty;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.sticker.view.StickersItem;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundListRequest extends SessionManager.SessionHttpMsg {

    public BackgroundListRequest(ResultCallback cb) {
        super(true);
        setCallback(cb);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/material/getHostBackGroundList");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from the shared account singleton each time getPostTextParam runs.
        params.put("uid", AccountManager2.INSTANCE.getUserId());
        String ret = ParamEncoder.encode(params);
        return ret;
    }

    @Override
    public Map<String, String> getGetTextParam() {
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
                BackgroundListResult result = new BackgroundListResult();
                result.stickers = parseStickers(arr);
                // A missing or empty data array gives null and leaves no result set, yet the
                // method still returns 1 below.
                if (result.stickers != null) {
                    setResultObject(result);
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    public final ArrayList<StickersItem> parseStickers(JSONArray arr) {
        if (arr != null && arr.length() > 0) {
            ArrayList<StickersItem> retArr = new ArrayList<>();
            retArr.clear();
            for (int i=0 ; i<arr.length() ; i++) {
                JSONObject itemJson = arr.optJSONObject(i);
                StickersItem item = new StickersItem();
                item.id = itemJson.optString("id");
                item.name = itemJson.optString("name");
                item.setBitmapPath(itemJson.optString("img"));
                item.url = itemJson.optString("url");
                // anchor_level defaults to 0 when absent.
                item.setAnchorLevel(itemJson.optInt("anchor_level", 0));
                item.type = itemJson.optString("type2");
                // Entries without an id or url are dropped, so three entries where one lacks url
                // give a list of two. If all are dropped the list is empty but not null, so it is
                // still set as the result.
                if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.url)) {
                    retArr.add(item);
                }
            }
            return retArr;
        } else {
            return null;
        }
    }

    public static class BackgroundListResult {
        public ArrayList<StickersItem> stickers;
    }
}
