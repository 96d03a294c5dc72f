/*
 * Holds the main codes used to group bug reports, and forwards a report to AppState.reportBugProbe
 * while also logging it under the "BugReport" tag. reportEngineBug nests engine-specific codes
 * under one main code.
 */
package com.app.util;

import app.context.AppState;

import com.ralviria.recordlib.service.util.LogHelper;

public class BugReportUtil {

    /**
     * Codes 3027 and 3028 sit outside the 2000-2025 run below, as does 4000 for image cropping.
     */
    public static final int MAIN_CODE_NOT_HEAD_IMAGE = 3028;

    public static final int MAIN_CODE_NO_UI_THREAD = 3027;

    /**
     * 数据库更新报错
     */
    public static final int MAIN_CODE_LETTER_DB_OP = 2000;

    /**
     * webSocket 处理
     */
    public static final int MAIN_CODE_WEB_SOCKET_OP = 2001;

    /**
     * App 启动监测
     */
    public static final int MAIN_CODE_APP_START_UP = 2002;

    public static final int MAIN_CODE_FRESCO = 2003;


    /**
     * 实时检测报告
     */
    public static final int MAIN_CODE_REALTIME_REPORT = 2004;

    /**
     * 云图加载异常
     */
    public static final int MAIN_CODE_CLOUDRES = 2005;

    /**
     * 游戏引擎发现bug
     */
    public static final int MAIN_CODE_GAME_ENGINE = 2006;


    public static final int MAIN_CODE_LOSE_PERMISSIONTOOP = 2007;

    public static final int MAIN_CODE_GENTEXTURES_ERROR = 2008;


    public static final int MAIN_CODE_WORD_CHECK_PATTERN = 2009;

    public static final int MAIN_CODE_DOWNLOAD_ERROR = 2010;

    public static final int MAIN_CODE_IMAGE_WRONG_SIZE = 2011;

    /**
     * 应用进程异常
     */
    public static final int MAIN_CODE_PROCESS_CHECK = 2012;

    public static final int MAIN_CODE_DOWNLOAD_DB = 2013;

    public static final int MAIN_CODE_TEXTVIEW_CRASH = 2014;

    public static final int MAIN_CODE_SENDMSG_FAILED = 2015;

    public static final int MAIN_CODE_FRESCO_INIT_FAILED = 2016;

    public static final int MAIN_JOB_INTENT_SERVICE = 2017;

    public static final int MAIN_CODE_LETTER_LIST = 2018;

    public static final int MAIN_CODE_PAYPAL = 2019;

    public static final int MAIN_CODE_VCALL_AVATAR = 2020;

    /**
     * 切换图标
     */
    public static final int MAIN_CODE_CHANGE_ICON = 2021;

    public static final int MAIN_CODE_PARCEL_EXCEPTION = 2022;

    /**
     * 检查登录存在问题
     */
    public static final int MAIN_CODE_SENSOR_LOGIN = 2023;

    /**
     * 视频直播过程中链接断开
     */
    public static final int MAIN_CODE_LIVE_DISCONNECT = 2024;

    /**
     * 上直播未获取vid
     */
    public static final int MAIN_CODE_UPLIVE_NO_VID = 2025;

    /**
     * 图片裁剪异常
     */
    public static final int MAIN_CODE_IMAGE_CROP = 4000;




    /**
     * Each report goes first to the app-level probe and then to the log; the mainCode picks the
     * category and the subCode refines it within that category.
     */
    public static void reportBug(int mainCode, int subCode, String reportInfo) {
        AppState.reportBugProbe(mainCode, subCode, reportInfo);
        LogHelper.x("BugReport", "mainCode : " + mainCode + ", subCode : " + subCode + ", reportInfo : " + reportInfo);
    }


    /**
     * The caller's mainCode becomes the subCode under MAIN_CODE_GAME_ENGINE, so all engine reports
     * share one category. The info text is prefixed with "RomInfo :  ".
     */
    public static void reportEngineBug(int mainCode, String infoStr) {
        reportBug(MAIN_CODE_GAME_ENGINE, mainCode, "RomInfo :  " + infoStr);
    }
}
