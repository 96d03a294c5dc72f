/*
 * Sends one report through ApiReportManager once a condition has stayed active for a configured
 * number of seconds. execute looks up the Timer cached for the condition id, or builds one whose
 * length comes from the "value" field of the condition's JSON args, and then registers it with
 * Tinker. shutdown unregisters the same cached Timer, so the two calls pair up around one
 * condition id. A later execute for the same id reuses the cached Timer rather than parsing the
 * args again.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报累计时间的条件
 * 触发一次有效的上报，如果到达了设定时间。
 */
public class OnceTimeReportConditionProcessor extends ConditionProcessor {

    /**
     * Maps a condition id to the Timer built on that id's first execute, so shutdown can find the
     * same instance and unregister it.
     */
    private Map<String, Timer> map = new HashMap<>();

    public OnceTimeReportConditionProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, Processor.CallBack callBack, ArgsData... argsData) {
        Timer timer = map.get(conditionData.getConditionId());
        // Args are parsed only when no timer is cached yet; for example, args {"value":60} give a
        // 60 second timer.
        if (timer==null){
            int value;
            String args = conditionConfig.getArgs();
            try {
                value = new JSONObject(args).getInt("value");
            } catch (JSONException e) {
                e.printStackTrace();
                if (callBack!=null){
                    callBack.call(false);
                }
               return;
            }
            long heartTime = value;
            // heartTime holds seconds and is scaled to milliseconds for Timer, so a value of 60
            // becomes 60000.
            timer = new Timer(heartTime*1000,1) {
                @Override
                public void heart(long timerDuration) {

                }

                @Override
                public void end(boolean isNormalDismiss) {
                    // Only an end with isNormalDismiss true reports. It sends heartTime seconds
                    // with ext params from the argsData of the execute call that built this timer.
                    if (isNormalDismiss){
                        ApiReportManager.report(event,conditionConfig,conditionData,(int)heartTime, Report.parseArgsReportExtParams(argsData));
                        if (callBack!=null){
                            callBack.call(false);
                        }
                    }
                }
            };
            map.put(conditionData.getConditionId(),timer);
        }

        // The timer is registered on every execute, including when it came from the cache.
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
