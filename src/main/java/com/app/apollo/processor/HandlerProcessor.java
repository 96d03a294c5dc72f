/*
 * Base class for handler processors that stores a type string and narrows the Processor contract.
 * The varargs execute and shutdown are final and forward to four- and three-argument abstract
 * versions, discarding any extra arguments. Subclasses implement only the shorter forms and report
 * their outcome through the callback.
 */
package com.app.apollo.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;

/**
 * @Description: 执行器处理器抽象类
 */
public abstract class HandlerProcessor implements Processor<HandlerConfig, HandlerData> {
    private final String type; // 处理器类型标识

    /**
     * @param type 处理器类型
     */
    public HandlerProcessor(String type) {
        this.type = type;
    }

    /**
     * @return 处理器类型
     */
    public String getType() {
        return type;
    }

    /**
     * Final, so every call through the Processor interface reaches the subclass's four-argument
     * execute; args is never passed on.
     */
    @Override
    public final void execute(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data, @NonNull CallBack callBack, @Nullable ArgsData... args) {
        execute(event, config, data, callBack);
    }

    /**
     * Forwards to the three-argument shutdown in the same way.
     */
    @Override
    public final void shutdown(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data, @Nullable ArgsData... args) {
        shutdown(event, config, data);
    }

    /**
     * 执行执行器
     *
     * @param event    event数据，不能为null
     * @param config   handlerConfig数据，不能为null
     * @param data     handlerData数据，不能为null
     * @param callBack 回调，用于告知执行器执行成功或者失败，不能为null
     */
    public abstract void execute(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data, @NonNull CallBack callBack);

    /**
     * 关闭执行器
     *
     * @param event  event数据，不能为null
     * @param config handlerConfig数据，不能为null
     * @param data   handlerData数据，不能为null
     */
    public abstract void shutdown(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data);
}
