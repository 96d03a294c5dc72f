/*
 * Carries one billing failure as three values: a local error category, a Play Billing response
 * code and a step label. It turns them into readable text for logs. The task classes create one at
 * each failure point and hand it to purchase, resume or sku-details callbacks. A successful
 * details query also receives one, built from SUCCESS with code 0 and a null step.
 */
package app.pay.billing;

import com.android.billingclient.api.BillingClient;

import app.pay.CommonUtils2;

public class BillingError {

    /**
     * Local categories, kept apart from the library's response codes. BILLING_RESPONSE_ERROR is
     * used wherever a library BillingResult failed, and billingResponseCode then holds that
     * result's code. The other categories are built with code 0 throughout this package.
     */
    static final int BILLING_RESPONSE_ERROR = -1;
    static final int GP_SERVICE_CLOSE = 1;
    static final int SKU_TYPE_ERROR = 2;
    static final int SUBSCRIPTION_NOT_SUPPORTED = 3;
    static final int CREATE_ORDER_FAIL = 4;
    static final int VERIFY_ORDER_FAIL = 5;
    static final int PURCHASE_PENDING = 6;
    static final int SKU_SUBS_NOT_FOUND = 7;
    static final int SUBS_RESUME_NOT_FOUND = 8;

    public static final int SUCCESS = 0;

    public final int errorType;
    public final int billingResponseCode;
    public final String step;

    public BillingError(int errorType, int billingResponseCode, String step) {
        this.errorType = errorType;
        this.billingResponseCode = billingResponseCode;
        this.step = step;
    }

    @Override
    public String toString() {

        // The text takes the form "[TYPE(n), billingResponseCode =NAME(m), step='", and
        // CommonUtils2 appends the step and the closing bracket.
        StringBuilder builder = CommonUtils2.newBuilderWith("[");

        // An errorType not matched below, SUCCESS (0) included, keeps the empty name, so a success
        // prints only as "(0)".
        String type  = "";
        switch (errorType) {
            case BILLING_RESPONSE_ERROR: type = "BILLING_RESPONSE_ERROR"; break;
            case GP_SERVICE_CLOSE: type = "GP_SERVICE_CLOSE"; break;
            case SKU_TYPE_ERROR: type = "SKU_TYPE_ERROR"; break;
            case SUBSCRIPTION_NOT_SUPPORTED: type = "SUBSCRIPTION_NOT_SUPPORTED"; break;
            case CREATE_ORDER_FAIL: type = "CREATE_ORDER_FAIL"; break;
            case VERIFY_ORDER_FAIL: type = "VERIFY_ORDER_FAIL"; break;
            case PURCHASE_PENDING: type = "PURCHASE_PENDING"; break;
            case SKU_SUBS_NOT_FOUND: type = "SKU_SUBS_NOT_FOUND"; break;
            case SUBS_RESUME_NOT_FOUND: type = "SUBS_RESUME_NOT_FOUND"; break;
        }
        builder.append(type + "(" + errorType + ")")
                .append(", billingResponseCode =");
        // BillingResponseCode.OK and any code not listed keep the empty name too, so for example
        // code 0 prints as "(0)" with no label.
        String billing = "";
        switch (billingResponseCode) {
            case BillingClient.BillingResponseCode.ERROR: billing = "ERROR"; break;
            case BillingClient.BillingResponseCode.USER_CANCELED: billing = "USER_CANCELED"; break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: billing = "BILLING_UNAVAILABLE"; break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR: billing = "DEVELOPER_ERROR"; break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED: billing = "FEATURE_NOT_SUPPORTED"; break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: billing = "ITEM_ALREADY_OWNED"; break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: billing = "ITEM_NOT_OWNED"; break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE: billing = "ITEM_UNAVAILABLE"; break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: billing = "SERVICE_DISCONNECTED"; break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT: billing = "SERVICE_TIMEOUT"; break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE: billing = "SERVICE_UNAVAILABLE"; break;
        }
        builder.append(billing + "(" + billingResponseCode + ")");
        builder.append(", step='");
        return CommonUtils2.appendStringAndChar(builder, step, ']');
    }
}
