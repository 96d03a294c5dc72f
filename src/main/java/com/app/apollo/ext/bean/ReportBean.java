/*
 * Builds a reporting record for a task from an event label, then sends show, click or close
 * reports through StatReporter. create takes the task id from the LM store under the label and the
 * task type from the args of the first condition registered for the matching "_finish" event.
 * create returns null when any lookup fails, and every report method returns quietly on null, so
 * callers can pass create's result straight in.
 */
package com.app.apollo.ext.bean;

import androidx.core.util.Pair;

import app.jsbridge.StatReporter;

import com.app.apollo.LMEventManager;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;

import java.util.List;

import org.json.JSONObject;

/**
 * 埋点上报bean
 */
public class ReportBean {

    /**
     * Supplied by the caller of create and never derived from configuration.
     */
    private int page;
    private String taskId;
    private int taskType;

    public static final String REPORT_KEY = "report_key";

    public static String getReportKey() {
        return REPORT_KEY;
    }

    /**
     * 根据事件名获取条件中设置的数据，比如taskId
     *
     * @return ReportBean可能为null
     */
    public static ReportBean create(String labelName, int page) {

        Object data = LMEventManager.getInstance().getLmStore().getValue(labelName);

        // Only a String stored under the label counts as a task id. Any other value type ends the
        // lookup.
        if (data == null || !(data instanceof String)) { //不存在
            return null;
        }

        String taskId = (String) data;

        String lmEventName = null;

        // A trigger label maps to its finish event. For example, "sign_trigger" has
        // indexOf("_trigger") = 4, which gives "sign" + "_finish" = "sign_finish". indexOf finds
        // the first match, so "a_trigger_b_trigger" maps to "a_finish". Labels ending in neither
        // suffix give null.
        if (labelName.endsWith("_trigger")) {
            lmEventName = labelName.substring(0, labelName.indexOf(("_trigger"))) + "_finish";
        } else if (labelName.endsWith("_finish")) {
            lmEventName = labelName;
        }

        if (lmEventName == null) return null;

        List<Pair<ConditionConfig, ConditionData>> findConditionList = LMEventManager.getInstance().findConditions(lmEventName);
        int taskType = -1;

        // Only the first matching condition's args are read, even when several are registered.
        if (findConditionList != null && findConditionList.size() > 0) {//包含有效配置
            ConditionData conditionData = findConditionList.get(0).second;
            // The args must be a JSON object whose "dataSource" string itself holds JSON with an
            // integer "type". For example, {"dataSource":"{\"type\":3}"} gives taskType 3. Any
            // parse failure is logged and leaves taskType at -1.
            String paramsJsonStr = conditionData.getArgs();
            try {
                JSONObject paramsJsonObj = new JSONObject(paramsJsonStr);
                String jsonStr = paramsJsonObj.getString("dataSource");
                JSONObject valueJsonObj = new JSONObject(jsonStr);
                taskType = valueJsonObj.getInt("type");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 stands for "no type found", so create returns null.
        if (taskType == -1) return null;

        ReportBean bean = new ReportBean();
        bean.setTaskId(taskId);
        bean.setTaskType(taskType);
        bean.setPage(page);
        return bean;
    }

    /**
     * 曝光上报
     * 上报展示
     */
    public static void reportShow(ReportBean bean) {
        // The three report methods differ only in the last two constant arguments passed to
        // submitBatchTask.
        if (bean == null) return;
        StatReporter.submitBatchTask(bean.getTaskId(), bean.getTaskType(), bean.getPage(), 1, 0);
    }

    /**
     * 上报点击
     */
    public static void reportOperate(ReportBean bean) {
        if (bean == null) return;
        StatReporter.submitBatchTask(bean.getTaskId(), bean.getTaskType(), bean.getPage(), 2, 2);
    }

    /**
     * 上报关闭
     */
    public static void reportClose(ReportBean bean) {
        if (bean == null) return;
        StatReporter.submitBatchTask(bean.getTaskId(), bean.getTaskType(), bean.getPage(), 2, 1);
    }

    public int getPage() {
        return page;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
