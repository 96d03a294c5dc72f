/*
 * Builds the server calls for the pay flow on top of SessionManager.SessionHttpMsg and parses
 * their replies. Each request class supplies a URL built from getApiHost, either query parameters
 * or a form body, and an onRawResultContent that wraps the body in a PayResponse, attaches a
 * type-specific parse of its data as info, stores it as the result object and returns 1 or 2
 * depending on the reply. The ResultCallback passed to each constructor is registered with
 * setCallback, and the forwarder classes in this package relay such results to a PayCallback.
 * Every request path here sits under /payx.
 */
package app.pay.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.pay.CommonUtils2;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.risk.BlackBoxManager;
import app.user.callbacks.UiHelper;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequests {
    /**
     * Chooses the base for every request URL in this class: the debug server base while
     * AppHelper.sDebugEnabled is set, otherwise the base from the host config.
     */
    public static final String getApiHost() {
        if (AppHelper.sDebugEnabled) {
            return UrlConfig.serverBase();
        }
        return HostConfig.getServerBase();
    }

    /**
     * Returns null for null or empty text, and also null if encoding throws; callers append the
     * result directly into their form bodies.
     */
    public static final String urlEncode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String str = null;
        try {
            str = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Receives the what code and result object that the forwarder classes relay from a request's
     * ResultCallback.
     */
    public interface PayCallback {
        void onPayResult(int what, Object obj);
    }

    /**
     * Parsed from a reply's data object; forceConsume is true only when force_consume is exactly
     * 1, and a null object leaves every field at its default.
     */
    public static class OrderInfo {
        public String code;
        public String comId;
        public boolean forceConsume = false;

        public OrderInfo(JSONObject dataJson) {
            if (dataJson != null) {
                this.comId = dataJson.optString("com_id");
                this.code = dataJson.optString("code");
                int newGold = dataJson.optInt("new_gold");
                int deltaGold = dataJson.optInt("delta_gold");
                int oldGold = dataJson.optInt("old_gold");
                this.forceConsume = 1 == dataJson.optInt("force_consume", 0);
            }
        }
    }

    /**
     * Envelope for every pay reply: the raw body is parsed as JSON for status, which is 0 when
     * absent, and the data object. If parsing throws, the error is printed and statusCode stays 0
     * with data null, so a caller's comparison with 200 fails. info starts null and is filled by
     * the request with a type-specific parse of data.
     */
    public static class PayResponse {
        public int statusCode = 0;
        public JSONObject data = null;
        public Object info = null;
        public String rawBody = null;

        public PayResponse(String rawBody) {
            this.rawBody = rawBody;
            if (!TextUtils.isEmpty(rawBody)) {
                try {
                    JSONObject object = new JSONObject(rawBody);
                    this.statusCode = object.optInt("status", 0);
                    object.optString("msg");
                    this.data = object.optJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String toString() {
            // Returns the unparsed body, which may be null or empty.
            return this.rawBody;
        }
    }

    /**
     * Asks the server for an order code for a product and transaction; its parameters travel in
     * the query string, and getPostTextParam returns null.
     */
    public static class ProductQueryRequest extends SessionManager.SessionHttpMsg {
        public String productId;
        public int type;
        public String transactionId;

        public ProductQueryRequest(String alias, String productId, int type, String transactionId, ResultCallback callback) {
            super(true);
            this.productId = productId;
            this.type = type;
            this.transactionId = transactionId;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayRequests.getApiHost() + "/payx/OrderCode";
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            HashMap<String, String> map = new HashMap<>();
            map.put("alias", LiveMeCommonFlavor.getAppName());
            map.put("product_id", this.productId);
            map.put("uid", AccountManager2.INSTANCE.getUserId());
            UiHelper.appendIntToMap(new StringBuilder(), this.type, "", map, "type");
            map.put("transaction_id", this.transactionId);
            return map;
        }

        @Override
        public int onRawResultContent(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return 2;
            }
            PayResponse payResponse = new PayResponse(rawResult);
            setResultObject(payResponse);
            payResponse.info = new OrderInfo(payResponse.data);
            if (200 != payResponse.statusCode) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * Posts an order code with a payment id to fetch the gold rewards for that order; the reply's
     * info is a GoldRewardInfo.
     */
    public static class OrderInfoRequest extends SessionManager.SessionHttpMsg {
        public String code;

        public OrderInfoRequest(String code, ResultCallback callback) {
            super(true);
            this.code = code;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayRequests.getApiHost() + "/payx/orderInfo";
        }

        @Override
        public String getPostTextParam() {
            StringBuilder sb = new StringBuilder();
            sb.append(CommonUtils2.newBuilderWith("code=").append(this.code).toString());
            // A flavor check selects the fixed payment_id of 360; every other build sends its
            // version code instead.
            if (LiveMeCommonFlavor.isHuawei()) {
                sb.append("&payment_id=360");
            } else {
                sb.append(CommonUtils2.newBuilderWith("&payment_id=").append(LiveMeCommonFlavor.getVersionCode()).toString());
            }
            return sb.toString();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return 2;
            }
            PayResponse payResponse = new PayResponse(rawResult);
            setResultObject(payResponse);
            payResponse.info = new GoldRewardInfo(payResponse.data);
            // A 200 reply returns 1 even when it has no data object, in which case GoldRewardInfo
            // keeps its defaults.
            if (200 != payResponse.statusCode) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * Creates a payment order for a product, sending the client payload and the host, video, group
     * and source context. Every value except type is URL-encoded, and success needs both status
     * 200 and a data object.
     */
    public static class CreateOrderRequest extends SessionManager.SessionHttpMsg {
        public String productId;
        public String clientPayload;
        public String hostId;
        public String videoId;
        public String groupId;
        public String sourceType;

        public CreateOrderRequest(String productId, String payload, String hostId, String videoId, String groupId, String sourceType, ResultCallback callback) {
            super(true);
            this.productId = productId;
            this.clientPayload = payload;
            this.hostId = hostId;
            this.videoId = videoId;
            this.groupId = groupId;
            this.sourceType = sourceType;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayRequests.getApiHost() + "/payx/v1/create";
        }

        @Override
        public String getPostTextParam() {
            // type carries the app version code.
            String typeParam = CommonUtils2.newBuilderWith("type=").append(LiveMeCommonFlavor.getVersionCode()).toString();
            String productIdParam = "&product_id=" + PayRequests.urlEncode(this.productId);
            String payloadParam = "&client_payload=" + PayRequests.urlEncode(this.clientPayload);
            String hostIdParam = "&host_id=" + PayRequests.urlEncode(this.hostId);
            String videoIdParam = "&video_id=" + PayRequests.urlEncode(this.videoId);
            String groupIdParam = "&group_id=" + PayRequests.urlEncode(this.groupId);
            String sourceTypeParam = "&source_type=" + PayRequests.urlEncode(this.sourceType);
            // The pieces are joined in a fixed order, for example
            // type=V&product_id=P&client_payload=C and so on; trim only removes leading and
            // trailing whitespace.
            return (typeParam + productIdParam + payloadParam + hostIdParam + videoIdParam + groupIdParam + sourceTypeParam).trim();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return 2;
            }
            PayResponse payResponse = new PayResponse(rawResult);
            setResultObject(payResponse);
            payResponse.info = new PayPayload(payResponse.data);
            if (200 != payResponse.statusCode) {
                return 2;
            }
            // A 200 reply without data still returns 2, unlike the query and order-info requests,
            // which accept 200 alone.
            if (payResponse.data != null) {
                return 1;
            }
            return 2;
        }
    }

    /**
     * Holds the code, u_code and payload from a create reply. payload is a JSON string parsed into
     * payloadJson, which stays null when the payload is empty or fails to parse.
     */
    public static class PayPayload {
        public String code;
        public String payload;
        public JSONObject payloadJson;
        public String uCode;

        public PayPayload(JSONObject dataJson) {
            if (dataJson != null) {
                this.code = dataJson.optString("code");
                this.uCode = dataJson.optString("u_code");
                this.payload = dataJson.optString("payload");
                if (!TextUtils.isEmpty(this.payload)) {
                    try {
                        this.payloadJson = new JSONObject(this.payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reports a completed purchase to the server for consumption. It sends the purchase data and
     * signature URL-encoded, the risk black-box id as returned, and typeVersion as a plain number.
     */
    public static class GooglePlayConsumeRequest extends SessionManager.SessionHttpMsg {
        public String purchaseData;
        public String purchaseSignature;
        public int typeVersion;

        public GooglePlayConsumeRequest(String purchaseData, String purchaseSignature, ResultCallback callback, int typeVersion) {
            super(true);
            this.purchaseData = purchaseData;
            this.purchaseSignature = purchaseSignature;
            this.typeVersion = typeVersion;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayRequests.getApiHost() + "/payx/gp/v1/consume";
        }

        @Override
        public String getPostTextParam() {
            StringBuilder sb = new StringBuilder();
            // type is the app version code, as in the create request.
            sb.append(CommonUtils2.newBuilderWith("type=").append(LiveMeCommonFlavor.getVersionCode()));
            sb.append("&purchase_data=");
            sb.append(PayRequests.urlEncode(this.purchaseData));
            sb.append("&purchase_signature=");
            sb.append(PayRequests.urlEncode(this.purchaseSignature));
            sb.append("&tongdun_black_box=");
            sb.append(BlackBoxManager.getBlackBoxId());
            sb.append("&type_version=");
            sb.append(this.typeVersion);
            return sb.toString();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return 2;
            }
            PayResponse payResponse = new PayResponse(rawResult);
            setResultObject(payResponse);
            payResponse.info = new OrderInfo(payResponse.data);
            // Both 200 and 50 count as success here; any other status, including the 0 left by an
            // unparsable body, returns 2.
            if (200 != payResponse.statusCode && 50 != payResponse.statusCode) {
                return 2;
            }
            return 1;
        }
    }
}
