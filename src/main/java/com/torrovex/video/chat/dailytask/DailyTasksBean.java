/*
 * Maps one daily task, including its prize list, from server JSON through Gson, and offers
 * parseDailyTasksBean to build one from a JSON string. Gson fills the private fields by name, so
 * each field name must equal its JSON key. A renamed field without a matching key is simply left
 * null. Counts and codes are kept as strings, and DailyTaskEntity lists the action and status
 * codes to compare them against.
 */
package com.torrovex.video.chat.dailytask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class DailyTasksBean {

    private String desc;
    private String group;
    private List<PrizesBean> prizes;
    private String prefixTask;

    private String title;
    private String status; //状态
    private String successNum;
    /**
     * Level entries are strings here, while DailyTaskMsgBean.TaskBean keeps level as integers, so
     * the two lists cannot share values directly.
     */
    private List<String> level;
    private String type;
    private String icon;
    /**
     * This is the task key. DailyTaskListBean.filterDailyTaskStatus uses it as the map key, so
     * tasks with the same key collide there.
     */
    private String task;
    private String name;
    private String finishedNum;
    /**
     * Holds one of the DailyTaskEntity action codes as a string, so compare it with equals.
     */
    private String action; //任务类别： 1：分享类 3：美颜 2：功能
    private String proc;
    private String imgtip;
    private String msgtip;


    /**
     * Returns null when Gson throws JsonParseException. Gson also returns null for null or empty
     * input, so callers must check the result.
     */
    public static DailyTasksBean parseDailyTasksBean(String jsonData){
        try {
            Gson RECHARGE_GSON = new Gson();
            return  RECHARGE_GSON.fromJson(jsonData,  DailyTasksBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }

    public String getFinishedNum() {
        return finishedNum;
    }

    public String getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPrefixTask() {
        return prefixTask;
    }

    public List<PrizesBean> getPrizes() {
        return prizes;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public String getTask() {
        return task;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinishedNum(String finishedNum) {
        this.finishedNum = finishedNum;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(List<String> level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefixTask(String prefixTask) {
        this.prefixTask = prefixTask;
    }

    public void setPrizes(List<PrizesBean> prizes) {
        this.prizes = prizes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProc() {
        return proc;
    }

    public void setProc(String proc) {
        this.proc = proc;
    }

    public String getImgtip() {
        return imgtip;
    }

    public void setImgtip(String imgtip) {
        this.imgtip = imgtip;
    }

    public String getMsgtip() {
        return msgtip;
    }

    public void setMsgtip(String msgtip) {
        this.msgtip = msgtip;
    }

    /**
     * One reward item of a task. DailyTaskResultDialog.PrizeAdapter shows icon as the image and
     * num after a plus sign.
     */
    public static class PrizesBean {
        /**
         * Kept as a string and shown as is, so a value such as "10" is displayed as "+10" without
         * any numeric parsing.
         */
        private String num;
        private String id;
        private String icon;
        private String type;



        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getType() {
            return type;
        }


        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
