/*
 * Completes a group-message notification once the group avatar image loader reports back. Every
 * outcome sets a large icon on the shared builder, builds the notification with a delete intent
 * tied to the cache entry, and shows it with the sender's nickname and follow status. A loaded
 * bitmap becomes the icon, while a failed load or a null bitmap falls back to the bundled default
 * group avatar. All building and showing is posted through MainHandler.runOnUiThread, so the
 * callback thread never touches the builder itself.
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

public class GroupAvatarNotifier implements ImageUtils.BitmapCallback {
    /**
     * The builder, entry and intent are prepared before the image request starts. The callbacks
     * only add the large icon, so whatever the caller already set on the builder carries through
     * to the shown notification.
     */
    public final NotificationCompat.Builder builder;
    public final NotificationCache.NotificationEntry entry;
    public final Intent intent;
    public final Context context;
    public final int notiType;
    public final UserInfo userInfo;

    public GroupAvatarNotifier(NotificationCompat.Builder builder, NotificationCache.NotificationEntry entry, Intent intent, Context context, int notiType, UserInfo userInfo2) {
        this.builder = builder;
        this.entry = entry;
        this.intent = intent;
        this.context = context;
        this.notiType = notiType;
        this.userInfo = userInfo2;
    }

    /**
     * A failed load does not drop the notification; it is still shown, only with the bundled
     * default group avatar.
     */
    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError error) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap largeIcon = LMBitmapHelper.decodeResource(R.drawable.default_group_avatar_rect);
                builder.setLargeIcon(largeIcon);
                Notification notification = NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                NotificationHelper.showNotification(context, notification, entry, notiType, userInfo.userNickName, userInfo.followStatus);
            }
        });
    }

    @Override
    public void onBitmapLoaded(String s, View view, final Bitmap loadedBitmap) {
        // A null bitmap takes the same path as onBitmapFailed, so the notification still appears
        // with the default group avatar.
        if (loadedBitmap != null) {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.setLargeIcon(loadedBitmap);
                    Notification notification = NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                    NotificationHelper.showNotification(context, notification, entry, notiType, userInfo.userNickName, userInfo.followStatus);
                }
            });
        } else {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap largeIcon = LMBitmapHelper.decodeResource(R.drawable.default_group_avatar_rect);
                    builder.setLargeIcon(largeIcon);
                    Notification notification = NotificationHelper.buildWithDeleteIntent(builder, entry, intent);
                    NotificationHelper.showNotification(context, notification, entry, notiType, userInfo.userNickName, userInfo.followStatus);
                }
            });
        }
    }
}
