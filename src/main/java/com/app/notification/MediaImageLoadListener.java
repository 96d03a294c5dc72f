/*
 * Posts a media-style push notification once its large image has been downloaded to a file. On API
 * 23 and up, onFileReady attaches a MediaStyle bound to a new MediaSessionCompat whose component
 * is the push clear receiver. It then sets the bitmap as the large icon, builds the notification
 * and may hand it to NotificationHelper.postNotification. onFileFailed posts nothing; it only
 * reports a push event naming the failed image URL when the push data carries a PushMessage.
 */
package com.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.app.live.utils.ImageUtils;
import com.torrovex.push.common.bean.PushMessage;
import com.torrovex.push.common.receiver.NotificationClearBroadCastReceiver;

import imageload.ImageLoadError;

import java.io.File;

public class MediaImageLoadListener implements ImageUtils.BitmapFileCallback {
    public final NotificationCompat.Builder builder;
    public final Context context;
    public final Intent intent;
    public final NotificationHelper.NotificationData pushInfo;
    public final int notiType;

    public MediaImageLoadListener(NotificationCompat.Builder builder2, Context context2, Intent intent2, NotificationHelper.NotificationData pushInfo2, int notiType2) {
        builder = builder2;
        context = context2;
        intent = intent2;
        pushInfo = pushInfo2;
        notiType = notiType2;
    }

    @Override
    public void onFileReady(String url, Bitmap bitmap, File file) {
        MediaStyle mediaStyle = null;
        boolean postNotification = true;
        // Below API 23, mediaStyle stays null and the notification is built with no style.
        if (Build.VERSION.SDK_INT >= 23) {
            mediaStyle = new MediaStyle();
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            ComponentName mComponentName = new ComponentName(context.getApplicationContext().getPackageName(), NotificationClearBroadCastReceiver.class.getName());
            try {
                MediaSessionCompat mMediaSession;
                // On API 31 and up, the session receives the click PendingIntent for this
                // notification id; older versions pass null instead.
                if (Build.VERSION.SDK_INT >= 31) {
                    PendingIntent pendingIntent = NotificationHelper.createClickPendingIntent(context, intent, pushInfo.notificationId);
                    mMediaSession = new MediaSessionCompat(context, "live", mComponentName, pendingIntent);
                } else {
                    mMediaSession = new MediaSessionCompat(context, "live", mComponentName, null);
                }
                mediaStyle.setMediaSession(mMediaSession.getSessionToken());
            } catch (NoSuchMethodError e) {
                return;
            } catch (Exception e2) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.A(e2, "MediaSessionCompat Exception = ", e2,
                        "NotificationCommon");
                return;
            }
        }
        // With a null bitmap, nothing is built or posted, and nothing is reported either.
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setGroupSummary(false);
            }
            builder.setLargeIcon(bitmap);
            if (mediaStyle != null) {
                builder.setStyle(mediaStyle);
            }
            Notification notification = builder.build();
            int type = NotificationHelper.getImageType(pushInfo);
            // Only an image type of 4 leaves postNotification true. Any other value from
            // getImageType, for example 2, clears it, and the built notification is dropped.
            if (type == 0 || type == 1 || type == 2 || type == 3 || type != 4) {
                postNotification = false;
            }
            if (postNotification) {
                NotificationHelper.postNotification(notification, pushInfo, notiType);
            }
        }
    }

    @Override
    public void onFileFailed(String url, ImageLoadError error) {
        PushMessage pushMessage = pushInfo.pushMessage;
        if (pushMessage != null) {
            NotificationHelper.reportPushEvent(pushMessage.getExtra("pushid"), 6, pushMessage.type, pushMessage, 27, "下载imageUrl失败；ImgUrl =" + pushInfo.largeImageUrl);
        }
    }
}
