package com.app.apollo.condition;

import android.util.Log;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.executor.MainThreadExecutor;
import com.app.apollo.log.ESLog;
import com.app.apollo.log.PrintMode;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.processor.ProcessorRegistry;
import com.app.apollo.repository.Triple;

/**
 * Starts and stops a condition's processor according to its ConditionData state. execute moves a
 * ready condition (0) to running (1) and schedules the processor found by the config type on
 * MainThreadExecutor. shutdown moves a running condition back to ready. The state changes on the
 * calling thread before the processor runs, so a repeated execute while the condition is running
 * has no effect. Both paths log the event ID, config and data.
 */
public class ConditionManager {

    public void execute(final LMEvent event,
                        final ConditionConfig config,
                        final ConditionData data,
                        final Processor.CallBack callBack,
                        final ArgsData... extraArgs) {
        // A running condition returns without calling callBack. An already matched one reports
        // true at once without running its processor. Any other state goes on to start.
        if (data.getState() == 1) return;
        if (data.getState() == 2) {
            callBack.call(true);
            return;
        }
        // Set before scheduling, so calls that arrive before the processor runs are ignored by the
        // check above.
        data.setState(1);
        // The lookup runs on the calling thread. The lambda captures the processor it returns.
        final ConditionProcessor processor = ProcessorRegistry.getConditionProcessor(config.getType());
        //提交到主线程执行
        MainThreadExecutor.run(() ->
                executeProcessor(processor, event, config, data, callBack, extraArgs));
        ESLog.print(Log.INFO, "Condition处理器执行（" + processor.getClass().getSimpleName() + "）",
                Triple.create("-----> eventId：" + event.getEventId(), config, data), PrintMode.LINE);
    }

    public static void executeProcessor(ConditionProcessor processor,
                                         final LMEvent event,
                                         final ConditionConfig config,
                                         final ConditionData data,
                                         final Processor.CallBack callBack,
                                         final ArgsData... extraArgs) {
        processor.execute(event, config, data, callBack, extraArgs);
    }

    public void shutdown(final LMEvent event,
                         final ConditionConfig config,
                         final ConditionData data,
                         final ArgsData... extraArgs) {
        // Only a running condition is stopped. A matched one keeps state 2, so shutdown never
        // undoes a match.
        if (data.getState() != 1) return;
        // Back to ready, so a later execute starts the processor again. Moving from 1 to 0 leaves
        // the match flag false.
        data.setState(0);
        final ConditionProcessor processor = ProcessorRegistry.getConditionProcessor(config.getType());
        //提交到主线程执行
        MainThreadExecutor.run(() ->
                shutdownProcessor(processor, event, config, data, extraArgs));
        ESLog.print(Log.INFO, "Condition处理器停止（" + processor.getClass().getSimpleName() + "）",
                Triple.create("-----> eventId：" + event.getEventId(), config, data), PrintMode.LINE);
    }

    public static void shutdownProcessor(ConditionProcessor processor,
                                          final LMEvent event,
                                          final ConditionConfig config,
                                          final ConditionData data,
                                          final ArgsData... extraArgs) {
        processor.shutdown(event, config, data, extraArgs);
    }
}
