/*
 * Order data inside a server order result: a code, the payload as raw text, and payloadObj, an
 * untyped object kept beside it. Each is reachable by public field or by accessor.
 */
package com.torrovex.money.huawei;

public class HWOrderData {
    public String code;
    public String payload;
    public Object payloadObj;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Object getPayloadObj() {
        return payloadObj;
    }

    public void setPayloadObj(Object payloadObj) {
        this.payloadObj = payloadObj;
    }
}
