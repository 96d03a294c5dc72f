/*
 * Runnable that captures a configure-task interaction. When run, it reports the interaction as an
 * "lm_configure_task" event with task id, type, page, action and button.
 */
package app.jsbridge;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;

public final class ConfigureTaskReporter implements Runnable {
    public final String taskId;
    public final int taskType;
    public final int page;
    public final int act;
    public final int button;

    public ConfigureTaskReporter(String str, int i, int i2, int i3, int i4) {
        this.taskId = str;
        this.taskType = i;
        this.page = i2;
        this.act = i3;
        this.button = i4;
    }

    @Override
    public final void run() {
        String str = this.taskId;
        int i = this.taskType;
        int i2 = this.page;
        int i3 = this.act;
        int i4 = this.button;
        EventReporter createDefault = EventReporter.createDefault("lm_configure_task");
        // A null task id is sent as an empty string.
        if (str == null) {
            str = "";
        }
        createDefault.addParam("task_id", str);
        createDefault.params.put("task_type", Integer.valueOf(i));
        createDefault.params.put("page", Integer.valueOf(i2));
        createDefault.params.put("act", Integer.valueOf(i3));
        // The button value is passed, with the params map and the reporter, to
        // CommonUtils2.putIntAndRun instead of being put into the map here.
        CommonUtils2.putIntAndRun(i4, createDefault.params, "button", createDefault);
    }
}
