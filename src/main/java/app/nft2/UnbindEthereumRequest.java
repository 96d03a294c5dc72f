/*
 * Asks the server to unbind a wallet address from the logged-in user. The reply only decides the
 * result code: 1 for status 200, 2 otherwise. An empty UnbindEthereumResult is set whenever the
 * JSON parses.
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

public class UnbindEthereumRequest extends SessionManager.SessionHttpMsg {
    public String address;
    /**
     * Set to 1 in the constructor and sent as the e_type string "1".
     */
    public int type;

    public static class UnbindEthereumResult {
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/nft/unBindEthereum");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("address", this.address);
        // The user id is read when the body is built, so it belongs to whoever is logged in at
        // send time.
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        int i = this.type;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i);
        hashMap.put("e_type", sb.toString());
        return ParamEncoder.encode(hashMap);
    }

    public UnbindEthereumRequest(String address, ResultCallback resultCallback) {
        super(false);
        this.address = address;
        this.type = 1;
        setCallback(resultCallback);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        // An empty reply returns 2 before any result object is set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            int status = new JSONObject(content).optInt("status");
            // Starts as failure and becomes 1 only for status 200; the empty result is set in both
            // cases.
            int i = 2;
            if (status == 200) {
                i = 1;
            }
            setResultObject(new UnbindEthereumResult());
            return i;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
