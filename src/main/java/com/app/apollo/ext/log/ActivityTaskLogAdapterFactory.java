/*
 * Supplies ObjectLogAdapter output for ActivityTask. get hands out one shared method-reference
 * adapter only when the requested type is exactly ActivityTask.class, and null otherwise, so
 * subclasses and parameterized types get no adapter here. describeTask renders the task id and
 * then its stack in order.
 */
package com.app.apollo.ext.log;

import app.pay.CommonUtils2;

import com.app.apollo.log.ObjectLogAdapter;
import com.app.apollo.watcher.ActivityRecord;
import com.app.apollo.watcher.ActivityTask;

import java.lang.reflect.Type;

public class ActivityTaskLogAdapterFactory extends ObjectLogAdapter.Factory {

    private static final ObjectLogAdapter<ActivityTask> ADAPTER = ActivityTaskLogAdapterFactory::describeTask;

    @Override
    public ObjectLogAdapter<ActivityTask> get(Type type) {

        if (type == ActivityTask.class) {
            return ADAPTER;
        }

        return null;
    }

    private static String describeTask(ActivityTask task) {
        StringBuffer builder = new StringBuffer();
        builder.append(CommonUtils2.newBuilderWith("任务栈(id:").append(task.getTaskId()).append( ")：").toString());
        builder.append("[");

        // An empty task prints just its header and "[]". Example: two records give
        // "任务栈(id:7)：[A(id: 1 | state: 2), B(id: 3 | state: 0)]".
        if (!task.empty()) {

            int size = task.getStack().size();
            task.getStack();

            for (int i = 0; i < size; ++i) {

                if (i != 0) {
                    builder.append(", ");
                }

                ActivityRecord rec = task.getStack().get(i);
                builder.append(rec.getActivityName());
                builder.append("(id: " + rec.getRecordId() + " | state: " + rec.getState() + ")");
            }
        }

        return builder.append("]").toString();
    }

    public static String toLogString(ActivityTask task) {
        return describeTask(task);
    }

}
