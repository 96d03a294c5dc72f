/*
 * HTTP message that buys a mall item for a target user and parses the reply into a BuyResult. The
 * constructor captures the purchase fields and the callback. getPostTextParam encodes those fields
 * as the POST body for /finan/mallV2/Buy. onRawResultContent maps the JSON status to 1 or 2 and
 * attaches a BuyResult when there is one to report.
 */
package app.mall;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGoodsRequest extends SessionManager.SessionHttpMsg {
    public String dress;
    public int gear;
    public String itemId;
    public int num;
    public String tabId;
    public String toUid;

    /**
     * gold is filled only on success, from data.finanInfo; status is filled only for the 5010009
     * reply, so callers tell the cases apart by which field they read.
     */
    public static class BuyResult {
        public int gold;
        public int status;
    }

    public BuyGoodsRequest(String tabId, String itemId, int gear, int num, String dress, String toUid, ResultCallback callback) {
        super(false);
        this.tabId = tabId;
        this.itemId = itemId;
        this.gear = gear;
        this.num = num;
        this.dress = dress;
        this.toUid = toUid;
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendBaseUrl(sb, "/finan/mallV2/Buy");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; every field travels in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tab_id", this.tabId);
        // The chained UiHelper calls receive hashMap together with the keys item_id, gear and num,
        // so all six fields end up in the one map that is encoded.
        UiHelper.appendIntToMap(
                UiHelper.appendIntAndPut(
                        UiHelper.putAndNewBuilder(hashMap, "item_id", this.itemId),
                        this.gear, "", hashMap, "gear"),
                this.num, "", hashMap, "num");
        hashMap.put("dress", this.dress);
        hashMap.put("touid", this.toUid);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(rawResult);
            int ret = json.optInt("status");
            // This status still fails with 2 but carries a BuyResult whose status
            // GiftPurchaseHelper checks to pick the gift_no_souch_money message.
            if (ret == 5010009) {
                BuyResult buyResult = new BuyResult();
                buyResult.status = ret;
                setResultObject(buyResult);
                return 2;
            }
            // Any other non-200 status fails with no result object.
            if (ret != 200) {
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONObject finanInfo = data.optJSONObject("finanInfo");
                if (finanInfo != null) {
                    BuyResult buyResult2 = new BuyResult();
                    buyResult2.gold = finanInfo.optInt("gold");
                    setResultObject(buyResult2);
                    return 1;
                }
            }
            // A 200 reply without data or finanInfo still returns 1, with no result object set.
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
