/*
 * Session-backed POST request that sends Huawei in-app purchase data and its signature to the
 * server for verification. The data is Base64-encoded and the signature is sent as given. The
 * response is wrapped in an ApiResponse with a ConsumeResult attached and turned into status 1 or
 * 2.
 */
package app.pay.huawei;

import android.text.TextUtils;

import app.jsbridge.AppHelper;
import app.api.ResultCallback;
import app.hostcheck.HostConfig;
import app.params.ParamEncoder;
import app.livegift.Base64Util;
import app.recharge3.ApiResponse;
import app.recharge3.ConsumeResult;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class PurchaseVerifyRequest extends SessionManager.SessionHttpMsg {
    public String purchaseData;
    public String purchaseSignature;

    public PurchaseVerifyRequest(String purchaseData, String purchaseSignature, ResultCallback callback) {
        super(true);

        this.purchaseData = purchaseData;
        this.purchaseSignature = purchaseSignature;

        boolean isPass = false;
        setNeedCheckStatus(isPass);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Same host choice as the order request: the debug host when AppHelper.sDebugEnabled is
        // set, the release host otherwise.
        return CommonUtils2.appendTwoStrings(new StringBuilder(), !AppHelper.sDebugEnabled?
                HostConfig.getHost(): HostConfig.getDebugHost(), "/payx/huawei/purchase");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // getBytes uses the platform default charset, which is UTF-8 on Android; a null
        // purchaseData throws here.
        String purchaseData = Base64Util.encode(this.purchaseData.getBytes());
        map.put("purchase_data", purchaseData);
        map.put("purchase_signature", purchaseSignature);

        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        int status;
        if (TextUtils.isEmpty(content)) {
            // An empty body gives 2 and leaves the result object unset.
            return 2;
        }

        ApiResponse response = new ApiResponse(content);
        setResultObject(response);

        // 解析返回内容
        response.parsed = new ConsumeResult(response.data);
        // Both 200 and 50 count as success; for example, 50 gives 1 and 500 gives 2.
        if (200 == response.status || 50 == response.status) {
            status = 1;
        } else {
            status = 2;
        }

        return status;
    }
}
