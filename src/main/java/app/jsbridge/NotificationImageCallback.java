/*
 * Receives the large-image load for a check-in notification, puts the image into the RemoteViews
 * on the UI thread and posts the notification. It shares a two-slot flag array with
 * RightImageCallback: slot 0 marks this image done and slot 1 the right-side image.
 */
package app.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import imageload.ImageLoadError;
import app.logging.MainHandler;
import checkin.cms.CheckInCmsInfo;
import checkin.cms.CheckInInfo;

import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;

public class NotificationImageCallback implements ImageUtils.BitmapCallback {
    /**
     * Only styleConfig.pushType and notifyConfig.count are read from the two configs.
     */
    public final CheckInCmsInfo styleConfig;
    public final Context context;
    public final RemoteViews remoteViews;
    public final CheckInInfo notifyConfig;
    public final boolean[] loadedFlags;
    
    public NotificationImageCallback(boolean[] loadedFlags, RemoteViews remoteViews,
            CheckInCmsInfo styleConfig, Context context, CheckInInfo notifyConfig) {
        this.loadedFlags = loadedFlags;
        this.remoteViews = remoteViews;
        this.styleConfig = styleConfig;
        this.context = context;
        this.notifyConfig = notifyConfig;
    }
    
    @Override
    public void onBitmapLoaded(String url, View view, final Bitmap bitmap) {
        if (bitmap != null) {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting slot 0 before the check lets RightImageCallback, if it finishes
                    // later on the same UI thread, see both flags and post again.
                    loadedFlags[0] = true;
                    remoteViews.setImageViewBitmap(R.id.notifi_large_image,
                            com.app.notification.NotificationHelper.toCircleBitmap(bitmap));
                    // Both branches make the same call, so the notification is posted as soon as
                    // the large image is set, whatever pushType or slot 1 hold; a later
                    // right-image result reposts under the same id.
                    if (styleConfig.pushType == 2 && loadedFlags[0] && loadedFlags[1]) {
                        NotificationHelper.showNotification(context, remoteViews,
                                notifyConfig.count);
                    } else {
                        NotificationHelper.showNotification(context, remoteViews,
                                notifyConfig.count);
                    }
                }
            });
        } else {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadedFlags[0] = true;
                    remoteViews.setImageViewResource(R.id.notifi_large_image,
                            R.mipmap.ic_launcher);
                    if (styleConfig.pushType == 2 && loadedFlags[0] && loadedFlags[1]) {
                        NotificationHelper.showNotification(context, remoteViews,
                                notifyConfig.count);
                    } else {
                        NotificationHelper.showNotification(context, remoteViews,
                                notifyConfig.count);
                    }
                }
            });
        }
    }
    
    @Override
    public void onBitmapFailed(String message, View view, ImageLoadError error) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadedFlags[0] = true;
                remoteViews.setImageViewResource(R.id.notifi_large_image,
                        R.mipmap.ic_launcher);
                if (styleConfig.pushType == 2 && loadedFlags[0] && loadedFlags[1]) {
                    NotificationHelper.showNotification(context, remoteViews,
                            notifyConfig.count);
                } else {
                    NotificationHelper.showNotification(context, remoteViews,
                            notifyConfig.count);
                }
            }
        });
    }
}
