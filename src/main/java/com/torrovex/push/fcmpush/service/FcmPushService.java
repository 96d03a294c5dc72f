/*
 * Receives Firebase Cloud Messaging callbacks. A data message with a "msg" entry is wrapped in a
 * task and posted to a shared handler for processing. Any other message, an empty payload or an
 * exception is reported to analytics with its own numeric reason code. A refreshed token is stored
 * on the shared token holder and, when the app allows it, reported to the server. The two
 * callbacks share no state in this class and meet only through the singletons they call.
 */
package com.torrovex.push.fcmpush.service;

import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralviria.recordlib.service.util.LogHelper;

import app.analytics.AnalyticsUtils;
import app.push3.FcmMessageTask;
import fcm.FcmTokenManager;
import app.push3.PushTokenProvider;
import app.push.fcm.FcmManager;
import app.ui.toast.ThreadUtils;

import com.app.live.utils.AppUtils;

import java.util.Map;

public class FcmPushService extends com.google.firebase.messaging.FirebaseMessagingService {

    private final static String TAG = "FcmPushService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        long startTime = System.currentTimeMillis();
        try {
            LogHelper.d(TAG, "onMessageReceived -> remoteMessage =" + remoteMessage);
            // A null message, a null data map and an empty map all fall through to the else branch
            // and are reported with code 21. A notification-only message with no data payload is
            // reported here too.
            if (null != remoteMessage && null != remoteMessage.getData() && remoteMessage.getData().size() > 0) {

                Map<String, String> messageData = remoteMessage.getData();
                if (messageData.containsKey("msg")) {//判断是否是我们的消息

                    LogHelper.d(TAG, "onMessageReceived -> message from FCM");

                    String msg = messageData.get("msg");

                    FcmTokenManager fcmManager = FcmTokenManager.getInstance();
                    // The raw "msg" string is passed unparsed, along with the literal source label
                    // "FCM".
                    FcmMessageTask task = new FcmMessageTask(fcmManager, msg, "FCM");
                    Handler handler = ThreadUtils.cpuHandler;
                    // The post is made while holding the ThreadUtils class lock, so it is ordered
                    // with any other code that synchronizes on that class.
                    synchronized (ThreadUtils.class) {
                        handler.post(task);
                    }
                } else {// 不是我们的消息
                    // Reason codes keep the failure kinds apart: 21 for missing data, 23 for a
                    // message without "msg", and 24 for an exception.
                    AnalyticsUtils.reportPushIllegal(23, "FcmPushService => 不是我们的消息 msgId =" + remoteMessage.getMessageId());

                }


            } else {// getData() 是null,
                AnalyticsUtils.reportPushIllegal(21, "FcmPushService => remoteMessage.getData() = null");
            }

        } catch (Throwable e) {

            // The catch takes Throwable, so errors as well as exceptions are reported and logged
            // and never leave the service callback.
            AnalyticsUtils.reportPushIllegal(24, "FcmPushService => 有异常");
            LogHelper.d(TAG, "onMessageReceived -> catch =" + remoteMessage);

        }

    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushTokenProvider fcmManager = PushTokenProvider.getInstance();
        // Locking the token holder keeps the token write and its upload together while other code reads
        // or replaces the token.
        synchronized (fcmManager) {
            fcmManager.token = token;
            LogHelper.d("FcmManager", "forceGetTokenFromFcm => mToken = " + fcmManager.token);
            // The token is always kept in memory; it is uploaded only when canUploadToken allows
            // it. Inside the lock it is read back from the holder, so the value uploaded is the
            // one just written.
            if (AppUtils.canUploadToken()) {
                FcmManager.InstanceHolder.INSTANCE.reportRegId(1, fcmManager.token, 20012);
            }
        }
    }

}
