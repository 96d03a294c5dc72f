package com.lorbenix.lmglkit;

/**
 * Work item run through LMGLKitRuntime.dispatchASync or dispatchSync; the flag tells the handler
 * whether the task was cancelled before it ran.
 */
public interface LMGLKitHandler {

    /**
     * 任务执行
     *
     * @param canceled 是否被取消
     */
    void onLMGLKitHandlerExecute(boolean canceled);

}
