/*
 * Queries a user's NFT subscription and wallet-binding state from UrlConfig.nftStatusUrl. The
 * reply is reduced to two flags and an end-time string, and it sets a result object only on full
 * success.
 */
package app.nft2;

import android.text.TextUtils;

import app.config2.UrlConfig;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeStatusRequest extends SessionManager.SessionHttpMsg {
    public String userId;

    public static class SubscribeStatusResult {
        public String subscribeEndTime;
        public boolean subscribed;
        public boolean walletBound;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return UrlConfig.nftStatusUrl;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", this.userId);
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(content);
            // A status other than 200 or a missing data object returns 2 with no result object
            // set.
            if (response.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return 2;
            }
            SubscribeStatusResult subscribeStatusResult = new SubscribeStatusResult();
            // Each flag is true only when the server value is 2; 0, 1 or a missing key gives
            // false.
            subscribeStatusResult.subscribed = data.optInt("nft_subscribe_status", 0) == 2;
            subscribeStatusResult.walletBound = data.optInt("nft_wallet_bind_status", 0) == 2;
            // The end time is kept as the server's string, empty when absent.
            subscribeStatusResult.subscribeEndTime = data.optString("nft_subscribe_end_time_str");
            data.optInt("e_type");
            setResultObject(subscribeStatusResult);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * userId is assigned before addSignature and build run here in the constructor, so it is
     * already set when those inherited calls execute.
     */
    public SubscribeStatusRequest(String userId) {
        super(true);
        this.userId = userId;
        addSignature();
        build();
    }
}
