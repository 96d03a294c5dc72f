/*
 * Posts the chosen NFT avatar (image URL, resource id and name, contract address) and parses
 * whether the server applied it. The SetAvatarResult is handed to setResultObject, with result
 * code 1 for status 200 and 2 otherwise.
 */
package app.nft2;

import android.text.TextUtils;

import app.params.ParamEncoder;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAvatarRequest extends SessionManager.SessionHttpMsg {
    public String avatarUrl;
    public String contractAddress;
    public String resourceId;
    public String resourceName;

    public static class SetAvatarResult {
        public int code;
        public boolean success;
        public String violationEndTime;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/nft/NFTavatarset");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("avatar_url", this.avatarUrl);
        hashMap.put("resource_id", this.resourceId);
        hashMap.put("resource_name", this.resourceName);
        hashMap.put("contract_address", this.contractAddress);
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        // An empty reply fails without setting a result object.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(content);
            int status = response.optInt("status");
            SetAvatarResult setAvatarResult = new SetAvatarResult();
            int i = 1;
            // On status 200 the code defaults to 0, and violationEndTime is an empty string when
            // the key is missing.
            if (status == 200) {
                response.optString("msg");
                int code = response.optInt("code", 0);
                String violationEndTime = response.optString("violation_end_time");
                setAvatarResult.code = code;
                // success is true only when data.is_success equals 1; 0 or a missing key gives
                // false.
                setAvatarResult.success = response.optJSONObject("data").optInt("is_success", 0) == 1;
                setAvatarResult.violationEndTime = violationEndTime;
            } else {
                i = 2;
            }
            setResultObject(setAvatarResult);
            return i;
        } catch (JSONException e) {
            // Malformed JSON fails with no result object.
            e.printStackTrace();
            return 2;
        }
    }

    public SetAvatarRequest(String avatarUrl, String resourceId, String resourceName, String contractAddress) {
        super(false);
        this.avatarUrl = avatarUrl;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.contractAddress = contractAddress;
    }
}
