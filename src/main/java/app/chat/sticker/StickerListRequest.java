/*
 * Session-bound HTTP request that fetches a host's sticker list for one uid and parses the JSON
 * reply. The uid is sent as the only query parameter. The "data" array is turned into StickersItem
 * objects, filtered, and wrapped in a StickerListResult set as the result object.
 * onRawResultContent reports 1 when a list was produced and 2 otherwise.
 */
package app.chat.sticker;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.sticker.view.StickersItem;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerListRequest extends SessionManager.SessionHttpMsg {

    public StickerListRequest(String uid, ResultCallback callback) {
        super(true);
        this.uid = uid;
        // The callback and uid are set before build(), which runs inside the constructor.
        setCallback(callback);
        build();
    }

    public String uid;

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/material/getHostStickerList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> paras = new HashMap<String, String>();
        // A null uid is stored as a null value in the map.
        paras.put("uid", uid);
        return paras;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            // Empty or null content fails at once, with no result object set.
            return 2;
        }
        try {
            JSONObject allJson = new JSONObject(content);
            JSONArray array = allJson.optJSONArray("data");
            StickerListResult result = new StickerListResult();
            // A missing or empty "data" array yields null here, which falls through to the failure
            // code.
            result.stickers = parseStickers(array);
            if (result.stickers != null) {
                // An array whose items all fail the filter gives an empty list, not null, so this
                // still reports success.
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and reported as failure.
            e.printStackTrace();
        }
        return 2;
    }

    // Keeps only stickers with an id and type2 "0"; null when the array is missing or empty
    public final ArrayList<StickersItem> parseStickers(JSONArray array) {
        ArrayList<StickersItem> mDowningStickerList = null;
        if (array != null && array.length() > 0) {
            mDowningStickerList = new ArrayList<>();
            mDowningStickerList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject stickerObj = array.optJSONObject(i);
                StickersItem item = new StickersItem();
                item.id = stickerObj.optString("id");
                item.name = stickerObj.optString("name");
                item.setBitmapPath(stickerObj.optString("img"));
                item.url = stickerObj.optString("url");
                item.setAnchorLevel(stickerObj.optInt("anchor_level", 0));
                // Every parsed item gets this fixed type1, whatever the server sent.
                item.type1 = "10001";
                // "type2" from the server is stored as the item's type, which the filter below
                // checks.
                item.type = stickerObj.optString("type2");
                if (!TextUtils.isEmpty(item.id) && TextUtils.equals(item.type, "0")) {
                    mDowningStickerList.add(item);
                }
            }
        }
        return mDowningStickerList;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public static class StickerListResult {
        public ArrayList<StickersItem> stickers;
    }
}
