/*
 * Starts and stops handler processors, guarding them with the state held in HandlerData. execute
 * and shutdown pick the processor by the config's type from ProcessorRegistry, post a task to
 * MainThreadExecutor, then log. The static runExecute and runShutdown call a given processor
 * directly on the current thread.
 */
package com.app.apollo.handler;

import android.util.Log;

import app.pay.CommonUtils2;

import com.app.apollo.ApolloTask;
import com.app.apollo.LMEvent;
import com.app.apollo.executor.MainThreadExecutor;
import com.app.apollo.ext.dispacher.DeferredAction;
import com.app.apollo.log.ESLog;
import com.app.apollo.log.PrintMode;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.processor.ProcessorRegistry;
import com.app.apollo.repository.Triple;

public class HandlerManager {


    public void execute(final LMEvent event, final HandlerConfig config, final HandlerData data, final Processor.CallBack callBack) {
        // 已在执行(1)或已完成(2)时不再重复执行
        if (data.getState() == 1 || data.getState() == 2) {
            return;
        }
        // The state is set before posting, so a second execute for the same data is rejected even
        // before the task runs.
        data.setState(1);
        final HandlerProcessor processor = ProcessorRegistry.getHandlerProcessor(config.getType());
        MainThreadExecutor.run(new ApolloTask(processor, event, config, data, callBack, 2));
        // Uses LINE mode, so when logging is on the event id, config and data each print on their
        // own line.
        ESLog.print(Log.INFO, "handler处理器执行（" + processor.getClass().getSimpleName() + "）",
                Triple.create(CommonUtils2.newBuilderWith("-----> eventId：").append(event.getEventId()).toString(), config, data), PrintMode.LINE);
    }

    public void shutdown(LMEvent event, HandlerConfig config, HandlerData data) {
        // Only a running handler is stopped; resetting to 0 lets a later execute start it again.
        // This class never sets state 2 itself.
        if (data.getState() == 1) {
            data.setState(0);
            final HandlerProcessor processor = ProcessorRegistry.getHandlerProcessor(config.getType());
            MainThreadExecutor.run(new DeferredAction(processor, event, config, data, 1));
            ESLog.print(Log.INFO, "handler处理器停止（" + processor.getClass().getSimpleName() + "）",
                    Triple.create(CommonUtils2.newBuilderWith("-----> eventId：").append(event.getEventId()).toString(), config, data), PrintMode.LINE);
        }
    }

    private static void executeProcessor(HandlerProcessor handlerProcessor, LMEvent event, HandlerConfig config, HandlerData data, Processor.CallBack callBack) {
        handlerProcessor.execute(event, config, data, callBack);
    }

    private static void shutdownProcessor(HandlerProcessor handlerProcessor, LMEvent event, HandlerConfig config, HandlerData data) {
        handlerProcessor.shutdown(event, config, data);
    }


    /**
     * Unlike execute and shutdown, these neither check nor change the data's state.
     */
    public static void runExecute(final HandlerProcessor processor, final LMEvent event, final HandlerConfig config,
                                  final HandlerData data, final Processor.CallBack callBack) {
        executeProcessor(processor, event, config, data, callBack);
    }

    public static void runShutdown(final HandlerProcessor processor, final LMEvent event, final HandlerConfig config,
                                   final HandlerData data) {
        shutdownProcessor(processor, event, config, data);
    }
}
