/*
 * Plain configuration record for one condition. It holds an ID, a type string that
 * ConditionManager uses to look up the processor, and argument, event and scene strings, all
 * filled through setters.
 */
package com.app.apollo.condition;

import java.util.Objects;

public class ConditionConfig {

    /**
     * 条件ID
     */
    private String conditionId;

    /**
     * 类型，用于查找条件处理器
     */
    private String type;

    /**
     * 参数
     */
    private String args;

    /**
     * 事件
     */
    private String event;

    /**
     * 应用场景
     */
    private String scenes;

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    /**
     * Equality looks only at conditionId and the exact runtime class. Two configs with the same ID
     * but different type or args are equal, as are two with null IDs. A subclass instance never
     * equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConditionConfig that = (ConditionConfig) o;
        return Objects.equals(conditionId, that.conditionId);
    }
}
