/*
 * HTTP message that loads the mall's front page from /finan/mallV2/Index and parses it into a
 * MallIndex, with an empty POST body. onRawResultContent reads the tabs into UserSummary objects.
 * It flattens each item group into one list: a LinkInfo for the group, followed by a DetailInfo
 * for each of its goods, with each good's sub-items as EntryInfo. It returns 1 with the MallIndex
 * set only for status 200 with a data object; everything else returns 2.
 */
package app.mall;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.letter.model.DetailInfo;
import app.letter.model.EntryInfo;
import app.letter.model.LinkInfo;
import app.letter.model.UserSummary;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallIndexRequest extends SessionManager.SessionHttpMsg {
    /**
     * Parsed front page: tabs stays null when the reply has no tabs array, and items mixes
     * LinkInfo group headers with DetailInfo goods in reply order.
     */
    public static class MallIndex {
        public List<UserSummary> tabs;
        public List<Object> items = new ArrayList();
    }

    public MallIndexRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendBaseUrl(sb, "/finan/mallV2/Index");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Empty map: the request sends an encoded body with no fields.
        Map<String, Object> params = new HashMap<String, Object>();

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(rawResult);
            JSONObject data = json.optJSONObject("data");

            // Both conditions are needed; a 200 status with no data object, or any other status,
            // falls through to return 2.
            if (json.optInt("status") == 200 && data != null) {
                MallIndex mallIndex = new MallIndex();
                JSONArray tabArray = data.optJSONArray("tabs");
                if (tabArray != null) {

                    List<UserSummary> list = new ArrayList<UserSummary>();
                    for (int i = 0; i < tabArray.length(); i++) {
                        // Non-object entries in the tabs array come back null and are skipped.
                        JSONObject tabJson = tabArray.optJSONObject(i);
                        if (tabJson != null) {
                            // Fields are reused under other names: id goes to name, type to count,
                            // name to avatar and icon to signature.
                            UserSummary entry = new UserSummary();
                            entry.name = tabJson.optString("id");
                            entry.count = tabJson.optInt("type");
                            entry.avatar = tabJson.optString("name");
                            entry.signature = tabJson.optString("icon");
                            list.add(entry);
                        }
                    }
                    mallIndex.tabs = list;
                }

                JSONArray itemArray = data.optJSONArray("items");
                if (itemArray != null) {
                    List<LinkInfo> list2 = new ArrayList<LinkInfo>();
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject itemJson = itemArray.optJSONObject(i);
                        // Group header mapping: id becomes url, type becomes kind, name becomes
                        // label.
                        LinkInfo linkInfo = new LinkInfo();
                        linkInfo.url = itemJson.optString("id");
                        linkInfo.kind = itemJson.optInt("type");
                        linkInfo.label = itemJson.optString("name");
                        itemJson.optString("icon");
                        // The header is added before its goods, so for group A with goods a1 and
                        // a2 and group B with b1, the list reads A, a1, a2, B, b1.
                        mallIndex.items.add(linkInfo);

                        JSONArray goodsArray = itemJson.optJSONArray("items");
                        if (goodsArray != null) {
                            List<DetailInfo> list3 = new ArrayList<DetailInfo>();
                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject goodsJson = goodsArray.optJSONObject(j);
                                DetailInfo detailInfo = new DetailInfo();
                                // Same field mapping as MallListRequest; GiftPurchaseHelper relies
                                // on title as tab_id, subtitle as item id and comments as
                                // rebate_gold when buying.
                                detailInfo.title = goodsJson.optString("tab_id");
                                detailInfo.subtitle = goodsJson.optString("id");
                                detailInfo.icon = goodsJson.optString("name");
                                // With org.json, a missing discount gives NaN, missing ints give 0
                                // and missing strings give an empty string.
                                detailInfo.rating = goodsJson.optDouble("discount");
                                detailInfo.description = goodsJson.optString("describe");
                                detailInfo.views = goodsJson.optInt("gold");
                                detailInfo.level = goodsJson.optInt("tab_type");
                                detailInfo.comments = goodsJson.optInt("rebate_gold");
                                detailInfo.likes = goodsJson.optInt("dress");

                                JSONArray gearArray = goodsJson.optJSONArray("gear");
                                // ids stays unset when the good has no gear array; otherwise it
                                // holds the gear values in order, with non-integer entries read as
                                // 0.
                                if (gearArray != null) {
                                    List<Integer> list4 = new ArrayList<Integer>();
                                    for (int k = 0; k < gearArray.length(); k++) {
                                        list4.add(Integer.valueOf(gearArray.optInt(k)));
                                    }
                                    detailInfo.ids = list4;
                                }

                                JSONArray entryArray = goodsJson.optJSONArray("items");
                                if (entryArray != null) {
                                    List<EntryInfo> list5 = new ArrayList<EntryInfo>();
                                    for (int k = 0; k < entryArray.length(); k++) {
                                        JSONObject entryJson = entryArray.optJSONObject(k);
                                        EntryInfo entryInfo = new EntryInfo();
                                        entryJson.optString("id");
                                        // Sub-item mapping: item_url to name, item_url2 to avatar,
                                        // wh_ratio to score, item_name to tag and num to id.
                                        entryInfo.name = entryJson.optString("item_url");
                                        entryInfo.avatar = entryJson.optString("item_url2");
                                        entryInfo.score = entryJson.optDouble("wh_ratio");
                                        entryJson.optInt("type");
                                        entryInfo.tag = entryJson.optString("item_name");
                                        entryInfo.id = entryJson.optInt("num");
                                        list5.add(entryInfo);
                                    }
                                    detailInfo.entries = list5;
                                }
                                list3.add(detailInfo);
                                mallIndex.items.add(detailInfo);
                            }
                        }
                        list2.add(linkInfo);
                    }
                }
                // The result object is set only on this path, right before returning 1.
                setResultObject(mallIndex);
                return 1;
            }


        } catch (JSONException e) {
            // A malformed reply is logged and ends in the return 2 below.
            e.printStackTrace();
        }
        return 2;
    }
}
