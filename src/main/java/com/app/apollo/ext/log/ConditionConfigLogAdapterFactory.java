/*
 * Logs ConditionConfig objects: get returns the shared adapter only for the exact ConditionConfig
 * class. describeConfig prints the type and, when the args parse, their integer "value".
 */
package com.app.apollo.ext.log;

import app.pay.CommonUtils2;

import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.log.ObjectLogAdapter;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ConditionConfigLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<ConditionConfig> ADAPTER = ConditionConfigLogAdapterFactory::describeConfig;

    @Override
    public ObjectLogAdapter<ConditionConfig> get(Type type) {

        if (type == ConditionConfig.class) {
            return ADAPTER;
        }

        return null;
    }

    private static String describeConfig(ConditionConfig config) {
        StringBuffer builder = new StringBuffer();
        builder.append(CommonUtils2.newBuilderWith("-----> type：").append(config.getType()).toString());
        builder.append("\n");
        // Any failure reading args, such as bad JSON or a missing or non-numeric "value", is
        // printed and the value line is left out, leaving a trailing newline. Example: type 3 with
        // {"value":5} gives "-----> type：3\n-----> value：5".
        try {
            JSONObject jsonObject = new JSONObject(config.getArgs());
            int value = jsonObject.getInt("value");
            builder.append("-----> value：" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static String toLogString(ConditionConfig conf) {
        return describeConfig(conf);
    }

}
