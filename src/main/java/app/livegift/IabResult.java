package app.livegift;

/**
 * Outcome of an in-app billing step: the response code and message it ended with, and what the
 * pay flow adds on the way (order id, sku, purchase data, debug and extra text).
 */
public class IabResult {
    public int responseCode;
    public String message;
    public String detail = "";
    public String extra = "";
    public String orderId;
    public String sku;
    public String purchaseInfo;
    public String debugInfo;

    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

}
