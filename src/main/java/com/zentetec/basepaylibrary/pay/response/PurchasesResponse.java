/*
 * Mutable result holder for a purchase update: a response code, an error code, a message and an
 * untyped payload, filled through setters and read through getters.
 */
package com.zentetec.basepaylibrary.pay.response;

public class PurchasesResponse {
    private int responseCode;
    public Object data;
    private int errorCode;
    private String msg;

    public Object getData() {
        return data;
    }


    public int getErrorCode() {
        return errorCode;
    }


    public String getMsg() {
        return msg;
    }


    public int getResponseCode() {
        return responseCode;
    }


    public void setData(Object data) {
        this.data = data;
    }

    /**
     * This setter for the error code is named setErrorBaseCode, while its getter is getErrorCode.
     */
    public void setErrorBaseCode(int errorCode) {

        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
