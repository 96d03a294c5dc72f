/*
 * Runtime state of one condition and a leaf of the condition tree. The state setter keeps the
 * inherited match flag in step, so reaching state 2 propagates up through the parent nodes.
 */
package com.app.apollo.condition;

/**
 * 条件运行时数据
 */
public class ConditionData extends ConditionDataTree {

    /**
     * 条件ID
     */
    private String conditionId;

    /**
     * 配置ID
     */
    private String configId;

    /**
     * 状态：0 就绪，1 运行中，2 已匹配
     */
    private int state;

    /**
     * 参数
     */
    private String args;

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Only a move to or from 2 changes the flag. setMatch returns at once when nothing
        // changes, so moving from 0 to 1 leaves the tree untouched.
        setMatch(this.state == 2);
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    @Override
    public boolean isMatch() {
        // Reads state directly rather than the stored flag. Parents computing their result see
        // state 2 for this leaf.
        return state == 2;
    }

    @Override
    public ConditionData getConditionData() {
        // A non-null return marks this node as a leaf for refreshMatch.
        return this;
    }
}
