/*
 * Fallback adapter source: get returns the same shared adapter for every type, which just calls
 * toString on the object.
 */
package com.app.apollo.log;

import java.lang.reflect.Type;

/**
 * ObjectLogAdapter默认工厂，所有类型都使用toString转换为字符串。
 */
public class DefaultLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<Object> SHARED = DefaultLogAdapterFactory::toText;

    private static String toText(Object obj) {
        return obj.toString();
    }

    @Override
    public ObjectLogAdapter<?> get(Type type) {
        return SHARED;
    }

    /**
     * Same conversion as the shared adapter, without going through a factory.
     */
    public static String stringify(Object obj) {
        return toText(obj);
    }
}
