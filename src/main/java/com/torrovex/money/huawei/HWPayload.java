/*
 * Payment transaction filled from payload text through the inherited refresh method.
 */
package com.torrovex.money.huawei;

import app.recharge3.PaymentTransaction;

public class HWPayload extends PaymentTransaction {
    public HWPayload(String payload) {
        refresh(payload);
    }
}
