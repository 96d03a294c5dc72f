package order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra values of a payment error report: whether the purchase was a repair consume and which
 * product it was for. Sent as its JSON text.
 */
public class ExtraParameters {

    /** 1 for a repair consume, 0 for a normal purchase. */
    public int repairMode;

    public String productId;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("repairMode", repairMode);
            json.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
