/*
 * Mutable state for one payment session, shared by a PaymentConfiguration, its PayController and
 * its manager. It holds the init flag, the latest error codes, start and end times, two status
 * flags and a payment name.
 */
package com.zentetec.basepaylibrary.pay.base;

/**
 * 支付过程中 需要用到的上下文 数据
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class PayContext {
    // Set to true by the PayController constructor and reset to false by
    // PaymentConfiguration.builder() just before that.
    public volatile boolean isInitPayMgr;
    private long startClinkeTime;//启动时间
    private long endClinkeTime;//结束时间
    public boolean checkingIncomplete;//是否有未完成的订单
    //错误信息
    public int errorCode;
    //响应信息
    public int rCode;

    private String google;//支付名称

    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public boolean needClinceAndStartPay;//启动 支付

    public void startClinkeTime(long timeStart) {
        this.startClinkeTime = timeStart;
    }

    public long getEndClinkeTime() {
        return endClinkeTime;
    }
    public long getStartClinkeTime() {
        return startClinkeTime;
    }

    public void endClinkeTime(long endClinkeTime) {
        this.endClinkeTime = endClinkeTime;
    }

    public String getGoogle() {
        return google;
    }
    // setPayName and setGoogle write the same field, so getGoogle returns whichever was called
    // last.
    public void setPayName(String google) {
        this.google = google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }
}
