/*
 * Handles the check-in alarm broadcast by posting a local check-in reminder notification. It acts
 * only on the check-in action, and only when the session listener reports zero for
 * getActivityCount(2). It then asks CheckInPresenter for the check-in status. A result id of 1
 * with an IntPair leads to a plain reminder on the days configured in "task_popup". Any other id
 * with a CheckInInfo leads to a richer notification: text and images come from the CMS entries
 * stored in PrefsStore, the pending alarm is cancelled, tomorrow's push time is chosen and
 * rescheduled, and image loading is handed to callbacks. Guide-push state (pushNext and the push
 * count) is kept in CheckInPresenter and changed here.
 */
package com.app.user.checkin.presenter.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.analytics.EventReporter;
import app.context.AppState;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import checkin.CheckInPresenter;
import checkin.cms.CheckInCmsInfo;
import checkin.cms.CheckInInfo;
import checkin.cms.GiftItem;
import app.jsbridge.NotificationImageCallback;
import app.jsbridge.RightImageCallback;
import app.jsbridge.AppHelper2;
import app.util4.ConfigHelper;
import app.common.helper.AppHelper;
import app.bonus.IntPair;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import registry.SingletonDispatcher;
import app.util2.FileUtils;

import com.app.live.uicommon.R;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.notification.NotiShowConfig;
import com.app.notification.NotificationHelper;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.utils.CheckInUtil;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.push.common.receiver.NotificationClickBroadcastReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckInReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Returns before doing anything when SingletonDispatcher accepts code 4.
        if (SingletonDispatcher.getInstance().accept(4)) {
            return;
        }
        if (intent.getAction().equals("com.app.live.receiver.checkin")) {
            ConfigHelper.getInt("task_popup", "task_notification_show", 1);
            // Days are matched as strings and are not trimmed, so a config value like "1, 3" holds
            // " 3", which never matches.
            String strDay = ConfigHelper.getString("task_popup", "notification_day", "1,3,7");
            final ArrayList<String> dayList = new ArrayList<>();
            if (!TextUtils.isEmpty(strDay)) {
                String[] days = strDay.split(",");
                for (int i = 0; i < days.length; i++) {
                    dayList.add(days[i]);
                }
            }
            // The status request, and with it any notification, happens only when this count is 0.
            if (((AppHelper2) AppState.sessionListener).getActivityCount(2) == 0) {
                CheckInPresenter.Holder.INSTANCE.checkInStatus(new ResultCallback() {
                    @Override
                    public void onResult(int id, Object obj) {

                        if (id == 1) {
                            if (obj != null && obj instanceof IntPair) {
                                IntPair data = (IntPair) obj;
                                // Example: with the default "1,3,7", first == 0 and second == 2
                                // build "3" and post the reminder; second == 3 builds "4" and
                                // nothing is posted.
                                if (data.first == 0 && dayList.contains("" + (data.second + 1))) {
                                    String string = ResourceProvider.getInstance().getString(R.string.check_in_notification);
                                    String nickName = "";
                                    if (AccountManager2.INSTANCE.isLoggedIn()) {
                                        // When logged out, nickName stays empty and the content
                                        // begins with a space, which trim() removes before
                                        // display.
                                        nickName = CommonUtils2.appendTwoStrings(new StringBuilder(), AccountManager2.INSTANCE.getCurrentAccount().nickname, "!");
                                    }
                                    String content = CommonUtils2.newBuilderPair(nickName, " ").append(ConfigHelper.getString("task_popup", "notification_word", string)).toString();
                                    // During the quiet period, both the notification and the
                                    // analytics event are skipped.
                                    if (!NotificationHelper.isInQuietPeriod()) {
                                        Context appContext = AppState.application;
                                        RemoteViews views = NotificationHelper.createCustomRemoteViews(appContext, ResourceProvider.getInstance().getString(R.string.daily_check_in), content.trim());
                                        views.setImageViewResource(R.id.notifi_large_image, R.mipmap.ic_launcher);
                                        Intent valueIntent = new Intent();
                                        valueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The real target intent travels inside the click
                                        // broadcast's bundle as "value_intent" for
                                        // NotificationClickBroadcastReceiver to use.
                                        valueIntent.putExtra("noti_key_type", 3);
                                        valueIntent.putExtra("notification_id", 100);
                                        Intent intentClick = new Intent(AppState.application, NotificationClickBroadcastReceiver.class);
                                        intentClick.setAction("com.app.notification.NotificationClickBroadcastReceiverAction");
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("value_intent", valueIntent);
                                        intentClick.putExtras(bundle);
                                        // Request code 100 is also the notification id below, so
                                        // each new reminder replaces the previous one rather than
                                        // stacking.
                                        PendingIntent pendingIntentClick = FileUtils.getBroadcastPendingIntent(appContext, 100, intentClick);
                                        // The value returned for type 3 is used as the
                                        // notification channel id.
                                        String deliveryMode = NotiShowConfig.getDeliveryMode(3);
                                        Notification notification = new NotificationCompat.Builder(appContext, deliveryMode)
                                                .setContent(views)
                                                .setAutoCancel(true)
                                                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                                                .setWhen(System.currentTimeMillis())
                                                .setSmallIcon(R.drawable.notification_logo)
                                                .setContentIntent(pendingIntentClick)
                                                .build();
                                        NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                                        if (mNotificationManager != null) {
                                            // A failure while posting is logged and not rethrown,
                                            // so the event below is still reported.
                                            try {
                                                mNotificationManager.notify(100, notification);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        EventReporter reporter = EventReporter.create("kewl_task_notification");
                                        String userId = AccountManager2.INSTANCE.getUserId();
                                        reporter.put("userid2", userId != null ? userId : "");
                                        CommonUtils2.putIntAndRun(1, reporter.params, "status", reporter);
                                    }
                                }
                            } else {
                                // Any id other than 1 lands here; results that are not a
                                // CheckInInfo are ignored.
                                if (obj instanceof CheckInInfo) {
                                    CheckInInfo info = (CheckInInfo) obj;
                                    if (info != null && !NotificationHelper.isInQuietPeriod()) {
                                        String[] content = CheckInUtil.PUSH_CONTENTS;
                                        CheckInCmsInfo cmsInfo;
                                        // In guide-push mode, the fixed guide text with a 12:00
                                        // push time replaces today's CMS entry.
                                        if (CheckInPresenter.isPushNext()) {
                                            cmsInfo = new CheckInCmsInfo();
                                            cmsInfo.content = ResourceProvider.getInstance().getString(com.app.livesdk.R.string.check_in_guide_push);
                                            cmsInfo.pushTime = "12:00";
                                        } else {
                                            int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                            if (AppHelper.hasCheckInMsg()) {
                                                // Looks up today's CMS entry by the converted
                                                // weekday and falls back to an empty entry, which
                                                // leads to the defaults below.
                                                cmsInfo = AppHelper.findTodayCheckIn(
                                                        CheckInUtil.toIsoDayOfWeek(dow));
                                                if (null == cmsInfo) {
                                                    cmsInfo = new CheckInCmsInfo();
                                                }
                                            } else {
                                                cmsInfo = new CheckInCmsInfo();
                                            }
                                        }
                                        Application application = AppState.application;
                                        String title = !TextUtils.isEmpty(cmsInfo.title) ? cmsInfo.title
                                                : ResourceProvider.getInstance().getString(com.app.livesdk.R.string.app_name);
                                        final RemoteViews views;
                                        if (!TextUtils.isEmpty(cmsInfo.content)) {
                                            views = NotificationHelper.createCustomRemoteViews(application, title, cmsInfo.content);
                                        } else {
                                            // With no CMS text, the day picks one of the built-in
                                            // texts: the converted day minus 1 gives an index; 0
                                            // to 5 use that entry, and any other value uses
                                            // content[0]. For example, a converted day of 3 uses
                                            // content[2] and 7 uses content[0].
                                            int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                            // 根据日期获取对应的push文案
                                            int isoDay = CheckInUtil.toIsoDayOfWeek(index) - 1;
                                            if (isoDay >= 0 && isoDay <= 5) {
                                                views = NotificationHelper.createCustomRemoteViews(application, title, content[isoDay]);
                                            } else {
                                                views = NotificationHelper.createCustomRemoteViews(application, title, content[0]);
                                            }
                                        }
                                        int size = info.count;
                                        final ArrayList<GiftItem> list = info.giftList;
                                        String url = "";
                                        // info.count is used as an index into giftList, so count 2
                                        // selects the third gift. A count of 0, or one not smaller
                                        // than the list size, leaves url empty.
                                        if (size > 0 && size < list.size()) {
                                            GiftItem item = list.get(size);
                                            if (item != null) {
                                                String type = item.type;
                                                switch (type) {
                                                    // A "star" reward shows the logged-in user's avatar
                                                    // instead of the item image, and stays empty when
                                                    // logged out.
                                                    case "star":
                                                        if (AccountManager2.INSTANCE.isLoggedIn()) {
                                                            url = AccountManager2.INSTANCE.getCurrentAccount().face;
                                                        }
                                                        break;
                                                    default:
                                                        url = item.image;
                                                        break;
                                                }
                                            }

                                        }

                                        final String urlG = url;
                                        // Both bitmaps are requested at 50dp square, converted to
                                        // pixels for this device.
                                        final int w = DensityUtil.dpToPx(application, 50.0f);
                                        try {
                                            // Rebuilds the same broadcast intent and request code
                                            // 100 so that the matching pending alarm is cancelled
                                            // before the next one is scheduled; any failure is
                                            // only logged.
                                            Intent intent = new Intent(AppState.application, CheckInReceiver.class);
                                            intent.setAction("com.app.live.receiver.checkin");
                                            PendingIntent pendingIntent = FileUtils.getBroadcastPendingIntent(AppState.application, 100, intent);
                                            AlarmManager mAlarmManager = (AlarmManager) AppState.application.getSystemService(Context.ALARM_SERVICE);
                                            mAlarmManager.cancel(pendingIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                        CheckInCmsInfo tomorrow;
                                        // Tomorrow's entry comes from the CMS list when one is
                                        // stored; otherwise an empty entry supplies the default
                                        // push time.
                                        if (AppHelper.hasCheckInMsg()) {
                                            int d = CheckInUtil.toIsoDayOfWeek(dow);
                                            tomorrow = findTomorrow(d);
                                            if (tomorrow == null)
                                                tomorrow = new CheckInCmsInfo();
                                        } else {
                                            tomorrow = new CheckInCmsInfo();
                                        }
                                        // While the guide push is active (at most twice), move the push to 12:00
                                        boolean isScheduled = false;
                                        int pushCount = CheckInPresenter.getPushCount();
                                        // While guide-push mode is on and fewer than 2 guide
                                        // pushes have been counted, tomorrow is moved to 12:00.
                                        // That happens when today's push hour is before 12, or
                                        // when both today's and tomorrow's hours are 12 or later.
                                        // Each move adds one to the count. Example: today at 9:00
                                        // sets tomorrow to 12:00 and the count goes from 0 to 1.
                                        // Today at 20:00 with tomorrow at 8:00 changes nothing.
                                        if (CheckInPresenter.isPushNext() && pushCount < 2) {
                                            boolean isTodayAtFront = cmsInfo.getPushHour() >= 12;
                                            if (!isTodayAtFront) {
                                                tomorrow.pushTime = "12:00";
                                                CheckInPresenter.setPushCount(CheckInPresenter.getPushCount() + 1);
                                                isScheduled = true;
                                            } else {
                                                boolean isTomorrowAtFront = tomorrow.getPushHour() >= 12;
                                                if (isTomorrowAtFront) {
                                                    tomorrow.pushTime = "12:00";
                                                    CheckInPresenter.setPushCount(CheckInPresenter.getPushCount() + 1);
                                                    isScheduled = true;
                                                }
                                            }
                                        } else {
                                            // Once the count reaches 2, or guide mode is already
                                            // off, the flag is cleared, so later runs use the CMS
                                            // entries only.
                                            isScheduled = false;
                                            CheckInPresenter.setPushNext(false);
                                        }
                                        // 明天
                                        int tomorrowHour = tomorrow.getPushHour();
                                        int tomorrowMinute = tomorrow.getPushMinute();
                                        // Schedules the next check-in alarm from tomorrow's entry;
                                        // isScheduled tells it whether the guide push moved that
                                        // entry to 12:00.
                                        app.jsbridge.NotificationHelper.scheduleCheckInAlarm(tomorrow.getPushHour(),
                                                tomorrow.getPushHour(), true, isScheduled);
                                        // The same two-element array is passed to both image
                                        // callbacks, so they share these two flags.
                                        boolean[] isRomloadng = {false, false};
                                        NotificationImageCallback imageCallback = new NotificationImageCallback(isRomloadng, views, cmsInfo, application, info);
                                        // The notification is not posted in this method; the
                                        // views, the CMS entry and the check-in info go to the
                                        // image callback along with the loaded bitmap.
                                        ImageUtils.loadBitmap(urlG, w, w, new DelegatingImageListener(imageCallback));
                                        // Only push type 2 with an image URL makes the right-hand
                                        // image visible and loads it.
                                        if (cmsInfo.pushType == 2 && !TextUtils.isEmpty(cmsInfo.imageUrl)) {  // 多一张图片
                                            views.setViewVisibility(R.id.right_img, View.VISIBLE);
                                            String imageUrl = cmsInfo.imageUrl;
                                            RightImageCallback rightImageCallback = new RightImageCallback(isRomloadng, views, application, info);
                                            ImageUtils.loadBitmap(imageUrl, w, w, new DelegatingImageListener(rightImageCallback));
                                        }
                                    }
                                }

                            }

                        }

                    }
                });
            }

        }
    }

    /**
     * 匹配明天push数据
     */
    private CheckInCmsInfo findTomorrow(int day) {
        // Re-parses the CMS list from the "CHECK_IN_MSG_CMS" preference on every call instead of
        // using a cached copy.
        if (AppHelper.hasCheckInMsg()) {
            List<CheckInCmsInfo> checkInList = AppHelper.parseCheckInList(PrefsStore.getInstance(AppState.application).getString("CHECK_IN_MSG_CMS", ""));
            // Moves to the next day and wraps 7 back to 1; for example, day 7 looks for the entry
            // with day 1 and day 3 looks for day 4.
            day++;
            if (day > 7) {
                day = 1;
            }
            if (checkInList.size() > 0 && day > 0) {
                for (int i = 0; i < checkInList.size(); i++) {
                    // Entries with a day of 0 or less never match; the first match wins, and null
                    // is returned when there is none, which callers replace with an empty entry.
                    if (checkInList.get(i).day > 0 && day == checkInList.get(i).day) {
                        CheckInCmsInfo tomorrowInfo = checkInList.get(i);
                        LogHelper.d("uq.n", CommonUtils2.builderOf("明日推送数据").append(tomorrowInfo.toString()).toString());
                        return tomorrowInfo;
                    }
                }
            }
        }
        return null;
    }

}
