/*
 * Mutable holder for one payment tracking report; PayStatusListner.reporteData decodes incoming
 * data into it through ResponseConverter.getResponseBean and then reads the fields to choose a
 * reporting action. Several fields have two accessor pairs that read and write the same field: the
 * repair flag, the silent repair flag and succ. Unset fields keep Java defaults, so an absent type
 * is 0.
 */
package com.app.pay.base;

public class ReportParameter {
    /**
     * Picks the branch in reporteData: 2 starts the report, 3 advances a step, -1 ends it, 1 stops
     * the consume, 4 renews the local order id, and any other value, including the default 0,
     * aborts.
     */
    private int type;
    /**
     * Passed on as the etype of stopConsume or abortConsume and then to onBindResult.
     */
    private int etype;
    private String emsg;
    private String rmsg;
    /**
     * Step value given to PayProcess.advanceStep when type is 3.
     */
    private int reprotState;
    private String skuID;
    private String SDKTransID;
    private String serverOrderID;
    private boolean succ;
    /**
     * When set, an abort sends no onBindResult and clears this flag, and a stop reports stats.type
     * 1.
     */
    private boolean isRepairConsumeMode;
    /**
     * Only a GoldRewardInfo value is read by stopConsume; any other object is ignored.
     */
    private Object paymentResult;
    private String productId;
    private String pendingorder_id;
    /**
     * When set, stop and abort skip onBindResult, and endStep records the finish only if
     * silenceRepairConsumeCount is above 0.
     */
    private boolean isSilenceRepairConsumeMode;
    private int silenceRepairConsumeCount;

    /**
     * In the default abort path ecode1 becomes the IabResult code and finish type, ecode2 and
     * ecode3 become the stats start and end times and ecode4 the receive time; ecode1 is cast to
     * int for the IabResult, keeping only its low 32 bits.
     */
    private long ecode1;
    private long ecode2;
    private long ecode3;
    private long ecode4;

    public long getEcode1() {
        return ecode1;
    }

    public void setEcode1(long ecode1) {
        this.ecode1 = ecode1;
    }

    public long getEcode2() {
        return ecode2;
    }

    public void setEcode2(long ecode2) {
        this.ecode2 = ecode2;
    }

    public long getEcode3() {
        return ecode3;
    }

    public void setEcode3(long ecode3) {
        this.ecode3 = ecode3;
    }

    public long getEcode4() {
        return ecode4;
    }

    public void setEcode4(long ecode4) {
        this.ecode4 = ecode4;
    }

    /**
     * Reads the same field as isRepairConsumeMode; abortConsume clears the flag through
     * setIsRepairConsumeMode.
     */
    public boolean getIsRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    public void setIsRepairConsumeMode(boolean repairConsumeMode) {
        isRepairConsumeMode = repairConsumeMode;
    }

    public boolean getIsSilenceRepairConsumeMode() {
        return isSilenceRepairConsumeMode;
    }

    public void setIsSilenceRepairConsumeMode(boolean silenceRepairConsumeMode) {
        isSilenceRepairConsumeMode = silenceRepairConsumeMode;
    }

    public int getSilenceRepairConsumeCount() {
        return silenceRepairConsumeCount;
    }

    public void setSilenceRepairConsumeCount(int silenceRepairConsumeCount) {
        this.silenceRepairConsumeCount = silenceRepairConsumeCount;
    }

    /**
     * Same field as getIsSilenceRepairConsumeMode.
     */
    public boolean isSilenceRepairConsumeMode() {
        return isSilenceRepairConsumeMode;
    }

    public void setSilenceRepairConsumeMode(boolean silenceRepairConsumeMode) {
        isSilenceRepairConsumeMode = silenceRepairConsumeMode;
    }

    /**
     * Becomes IabResult.orderId in addIabResultInfo when a reporter is set.
     */
    public String getPendingorderId() {
        return pendingorder_id;
    }

    public void setPendingorderId(String pendingorderId) {
        pendingorder_id = pendingorderId;
    }

    public String getProductId() {
        return productId;
    }

    public Object getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(Object paymentResult) {
        this.paymentResult = paymentResult;
    }

    public void setRepairConsumeMode(boolean repairConsumeMode) {
        isRepairConsumeMode = repairConsumeMode;
    }

    public boolean isRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    public void setSkuId(String skuID) {
        this.skuID = skuID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public String getEmsg() {
        return emsg;
    }

    public void setEmsg(String emsg) {
        this.emsg = emsg;
    }

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }

    public int getReprotState() {
        return reprotState;
    }

    public void setReprotState(int reprotState) {
        this.reprotState = reprotState;
    }

    public String getSDKTransID() {
        return SDKTransID;
    }

    public void setSDKTransID(String SDKTransID) {
        this.SDKTransID = SDKTransID;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    /**
     * Same value as isSucc; reporteData uses this form for the end and stop branches.
     */
    public boolean getSucc() {
        return succ;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }
}
