/*
 * Holds a second set of pay requests under the /Pay path: creating an order, sending a signed
 * payment back, and fetching the code for a transaction. They reuse the PayResponse envelope from
 * PayRequests, with the same host choice and encoding helper defined again here. An OrderRequest
 * reply carries the order and transaction ids that PaymentCallbackRequest takes as constructor
 * arguments together with the signed data and signature.
 */
package app.pay.request;

import android.text.TextUtils;
import android.util.Base64;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.pay.CommonUtils2;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.global.StringUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class PayUrlRequests {
    /**
     * Uses the debug server base while AppHelper.sDebugEnabled is set and the host config base
     * otherwise, the same choice PayRequests makes.
     */
    public static final String getApiHost() {
        if (AppHelper.sDebugEnabled) {
            return UrlConfig.serverBase();
        }
        return HostConfig.getServerBase();
    }

    /**
     * Gives null for null or empty text and null when encoding throws; otherwise the UTF-8 form
     * encoding of the text.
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
     * Creates an order for a product; the reply's data becomes an OrderResponse with the product,
     * order and transaction ids.
     */
    public static class OrderRequest extends SessionManager.SessionHttpMsg {
        public String productId;

        public OrderRequest(String productId, ResultCallback callback) {
            super(true);
            this.productId = productId;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayUrlRequests.getApiHost() + "/Pay/order";
        }

        @Override
        public String getPostTextParam() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtils.appendAndStart(CommonUtils2.newBuilderWith("product_id="), this.productId, sb, "&type="));
            // type carries the app version code.
            sb.append(LiveMeCommonFlavor.getVersionCode());
            return sb.toString().trim();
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
            PayRequests.PayResponse payResponse = new PayRequests.PayResponse(rawResult);
            payResponse.info = new OrderResponse(payResponse.data);
            setResultObject(payResponse);
            // Returns 1 only for status 200 with a data object present; every other reply returns
            // 2.
            if (200 != payResponse.statusCode) {
                return 2;
            }
            if (payResponse.data != null) {
                return 1;
            }
            return 2;
        }
    }

    public static class OrderResponse {
        public String orderId;
        public String productId;
        public String transactionId;

        public OrderResponse(JSONObject dataJson) {
            if (dataJson != null) {
                this.productId = dataJson.optString("product_id");
                this.orderId = dataJson.optString("order_id");
                this.transactionId = dataJson.optString("transaction_id");
            }
        }
    }

    /**
     * Sends a signed purchase back to the server together with its order and transaction ids, with
     * type fixed to "1". The transaction id is URL-encoded once in the constructor, so the field
     * holds the encoded form.
     */
    public static class PaymentCallbackRequest extends SessionManager.SessionHttpMsg {
        public String orderId;
        public String productId;
        public String signature;
        public String signedData;
        public String transactionId;
        public String type = "1";

        public PaymentCallbackRequest(String productId, String signedData, String signature, String orderId, String transactionId, ResultCallback callback) {
            super(true);
            this.productId = productId;
            this.signedData = signedData;
            this.signature = signature;
            this.orderId = orderId;
            this.transactionId = PayUrlRequests.urlEncode(transactionId);
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayUrlRequests.getApiHost() + "/Pay/paymentCallback";
        }

        @Override
        public String getPostTextParam() {
            String signedData = this.signedData;
            // Stays null when signedData is empty or produces no bytes.
            String encodedValue = null;
            // the signed data is sent Base64-encoded
            if (!TextUtils.isEmpty(signedData)) {
                byte[] data;
                try {
                    data = signedData.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    data = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    data = null;
                }
                if (data != null && data.length > 0) {
                    // Flag 0 is Base64.DEFAULT, which wraps lines every 76 characters; for
                    // example, 100 bytes give 136 Base64 characters. The text is URL-encoded
                    // afterwards, so line breaks and the characters '+', '/' and '=' are
                    // percent-escaped.
                    String base64 = Base64.encodeToString(data, 0);
                    if (!TextUtils.isEmpty(base64)) {
                        encodedValue = base64;
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // Body order: type, signed_data, signature, then order_id, transaction_id and
            // product_id.
            sb.append(CommonUtils2.newBuilderWith("type=").append(this.type).toString());
            sb.append("&signed_data=");
            sb.append(PayUrlRequests.urlEncode(encodedValue));
            sb.append("&signature=" + PayUrlRequests.urlEncode(this.signature));
            sb.append(StringUtils.appendAndStart(StringUtils.appendAndStart(new StringBuilder("&order_id="), this.orderId, sb, "&transaction_id="), this.transactionId, sb, "&product_id=").append(this.productId));
            return sb.toString().trim();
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
            PayRequests.PayResponse payResponse = new PayRequests.PayResponse(rawResult);
            payResponse.info = new OrderCallbackInfo(payResponse.data);
            setResultObject(payResponse);
            // Unlike the other requests here, the status is not checked: any reply with a data
            // object returns 1, even when its status is not 200.
            if (payResponse.data != null) {
                return 1;
            }
            return 2;
        }
    }

    public static class OrderCallbackInfo {
        public OrderCallbackInfo(JSONObject dataJson) {
            if (dataJson != null) {
                String productId = dataJson.optString("product_id");
                String orderId = dataJson.optString("order_id");
                String transactionId = dataJson.optString("transaction_id");
                int incrementGold = dataJson.optInt("increment_gold");
                int preGold = dataJson.optInt("pre_gold");
                int totalGold = dataJson.optInt("total_gold");
                int forceConsume = dataJson.optInt("force_consume", 0);
            }
        }
    }

    /**
     * Requests the code for a transaction, posting transaction_id and the current user id.
     */
    public static class PayCodeRequest extends SessionManager.SessionHttpMsg {
        public String transactionId;

        public PayCodeRequest(String transactionId, ResultCallback callback) {
            super(true);
            this.transactionId = transactionId;
            setNeedCheckStatus(false);
            setCallback(callback);
        }

        @Override
        public String getBaseUrl() {
            return PayUrlRequests.getApiHost() + "/Pay/getCode";
        }

        @Override
        public String getPostTextParam() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtils.appendAndStart(CommonUtils2.newBuilderWith("transaction_id="), this.transactionId, sb, "&uid="));
            sb.append(AccountManager2.INSTANCE.getUserId());
            return sb.toString().trim();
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
            PayRequests.PayResponse payResponse = new PayRequests.PayResponse(rawResult);
            payResponse.info = new PayCodeResponse(payResponse.data);
            setResultObject(payResponse);
            // Status 200 plus a data object returns 1; anything else, including an empty body,
            // returns 2.
            if (200 != payResponse.statusCode) {
                return 2;
            }
            if (payResponse.data != null) {
                return 1;
            }
            return 2;
        }
    }

    public static class PayCodeResponse {
        public String orderId;
        /**
         * Stays -1 when data is null; with data present, an absent or non-numeric status key reads
         * as 0.
         */
        public int status = -1;

        public PayCodeResponse(JSONObject dataJson) {
            if (dataJson != null) {
                this.status = dataJson.optInt("status");
                String uid = dataJson.optString("uid");
                String productId = dataJson.optString("product_id");
                this.orderId = dataJson.optString("order_id");
                String transactionId = dataJson.optString("transaction_id");
                String gold = dataJson.optString("gold");
                String money = dataJson.optString("money");
            }
        }
    }
}
