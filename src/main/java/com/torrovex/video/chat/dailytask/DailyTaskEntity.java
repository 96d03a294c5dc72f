/*
 * Collects string constants for the daily-task feature: a page key, action codes "1" to "9", task
 * status codes "0" to "2", and keys that name individual tasks.
 */
package com.torrovex.video.chat.dailytask;

public interface DailyTaskEntity {

    public static final String DAILY_TASK_PAGER_LIVE = "pagerlive";

    /**
     * Action codes are strings, so compare them with equals against a task's action field, such as
     * DailyTasksBean.getAction().
     */
    public static final String DAILY_TASK_ACTION_SHARE = "1";   //分享类型
    public static final String DAILY_TASK_ACTION_FUNCTION = "2"; //功能类型
    public static final String DAILY_TASK_ACTION_BEAUTY = "3";  //美颜
    public static final String DAILY_TASK_ACTION_LIANMAI = "4"; //连麦
    public static final String DAILY_TASK_ACTION_PK = "5";      //pk

    public static final String DAILY_TASK_ACTION_BONUS = "6";   //宝箱
    public static final String DAILY_TASK_ACTION_COMPLETE_NORMAL = "7";       //领取普通宝箱
        public static final String DAILY_TASK_ACTION_COMPLETE_OPEN_BONUS = "8";   //打开宝箱
    public static final String DAILY_TASK_ACTION_IMG_TIP = "9"; //弹出图片提示

    /**
     * Status codes run from "0" to "2" as strings, matching the String status fields of
     * DailyTasksBean and DailyMsgBean.TaskBean.
     */
    public static final String DAILY_TASK_STATUS_NO_COMPLETE = "0";
    public static final String DAILY_TASK_STATUS_READY = "1";
    public static final String DAILY_TASK_STATUS_FINISH = "2";


    public static final String DAILY_TASK_USER_CARD = "usercard";
    public static final String DAILY_TASK_CHANGE_BEAUTY = "beauty";
    public static final String DAILY_TASK_SWITCH_CAMERA = "camera";
    public static final String DAILY_TASK_TO_FOLLOW = "follow";
    public static final String DAILY_TASK_LIVE_BOARD = "liverboard";





}
