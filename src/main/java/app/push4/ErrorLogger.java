package app.push4;

import android.text.TextUtils;

import app.analytics.EventReporter;

import com.app.user.account.AccountManager2;

public class ErrorLogger {

    /**
     * Maps both null and "" to "", so no string parameter is ever null.
     */
    public static String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * code and inapp go into params as Integers; every other field goes through add as a string.
     */
    public static void reportIllegalPush(int code, String msg, String pform) {

        EventReporter event = EventReporter.createDefault("lm_push_illegal");
        event.add("object", orEmpty("non action")); // 渠道号
        event.add("notifyid", orEmpty("123456789abc")); // 渠道推送的notifyid
        event.add("pushtype", orEmpty("12")); // 渠道推送图片的类型
        event.add("picurl", orEmpty("www.baidu.com")); // 那个图片的url
        event.add("text", orEmpty("数据解析失败")); // 渠道推送的text
        event.add("b_uid", orEmpty("12345678")); // 渠道对应的主播id
        event.add("uid", orEmpty(AccountManager2.INSTANCE.getUserId())); // 用户id
        event.params.put("inapp", Integer.valueOf(ForegroundChecker.isAppInForeground())); // app是否在前台
        event.add("vid", orEmpty("12345678")); // 推流video id
        event.add("pform", orEmpty(pform));
        event.params.put("code", Integer.valueOf(code));
        event.add("reason", orEmpty(msg));
        event.report();
    }
}
