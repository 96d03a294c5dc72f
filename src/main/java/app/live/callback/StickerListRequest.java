/*
 * Session HTTP request for one page of stickers from "/video/stickers", sending page and pageSize
 * as GET parameters and no POST body. onRawResultContent unwraps the "data" object of a status-200
 * reply, and parseStickers turns it into a StickerPage. The page is set as the result object in
 * every case, and is null when parsing fails.
 */
package app.live.callback;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerListRequest extends SessionManager.SessionHttpMsg {
    public int page;
    public int pageSize;

    /** A caller waiting on a sticker page: the request's result callback. */
    public interface Callback extends ResultCallback {
    }

    public static class StickerItem {
        public int index;
        public String imageUrl;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing request; this is why
     * parseStickers is an instance method.
     */
    public class StickerPage {
        public int hasNext;
        public List<StickerItem> stickers;
    }

    public StickerListRequest(int page, int pageSize, ResultCallback callback) {
        super(true);
        this.page = page;
        this.pageSize = pageSize;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/video/stickers");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Example: page 2 with pageSize 20 sends "page"="2" and "pageSize"="20".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page", Integer.toString(page));
        hashMap.put("pageSize", Integer.toString(pageSize));
        return hashMap;
    }

    /**
     * Inside, page is the local StickerPage, not the page field. stickers stays null when "list"
     * is absent, and null array entries are skipped, so the list can be shorter than the array.
     */
    public final StickerPage parseStickers(JSONObject json) {
        JSONArray stickers = json.optJSONArray("list");

        StickerPage page = new StickerPage();
        if (stickers != null) {
            page.stickers = new ArrayList<StickerItem>();
            for (int i = 0; i < stickers.length(); ++i) {
                JSONObject obj = stickers.optJSONObject(i);
                if (obj != null) {
                    StickerItem item = new StickerItem();
                    item.index = obj.optInt("index");
                    obj.optString("name");
                    item.imageUrl = obj.optString("img");
                    page.stickers.add(item);
                }
            }
        }
        // hasNext comes from "hasnext" and is 0 when that key is absent.
        page.hasNext = json.optInt("hasnext");
        return page;
    }

    @Override
    public int onRawResultContent(String originContent) {
        int result = 2;
        StickerPage page = null;
        if (!TextUtils.isEmpty(originContent)) {
            try {
                JSONObject jsonOuter = new JSONObject(originContent);
                // getInt and getJSONObject throw when a key is missing. The exception is
                // swallowed, leaving result 2 and page null.
                int code = jsonOuter.getInt("status");
                if (code == 200) {
                    JSONObject jsonInner = jsonOuter.getJSONObject("data");
                    page = parseStickers(jsonInner);
                    result = 1;
                }
            } catch (JSONException e) {}
        }
        // Set even on failure, so the callback receives a null page with code 2.
        setResultObject(page);
        return result;
    }
}
