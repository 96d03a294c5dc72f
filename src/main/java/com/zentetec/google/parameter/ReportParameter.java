/*
 * Carries the values of one payment report as plain fields: four long error codes with an error
 * type and message, the result flag and message, product, SKU and order ids, amounts, and
 * repair-consume state. Every setter stores its argument unchanged. Unset numbers read as 0,
 * booleans as false and references as null.
 */
package com.zentetec.google.parameter;

public class ReportParameter {

    /**
     * The four error codes are long, so int codes passed to the setters widen with no loss.
     */
    private long ecode1;
    private long ecode2;
    private long ecode3;
    private long ecode4;
    private String emsg;
    private int etype;
    private String gold;
    private boolean isRepairConsumeMode;
    private boolean isSilenceRepairConsumeMode;
    private String money;
    private String moneyDesc;
    private String pendingorder_id;
    /**
     * Typed Object, so whatever is stored must be cast back by the reader.
     */
    private Object paymentResult;
    /**
     * productId and skuId are separate fields that are set independently; setting one leaves the
     * other unchanged.
     */
    private String productId;
    private int reprotState;
    private String rmsg;
    private String serverOrderID;
    private int silenceRepairConsumeCount;
    private String skuId;
    private boolean succ;
    private int type;

    public long getEcode1() {
        return ecode1;
    }

    public long getEcode2() {
        return ecode2;
    }

    public long getEcode3() {
        return ecode3;
    }

    public long getEcode4() {
        return ecode4;
    }

    public String getEmsg() {
        return emsg;
    }

    public int getEtype() {
        return etype;
    }

    /**
     * getIsRepairConsumeMode and isRepairConsumeMode return the same field, so either accessor
     * name gives the same answer.
     */
    public boolean getIsRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    public Object getPaymentResult() {
        return paymentResult;
    }

    /**
     * The accessor pair is named PendingorderId while the field is pendingorder_id.
     */
    public String getPendingorderId() {
        return pendingorder_id;
    }

    public String getProductId() {
        return productId;
    }

    public String getRmsg() {
        return rmsg;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    /**
     * getSucc and isSucc both return succ.
     */
    public boolean getSucc() {
        return succ;
    }

    public int getType() {
        return type;
    }

    public boolean isRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setEcode1(long ecode1) {
        this.ecode1 = ecode1;
    }

    public void setEcode2(long ecode2) {
        this.ecode2 = ecode2;
    }

    public void setEcode3(long ecode3) {
        this.ecode3 = ecode3;
    }

    public void setEcode4(long ecode4) {
        this.ecode4 = ecode4;
    }

    public void setEmsg(String emsg) {
        this.emsg = emsg;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setIsRepairConsumeMode(boolean isRepairConsumeMode) {
        this.isRepairConsumeMode = isRepairConsumeMode;
    }

    public void setIsSilenceRepairConsumeMode(boolean isSilenceRepairConsumeMode) {
        this.isSilenceRepairConsumeMode = isSilenceRepairConsumeMode;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }

    public void setPaymentResult(Object paymentResult) {
        this.paymentResult = paymentResult;
    }

    /**
     * Stores the pending order id under pendingorder_id, the field that getPendingorderId returns.
     */
    public void setPendingorderId(String pendingorder_id) {
        this.pendingorder_id = pendingorder_id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReprotState(int reprotState) {
        this.reprotState = reprotState;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    /**
     * The silence count is a plain int with no range check, so negative values are kept as given.
     */
    public void setSilenceRepairConsumeCount(int silenceRepairConsumeCount) {
        this.silenceRepairConsumeCount = silenceRepairConsumeCount;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after the methods. Field order has no effect, and it starts null like the other
     * strings.
     */
    private String SDKTransID;

    public void setSDKTransID(String SDKTransID) {
        this.SDKTransID = SDKTransID;
    }
}
