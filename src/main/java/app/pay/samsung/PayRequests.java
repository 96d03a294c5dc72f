/*
 * Defines the two pay-server messages this channel sends: one creates a server order for a
 * product, the other consumes a purchase by id. Each picks the debug or normal pay host from
 * AppHelper.sDebugEnabled and posts a form body whose values go through urlEncode. In
 * onRawResultContent each wraps the reply in an ApiResponse, attaches it as the result object with
 * a parsed payload, and returns 1 for success or 2 for failure, the same type codes the listeners
 * in this package test for.
 */
package app.pay.samsung;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.pay.CommonUtils2;
import app.recharge3.ApiResponse;
import app.recharge3.ConsumeResult;
import app.recharge3.CreateOrderParser;

import com.app.user.account.SessionManager;

import java.net.URLEncoder;
import java.util.Map;

public class PayRequests {
    /**
     * Yields null for null or empty input and on any encoding error. Callers concatenate the
     * result, so a missing value is sent as the text null, e.g. "&host_id=null".
     */
    public static String urlEncode(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static class CreateOrderRequest extends SessionManager.SessionHttpMsg {
        public final String clientPayload;
        public final String groupId;
        public final String hostId;
        public final String productId;
        public final String sourceType;
        public final String videoId;

        public CreateOrderRequest(String productId, String clientPayload, String hostId, String videoId, String groupId, ResultCallback callback, String sourceType) {
            super(true);
            this.productId = productId;
            this.clientPayload = clientPayload;
            this.hostId = hostId;
            this.videoId = videoId;
            this.groupId = groupId;
            this.sourceType = sourceType;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return CommonUtils2.appendTwoStrings(new StringBuilder(), !AppHelper.sDebugEnabled ? HostConfig.getPayHost() : HostConfig.getDebugPayHost(), "/payx/v1/create");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            // The leading type=300 matches the channel id returned by
            // SamsungPayChannel.getPayChannel. Values are URL-encoded, so a product id of "a b"
            // goes out as "a+b".
            return CommonUtils2.newBuilderWith("type=300").append(CommonUtils2.newBuilderWith("&product_id=").append(PayRequests.urlEncode(this.productId)).toString()).append("&client_payload=" + PayRequests.urlEncode(this.clientPayload)).append("&host_id=" + PayRequests.urlEncode(this.hostId)).append("&video_id=" + PayRequests.urlEncode(this.videoId)).append("&group_id=" + PayRequests.urlEncode(this.groupId)).append("&source_type=" + PayRequests.urlEncode(this.sourceType)).toString().trim();
        }

        @Override
        public int onRawResultContent(String str) {
            if (!TextUtils.isEmpty(str)) {
                ApiResponse apiResponse = new ApiResponse(str);
                setResultObject(apiResponse);
                // parsed is attached before the status checks, so even a failed reply carries a
                // CreateOrderParser built from whatever data holds.
                apiResponse.parsed = new CreateOrderParser(apiResponse.data);
                // Success needs status 200 and a data section; status 200 with no data still
                // returns 2.
                if (200 != apiResponse.status) {
                    return 2;
                }
                if (apiResponse.data == null) {
                    return 2;
                }
                return 1;
            }
            return 2;
        }
    }

    public static class ConsumeOrderRequest extends SessionManager.SessionHttpMsg {
        public String purchaseId;

        public ConsumeOrderRequest(String pid, ResultCallback callback) {
            super(true);
            this.purchaseId = "";
            this.purchaseId = pid;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return CommonUtils2.appendTwoStrings(new StringBuilder(), !AppHelper.sDebugEnabled ? HostConfig.getPayHost() : HostConfig.getDebugPayHost(), "/payx/samsung/v1/consume");
        }

        @Override
        public String getPostTextParam() {
            return CommonUtils2.newBuilderWith("purchase_id=").append(PayRequests.urlEncode(this.purchaseId)).toString();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String str) {
            if (!TextUtils.isEmpty(str)) {
                ApiResponse apiResponse = new ApiResponse(str);
                setResultObject(apiResponse);
                apiResponse.parsed = new ConsumeResult(apiResponse.data);
                // Both 200 and 50 count as success and, unlike create, a missing data section does
                // not fail; any other status, such as 500, returns 2.
                if (200 != apiResponse.status && 50 != apiResponse.status) {
                    return 2;
                }
                return 1;
            }
            return 2;
        }
    }
}
