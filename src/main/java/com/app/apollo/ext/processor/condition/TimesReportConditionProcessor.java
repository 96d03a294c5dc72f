/*
 * Counts occurrences directly: each execute reports the value 1 with ext params parsed from
 * argsData, then passes false to any given callback. Nothing is kept between calls, so shutdown
 * has nothing to undo.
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

/**
 * 对次数进行计数的条件，如果trigger匹配上了，那么直接进行上报
 */
public class TimesReportConditionProcessor extends ConditionProcessor {
    public TimesReportConditionProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, Processor.CallBack callBack, ArgsData... argsData) {
        ApiReportManager.report(event,conditionConfig,conditionData,1,Report.parseArgsReportExtParams(argsData));
        if (callBack!=null){
            callBack.call(false);
        }
    }

    @Override
    public void shutdown(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, ArgsData... argsData) {

    }
}
