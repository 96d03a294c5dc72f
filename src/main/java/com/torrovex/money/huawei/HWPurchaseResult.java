/*
 * Shape of the server's JSON reply to a completed purchase, which HuaweiPurchaseCallback parses
 * with Gson. It holds a status, a message, a delay string and a nested Data block with gold
 * counts, an id and a code. The callback treats status 200 as success and status 50 as a case that
 * still consumes the order.
 */
package com.torrovex.money.huawei;

public class HWPurchaseResult {


    private int status;
    private String msg;
    private String gdelay;
    /**
     * Null when the reply has no data object, so callers check it before reading the gold counts.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGdelay() {
        return gdelay;
    }

    public void setGdelay(String gdelay) {
        this.gdelay = gdelay;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        public int increment_gold;
        /**
         * The callback reports the purchase to the pay callback only when this is above zero.
         */
        public int total_gold;
        public int pre_gold;
        public String com_id;
        public String code;

        public int getIncrement_gold() {
            return increment_gold;
        }

        public void setIncrement_gold(int increment_gold) {
            this.increment_gold = increment_gold;
        }

        public int getTotal_gold() {
            return total_gold;
        }

        public void setTotal_gold(int total_gold) {
            this.total_gold = total_gold;
        }

        public int getPre_gold() {
            return pre_gold;
        }

        public void setPre_gold(int pre_gold) {
            this.pre_gold = pre_gold;
        }

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
