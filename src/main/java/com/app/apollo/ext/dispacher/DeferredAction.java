package com.app.apollo.ext.dispacher;

import com.app.apollo.LMEvent;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.handler.HandlerManager;
import com.app.apollo.processor.HandlerProcessor;
import com.app.market.DailyTaskFragment;
import com.torrovex.video.chat.dailytask.DailyTasksBean;

/**
 * Work posted to the main thread, chosen by kind: 1 stops a handler processor
 * (HandlerManager.runShutdown with arg1..arg4), 2 shows a daily task's result on the task page
 * (arg1 the DailyTaskFragment, arg2 the action type, arg3 the task id, arg4 its DailyTasksBean).
 */
public final class DeferredAction implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int kind;

    public DeferredAction(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                HandlerManager.runShutdown((HandlerProcessor) arg1, (LMEvent) arg2, (HandlerConfig) arg3,
                        (HandlerData) arg4);
                break;
            case 2:
                // A "finish" action shows the result as a finished (bonus) task.
                ((DailyTaskFragment) arg1).showTaskResult((String) arg3, "finish".equals(arg2),
                        (DailyTasksBean) arg4);
                break;
            default:
                break;
        }
    }
}
