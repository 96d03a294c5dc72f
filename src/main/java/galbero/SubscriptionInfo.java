package galbero;

import org.json.JSONObject;

public class SubscriptionInfo {
    public Object nftId;
    public int subscribeStatus;
    public String subscribeEndTime;
    /** The subscription's start, as the NFT page keeps it; the reply parse names no key for it, so it stays unset. */
    public String startTime;
    public String walletBindAddr;
    public int walletBindStatus;
    public int eType;

    /**
     * Mode 1 leaves fields at Java defaults (null strings) because parse fills them next; other
     * modes start with status 0 and empty strings.
     */
    public SubscriptionInfo(int mode) {
        // any mode other than 1 starts with an empty subscription and wallet address
        if (mode != 1) {
            this.subscribeStatus = 0;
            this.subscribeEndTime = "";
            this.walletBindAddr = "";
        }
    }

    /**
     * Returns null for null input; absent keys become 0 or the empty string by optInt and
     * optString. The "chain_id" value is read but not stored.
     */
    public static SubscriptionInfo parse(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        SubscriptionInfo subscriptionInfo = new SubscriptionInfo(1);
        subscriptionInfo.subscribeStatus = jSONObject.optInt("subscribe_status");
        subscriptionInfo.subscribeEndTime = jSONObject.optString("subscribe_end_time");
        subscriptionInfo.walletBindStatus = jSONObject.optInt("wallet_bind_status");
        subscriptionInfo.walletBindAddr = jSONObject.optString("wallet_bind_addr");
        jSONObject.optString("chain_id");
        Object optString = jSONObject.optString("nft_id");
        int optInt = jSONObject.optInt("e_type");
        subscriptionInfo.eType = optInt;
        subscriptionInfo.nftId = optString;
        return subscriptionInfo;
    }
}
