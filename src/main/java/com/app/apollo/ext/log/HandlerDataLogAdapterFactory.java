/*
 * Formats HandlerData for ObjectLogAdapter logging; get returns the shared adapter for exactly
 * HandlerData.class and null for anything else.
 */
package com.app.apollo.ext.log;

import app.pay.CommonUtils2;

import com.app.apollo.handler.HandlerData;
import com.app.apollo.log.ObjectLogAdapter;

import java.lang.reflect.Type;

public class HandlerDataLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<HandlerData> ADAPTER = HandlerDataLogAdapterFactory::describeData;

    @Override
    public ObjectLogAdapter<HandlerData> get(Type type) {

        if (type == HandlerData.class) {
            return ADAPTER;
        }

        return null;
    }

    /**
     * Produces the handler id and state on two lines, for example "-----> handlerId：9\n----->
     * state：1", matching the ConditionData layout.
     */
    private static String describeData(HandlerData data) {
        StringBuffer builder = new StringBuffer();
        builder.append(CommonUtils2.newBuilderWith("-----> handlerId：").append(data.getHandlerId()).toString());
        builder.append("\n");
        builder.append("-----> state：" + data.getState());

        return builder.toString();
    }

    public static String toLogString(HandlerData handlerData) {
        return describeData(handlerData);
    }
}
