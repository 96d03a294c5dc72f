/*
 * Sends a request to bind a signed wallet address to the current user and turns the reply into a
 * result code, 1 for success and 2 for failure. The POST body is built from the fields, the
 * logged-in user id and fixed values, and the parsed status is kept on the result object.
 */
package app.nft2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEthereumRequest extends SessionManager.SessionHttpMsg {
    public String address;
    public String addressName;
    public String chainId;
    public String ethereumSign;
    /**
     * Set to 1 by the constructor and sent as the decimal string e_type.
     */
    public int eType;
    public String message;

    public static class BindEthereumResult {
        public int status;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/nft/bindEthereum");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        // uid is read when the body is built, not when the request is constructed, so it reflects
        // whoever is logged in at send time; source is always "2".
        HashMap hashMap = new HashMap();
        hashMap.put("address", this.address);
        hashMap.put("message", this.message);
        hashMap.put("ethereum_sign", this.ethereumSign);
        hashMap.put("chain_id", this.chainId);
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        hashMap.put("address_name", this.addressName);
        hashMap.put("source", "2");
        int i = this.eType;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i);
        hashMap.put("e_type", sb.toString());
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        // An empty reply fails without any result object being set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            int status = new JSONObject(content).optInt("status");
            BindEthereumResult bindEthereumResult = new BindEthereumResult();
            int i = 1;
            // Three statuses count as success and the status is kept so callers can tell them
            // apart; any other status gives 2 with a result whose status stays 0.
            if (status == 200 || status == 12066 || status == 20001) {
                bindEthereumResult.status = status;
            } else {
                i = 2;
            }
            setResultObject(bindEthereumResult);
            return i;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * The argument order (address, chainId, message, ethereumSign, addressName) differs from the
     * field order, so callers must follow this signature.
     */
    public BindEthereumRequest(String address, String chainId, String message, String ethereumSign, String addressName, ResultCallback resultCallback) {
        super(false);
        this.address = address;
        this.message = message;
        this.ethereumSign = ethereumSign;
        this.chainId = chainId;
        this.addressName = addressName;
        this.eType = 1;
        setCallback(resultCallback);
    }
}
