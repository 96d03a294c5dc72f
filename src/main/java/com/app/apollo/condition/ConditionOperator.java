package com.app.apollo.condition;

/**
 * 判断条件之间的的关系运算符
 */
public enum ConditionOperator {

    /**
     * 与运算符
     */
    AND,

    /**
     * 或运算符
     */
    OR
}
