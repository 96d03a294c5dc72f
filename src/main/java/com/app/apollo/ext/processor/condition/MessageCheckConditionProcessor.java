/*
 * A condition processor whose type string goes unchanged to the ConditionProcessor constructor.
 * Its execute and shutdown overrides have empty bodies, so running it sends no report, starts no
 * timer and never calls the callback.
 */
package com.app.apollo.ext.processor.condition;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.Processor;

public class MessageCheckConditionProcessor extends ConditionProcessor {

    public MessageCheckConditionProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, Processor.CallBack callBack, ArgsData... argsData) {

    }

    @Override
    public void shutdown(LMEvent event, ConditionConfig conditionConfig, ConditionData conditionData, ArgsData... argsData) {

    }
}
