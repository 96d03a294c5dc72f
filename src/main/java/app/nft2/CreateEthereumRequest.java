/*
 * Asks the server for a nonce for a wallet address on a given chain and returns it through the
 * result object, with result code 1 on success and 2 otherwise. The POST body carries the address,
 * the chain id and a fixed e_type of "1".
 */
package app.nft2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEthereumRequest extends SessionManager.SessionHttpMsg {
    public String address;
    public String chainId;
    /**
     * Always 1, from the constructor, and sent as e_type.
     */
    public final int type;

    public static class NonceResult {
        public String nonce;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/nft/createEthereum");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("address", this.address);
        hashMap.put("chain_id", this.chainId);
        int i = this.type;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i);
        hashMap.put("e_type", sb.toString());
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        // An empty reply fails before any result object is set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(content);
            int status = response.optInt("status");
            NonceResult nonceResult = new NonceResult();
            int i = 1;
            // Statuses 200 and 12063 both count as success and read data.nonce; any other status
            // yields 2 with a result whose nonce is null.
            if (status == 200 || status == 12063) {
                nonceResult.nonce = response.optJSONObject("data").optString("nonce");
            } else {
                i = 2;
            }
            setResultObject(nonceResult);
            return i;
        } catch (JSONException e) {
            // Malformed JSON fails with no result object.
            e.printStackTrace();
            return 2;
        }
    }

    public CreateEthereumRequest(String address, String chainId, ResultCallback resultCallback) {
        super(false);
        this.address = address;
        this.chainId = chainId;
        this.type = 1;
        setCallback(resultCallback);
    }
}
