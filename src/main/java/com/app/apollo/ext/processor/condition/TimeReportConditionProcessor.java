/*
 * Sends a recurring heartbeat report for as long as a condition is active. On the first execute
 * for a condition id, it builds a Timer from DEFAULT_HEART_TIME, caches it and registers it with
 * Tinker. Each heart of that Timer reports the elapsed time in whole seconds. shutdown unregisters
 * the cached Timer for the id. execute does not call the callback.
 */
package com.app.apollo.ext.processor.condition;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.ext.ApiReportManager;
import com.app.apollo.ext.Report;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.timer.Timer;
import com.app.apollo.timer.Tinker;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个类似于心跳的上报，
 * 上报的参数为计时器已运行的时间（秒）。
 */
public class TimeReportConditionProcessor extends ConditionProcessor {

    public static final long DEFAULT_HEART_TIME = 30000;

    /**
     * Maps a condition id to its cached Timer. execute and shutdown share this map.
     */
    private Map<String,Timer> map = new HashMap<>();

    public TimeReportConditionProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, Processor.CallBack callBack, ArgsData... argsData) {
        Timer timer = map.get(conditionData.getConditionId());
        if (timer == null){
            timer = new Timer(DEFAULT_HEART_TIME) {
                @Override
                public void heart(long timerDuration) {
                    // timerDuration is divided by 1000 and truncated, so 65400 becomes 65 seconds.
                    int duringSeconds = (int) (timerDuration/1000);
                    // event, config and argsData are captured from the execute call that created
                    // this timer, not from later calls.
                    ApiReportManager.report(event,conditionConfig,conditionData,duringSeconds, Report.parseArgsReportExtParams(argsData));
                }

                @Override
                public void end(boolean isNormalDismiss) {

                }
            };
            map.put(conditionData.getConditionId(),timer);
        }
        // The timer is registered again even when it came from the cache.
        Tinker.registerTimer(timer);
    }

    @Override
    public void shutdown(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, ArgsData... argsData) {
        Timer timer = map.get(conditionData.getConditionId());
        if (timer != null){
            Tinker.unRegisterTimer(timer);
        }
    }
}
