/*
 * Records a push event in local analytics from a PushMessage. run() picks an event name from the
 * report type, fills an EventReporter with the message extras, the user id and the foreground
 * state, and reports it. For the arrival, click and receive types it also queues a StatReportTask
 * with the message's c and d extras and the unique push id. The task keeps only final copies of
 * its inputs, so it can run on another thread after FcmManager.reportAction returns.
 */
package app.push.fcm;

import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.AnalyticsUtils;
import app.analytics.EventReporter;
import app.jsbridge.StatReportTask;
import app.jsbridge.StatReporter;
import app.push4.ForegroundChecker;
import app.ui.toast.ThreadUtils;

import com.app.user.account.AccountManager2;
import com.torrovex.push.common.bean.PushMessage;

public class PushReportTask implements Runnable {

    public final int type;
    public final PushMessage message;
    public final int resultCode;
    public final String reason;

    public PushReportTask(FcmManager gtPushManager, int type, PushMessage message, int resultCode, String reason) {
        this.type = type;
        this.message = message;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    @Override
    public void run() {
        int type = this.type;
        PushMessage message = this.message;
        int resultCode = this.resultCode;
        String reason = this.reason;

        if (message != null) {
            String eventCode = "";
            // Types 1, 5 and 2 map to the arrival, receive and click events, and 6 and -1 map to
            // the illegal event. Any other type leaves eventCode empty, and run() reports nothing.
            switch (type) {
                case 1:
                    eventCode = "lm_push_arrival";
                    break;
                case 5:
                    eventCode = "lm_push_receive";
                    break;
                case 2:
                    eventCode = "lm_push_click";
                    break;
                case 6:
                case -1:
                    eventCode = "lm_push_illegal";
                    break;
            }

            if (!TextUtils.isEmpty(eventCode)) {
                String pushId = message.getExtra("pushid");
                String page = message.getExtra("action");
                String notifyType = message.getExtra("source");
                String picUrl = message.getExtra("url");
                String text = message.getExtra("content");
                String uid = message.getExtra("uid");
                String vid = message.getExtra("vid");
                String pushUniqId = message.getExtra("push_uniq_id");

                String c = message.getExtra("c");
                String d = message.getExtra("d");

                String pushState = message.getExtra("state");
                // A missing unique id is sent as an empty string and is also passed empty to the
                // stat task.
                if (TextUtils.isEmpty(pushUniqId)) {
                    pushUniqId = "";
                }

                int isPassthrough = 1;
                if(message.flag == 2){
                    isPassthrough = 2;
                }

                if (TextUtils.isEmpty(pushState)) {
                    pushState = "2";
                }

                EventReporter reporter = EventReporter.createDefault(eventCode);
                String object = AnalyticsUtils.emptyIfNull(page);
                reporter.putString("object", object == null ? "" : object);
                String notifyId = AnalyticsUtils.emptyIfNull(pushId);
                reporter.putString("notifyid", notifyId == null ? "" : notifyId);
                String pushType = AnalyticsUtils.emptyIfNull(notifyType);
                reporter.putString("pushtype", pushType == null ? "" : pushType);
                String picUrlValue = AnalyticsUtils.emptyIfNull(picUrl);
                reporter.putString("picurl", picUrlValue == null ? "" : picUrlValue);
                String textValue = AnalyticsUtils.emptyIfNull(text);
                reporter.putString("text", textValue == null ? "" : textValue);
                String broadcasterUid = AnalyticsUtils.emptyIfNull(uid);
                reporter.putString("b_uid", broadcasterUid == null ? "" : broadcasterUid);
                String userId = AccountManager2.INSTANCE.getUserId();
                reporter.putString("uid", userId == null ? "" : userId);
                // inapp and passthrough go straight into params unconverted. The other fields go
                // through putString with null replaced by an empty string.
                reporter.params.put("inapp", ForegroundChecker.isAppInForeground());
                String videoId = AnalyticsUtils.emptyIfNull(vid);
                reporter.putString("vid", videoId == null ? "" : videoId);
                reporter.putString("pform", "fcm");
                reporter.params.put("passthrough", isPassthrough);
                reporter.putString("status", pushState == null ? "" : pushState);
                reporter.putString("push_uniq_id", pushUniqId == null ? "" : pushUniqId);

                if (type == 2) {
                    // Click events add length in whole seconds, treating message.timestamp as an
                    // elapsedRealtime reading in ms. Timestamp 10000 with elapsedRealtime 25500
                    // gives 15, and a negative result is clamped to 0.
                    long timeWhenArrival = message.timestamp;

                    long duration = (SystemClock.elapsedRealtime() - timeWhenArrival) / 1000;
                    if (duration < 0) {
                        duration = 0;
                    }
                    reporter.params.put("length", duration);
                } else if (type == 6 ||
                        type == -1) {
                    reporter.params.put("code", resultCode);
                    reporter.putString("reason", reason == null ? "" : reason);
                }

                reporter.report();

                // The stat code stays -1 for types 6 and -1, so illegal events get no stat task.
                int eventReportCode = -1;
                switch (type) {
                    case 1:
                        eventReportCode = 23;
                        break;
                    case 2:
                        eventReportCode = 24;
                        break;
                    case 5:
                        eventReportCode = 25;
                        break;
                }
                // 上报sensor数据
                if (eventReportCode != -1) {
                    // A new StatReporter is created for each task, and the work is queued with
                    // ThreadUtils.postCpu, separate from the analytics report already sent.
                    StatReporter statReporter = new StatReporter();
                    ThreadUtils.postCpu(new StatReportTask(statReporter, "", c, d, pushUniqId,
                            eventReportCode));
                }
            }
        }
    }
}
