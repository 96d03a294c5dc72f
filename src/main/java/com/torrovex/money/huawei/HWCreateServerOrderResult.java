/*
 * Holds the server's reply to creating an order: a status code, a delay, a message and the order
 * data. Public fields sit alongside getters and setters, so either can be used.
 */
package com.torrovex.money.huawei;

public class HWCreateServerOrderResult {

    public int status;
    public long delay;
    public String msg;
    public HWOrderData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HWOrderData getData() {
        return data;
    }

    public void setData(HWOrderData data) {
        this.data = data;
    }
}
