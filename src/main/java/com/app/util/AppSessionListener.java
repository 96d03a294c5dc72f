/*
 * Declares only abstract methods, with no fields or default bodies, so any implementation must
 * supply every one. The interface holds no state itself. Whatever is kept between calls belongs to
 * the implementing class. Most methods take long runs of positional primitives, so the compiler
 * checks only their types and not their meaning.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import java.net.HttpURLConnection;
import java.util.Map;

import app.api.ResultCallback;

/**
 * What the app's shared modules ask of the host app through AppState.sessionListener: opening its
 * screens (player, anchor page, group, legion, letter, web pages), notifications, reports and logs,
 * and a few session and device facts. AppActionDispatcher implements it.
 */
public interface AppSessionListener {

    /**
     * The stream and the author are passed as Object, so the implementation must cast them to the
     * types it expects.
     */
    void startVideoPlayer(Context ctx, Object stream, Object author, Bitmap bm, int source, byte mode, byte flag);

    /**
     * Needs an Activity, not any Context.
     */
    void openGroupInfo(Activity act, String groupId, int code, String r1, String r2, String r3, String r4);

    void openGroupMemberList(Activity act, Object groupObj, int code);

    void openLetterChat(Context ctx, int source, int extra);

    void openLegionDetails(Context ctx);

    void openLegionDetailsCompact(Context ctx);

    /**
     * The payload is an untyped Object, so sender and implementation must agree on its type.
     */
    void showNotification(int type, String title, String content, String altContent, Object payloadObj, int msgType, int priority, String extra);

    String pickBackgroundColor(int level);

    String buildGroupUrl(String groupId, String actId);

    int getDefaultConfigInt();

    String getSessionId();

    int parseIntValue(String val);

    String getAppToken();

    /**
     * Twenty positional arguments, many of them int or String, so arguments of the same type given
     * in the wrong order still compile.
     */
    void reportLiveEvent(int code, int costType, int paidEventId, int giftCount, String sendId, String giftId, int count, String revenueAccId, String realName, int shopId, String url, String uid, String streamId, long roomId, int source, long flag, String modeStr, String extra, int visible, int zone);

    boolean isStreamingActive();

    boolean isLowMemoryDevice();

    void startAnchorPage(Context ctx, String tab, Object targetUser, int from, boolean playStream, int enforceFollow);

    void openActivityPage(Activity act, String title, boolean showBar);

    void openWebPage(Context ctx, String path, Parcelable hostInfo);

    /**
     * The result arrives through the callback rather than a return value, so callers must not
     * expect it when this returns.
     */
    void sendHttpRequest(String groupId, boolean needClient, ResultCallback callback);

    void logEvent2(String msg);

    void sendStatRequest(String url, Map<String, String> params, boolean silent, boolean withUri, boolean async);

    void reportException(String url, boolean success, long a, long b, long c, long d, long e, long f, Exception exception, int exObj, int code1, String code2, String code3, int type, long type2, long type3, long type4, int type5);

    /**
     * Takes the same parameter types in the same order as reportErrorDetail, so only the method
     * name tells the two apart.
     */
    void reportThrowable(String message, boolean success, long millis, long b, long c, long d, long e, long f, Throwable throwable, String exStr, int exLong);

    void reportFamilyTask(String famId, int clickAction, int clicktype);

    void reportErrorDetail(String message, boolean success, long millis, long b, long c, long d, long e, long f, Throwable throwable, String exStr, int exLong);

    void sendDeviceLog(String host, String thirdType, String thirdAccId, int uid, int expirationTime, int shopIds, int count, int payId, int discountFlag, int isOver);

    void showLoginGuide(Activity activity, boolean followed);

    /**
     * Takes the request's parameters and its connection and returns the signature as a String.
     */
    String signRequest(Bundle params, HttpURLConnection conn);

    int getOrientationFlag(int orientation);

    /** Told after a follow or unfollow of uid went through, so the host can refresh what it keeps of that user. */
    void followUser(String uid, boolean follow);
}
