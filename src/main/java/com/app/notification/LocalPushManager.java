/*
 * Schedules and builds up to three daily local notifications for a user who has not logged in or
 * completed a login. scheduleLocalPush raises a persisted counter under "local_push_count_ar" and
 * sets a repeating RTC alarm aimed at LocalPicPushReceiver at the next 20:00. buildPushContent
 * reads the same counter to choose the title, text and image for push 1, 2 or 3, and
 * cancelLocalPush removes the alarm. The counter in PrefsStore and the singleton instance are the
 * shared state.
 */
package com.app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.context.AppState;
import app.global.CountryCodes;
import app.global.StringUtils;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import app.util2.FileUtils;
import app.util2.PrefsStore;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.torrovex.push.common.bean.PushMessage;
import app.resources.ResourceProvider;

import java.util.Calendar;
import java.util.TimeZone;

public class LocalPushManager {

    /**
     * Base URL that the static image URLs below are appended to.
     */
    public static String resBaseUrl = StringUtils.appendBaseUrl(new StringBuilder(), "/liveglb/");
    public static String loginPicUrlDay1 = CommonUtils2.appendTwoStrings(new StringBuilder(), resBaseUrl , "202012241806/content/resource_manage/md5_268f052e570c7b9fce6ad615218c824c_.jpg"); // 第一次触发的B图
    public static String loginPicUrlDay2 = CommonUtils2.appendTwoStrings(new StringBuilder(), resBaseUrl , "202012241812/content/resource_manage/md5_3f373920cd70dada6a9c6b4c8774529d_.jpg"); // 第二次触发的B图
    public static String loginPicUrlDay3 = CommonUtils2.appendTwoStrings(new StringBuilder(), resBaseUrl , "202012241816/content/resource_manage/md5_56351ab44d38b7dab7afd8016746e831_.png");

    public static String defaultPushPicUrl = CommonUtils2.appendTwoStrings(new StringBuilder(), resBaseUrl , "202012241541/content/resource_manage/md5_4a0a4acd9dcbefa95e92e5155c1c9a1f_.png");
    /**
     * Small icons for pushes 1 to 3; instance fields, unlike the static image URLs.
     */
    public String smallIcon1 = StatsReporter.getAssetUrl("push_small_icon_1.png");  // 第一次触发的小图
    public String smallIcon2 = StatsReporter.getAssetUrl("push_small_icon_2.png"); // 第二次触发的小图
    public String smallIcon3 = StatsReporter.getAssetUrl("push_small_icon_3.png"); // 第三次触发的小图

    public static LocalPushManager instance;
    /**
     * Creates the single instance on first use; the whole method is synchronized.
     */
    public static synchronized LocalPushManager getInstance() {
        if (instance == null) {
            synchronized (LocalPushManager.class) {
                instance = new LocalPushManager();
            }
        }
        return instance;
    }

    /**
     * True when CountryCodes classes the current ISO code as US; buildPushContent then uses the
     * large per-day image.
     */
    public static boolean isWifiConnected() {
        return CountryCodes.isUs(CountryCodes.getIsoCode());
    }

    /**
     * True for a Middle East ISO code; buildPushContent then uses the per-day small icon.
     */
    public static boolean isMobileConnected() {
        return CountryCodes.isMiddleEast(CountryCodes.getIsoCode());
    }


