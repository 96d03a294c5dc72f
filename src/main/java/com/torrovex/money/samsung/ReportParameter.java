/*
 * Holds the values of one report as a mutable bean with no validation or derived values. It
 * carries four long values ecode1 to ecode4, a message and its etype, identifiers for the
 * transaction, product, server order and pending order, an untyped payment result, and success and
 * repair-consume flags. Each field keeps its Java default (0, false or null) until a setter runs.
 * Several accessor names are aliases over one field, so a write through either name is seen by
 * both readers.
 */
package com.torrovex.money.samsung;

public class ReportParameter {
    /**
     * The four ecode fields are independent longs, and none is derived from another.
     */
    private long ecode1;
    private long ecode2;
    private long ecode3;
    private long ecode4;
    private String emsg;
    private int etype;
    private String SDKTransID;
    private String productId;
    /**
     * Typed as Object, so readers must cast to whatever type the writer stored.
     */
    private Object paymentResult;
    private boolean succ;
    private int type;
    private String rmsg;
    private int reprotState;
    private boolean isRepairConsumeMode;
    private boolean isSilenceRepairConsumeMode;
    private int silenceRepairConsumeCount;
    private String serverOrderID;
    private String pendingorder_id;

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

    public String getEmsg() {
        return emsg;
    }

    public void setEmsg(String emsg) {
        this.emsg = emsg;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    /**
     * isSucc and getSucc both read succ and always agree.
     */
    public boolean isSucc() {
        return succ;
    }

    public boolean getSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getSDKTransID() {
        return SDKTransID;
    }

    public void setSDKTransID(String SDKTransID) {
        this.SDKTransID = SDKTransID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(Object paymentResult) {
        this.paymentResult = paymentResult;
    }

    public String getProductId() {
        return productId;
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

    /**
     * getIsRepairConsumeMode and isRepairConsumeMode both read the same isRepairConsumeMode field.
     */
    public boolean getIsRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    /**
     * setIsRepairConsumeMode and setRepairConsumeMode write the same field, so the last call made
     * through either one wins.
     */
    public void setIsRepairConsumeMode(boolean repairConsumeMode) {
        isRepairConsumeMode = repairConsumeMode;
    }

    public boolean getIsSilenceRepairConsumeMode() {
        return isSilenceRepairConsumeMode;
    }

    /**
     * Shares its field with setSilenceRepairConsumeMode, and the last write through either setter
     * wins.
     */
    public void setIsSilenceRepairConsumeMode(boolean silenceRepairConsumeMode) {
        isSilenceRepairConsumeMode = silenceRepairConsumeMode;
    }

    public boolean isRepairConsumeMode() {
        return isRepairConsumeMode;
    }

    public void setRepairConsumeMode(boolean repairConsumeMode) {
        isRepairConsumeMode = repairConsumeMode;
    }

    public boolean isSilenceRepairConsumeMode() {
        return isSilenceRepairConsumeMode;
    }

    public void setSilenceRepairConsumeMode(boolean silenceRepairConsumeMode) {
        isSilenceRepairConsumeMode = silenceRepairConsumeMode;
    }

    /**
     * Plain int counter that nothing here increments, so it stays 0 until it is set.
     */
    public int getSilenceRepairConsumeCount() {
        return silenceRepairConsumeCount;
    }

    public void setSilenceRepairConsumeCount(int silenceRepairConsumeCount) {
        this.silenceRepairConsumeCount = silenceRepairConsumeCount;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    /**
     * Reads the field pendingorder_id, so the accessor name does not match the field name.
     */
    public String getPendingorderId() {
        return pendingorder_id;
    }

    public void setPendingorderId(String pendingorder_id) {
        this.pendingorder_id = pendingorder_id;
    }
}
