/*
 * Callback a server step uses to report an error, start a purchase, or consume orders.
 */
package com.zentetec.basepaylibrary.pay.listner;

import com.zentetec.basepaylibrary.pay.base.PayParameters;

public interface PayFromServerCallBack {
     int consumesOrder();

    void onError(int billerror, String serverError);

    int purchase(boolean isCrash, PayParameters mPayParameters);
}