    /**
     * 取消本地推送
     */
    public void cancelLocalPush() {
        try {
            // Uses the application context; any failure is printed and ignored.
            Context mContext  = AppState.application;
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Same receiver, action and request code 0 as scheduleLocalPush, so the cancel targets
            // the alarm set there.
            Intent i = new Intent(mContext, LocalPicPushReceiver.class);
            i.setAction("com.app.live.local_pic_push_receiver");
            PendingIntent pi = FileUtils.getBroadcastPendingIntent(mContext, 0, i);
            am.cancel(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void scheduleLocalPush(Context mContext) {
        //用户登录成功
        boolean isLogined = AccountManager2.INSTANCE.isLoggedIn();
        if (isLogined) {
            return;
        }

        // 完成一次登录
        boolean hasComletedLogin = hasCompletedLogin();
        if (hasComletedLogin) {
            return;
        }

        //已经推送了三天了
        int localPushCount = PrefsStore.getInstance(mContext).getLocalPushCountAr();
        // Three pushes have already been counted, so nothing more is scheduled.
        if (localPushCount >= 3) {
            return;
        }

        //更新push次数
        int nextCount = localPushCount + 1;
        PrefsStore prefsStore = PrefsStore.getInstance(mContext);
        // The counter is raised before the alarm is set, so the first scheduled push reads 1 in
        // buildPushContent.
        prefsStore.editor.putInt("local_push_count_ar", nextCount);
        prefsStore.notifyChange("local_push_count_ar", nextCount);



        long currentTimeMillis = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());

        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // E.g. at 21:30 today's 20:00 has passed, so the alarm starts at 20:00 tomorrow; at 19:00
        // it starts today.
        if (currentTimeMillis > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 每天20：00触发
        long intervalMillis = 86400_000;
        long startTimeMillis = calendar.getTimeInMillis();

        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(mContext, LocalPicPushReceiver.class);
        i.setAction("com.app.live.local_pic_push_receiver");
        PendingIntent pi = FileUtils.getBroadcastPendingIntent(mContext, 0, i);
        // RTC alarms use wall-clock time and do not wake a sleeping device.
        am.setRepeating(AlarmManager.RTC, startTimeMillis, intervalMillis, pi);
    }

    public final NotificationHelper.NotificationData buildPushContent() {
        NotificationHelper.NotificationData data = new NotificationHelper.NotificationData();
        int localPushCount = PrefsStore.getInstance(AppState.application).getLocalPushCountAr();

        // Only counts 1 to 3 produce content; 0 or anything above returns null.
        switch (localPushCount) {
            case 1:
                data.title = ResourceProvider.getInstance().getString(R.string.push_login_title_day_1);
                data.content = ResourceProvider.getInstance().getString(R.string.push_login_title_content_day_1);
                if (isWifiConnected()) {
                    data.rightImageUrl = loginPicUrlDay1;
                } else if (isMobileConnected()){
                    data.rightImageUrl = smallIcon1;
                } else {
                    data.rightImageUrl = defaultPushPicUrl;
                }
                break;
            case 2:
                data.title = ResourceProvider.getInstance().getString(R.string.push_login_title_day_2);
                data.content = ResourceProvider.getInstance().getString(R.string.push_login_title_content_day_2);
                if (isWifiConnected()) {
                    data.rightImageUrl = loginPicUrlDay2;
                } else if (isMobileConnected()) {
                    data.rightImageUrl = smallIcon2;
                } else {
                    data.rightImageUrl = defaultPushPicUrl;
                }
                break;
            case 3:
                data.title = ResourceProvider.getInstance().getString(R.string.push_login_title_day_3);
                data.content = ResourceProvider.getInstance().getString(R.string.push_login_title_content_day_3);
                if (isWifiConnected()) {
                    data.rightImageUrl = loginPicUrlDay3;
                } else if (isMobileConnected()) {
                    data.rightImageUrl = smallIcon3;
                } else {
                    data.rightImageUrl = defaultPushPicUrl;
                }
                break;
            default:
                return null;
        }
        // Fixed style, id, source and silent flag, the same for all three pushes.
        data.style = 901;
        data.notificationId = 7000;
        data.source = 5;
        data.silentFlag = true;

        PushMessage build = new PushMessage();
        // The extras carry the notification id as "pushid", the style as "source", the text and
        // the chosen image URL.
        build.addExtra("pushid", String.valueOf(data.notificationId));
        build.addExtra("source", String.valueOf(data.style));
        build.addExtra("content", data.content);
        build.addExtra("url", data.rightImageUrl);
        data.pushMessage = build;

        return data;
    }

    public boolean hasCompletedLogin() {
        // False when the flag was never stored.
        boolean hasComletedLogin = PrefsStore.getInstance(AppState.application).getBoolean("login_complete_once", false);
        return hasComletedLogin;
    }
}
