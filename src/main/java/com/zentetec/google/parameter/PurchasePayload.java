package com.zentetec.google.parameter;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

/**
 * The developer payload of a Google purchase, read from its JSON:
 * {"c":{"v":version},"i":transaction id,"s":{"c":server order id}}. A payload that is missing or
 * does not parse leaves version 0, which the pay flow treats as "no server order".
 */
public class PurchasePayload {
    public int version;
    public String transactionId;
    public String serverOrderId;

    /** Reads the purchase's own developer payload; a null purchase leaves the payload empty. */
    public PurchasePayload(Purchase purchase) {
        if (purchase != null) {
            parse(purchase.getDeveloperPayload());
        }
    }

    public void parse(String payload) {
        version = 0;
        transactionId = null;
        serverOrderId = null;
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            JSONObject client = json.optJSONObject("c");
            if (client != null) {
                version = Integer.parseInt(client.optString("v", "0"));
            }
            transactionId = json.optString("i", null);
            JSONObject server = json.optJSONObject("s");
            if (server != null) {
                serverOrderId = server.optString("c", null);
            }
        } catch (Exception e) {
            version = 0;
        }
    }
}
