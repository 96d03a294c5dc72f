/*
 * Models a daily-task progress message: total and done counts, a refresh flag, a red-dot value and
 * one task. parseMsg builds the bean from a JSON string field by field and parses the nested task
 * separately with Gson. parseMsgToStr turns a bean back into JSON. Both the bean and its nested
 * TaskBean implement Parcelable, and each writeToParcel must write fields in exactly the order
 * that the matching Parcel constructor reads them.
 */
package com.torrovex.video.chat.dailytask;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTaskMsgBean implements Parcelable {

    /**
     * The numeric fields stay 0 when parseMsg finds no matching key, because optInt falls back to
     * 0.
     */
    private int task_count;
    private int done_count;
    private TaskBean task;
    private int isflush;    //是否刷新页面
    private int reddot;

    public int getDone_count() {
        return done_count;
    }

    public int getIsflush() {
        return isflush;
    }

    public int getReddot() {
        return reddot;
    }

    public TaskBean getTask() {
        return task;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setDone_count(int done_count) {
        this.done_count = done_count;
    }

    public void setIsflush(int isflush) {
        this.isflush = isflush;
    }

    public void setReddot(int reddot) {
        this.reddot = reddot;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    /**
     * Returns null only when the outer JSON cannot be parsed. A bad or missing task leaves task
     * null, but the bean is still returned with its counts.
     */
    public static DailyTaskMsgBean parseMsg(String msgJson){
        try{
            DailyTaskMsgBean bean = new DailyTaskMsgBean();
            JSONObject jsonObject = new JSONObject(msgJson);
            bean.setTask_count(jsonObject.optInt("task_count"));
            bean.setDone_count(jsonObject.optInt("done_count"));
            bean.setIsflush(jsonObject.optInt("isflush"));
            bean.setReddot(jsonObject.optInt("reddot"));
            // optString gives "" for a missing key, and the isEmpty check turns that into a null
            // task. A nested object comes back as its JSON text, which Gson then parses.
            String taskVal = jsonObject.optString("task");
            if(TextUtils.isEmpty(taskVal)){
                bean.setTask(null);
            }else{
                try{
                    TaskBean task = new Gson().fromJson(taskVal, TaskBean.class);
                    bean.setTask(task);
                }catch (JsonParseException e){
                    bean.setTask(null);
                }
            }
            return bean;
        }catch (JSONException e){
            return null;
        }
    }

    /**
     * Returns "" instead of throwing when Gson raises JsonParseException, so callers must treat an
     * empty string as failure.
     */
    public static String parseMsgToStr(DailyTaskMsgBean bean){
        String s = "";
        try {
             s = new Gson().toJson(bean,DailyTaskMsgBean.class);
        }catch (JsonParseException e){
            s = "";
        }
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (task_count, done_count, task, isflush) must match the reads in
        // DailyTaskMsgBean(Parcel). Reordering either side shifts every later field.
        dest.writeInt(task_count);
        dest.writeInt(done_count);
        // Writes the nested TaskBean through its own writeToParcel. A null task is written as a
        // null marker and read back as null.
        dest.writeParcelable(task, 0);
        dest.writeInt(isflush);
    }

    public DailyTaskMsgBean(){

    }

    /**
     * Android looks up CREATOR to rebuild the bean from a Parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DailyTaskMsgBean> CREATOR = new Parcelable.Creator<DailyTaskMsgBean>() {
        @Override
        public DailyTaskMsgBean createFromParcel(Parcel source) {
            return new DailyTaskMsgBean(source);
        }

        @Override
        public DailyTaskMsgBean[] newArray(int size) {
            return new DailyTaskMsgBean[size];
        }
    };

    public DailyTaskMsgBean(Parcel dest) {
        task_count = dest.readInt();
        done_count = dest.readInt();
        // TaskBean's class loader is passed so the Parcel can find TaskBean.CREATOR when it
        // rebuilds the nested task.
        task = dest.readParcelable(TaskBean.class.getClassLoader());
        isflush = dest.readInt();
    }


    /**
     * Holds one task as sent in a message. Its counts and status are strings, unlike the int
     * counts of the outer bean.
     */
    public static class TaskBean implements Parcelable{

        private String title;
        private String desc;
        private String name;
        private String task;
        private String successNum;
        private String finishedNum;
        private List<Integer> level;
        private String prefixTask;
        private String status;//任务状态

        public TaskBean() {
        }

        public String getDesc() {
            return desc;
        }

        public String getFinishedNum() {
            return finishedNum;
        }

        public List<Integer> getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPrefixTask() {
            return prefixTask;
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

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFinishedNum(String finishedNum) {
            this.finishedNum = finishedNum;
        }

        public void setLevel(List<Integer> level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrefixTask(String prefixTask) {
            this.prefixTask = prefixTask;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings are written in this order and read back in the same order by
            // TaskBean(Parcel). A null string stays null.
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(name);
            dest.writeString(task);
            dest.writeString(successNum);
            dest.writeString(finishedNum);
            dest.writeString(prefixTask);
            dest.writeString(status);
        }

        public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
            public TaskBean createFromParcel(Parcel source) {
                return new TaskBean(source);
            }

            public TaskBean[] newArray(int size) {
                return new TaskBean[size];
            }
        };

        /**
         * Reads fields in the order writeToParcel wrote them. Adding a field needs a matching
         * write and read at the same position.
         */
        public TaskBean(Parcel in) {
            title = in.readString();
            desc = in.readString();
            name = in.readString();
            task = in.readString();
            successNum = in.readString();
            finishedNum = in.readString();
            prefixTask = in.readString();
            status = in.readString();
        }
    }

}
