/*
 * Formats HandlerConfig for ObjectLogAdapter logging; get returns the shared adapter only for the
 * exact HandlerConfig class, otherwise null.
 */
package com.app.apollo.ext.log;

import app.pay.CommonUtils2;

import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.log.ObjectLogAdapter;

import java.lang.reflect.Type;

public class HandlerConfigLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<HandlerConfig> ADAPTER = HandlerConfigLogAdapterFactory::describeConfig;

    @Override
    public ObjectLogAdapter<HandlerConfig> get(Type type) {

        if (type == HandlerConfig.class) {
            return ADAPTER;
        }

        return null;
    }

    /**
     * Prints only the handler type on one line with no trailing newline, for example "----->
     * type：4".
     */
    private static String describeConfig(HandlerConfig config) {
        StringBuffer builder = new StringBuffer();
        builder.append(CommonUtils2.newBuilderWith("-----> type：").append(config.getType()).toString());

        return builder.toString();
    }

    public static String toLogString(HandlerConfig conf) {
        return describeConfig(conf);
    }
}
