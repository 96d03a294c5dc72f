/*
 * Carries one purchase's data as a mutable bean. Its state flags and unConsumeSize are public
 * fields that callers read and write directly. Item, currency, price and time are private strings
 * with plain getters and setters. Prices and times are kept as strings, so callers do any parsing,
 * and the payment result is an untyped Object.
 */
package com.torrovex.money.samsung;

public class SdkSamsungParameter {

    /**
     * These public fields have no accessors; booleans start false and unConsumeSize starts 0.
     */
    public boolean isStopPayment;
    public int unConsumeSize;
    public boolean isManualRepair;
    public boolean isRepairConsumeMode;
    public boolean isCreateRepairConsumeMode;
    private String itemId;
    private String currency;
    private String money;
    private String coins;
    private String currencyCode;
    /**
     * Stored as text, so any arithmetic on the micros value needs an explicit parse.
     */
    private String priceMicros;
    private String purchaseTime;
    /**
     * Typed as Object, so readers must cast it back to the stored type.
     */
    private Object paymentResult;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Object getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(Object paymentResult) {
        this.paymentResult = paymentResult;
    }

    public String getPriceMicros() {
        return priceMicros;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
