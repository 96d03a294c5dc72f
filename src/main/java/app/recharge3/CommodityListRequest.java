/*
 * Fetches the commodity list for one type as a session HTTP message and turns the reply into a
 * CommodityList. The constructor sets live and type and the callback before calling build(), so
 * both fields are ready when the request is built. The query carries live and type.
 * onRawResultContent parses "data", keeps only the entries that Commodity.parse accepts, and sets
 * the list as the result object.
 */
package app.recharge3;

import android.text.TextUtils;

import app.global.UrlHelper;
import app.api.ResultCallback;
import java.util.HashMap;
import com.app.user.account.SessionManager;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityListRequest extends SessionManager.SessionHttpMsg {
    public final int type;
    public boolean live = false;

    public CommodityListRequest(int type, ResultCallback callback, boolean live) {
        super(false);
        this.live = live;
        this.type = type;
        this.setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/com/lists");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // live=true is sent as "1" and false as "0"; type is sent as its decimal text, e.g. type 3
        // becomes "3".
        params.put("live", this.live == true ? "1" : "0");
        params.put("type", String.valueOf(this.type));
        return params;
    }

    /**
     * Returns 1 after setting a CommodityList as the result object. Returns 2 for an empty reply,
     * an empty or absent "list", or any JSON error.
     */
    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }

        CommodityList list = new CommodityList();
        try {
            JSONObject j = new JSONObject(result);
            // getJSONObject throws when "data" is missing or not an object, so that case lands in
            // the catch and returns 2.
            JSONObject data = j.getJSONObject("data");
            if (data == null) {
                return 2;
            } else {
                list.endAt = data.optLong("end_at");
                data.optInt("alert");
                // getLong throws when "gold" is missing or not numeric, so such a reply fails with
                // 2 even though the value is not kept.
                data.getLong("gold");
                data.optInt("first");
                list.showSpGateway = data.optInt("show_spgateway", 0);

                j.optLong("first_order_expired");
                list.homeUrl = data.optString("homeurl", "");
                list.groupKey = data.optString("group_key");

                JSONArray comList = data.optJSONArray("list");
                if (comList == null || comList.length() <= 0) {
                    return 2;
                } else {
                    for (int i = 0; i < comList.length(); i++) {
                        // An element that is not a JSON object throws and fails the whole reply
                        // with 2. An element that Commodity.parse turns into null is skipped.
                        Commodity c = Commodity.parse(comList.getJSONObject(i));
                        if (c == null) {
                            continue;
                        } else {
                            list.commodities.add(c);
                        }
                    }

                    // Reached even when every element was skipped, so a result of 1 can carry an
                    // empty commodities list.
                    this.setResultObject(list);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
