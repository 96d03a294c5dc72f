/*
 * Mutable per-handler record of arguments, ids and a run state that HandlerManager reads and
 * writes.
 */
package com.app.apollo.handler;

/** 处理器数据 */
public class HandlerData {
    /**
     * HandlerManager sets 1 when it starts a run and 0 when it stops one, and skips execute while
     * this is 1 or 2.
     */
    private int state;
    private String args;
    private String handlerId;
    private String configId;

    public String getArgs() {
        return args;
    }

    public String getConfigId() {
        return configId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public int getState() {
        return state;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
