package com.torrovex.money.view;

/**
 * A recharge order as the result dialog shows it: the gold it bought, as the order gives it.
 */
public class RechargeOrder {
    public String goldAmount;
}
