/*
 * Reports a caller-supplied number once it reaches a configured threshold. The threshold is the
 * integer "value" in the condition's JSON args. The candidate is read from the map that
 * Report.parseArgs builds from argsData, under KEY_THRESHOLD_VALUE, and it must be an Integer. Any
 * given callback receives false whether the call reported, skipped or failed.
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

import java.util.Map;

import org.json.JSONObject;

public class OnceValueReportConditionProcessor extends ConditionProcessor {

    /**
     * This is the key read from the parsed argsData map. Only an Integer stored under it is
     * compared.
     */
    public static final String KEY_THRESHOLD_VALUE = "key_threshold_value";

    public OnceValueReportConditionProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, Processor.CallBack callBack, ArgsData... argsData) {
        try {
            String args = conditionConfig.getArgs();
            int value = new JSONObject(args).getInt("value");
            Map<String, Object> map = Report.parseArgs(argsData);
            if (map != null) {
                Object thresholdValue = map.get(KEY_THRESHOLD_VALUE);
                // With args value 10, a supplied 12 reports 12. A supplied 9, a Long, or a missing
                // key reports nothing.
                if (thresholdValue instanceof Integer && ((Integer) thresholdValue) >= value){
                    ApiReportManager.report(event,conditionConfig,conditionData,(Integer) thresholdValue,Report.parseArgsReportExtParams(argsData));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack!=null){
            callBack.call(false);
        }
    }

    @Override
    public void shutdown(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, ArgsData... argsData) {

    }
}
