/*
 * Common node type; getType tells which wrapper, and so which getData type, applies.
 */
package com.app.apollo.ext.condition_conver;

public interface IConver<T> {

    enum Type {
        OPERATOR, //操作
        DATA, //数据
        ARRAY //数组
    }

    Type getType();

    T getData();

}
