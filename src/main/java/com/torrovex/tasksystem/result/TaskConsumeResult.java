/*
 * Holds the response to a task consume request, parsed by Gson into a status, a message and a Data
 * part with gold and task values. parse returns null when Gson throws. isSuccess is true only for
 * status 200, and setError sets the status to 1 so the result reads as failed. Callers can set tid
 * and hashcode after parsing.
 */
package com.torrovex.tasksystem.result;

import com.google.gson.Gson;

public class TaskConsumeResult {
    public int status;

    public String tid;

    public Data data;

    public int hashcode;

    public String msg;

    public static TaskConsumeResult parse(String message)
    {
        TaskConsumeResult result = null;
        try {
            result = new Gson().fromJson(message, TaskConsumeResult.class);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return result;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public static class Data {

        public int gold;

        public int task;
    }
}
