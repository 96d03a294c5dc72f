/*
 * Builds multi-line log text for an LMEvent. A "_trigger" or "_finish" suffix on the event id is
 * turned into a label and a task id. LMEventManager is then asked for the condition and handler
 * pairs registered for that id, and each pair's config and runtime data are printed beneath the
 * header. Unlike the other log factories, get builds a new FragmentCallback around this factory on
 * each call. Outside code reaches the instance method describeEvent through the static
 * toLogString.
 */
package com.app.apollo.ext.log;

import androidx.core.util.Pair;

import com.app.apollo.LMEvent;
import com.app.apollo.LMEventManager;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.log.ObjectLogAdapter;

import callbacks.FragmentCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class LMEventLogAdapterFactory extends ObjectLogAdapter.Factory {

    @Override
    public ObjectLogAdapter<LMEvent> get(Type type) {

        if (type == LMEvent.class) {
            return new FragmentCallback(this, 1);
        }

        return null;
    }

    /**
     * Suffix checks are exact and case-sensitive; ids with neither suffix, and null, give an empty
     * label.
     */
    private String getTaskDes(String eventId) {

        if (eventId == null) {
            return "";
        }

        if (eventId.endsWith("_trigger")) {
            return "Trigger Task";
        } else if (eventId.endsWith("_finish")) {
            return "Finish Task";
        }

        return "";
    }

    /**
     * Cuts at the first occurrence of the suffix, so "sign_trigger" gives "sign" while
     * "a_finish_b_finish" gives "a"; other ids give an empty string.
     */
    private String getTaskId(String eventId) {

        if (eventId == null) {
            return "";
        }

        if (eventId.endsWith("_trigger")) {
            int i = eventId.indexOf("_trigger");
            return eventId.substring(0, i);
        } else if (eventId.endsWith("_finish")) {
            int i = eventId.indexOf("_finish");
            return eventId.substring(0, i);
        }

        return "";
    }

    /**
     * Each condition block labels pair.second's id as the Condition Id and pair.first's id as
     * configId, then prints scenes, event, type, an optional value and state. A null or empty list
     * prints a "none" line instead. Handlers follow the same pattern without scenes, event or
     * value.
     */
    private String describeEvent(LMEvent event) {

        StringBuffer builder = new StringBuffer();
        String eventId = event.getEventId();
        builder.append("\n");
        builder.append("-----> " + getTaskDes(eventId) + "：" + getTaskId(eventId));

        List<Pair<ConditionConfig, ConditionData>> conditionList =
                LMEventManager.getInstance().findConditions(eventId);

        if (conditionList != null
                && conditionList.size() > 0) {

            for (Pair<ConditionConfig, ConditionData> pair : conditionList) {
                builder.append("\n");
                builder.append("----------> Condition（Id：" + pair.second.getConditionId() + "）");
                builder.append("\n");
                builder.append("---------------> configId：" + pair.first.getConditionId());
                builder.append("\n");
                builder.append("---------------> scenes：" + pair.first.getScenes());
                builder.append("\n");
                builder.append("---------------> event：" + pair.first.getEvent());
                builder.append("\n");
                builder.append("---------------> processorType：" + pair.first.getType());
                // The value line is added only when the config args parse as JSON with a numeric
                // "value"; failures are printed and the block continues with state.
                try {
                    JSONObject jsonObject = new JSONObject(pair.first.getArgs());
                    int value = jsonObject.getInt("value");
                    builder.append("\n");
                    builder.append("---------------> value：" + value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.append("\n");
                builder.append("---------------> state：" + pair.second.getState());
            }

        } else {
            builder.append("\n");
            builder.append("----------> Condition：none");
        }

        List<Pair<HandlerConfig, HandlerData>> handlerList =
                LMEventManager.getInstance().findHandlers(eventId);

        if (handlerList != null
                && handlerList.size() > 0) {

            for (Pair<HandlerConfig, HandlerData> pair : handlerList) {
                builder.append("\n");
                builder.append("----------> Handler（Id：" + pair.second.getHandlerId() + "）");
                builder.append("\n");
                builder.append("---------------> configId：" + pair.first.getHandlerId());
                builder.append("\n");
                builder.append("---------------> processorType：" + pair.first.getType());
                builder.append("\n");
                builder.append("---------------> state：" + pair.second.getState());
            }

        } else {
            builder.append("\n");
            builder.append("----------> handler：none");
        }

        return builder.toString();
    }

    /**
     * Static entry point that takes the factory explicitly, because describeEvent is a private
     * instance method.
     */
    public static String toLogString(LMEventLogAdapterFactory factory, LMEvent event) {
        return factory.describeEvent(event);
    }

}
