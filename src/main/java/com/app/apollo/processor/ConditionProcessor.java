/*
 * Base class for condition processors: it stores the type string given at construction and exposes
 * it, leaving both Processor methods to subclasses.
 */
package com.app.apollo.processor;

import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;

/**
 * @Description: 条件处理器抽象类
 */
public abstract class ConditionProcessor implements Processor<ConditionConfig, ConditionData> {
    private final String type; // 处理器类型标识

    /**
     * @param type 处理器类型
     */
    public ConditionProcessor(String type) {
        this.type = type;
    }

    /**
     * @return 处理器类型
     */
    public String getType() {
        return type;
    }
}
