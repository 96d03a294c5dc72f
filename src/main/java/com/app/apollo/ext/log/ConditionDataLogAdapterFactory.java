/*
 * Formats ConditionData for ObjectLogAdapter logging; get matches only the exact ConditionData
 * class and returns null for any other type.
 */
package com.app.apollo.ext.log;

import app.pay.CommonUtils2;

import com.app.apollo.condition.ConditionData;
import com.app.apollo.log.ObjectLogAdapter;

import java.lang.reflect.Type;

public class ConditionDataLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<ConditionData> ADAPTER = ConditionDataLogAdapterFactory::describeData;

    @Override
    public ObjectLogAdapter<ConditionData> get(Type type) {

        if (type == ConditionData.class) {
            return ADAPTER;
        }

        return null;
    }

    /**
     * Two lines, condition id then state, for example "-----> conditionId：12\n-----> state：2"; the
     * labels use full-width colons.
     */
    private static String describeData(ConditionData data) {

        StringBuffer builder = new StringBuffer();
        builder.append(CommonUtils2.newBuilderWith("-----> conditionId：").append(data.getConditionId()).toString());
        builder.append("\n");
        builder.append("-----> state：" + data.getState());

        return builder.toString();
    }

    public static String toLogString(ConditionData conditionData) {
        return describeData(conditionData);
    }
}
