/*
 * Completes a single-user notification once the user's avatar image loader reports back, using the
 * default user icon as the fallback. Each outcome sets a large icon on the shared builder, builds
 * the notification with the entry's delete intent, and shows it with the user's nickname and
 * follow status. A failed load runs through MainHandler.runOnUiThread. A loaded result is posted
 * with MainHandler.post, and the bitmap is checked inside that runnable.
 */
package com.app.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.app.NotificationCompat;

import app.logging.MainHandler;

import com.app.common.resource.LMBitmapHelper;
import com.app.letter.data.UserInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class UserIconNotifier implements ImageUtils.BitmapCallback {

    /**
     * The callbacks only set the large icon on this builder before building it, so everything else
     * the caller configured carries through to the shown notification.
     */
    public final NotificationCompat.Builder builder;
    public final NotificationCache.NotificationEntry entry;
    public final Intent intent;
    public final Context context;
    public final int notiType;
    public final UserInfo userInfo;

    public UserIconNotifier(NotificationCompat.Builder builder, NotificationCache.NotificationEntry entry, Intent intent,
        Context context, int notiType, UserInfo userInfo) {
        this.builder = builder;
        this.entry = entry;
        this.intent = intent;
        this.context = context;
        this.notiType = notiType;
        this.userInfo = userInfo;
    }

    /**
     * A failure never drops the notification; it is shown with the bundled default user icon
     * instead.
     */
    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError error) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override public void run() {
                Bitmap largeIcon =
                    LMBitmapHelper.decodeResource(R.drawable.default_icon_rect);
                builder.setLargeIcon(largeIcon);
                Notification notification =
                    NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                NotificationHelper.showNotification(context, notification, entry,
                    notiType, userInfo.userNickName,
                    userInfo.followStatus);
            }
        });
    }

    /**
     * A bitmap counts as loaded only if it is non-null with positive width and height. A 0 by 0
     * bitmap, for example, falls through to default_icon_rect, so a notification is shown
     * whichever way the load goes.
     */
    @Override
    public void onBitmapLoaded(String s, View view, final Bitmap loadedBitmap) {
        MainHandler.post(new Runnable() {
            @Override public void run() {
                if (loadedBitmap != null && loadedBitmap.getWidth() > 0
                    && loadedBitmap.getHeight() > 0) {
                    builder.setLargeIcon(loadedBitmap);
                    Notification notification =
                        NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                    NotificationHelper.showNotification(context, notification, entry,
                        notiType, userInfo.userNickName,
                        userInfo.followStatus);
                } else {
                    Bitmap largeIcon =
                        LMBitmapHelper.decodeResource(R.drawable.default_icon_rect);
                    builder.setLargeIcon(largeIcon);
                    Notification notification =
                        NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                    NotificationHelper.showNotification(context, notification, entry,
                        notiType, userInfo.userNickName,
                        userInfo.followStatus);
                }
            }
        });
    }
}
