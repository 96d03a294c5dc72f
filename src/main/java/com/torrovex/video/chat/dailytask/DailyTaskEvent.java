/*
 * Carries a task name and a status string as a plain event object with public fields.
 */
package com.torrovex.video.chat.dailytask;

public class DailyTaskEvent {
    //任务类型
    public String taskName;
    //任务状态
    public String status;
    public DailyTaskEvent() {
    }

    public DailyTaskEvent(String taskName, String status) {
        this.taskName = taskName;
        this.status = status;
    }
}
