/*
 * Builds a session-backed POST request that asks the payment server to create an order, sending
 * eight string fields form-encoded to the create endpoint. The constructor stores the fields and
 * the result callback. The URL and body come from the overrides below. onRawResultContent turns
 * the raw response into status 1 or 2 and stores the parsed ApiResponse as the result object.
 */
package app.pay.huawei;

import android.text.TextUtils;

import app.jsbridge.AppHelper;
import app.api.ResultCallback;
import app.hostcheck.HostConfig;
import app.params.ParamEncoder;
import app.recharge3.ApiResponse;
import app.recharge3.CreateOrderParser;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderRequest extends SessionManager.SessionHttpMsg {
    public String androidId;
    public String groupKey;
    public String currency;
    public String type;
    public String productId;
    public String clientPayload;
    public String groupId;
    public String sourceType;

    public CreateOrderRequest(String androidId, String groupKey, String currency, String type, String productId, String clientPayload, String groupId, String sourceType, ResultCallback callback) {
        super(true);

        this.androidId = androidId;
        this.groupKey = groupKey;
        this.currency = currency;
        this.type = type;
        this.productId = productId;
        this.clientPayload = clientPayload;
        this.groupId = groupId;
        this.sourceType = sourceType;
        boolean isPass = false;
        setNeedCheckStatus(isPass);

        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // The host is the release host unless AppHelper.sDebugEnabled is set, in which case the
        // debug host is used, and the create path is appended to it.
        return CommonUtils2.appendTwoStrings(new StringBuilder(), !AppHelper.sDebugEnabled?
                HostConfig.getHost(): HostConfig.getDebugHost(), "/payx/v2/create");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; every field travels in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Null fields go into the map as they are, since HashMap accepts null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("androidid", androidId);
        map.put("group_key", groupKey);
        map.put("currency", currency);
        map.put("type", type);
        map.put("product_id", productId);
        map.put("client_payload", clientPayload);
        map.put("group_id", groupId);
        map.put("source_type", sourceType);

        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        int status;
        // An empty or null body yields status 2 without creating or storing a result object.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        ApiResponse response = new ApiResponse(content);
        setResultObject(response);

        // 解析返回内容
        response.parsed = new CreateOrderParser(response.data);

        // Status 1 needs both a server status of 200 and non-null data; for example, 200 with null
        // data still gives 2.
        if (200 == response.status) {
            if (response.data == null) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = 2;
        }

        return status;
    }
}
