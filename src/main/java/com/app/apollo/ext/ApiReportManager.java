/*
 * Sends condition progress reports and task completion notices to the server through HttpManager.
 * The public report overloads read the data source type and metric from the condition data's args
 * and pass them to a singleton. The singleton drops repeats of the same type and metric that
 * arrive within 3 seconds, except for one-off report types. If a report response carries re_pull
 * equal to 1, the task list is fetched again. Completion notices for the trigger and finish stages
 * are sent without throttling.
 */
package com.app.apollo.ext;

import android.os.SystemClock;

import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.ext.message.TaskCompleteMessage;
import com.app.apollo.ext.message.TaskReportMessage;
import com.app.common.http.HttpManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApiReportManager {


    /**
     * Minimum gap in milliseconds between two throttled reports with the same key, measured on the
     * SystemClock.uptimeMillis clock.
     */
    private static final long THRESHOLD_REPORT_TIME = 3000;
    /**
     * Last accepted report time for each key from generateId. The concurrent map lets reports from
     * different threads read and update it.
     */
    private Map<String, Long> lastReportTimeMap = new ConcurrentHashMap<>();

    private ApiReportManager() {
    }


    /**
     * The key holds only the data source type and metric. For example, type 17 and metric 2 give
     * "17@2", so every event sharing that data source also shares one throttle window.
     */
    private String generateId(String eventId, int type, int metric) {
        return type + "@" + metric;
    }

    public static class Holder {
        private static final ApiReportManager MANAGER = new ApiReportManager();

        private Holder() {
        }
    }


    /**
     * The args JSON holds "dataSource" as a string of the raw server condition, as Converter
     * builds it. If dataSource, type or metric is missing or unreadable, the exception is caught
     * and nothing is reported.
     */
    public static void report(LMEvent event, ConditionConfig config, ConditionData data, int value) {
        String args = data.getArgs();
        JSONObject json;
        try {
            json = new JSONObject(args);
            JSONObject dataSource = new JSONObject(json.getString(ArgsKeys.CONDITION_DATA_SOURCE));
            int type = dataSource.getInt("type");
            int metric = dataSource.getInt("metric");
            ApiReportManager.Holder.MANAGER.report(event.getEventId(), config.getType(), type, metric, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as the overload above, but it forwards extParams, which are only attached when
     * the data source is type 17 and metric 2.
     */
    public static void report(LMEvent event, ConditionConfig config, ConditionData data, int value, Map<String, Object> extParams) {
        String args = data.getArgs();
        JSONObject json;
        try {
            json = new JSONObject(args);
            JSONObject dataSource = new JSONObject(json.getString(ArgsKeys.CONDITION_DATA_SOURCE));
            int type = dataSource.getInt("type");
            int metric = dataSource.getInt("metric");
            ApiReportManager.Holder.MANAGER.report(event.getEventId(), config.getType(), type, metric, value, extParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void report(String eventId, String type, int dataType, int metric, int value) {
        report(eventId, type, dataType, metric, value, null);
    }

    private void report(String eventId, String type, int dataType, int metric, int value, Map<String, Object> extParams) {

        // one-off reports are not throttled
        if (!("ct_once_time_report".equals(type) || "ct_once_value_report".equals(type))) {
            // Example: a report at 1000 ms is stored. One at 2500 ms is dropped because 1500 <
            // 3000, and a dropped report does not move the stored time. One at 4100 ms passes and
            // becomes the new stored time.
            String id = generateId(eventId, dataType, metric);
            Long lastReportTime = lastReportTimeMap.get(id);
            long time = SystemClock.uptimeMillis();
            if (lastReportTime != null && time - lastReportTime < THRESHOLD_REPORT_TIME) {
                return;
            }
            lastReportTimeMap.put(id, time);
        }
        TaskReportMessage message = new TaskReportMessage(dataType, metric, value, ApiReportManager::handleReportEvent);
        // Only String, Integer, Float, Long and Double values are copied, with numbers turned into
        // their decimal text. Any other value type is skipped silently.
        if (dataType == 17 && metric == 2 && extParams != null) {
            Set<Map.Entry<String, Object>> entrySet = extParams.entrySet();
            for (Map.Entry<String, Object> object : entrySet) {
                if (object.getValue() instanceof String) {
                    message.addExtParam(object.getKey(), (String) object.getValue());
                } else if (object.getValue() instanceof Integer) {
                    message.addExtParam(object.getKey(), (Integer) object.getValue() + "");
                } else if (object.getValue() instanceof Float) {
                    message.addExtParam(object.getKey(), (Float) object.getValue() + "");
                } else if (object.getValue() instanceof Long) {
                    message.addExtParam(object.getKey(), (Long) object.getValue() + "");
                } else if (object.getValue() instanceof Double) {
                    message.addExtParam(object.getKey(), (Double) object.getValue() + "");
                }
            }
        }

        HttpManager.getInstance().sendMessage(message);

    }

    /**
     * Response callback for progress reports. Only type 1 with a TaskReportMessage.Result is
     * handled, and a re_pull of 1 makes TaskSystem fetch the task list again.
     */
    static void handleReportEvent(int type, Object obj) {
        if (type == 1 && obj instanceof TaskReportMessage.Result) {
            TaskReportMessage.Result result = (TaskReportMessage.Result) obj;
            int rePull = result.getRe_pull();
            if (rePull == 1) {
                TaskSystem.fetchTaskList();
            }
        }
    }

    static void handleFinishCompleteEvent(int type, Object obj) {
        if (type == 1 && obj instanceof TaskReportMessage.Result) {
            TaskCompleteMessage.Result result = (TaskCompleteMessage.Result) obj;
        }
    }

    static void handleTriggerCompleteEvent(int type, Object obj) {
        if (type == 1 && obj instanceof TaskReportMessage.Result) {
            TaskCompleteMessage.Result result = (TaskCompleteMessage.Result) obj;
        }
    }

    /**
     * Reports that the finish stage of task fid is complete. The response is routed to
     * handleFinishCompleteEvent.
     */
    public static void reportFinishComplete(String fid) {
        TaskCompleteMessage taskCompleteMessage = new TaskCompleteMessage(fid, Converter.TASK_TYPE_FINISH, ApiReportManager::handleFinishCompleteEvent);
        HttpManager.getInstance().sendMessage(taskCompleteMessage);
    }

    /**
     * Reports that the trigger stage of task fid is complete. The response is routed to
     * handleTriggerCompleteEvent.
     */
    public static void reportTriggerComplete(String fid) {
        TaskCompleteMessage taskCompleteMessage = new TaskCompleteMessage(fid, Converter.TASK_TYPE_TRIGGER, ApiReportManager::handleTriggerCompleteEvent);
        HttpManager.getInstance().sendMessage(taskCompleteMessage);
    }
}
