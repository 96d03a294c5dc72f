/*
 * Builds and sends an "lm_push_illegal" analytics event. The event combines fixed field values
 * with the current user id, a foreground flag, the caller's platform, error code and reason.
 */
package app.push4;

import android.text.TextUtils;

import app.analytics.EventReporter;

import com.app.user.account.AccountManager2;

public class ErrorLogger {

    public static String orEmpty(String str) {
        // Null and empty strings both become "", so no event field is sent as null.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static void reportIllegalPush(int code, String msg, String pform) {

        EventReporter event = EventReporter.createDefault("lm_push_illegal");
        event.put("object", orEmpty("non action")); // 渠道号
        event.put("notifyid", orEmpty("123456789abc")); // 渠道推送的notifyid
        event.put("pushtype", orEmpty("12")); // 渠道推送图片的类型
        event.put("picurl", orEmpty("www.baidu.com")); // 那个图片的url
        event.put("text", orEmpty("数据解析失败")); // 渠道推送的text
        event.put("b_uid", orEmpty("12345678")); // 渠道对应的主播id
        event.put("uid", orEmpty(AccountManager2.INSTANCE.getUserId())); // 用户id
        // The numeric fields go straight into params as Integer values, bypassing put, which is
        // used here only for strings.
        event.params.put("inapp", Integer.valueOf(ForegroundChecker.isAppInForeground())); // app是否在前台
        event.put("vid", orEmpty("12345678")); // 推流video id
        event.put("pform", orEmpty(pform));
        event.params.put("code", Integer.valueOf(code));
        event.put("reason", orEmpty(msg));
        event.report();
    }
}
