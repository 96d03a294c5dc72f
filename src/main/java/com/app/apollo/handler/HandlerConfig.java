/*
 * Holds a handler's id, type and argument string; HandlerManager looks up the processor by the
 * type. Equality depends on handlerId alone.
 */
package com.app.apollo.handler;

import java.util.Objects;

/**
 * 处理器配置项 处理器管理器把事件交给处理器处理
 */
public class HandlerConfig {

    /** 处理器ID */
    private String handlerId;

    /**
     * 处理器类型
     * 处理器管理器根据类型拿到对应的处理器执行
     */
    private String type;

    /** 处理器参数 */
    private String args;

    /**
     * Two configs with the same handlerId are equal even if type or args differ; two null ids are
     * also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HandlerConfig that = (HandlerConfig) o;
        return Objects.equals(handlerId, that.handlerId);
    }

    public String getArgs() {
        return args;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public String getType() {
        return type;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
