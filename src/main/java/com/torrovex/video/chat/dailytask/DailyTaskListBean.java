/*
 * Parses a server response into the daily-task list summary and indexes its tasks by task key.
 * parseDailyTaskListBean unwraps the "data" field and hands it to Gson, whose field names must
 * match the JSON keys. filterDailyTaskStatus turns the resulting task list into a lookup map.
 */
package com.torrovex.video.chat.dailytask;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTaskListBean {

    private String everyday_task_count;
    private String everyday_task_done_count;
    private String reddot;
    private List<DailyTasksBean> tasks;

    /**
     * Never returns null: a null or empty list gives an empty map. Keys come from getTask(), so
     * when two tasks share a key, the later one in the list replaces the earlier one.
     */
    public static Map<String, DailyTasksBean> filterDailyTaskStatus(List<DailyTasksBean> tasks){
        Map<String, DailyTasksBean> filterStatus ;
        if(tasks == null || tasks.isEmpty()){
            filterStatus = new HashMap<>(0);
        }else{
            filterStatus = new HashMap<>(tasks.size());
            for(DailyTasksBean bean : tasks){
                    filterStatus.put(bean.getTask(),bean);
            }
        }
        return filterStatus;
    }


    public static DailyTaskListBean parseDailyTaskListBean(String jsonData){
        if(TextUtils.isEmpty(jsonData))return null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString yields the "data" value as text, or an empty string when the key is
            // missing. Gson returns null for empty input, so a response without data parses to
            // null.
            String rechargeInfo = jsonObject.optString("data");
            Gson RECHARGE_GSON = new Gson();
            return  RECHARGE_GSON.fromJson(rechargeInfo,  DailyTaskListBean.class);
        } catch (JsonParseException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getEveryday_task_count() {
        return everyday_task_count;
    }

    public void setEveryday_task_count(String everyday_task_count) {
        this.everyday_task_count = everyday_task_count;
    }

    public String getEveryday_task_done_count() {
        return everyday_task_done_count;
    }

    public void setEveryday_task_done_count(String everyday_task_done_count) {
        this.everyday_task_done_count = everyday_task_done_count;
    }

    public String getReddot() {
        return reddot;
    }

    public void setReddot(String reddot) {
        this.reddot = reddot;
    }

    public List<DailyTasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<DailyTasksBean> tasks) {
        this.tasks = tasks;
    }
}
