/*
 * Holds a task list response, parsed by Gson into a status, a message and a list of task entries
 * whose fields mirror the JSON keys. parse returns null if Gson throws, so callers must check for
 * null before calling isSuccess, which is true only for status 200. setError forces the status to
 * 1, and data stays null when its key is missing.
 */
package com.torrovex.tasksystem.result;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TaskListResult {

    private String msg;

    private int status;

    public ArrayList<Data> data;

    /**
     * Nothing here assigns this field. Gson fills it only if the JSON carries a key with this
     * exact name.
     */
    public String sOriginData;

    public static class Data {
        public String addgold;

        public String desc;

        public String gold;

        public String icon;

        public String id;

        public String loop;

        public int loopcount;

        public String order;

        public String pace;

        public int pacecount;

        public String status;

        public String task;

        public String title;

        public int type;// 任务类别
    }

    public int getStatus() {
        return status;
    }

    public static TaskListResult parse(String message) {
        TaskListResult result = null;
        try {
            result = new Gson().fromJson(message, TaskListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isSuccess() {
        if (status == 200) {
            return true;
        }
        return false;
    }

    public void setError() {
        this.status = 1;
    }
}
