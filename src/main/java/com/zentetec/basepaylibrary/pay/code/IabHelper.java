package com.zentetec.basepaylibrary.pay.code;

/**
 * Helper class for Google Play In-App Billing.
 */
public class IabHelper {

    /**
     * Mirrors the billing service's result codes, where 0 means success and 6 a general error.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ITEM_TYPE_INAPP = "inapp";
}
