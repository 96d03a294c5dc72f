package com.app.apollo.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 本地轻量级存储，内部是线程安全的实现
 */
public class LMStore<T> {
    /**
     * ConcurrentHashMap rejects null keys and values, so save with null throws
     * NullPointerException. The type parameter T is unused; values are stored as Object.
     */
    private Map<String, Object> stores = new ConcurrentHashMap<>();


    /**
     * 清空所有数据
     */
    public void clear() {
        stores.clear();
    }


    /**
     * 根据key返回数据
     *
     * @return 对应的数据
     */
    public Object getValue(String key) {
        return stores.get(key);
    }

    /**
     * 移除指定key的数据
     *
     * @param key 对应的键值
     */
    public void remove(String key) {
        stores.remove(key);
    }

    /**
     * 存储键值对数据
     *
     * @param key   键
     * @param value 值
     */
    public void save(String key, Object value) {
        stores.put(key, value);
    }
}
