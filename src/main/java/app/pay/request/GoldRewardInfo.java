/*
 * Reads the gold figures from a pay reply's data object: the order's gold, the finance gold, a
 * count taken from the extro_info array, and a bind award's gold and URL. A null data object or
 * any missing section leaves the defaults, zero for the numbers and null for the URL.
 */
package app.pay.request;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldRewardInfo {
    public int orderGold = 0;
    public int financeGold = 0;
    public int extroCnt;
    public int bindAwardGold = 0;
    public String bindAwardUrl;

    public GoldRewardInfo(JSONObject dataJson) {
        this.extroCnt = 0;
        if (dataJson != null) {
            JSONObject orderObject = dataJson.optJSONObject("order_info");
            if (orderObject != null) {
                orderObject.optString("code");
                this.orderGold = orderObject.optInt("gold", 0);
            }
            JSONObject finObject = dataJson.optJSONObject("finan_info");
            if (finObject != null) {
                this.financeGold = finObject.optInt("gold", 0);
            }
            JSONArray responseArray = dataJson.optJSONArray("extro_info");
            if (responseArray != null && responseArray.length() > 0) {
                int i = 0;
                while (true) {
                    if (i >= responseArray.length()) {
                        break;
                    }
                    JSONObject itemObject = responseArray.optJSONObject(i);
                    // Only the first entry whose type is "999" and item_id is "1" sets extroCnt,
                    // and the scan stops there; for example, entries [{type 999, item_id 2, cnt
                    // 9}, {type 999, item_id 1, cnt 5}] give 5.
                    if (itemObject != null && TextUtils.equals("999", itemObject.optString("type")) && TextUtils.equals("1", itemObject.optString("item_id"))) {
                        this.extroCnt = itemObject.optInt("cnt", 0);
                        break;
                    }
                    i++;
                }
            }
            JSONObject bindJson = dataJson.optJSONObject("bind_award");
            if (bindJson != null) {
                this.bindAwardGold = bindJson.optInt("gold");
                this.bindAwardUrl = bindJson.optString("url");
            }
        }
    }
}
