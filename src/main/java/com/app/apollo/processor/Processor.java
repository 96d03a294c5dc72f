package com.app.apollo.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;

/**
 * @Description: 处理器接口
 */
public interface Processor<Config, Data> {

    /**
     * 执行处理器
     *
     * @param event          event数据，不能为null
     * @param conditionConfig conditionConfig数据，不能为null
     * @param conditionData   conditionData数据，不能为null
     * @param callBack       回调，用于告知处理器执行成功或者失败，不能为null
     * @param args           扩展参数，可能为null或者空
     */
    void execute(@NonNull LMEvent event, @NonNull Config conditionConfig, @NonNull Data conditionData, @NonNull CallBack callBack, @Nullable ArgsData... args);

    /**
     * 关闭处理器
     *
     * @param event         event数据，不能为null
     * @param conditionConfig conditionConfig数据，不能为null
     * @param conditionData   conditionData数据，不能为null
     * @param args           扩展参数，可能为null或者空
     */
    void shutdown(@NonNull LMEvent event, @NonNull Config conditionConfig, @NonNull Data conditionData, @Nullable ArgsData... args);

    /**
     * Implementations report the outcome through call instead of a return value, so the result may
     * be delivered after execute returns.
     */
    interface CallBack {

        /**
         * 执行结果回调
         *
         * @param execResult 执行结果
         */
        void call(boolean execResult);
    }
}
