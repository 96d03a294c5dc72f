/*
 * HTTP message that loads the goods of one mall tab from /finan/mallV2/List and parses them into a
 * list of DetailInfo. The tab id given at construction is the only POST field. Parsing uses the
 * same field mapping as the goods inside MallIndexRequest, including each good's gear values and
 * sub-item entries.
 */
package app.mall;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.letter.model.DetailInfo;
import app.letter.model.EntryInfo;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallListRequest extends SessionManager.SessionHttpMsg {
    public String tabId;

    public MallListRequest(String tabId, ResultCallback resultCallback) {
        super(false);
        this.tabId = tabId;
        setCallback(resultCallback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/finan/mallV2/List");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; tab_id goes in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tab_id", this.tabId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // Status 200 with a data object returns 1; any other status, a missing data object or
            // a JSON error returns 2.
            if (json.optInt("status") == 200 && data != null) {
                JSONArray jsonArray = data.optJSONArray("items");
                // Without an items array the method still returns 1 but sets no result object.
                if (jsonArray != null) {
                    List<DetailInfo> list = new ArrayList<DetailInfo>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject goodsJson = jsonArray.optJSONObject(i);
                        DetailInfo detailInfo = new DetailInfo();
                        // title carries tab_id and subtitle the item id, the values
                        // GiftPurchaseHelper later sends back in BuyGoodsRequest; comments carries
                        // rebate_gold, which that helper uses in its cost check.
                        detailInfo.title = goodsJson.optString("tab_id");
                        detailInfo.subtitle = goodsJson.optString("id");
                        detailInfo.icon = goodsJson.optString("name");
                        // optDouble yields NaN and optInt yields 0 when the key is missing, so
                        // absent fields do not throw.
                        detailInfo.rating = goodsJson.optDouble("discount");
                        detailInfo.description = goodsJson.optString("describe");
                        detailInfo.views = goodsJson.optInt("gold");
                        detailInfo.level = goodsJson.optInt("tab_type");
                        detailInfo.comments = goodsJson.optInt("rebate_gold");
                        detailInfo.likes = goodsJson.optInt("dress");

                        // ids stays unset without a gear array; otherwise it keeps the gear values
                        // in reply order.
                        JSONArray gearArray = goodsJson.optJSONArray("gear");
                        if (gearArray != null) {
                            List<Integer> ids = new ArrayList<Integer>();
                            for (int j = 0; j < gearArray.length(); j++) {
                                ids.add(Integer.valueOf(gearArray.optInt(j)));
                            }
                            detailInfo.ids = ids;
                        }

                        JSONArray entryArray = goodsJson.optJSONArray("items");
                        if (entryArray != null) {
                            List<EntryInfo> entries = new ArrayList<EntryInfo>();
                            for (int j = 0; j < entryArray.length(); j++) {
                                JSONObject entryJson = entryArray.optJSONObject(j);
                                EntryInfo entryInfo = new EntryInfo();
                                entryJson.optString("id");
                                // Each sub-item maps item_url to name, item_url2 to avatar,
                                // wh_ratio to score, num to id and item_name to tag.
                                entryInfo.name = entryJson.optString("item_url");
                                entryInfo.avatar = entryJson.optString("item_url2");
                                entryInfo.score = entryJson.optDouble("wh_ratio");
                                entryJson.optInt("type");
                                entryInfo.id = entryJson.optInt("num");
                                entryInfo.tag = entryJson.optString("item_name");
                                entries.add(entryInfo);
                            }
                            detailInfo.entries = entries;
                        }
                        list.add(detailInfo);
                    }
                    // An empty items array still produces an empty list as the result.
                    setResultObject(list);
                }
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
