package app.recharge3;

import org.json.JSONObject;

/**
 * Reads a created order from a data object: its id, the payload the store purchase carries and the
 * extra object. With null data all fields stay null.
 */
public class CreateOrderParser {

    public String orderId;
    public String payLoad;
    public JSONObject extra;

    public CreateOrderParser(JSONObject data) {
        if (data != null) {
            this.orderId = data.optString("order_id");
            this.payLoad = data.optString("payload");
            this.extra = data.optJSONObject("extra");
        }
    }
}
