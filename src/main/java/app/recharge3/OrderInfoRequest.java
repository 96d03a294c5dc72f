/*
 * Posts an order code to the "/payx/orderInfo" endpoint and wraps the reply. The body is a
 * form-style string holding the code and a payment id chosen by build flavor. The reply becomes an
 * ApiResponse set as the result object, with a GoldRewardInfo built from its data stored in
 * parsed. Only status 200 counts as success.
 */
package app.recharge3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.config2.UrlConfig;
import app.pay.CommonUtils2;
import app.pay.request.GoldRewardInfo;
import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import java.util.Map;

public class OrderInfoRequest extends SessionManager.SessionHttpMsg {

    public String orderCode;

    public OrderInfoRequest(String orderCode, ResultCallback callback) {
        super(true);
        this.orderCode = orderCode;
        this.setNeedCheckStatus(false);
        this.setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Uses HostConfig's base host normally and UrlConfig's server base when the debug flag is
        // on, then appends the path.
        return "" + CommonUtils2.concat(new StringBuilder(), (!AppHelper.sDebugEnabled ? HostConfig.getBaseHost() : UrlConfig.serverBase()),  "/payx/orderInfo");
    }

    @Override
    public String getPostTextParam() {
        //code=xxxx&payment_id=x
        StringBuilder sb = new StringBuilder();
        // The code is appended as is, without URL encoding, e.g. code "A1" gives
        // "code=A1&payment_id=1" on a non-Huawei build.
        sb.append(CommonUtils2.newBuilder("code=").append(this.orderCode).toString());
        if (LiveMeCommonFlavor.isHuawei()) {
            sb.append("&payment_id=360");
        } else {
            sb.append("&payment_id=1");
        }

        return sb.toString();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        // The response is set as the result object before the status check, so callers receive it
        // on failure too. A reply that fails to parse keeps status 0 and returns 2.
        ApiResponse rsp = new ApiResponse(result);
        this.setResultObject(rsp);
        GoldRewardInfo data = new GoldRewardInfo(rsp.data);
        rsp.parsed = data;
        if (200 != rsp.status) {
            return 2;//error
        } else {
            return 1;//sucess
        }
    }
}
