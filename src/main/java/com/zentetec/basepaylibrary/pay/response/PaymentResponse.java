package com.zentetec.basepaylibrary.pay.response;

/**
 * What a payment listener gets with a status code: the error code, message, the sku concerned and
 * the data that goes with it.
 */
public class PaymentResponse {
    private int errorCode;
    private String msg;
    private String skuId;
    private Object data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
