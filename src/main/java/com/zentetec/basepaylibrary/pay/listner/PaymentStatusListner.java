/*
 * Receives a payment's outcome as a code and a response, plus a teardown notice.
 */
package com.zentetec.basepaylibrary.pay.listner;

import com.zentetec.basepaylibrary.pay.response.PaymentResponse;

public interface PaymentStatusListner {
    void onPaymentStatusListner(int billerror, PaymentResponse response);

    void onDestroy();
}
