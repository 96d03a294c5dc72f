/*
 * Builds and shows push notifications whose custom RemoteViews layouts carry downloaded images,
 * and only posts a notification once every image slot its layout needs has settled. A
 * NotificationData picks an image type through getImageType. applyNotificationImages then starts
 * one load per slot, and every slot shares one ImageLoadState. Each completion path writes its
 * image or a fallback into the views, sets its flag and asks isReadyToShow whether to call
 * postNotification. postNotification and showNotification both refuse to post during the few
 * minutes after an upgrade, share the lazily created static NotificationManager, and record each
 * posted notification in NotificationCache along with an analytics event.
 */
package com.app.notification;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.analytics.EventReporter;
import app.jsbridge.AppHelper;
import app.jsbridge.AppHelper2;
import app.context.AppState;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.push.fcm.FcmManager;
import app.config2.FileUriUtil;
import gcm.GcmLogger;
import app.util2.FileUtils;
import app.ui.toast.ThreadUtils;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;
import app.logging.MainHandler;
import app.user.callbacks.UiHelper;
import app.support.AdStatistics;
import app.storage2.StorageHelper;

import com.app.common.resource.LMBitmapHelper;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.push.common.bean.PushMessage;
import com.torrovex.push.common.receiver.NotificationClickBroadcastReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Objects;

public class NotificationHelper {
    /**
     * Shared by showNotification and postNotification, each of which fills it from the system
     * service the first time it is found null and reuses it afterwards.
     */
    public static NotificationManager notificationManager;

    /**
     * Returns a content Uri for the cached image file of imageUrl that the system UI process can
     * read, or null when the URL is empty, a cache directory is missing, the disk-cache file is
     * absent or empty, or the final file is not a non-empty regular file. A file under the legacy
     * cache root is first copied into the "fresco_cache" directory under the same file name, and a
     * file anywhere else is used where it is.
     */
    public static Uri getSharedImageUri(String imageUrl) {

        Uri sharedImageUri = null;
        // Both directories must resolve, or the method returns null without looking at the image
        // cache.
        File imgCacheDire = StorageHelper.getCacheFile("fresco_cache", true, false);
        File NotificattionImageDir = StorageHelper.getLegacyCacheFile("", true, false);

        if (!TextUtils.isEmpty(imageUrl) && NotificattionImageDir != null && imgCacheDire != null) {
            // Passing -1 for both sizes looks the URL up without a size constraint; only an
            // existing, non-empty regular file goes on to the copy step.
            File sourceImgFile = ImageUtils.findDiskCacheFile(imageUrl, -1, -1);

            if (sourceImgFile == null || !sourceImgFile.exists() || !sourceImgFile.isFile() || sourceImgFile.length() <= 0) {
                return sharedImageUri;
            }

            // Target keeps the source file's name, so loading the same URL again resolves to the
            // same target file.
            String targetPath = imgCacheDire.getAbsolutePath().concat(File.separator).concat(sourceImgFile.getName());

            // The legacy cache directory is resolved again here rather than reusing the earlier
            // local. Only files inside it are copied, and files elsewhere fall to the else branch
            // and are shared as they are.
            if (sourceImgFile.getAbsolutePath().contains(StorageHelper.getLegacyCacheFile("", true, false).getAbsolutePath())) {
                // The copy is skipped when source and target name the same path, compared without
                // case, because copying a file onto itself would truncate it.
                String sourcePath = sourceImgFile.getAbsolutePath();
                //源文件路径不能为空
                if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath) && !sourcePath.equalsIgnoreCase(targetPath)) {
                    //判断源文件是否存在
                    File sourcePathFile = new File(sourcePath);
                    // Existence is checked again on a new File object built from the path string
                    // just before the streams are opened.
                    if (sourcePathFile.exists() && sourcePathFile.isFile()) {
                        //判断目标路径是否是文件夹
                        File targetPathFile = new File(targetPath);
                        // A directory with the target's name blocks the copy, and the existence
                        // check further down then fails, so the method returns null.
                        if (!targetPathFile.isDirectory()) {
                            //创建目标文件，并向目标文件写入数据
                            try {
                                // An existing target is reopened and truncated by
                                // FileOutputStream, so a stale copy is overwritten with the
                                // current cache file.
                                if (targetPathFile.exists() || targetPathFile.createNewFile()) {
                                    // Copies in 1 KB chunks until read returns -1 at end of file;
                                    // a 2,500-byte file takes three reads of 1024, 1024 and 452
                                    // bytes.
                                    byte[] buffer = new byte[1024];
                                    InputStream in = new FileInputStream(sourcePathFile);
                                    OutputStream out = new FileOutputStream(targetPathFile);
                                    int size = 0;
                                    while ((size = in.read(buffer)) > 0) {
                                        out.write(buffer, 0, size);
                                    }
                                    in.close();
                                    out.close();
                                }
                            } catch (FileNotFoundException e1) {
                                // Copy errors are only printed; the check after the branch then
                                // decides from whatever is on disk whether a Uri is returned.
                                e1.printStackTrace();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }

                        }
                    }
                }

            } else {
                // Outside the legacy cache the cached file itself becomes the target.
                targetPath = sourceImgFile.getAbsolutePath();
            }

            File targetPathFile = new File(targetPath);
            targetPathFile.getAbsolutePath();
            targetPathFile.length();
            // A copy that failed part-way or produced zero bytes yields length 0 here, and null is
            // returned.
            if (targetPathFile.exists() && targetPathFile.isFile() && targetPathFile.length() > 0) {
                sharedImageUri = FileUriUtil.fileToUri(targetPathFile);
                // The custom views load this image by Uri inside the system UI process, so that
                // package receives read and write access to the Uri.
                AppState.application.grantUriPermission("com.android.systemui", sharedImageUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // Null unless every check above passed.
        return sharedImageUri;
    }

    /**
     * Converts any object through toString to an int, returning -1 for null, for an empty string
     * and for text that does not parse; for example "42" gives 42 and "4x" gives -1 after printing
     * the stack trace.
     */
    public static int parseIntSafe(Object obj) {
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return -1;
        }
        try {
            return Integer.parseInt(obj.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the object's string form, or null when the object is null or its string is empty, so
     * "" is folded into null.
     */
    public static String toStringOrNull(Object obj) {
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return null;
        }
        return obj.toString();
    }

    // 折线图样式
    public static void buildFoldLineNotification(Context context, NotificationCompat.Builder builder, NotificationData data, int type) {
        // Without a context nothing is built or posted. Otherwise the notification from the
        // builder gets a default collapsed layout and a fold-line expanded layout, and its images
        // are loaded before it is posted.
        if (context == null) return;

        LogHelper.d("NotificationCommon", "createFoldLineNotification");

        // Missing title or content is shown as an empty string instead of leaving the layout's
        // default text.
        String title = !TextUtils.isEmpty(data.title) ? data.title : "";
        String content = !TextUtils.isEmpty(data.content) ? data.content : "";

        // One timestamp is computed and used in both layouts so the collapsed and expanded views
        // show the same time.
        String foldTime = formatCurrentTime();
        // The builder is built before the views are attached, and contentView and bigContentView
        // are then assigned directly on the built Notification, so they replace any views the
        // builder produced.
        Notification notification = builder.build();

        // Collapsed layout: time, title and content.
        RemoteViews foundViews = new RemoteViews(MediaUtils.getAppPackageName(), R.layout.notification_style_default);
        notification.contentView = foundViews;
        foundViews.setTextViewText(R.id.time, foldTime);
        foundViews.setTextViewText(R.id.title, title);
        foundViews.setTextViewText(R.id.content, content);

        // Expanded layout with the same three text fields.
        RemoteViews bigViews = new RemoteViews(MediaUtils.getAppPackageName(), R.layout.notification_style_fold_line);
        notification.bigContentView = bigViews;
        bigViews.setTextViewText(R.id.time, foldTime);
        bigViews.setTextViewText(R.id.title, title);
        bigViews.setTextViewText(R.id.content, content);

        // The expanded views go in as the views parameter and the collapsed views as bigViews;
        // applyNotificationImages decides when, or whether, the notification is posted.
        applyNotificationImages(context, notification, bigViews, foundViews, data, type);

    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level before
     * calling this.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel2(String id, String name, int importance, Context context) {
        // The channel is created with only id, name and importance, with no description or sound
        // settings.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }


    /**
     * Starts every image load the chosen image type needs, then posts through postNotification
     * once isReadyToShow reports that all of that type's flags are set. Slots with no URL are
     * settled at once, some with a fallback. A null notification returns before any load starts.
     */
    public static void applyNotificationImages(Context context, final Notification notification, final RemoteViews views, final RemoteViews bigViews, final NotificationData data, final int type) {
        if (notification == null) {
            return;
        }
        // One state object per call, shared by every callback below, so each flag belongs to this
        // notification alone.
        final ImageLoadState state = new ImageLoadState();
        // The type is computed once here to choose which loads start; isReadyToShow works it out
        // again from the same data on every check.
        final int imageType = getImageType(data);
        // Type 2 loads only the collapse and expand images. A failed download reports an event and
        // leaves its flag unset, and a file that yields no Uri also leaves it unset, so in either
        // case this notification is never posted.
        if (imageType == 2) {
            CommonsSDK.loadImage(data.collapseImageUrl, new ImageUtils.BitmapFileCallback() {
                @Override
                public void onFileReady(String imgUrl, Bitmap bitmap, File imgFile) {
                    // The Uri comes from the disk cache file for the URL, not from the bitmap
                    // passed to the callback.
                    Uri uri = getSharedImageUri(data.collapseImageUrl);
                    if (uri != null) {
                        if (bigViews != null) {
                            bigViews.setImageViewUri(R.id.image_collapse, uri);
                        }
                        // The flag is set only when a Uri was produced, so a successful download
                        // with no shareable file still holds the notification back.
                        state.collapseImageLoaded = true;
                        if (state.isReadyToShow(data)) {
                            postNotification(notification, data, type);
                        }
                    }
                }

                @Override
                public void onFileFailed(String imgUrl, ImageLoadError error) {
                    // Reports opcode 6 with error code 17 for the collapse image; code 18 below
                    // marks the expand image and code 19 the big image.
                    if (data != null && data.pushMessage != null) {
                        reportPushEvent(data.pushMessage.getExtra("pushid"), 6, data.pushMessage.type, data.pushMessage, 17, "下载collapseImg失败；" + "ImgUrl =" + data.collapseImageUrl);
                    }
                }
            });
            // Expand image goes into the views parameter under image_expand, while the collapse
            // image above goes into bigViews.
            CommonsSDK.loadImage(data.expandImageUrl, new ImageUtils.BitmapFileCallback() {
                @Override
                public void onFileReady(String imgUrl, Bitmap bitmap, File imgFile) {
                    Uri uri = getSharedImageUri(data.expandImageUrl);
                    if (uri != null) {
                        if (views != null) {
                            views.setImageViewUri(R.id.image_expand, uri);
                        }
                        state.expandImageLoaded = true;
                        if (state.isReadyToShow(data)) {
                            postNotification(notification, data, type);
                        }
                    }
                }

                @Override
                public void onFileFailed(String imgUrl, ImageLoadError error) {
                    if (data != null && data.pushMessage != null) {
                        reportPushEvent(data.pushMessage.getExtra("pushid"), 6, data.pushMessage.type, data.pushMessage, 18, "下载expandImg失败；" + "ImgUrl =" + data.expandImageUrl);
                    }
                }
            });
        } else {
            // Type 3 adds the big image load to the small, large and right slots below; every type
            // other than 2, including 0, 1 and 4, runs the three slot loads below.
            if (imageType == 3) {
                // The big image reuses the image_expand view id in the views parameter.
                CommonsSDK.loadImage(data.bigImageUrl, new ImageUtils.BitmapFileCallback() {
                    @Override
                    public void onFileReady(String s, Bitmap bitmap, File file) {
                        Uri uri = getSharedImageUri(data.bigImageUrl);
                        if (uri != null) {
                            if (views != null) {
                                views.setImageViewUri(R.id.image_expand, uri);
                            }
                            state.bigImageLoaded = true;
                            if (state.isReadyToShow(data)) {
                                postNotification(notification, data, type);
                            }
                        }
                    }

                    @Override
                    public void onFileFailed(String s, ImageLoadError error) {
                        if (data != null && data.pushMessage != null) {
                            reportPushEvent(data.pushMessage.getExtra("pushid"), 6, data.pushMessage.type, data.pushMessage, 19, "下载largeImg失败；" + "ImgUrl =" + data.bigImageUrl);
                        }
                    }
                });
            }
            // With no small image URL the slot is hidden in both views and counted as settled at
            // once.
            if (TextUtils.isEmpty(data.smallImageUrl)) {
                views.setViewVisibility(R.id.small_image, View.GONE);
                if (bigViews != null) {
                    bigViews.setViewVisibility(R.id.small_image, View.GONE);
                }
                // Each immediate settle also checks readiness. For type 0 with only a large URL,
                // the small and right slots settle here while the large flag is still false, and
                // the large callback later makes the check pass.
                state.smallImageLoaded = true;
                if (state.isReadyToShow(data)) {
                    postNotification(notification, data, type);
                }
            } else {
                // 小图
                ImageUtils.BitmapCallback smallImageCallback = new SmallImageCallback(views, bigViews, state,data, notification, type);
                // The small, large and right slots are all decoded at 50 dp square, converted to
                // pixels for this context's density.
                int imgSize = DensityUtil.dpToPx(context, 50F);
                ImageUtils.loadBitmap(data.smallImageUrl, imgSize, imgSize, new DelegatingImageListener(smallImageCallback));
            }

            // With no large image URL the circular launcher icon is shown instead, and the slot
            // counts as loaded.
            if (TextUtils.isEmpty(data.largeImageUrl)) {
                views.setImageViewBitmap(R.id.large_image, loadCircleIcon(context, R.mipmap.ic_launcher));
                if (bigViews != null) {
                    bigViews.setImageViewBitmap(R.id.large_image, loadCircleIcon(context, R.mipmap.ic_launcher));
                }
                // Set after both views have their fallback icon, so a post triggered here sees the
                // finished views.
                state.largeImageLoaded = true;
                if (state.isReadyToShow(data)) {
                    postNotification(notification, data, type);
                }
            } else {
                // 大图
                ImageUtils.BitmapCallback largeImageCallback = new LargeImageCallback(views, bigViews, state,data, notification, type, context);
                int imgSize = DensityUtil.dpToPx(context, 50F);
                ImageUtils.loadBitmap(data.largeImageUrl, imgSize, imgSize, new DelegatingImageListener(largeImageCallback));
            }
            // With no right image URL the right slot is hidden in both views and settled at once.
            if (TextUtils.isEmpty(data.rightImageUrl)) {
                views.setViewVisibility(R.id.right_img, View.GONE);
                if (bigViews != null) {
                    bigViews.setViewVisibility(R.id.right_img, View.GONE);
                }
                state.rightImageLoaded = true;
                if (state.isReadyToShow(data)) {
                    postNotification(notification, data, type);
                }
            } else {
                // 右侧图
                int imgSize = DensityUtil.dpToPx(context, 50F);
                ImageUtils.BitmapCallback rightImageCallback = new RightImageCallback(views, bigViews, state, data, notification, type);
                ImageUtils.loadBitmap(data.rightImageUrl, imgSize, imgSize, new DelegatingImageListener(rightImageCallback));
            }
        }
    }


    /**
     * Completion flags for the image slots of one notification. They are set by the load callbacks
     * and read by isReadyToShow, and nothing resets them.
     */
    public static class ImageLoadState {
        public boolean largeImageLoaded;
        public boolean smallImageLoaded;
        public boolean rightImageLoaded;
        public boolean expandImageLoaded;
        public boolean collapseImageLoaded;
        public boolean bigImageLoaded;


        /**
         * Recomputes the image type from data and requires every flag that type depends on. For
         * example, type 3 needs large, small, right and big, so three settled slots are not enough
         * until the big image arrives.
         */
        public boolean isReadyToShow(NotificationData data) {
            switch (getImageType(data)) {
                case 0: // 普通通知
                case 1: // 正常极简通知
                    // 大图、小图、右侧图不考虑下载失败的原因
                    return largeImageLoaded && smallImageLoaded && rightImageLoaded;
                case 2: // 样式2
                    return expandImageLoaded && collapseImageLoaded;
                case 3: // 正常通知，自定义布局
                    return largeImageLoaded && smallImageLoaded && rightImageLoaded && bigImageLoaded;
                // Any other type, including the 4 returned for style 2, is never ready, so no
                // callback posts it.
                default:
                    return false;
            }
        }

    }

    /**
     * Decodes drawableId and falls back to the application's own icon when that decode gives null.
     * The result is cropped to a circle, and null comes back when both decodes fail or when the
     * first fails and context is null.
     */
    public static Bitmap loadCircleIcon(Context context, int drawableId) {
        Bitmap bitmap = LMBitmapHelper.decodeResource(drawableId);

        // The fallback needs a context to reach ApplicationInfo.
        if (bitmap == null && context != null) {
            ApplicationInfo app = context.getApplicationInfo();
            if (app != null) {
                bitmap = LMBitmapHelper.decodeResource(app.icon);
            }
        }

        // toCircleBitmap passes a null bitmap through as null.
        return toCircleBitmap(bitmap);
    }

    /**
     * Returns a new square ARGB_8888 bitmap whose side is the shorter of the input's width and
     * height, with pixels kept only inside an inscribed circle; null input gives null.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = UiHelper.createPaint(true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For a 200x100 input the side is 100, so the output is 100x100 and only the top-left
        // 100x100 region of the source is used.
        int backWidth = width > height ? height : width;
        Bitmap output = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, backWidth, backWidth);
        Canvas canvas = new Canvas(output);
        // Integer division puts centre and radius at side/2; for side 101 both are 50, so the
        // circle leaves the last pixel row and column empty.
        canvas.drawCircle(backWidth / 2, backWidth / 2, backWidth / 2, paint);
        // SRC_IN keeps the source bitmap only where the circle was drawn, so everything outside
        // the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Chooses the image type by first match: style 2 gives 4, a big image URL gives 3, expand and
     * collapse URLs both present give 2, silentFlag gives 1, and anything else gives 0. With a big
     * image URL and both expand and collapse URLs set, the result is 3, so the expand and collapse
     * images are not loaded.
     */
    public static int getImageType(NotificationData data) {
        if (data.style == 2) {
            return 4;
        } else if (!TextUtils.isEmpty(data.bigImageUrl)) { // 普通通知，自定义布局
            return 3;
        } else if (!TextUtils.isEmpty(data.expandImageUrl) && !TextUtils.isEmpty(data.collapseImageUrl)) { // 样式2
            return 2;
        } else if (data.silentFlag) { // 正常极简通知
            return 1;
        } else { // 正常通知
            return 0;
        }
    }

    /**
     * Builds the notification and attaches a delete intent that broadcasts iSend when the user
     * dismisses it.
     */
    public static Notification buildWithDeleteIntent(NotificationCompat.Builder builder, NotificationCache.NotificationEntry entry, Intent iSend) {

        Application context = AppState.application;
        Notification n = builder.build();
        // entry.notiId is used as the request code, so each notification id gets its own pending
        // intent.
        n.deleteIntent = FileUtils.getBroadcastPendingIntent(context, entry.notiId, iSend);
        // Plain assignment, not a bitwise OR, so every flag the builder set is replaced by
        // auto-cancel alone.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        return n;
    }

    /**
     * Wraps the caller's intent in a pending intent for the notification tap. The intent travels
     * as the "value_intent" parcelable extra, and notiId serves as the request code so
     * notifications with different ids keep separate pending intents.
     */
    public static PendingIntent createClickPendingIntent(Context context, Intent intent, int notiId) {
        PendingIntent clickPI;
        // From API 31 Android blocks activity starts from a receiver launched by a notification
        // tap, so the tap opens an activity directly instead.
        if (Build.VERSION.SDK_INT >= 31) {
            Intent activityIntent = new Intent(AppState.application, LMNotificationClickActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_intent", intent);
            activityIntent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
            // request code, so a re-posted id carries the newest intent.
            clickPI = PendingIntent.getActivity(context, notiId, activityIntent, Build.VERSION.SDK_INT >= 23
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below API 31 the tap goes to the broadcast receiver, which gets the original intent
            // from the same "value_intent" extra.
            Intent clickI = new Intent(AppState.application, NotificationClickBroadcastReceiver.class);
            clickI.setAction("com.app.notification.NotificationClickBroadcastReceiverAction");
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_intent", intent);
            clickI.putExtras(bundle);
            // Same request-code scheme as the activity path, through the broadcast helper.
            clickPI = FileUtils.getBroadcastPendingIntent(context, notiId, clickI);
        }

        return clickPI;
    }

    /**
     * Works like toCircleBitmap, but the mask is a rounded square.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = UiHelper.createPaint(true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int backWidth = width > height ? height : width;
        Bitmap output = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, backWidth, backWidth);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, backWidth, backWidth);
        // The 12-pixel corner radius is in raw pixels, not dp, so the rounding looks smaller on
        // denser screens.
        canvas.drawRoundRect(rectF, 12.0F, 12.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }


    /**
     * Formats the current wall-clock time in 12-hour form for the notification layouts.
     */
    public static String formatCurrentTime() {
        String language = ResourceProvider.getInstance().getLocale().getLanguage();
        // Any language code ending in "zh" selects the Chinese pattern.
        boolean isChinese = language.endsWith("zh");
        long currentTimeMillis = System.currentTimeMillis();
        // "ah:mm" puts the AM/PM marker before the hour and "h:mm a" after the minutes, so 14:05
        // becomes "2:05 PM" in the second pattern. The marker text comes from the JVM default
        // locale, not from the locale checked above.
        SimpleDateFormat timeFormat = new SimpleDateFormat(isChinese ? "ah:mm" : "h:mm a");
        return timeFormat.format(System.currentTimeMillis());
    }

    /**
     * Builds the single-layout custom view, with title, content, time and the circular launcher
     * icon in the small image slot, and returns null when context is null.
     */
    public static RemoteViews createCustomRemoteViews(Context context, String title, String content) {
        if (context == null) {
            return null;
        }

        String mTitle = TextUtils.isEmpty(title) ? "" : title;
        String mContent = TextUtils.isEmpty(content) ? "" : content;
        String SUFFIX = "NotificationCommon";
        LogHelper.d(SUFFIX, "RemoteViews initRemoteView");
        // The large image view is made visible here, but no bitmap is assigned to it in this
        // method.
        RemoteViews mRemoteViews = new RemoteViews(MediaUtils.getAppPackageName(), R.layout.my_notifcation);
        mRemoteViews.setViewVisibility(R.id.notifi_large_image, View.VISIBLE);
        mRemoteViews.setImageViewBitmap(R.id.notifi_small_image, loadCircleIcon(context, R.mipmap.ic_launcher));
        mRemoteViews.setTextViewText(R.id.notifi_title, mTitle);
        mRemoteViews.setTextViewText(R.id.notifi_content, mContent);
        String mFoldTime = formatCurrentTime();
        mRemoteViews.setTextViewText(R.id.notifi_time, mFoldTime);

        return mRemoteViews;
    }

    /**
     * True while the current time, in epoch seconds, is within 300 seconds after the recorded
     * upgrade time, and always false when debugging is enabled. The upgrade time must be stored in
     * seconds because it is compared against milliseconds divided by 1000.
     */
    public static boolean isInQuietPeriod() {
        if (AppHelper.sDebugEnabled) { // 测试debug, 不过滤通知
            return false;
        } else {
            // Window length in seconds.
            int sessionInvalidSeconds = 60 * 5; // 5分钟
            // upgrade time
            long upgradeTime = ((AppHelper2) AppState.sessionListener).getUpgradeTime();
            long curSecond = System.currentTimeMillis() / 1000;
            // With an upgrade time of 1,000,000, the answer is true at 1,000,299 and false from
            // 1,000,300 onward, because the comparison is strict.
            return ((AppHelper2) AppState.sessionListener).getUpgradeTime() + sessionInvalidSeconds > System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Posts an already-built notification under entry.notiId, records it in NotificationCache and
     * sends a shown event. It does nothing during the post-upgrade quiet period.
     */
    public static void showNotification(Context context, Notification notification, NotificationCache.NotificationEntry entry, int notiType, String uid, int kid) {
        if (NotificationHelper.isInQuietPeriod()) {
            return;
        }
        // Lazy setup of the shared manager from the caller's context.
        if (NotificationHelper.notificationManager == null) {
            NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            // If notify throws a RuntimeException, the cache entry and the event below are
            // skipped, because they share this try block.
            notificationManager.notify(entry.notiId, notification);
            // Caches under entry.key with the caller's uid as the extra user field and an empty
            // stats string.
            NotificationCache.getInstance().addEntry(notiType, entry.key, entry.notiId, entry.uid, entry.sourceId, uid, "");
            // The bar style is reported only for notiType 2: config value 0 gives 1, any other
            // value gives 2, and every other notiType reports 0.
            int barStyle = 0;
            if (notiType == 2) {
                if (NotiShowConfig.getInboxBarStyle() == 0) {
                    barStyle = 1;
                } else {
                    barStyle = 2;
                }
            }
            EventReporter reporter = EventReporter.createDefault("kewl_pmessage_barsh");
            int kidType = LetterChatAct.resolveKidType(notiType, entry.uid, kid);
            reporter.params.put("kid", kidType);
            reporter.params.put("type1", barStyle);
            reporter.putString("uid", entry.uid == null ? "" : entry.uid);
            String userId = AccountManager2.INSTANCE.getUserId();
            reporter.putString("userid2", !TextUtils.isEmpty(userId) ? userId : "");
            reporter.putString("act", "1");
            reporter.prepare();
        } catch (RuntimeException e) {
            // A RuntimeException from notify, the cache or the reporter is printed and not
            // rethrown to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Receives the small-image load result and moves the view update onto the UI thread. A null
     * bitmap and a failure both end with the slot hidden but counted as loaded, so a missing small
     * image never blocks posting.
     */
    public static class SmallImageCallback implements ImageUtils.BitmapCallback {
        public final RemoteViews views;
        public final RemoteViews bigViews;
        public final ImageLoadState state;
        public final NotificationData data;
        public final Notification notification;
        public final int type;

        public SmallImageCallback(RemoteViews views, RemoteViews bigViews, ImageLoadState state,NotificationData data,Notification notification,int type ) {
            this.views = views;
            this.bigViews = bigViews;
            this.state = state;
            this.data = data;
            this.notification = notification;
            this.type = type;
        }

        /**
         * Only a non-null bitmap is shown; a null result hides the slot the same way a failure
         * does.
         */
        @Override
        public void onBitmapLoaded(String imgUrl, View view, final Bitmap bitmap) {
            if (bitmap != null) {
                MainHandler.runOnUiThread(new SmallImageSetTask(this, bitmap));
            } else {
                MainHandler.runOnUiThread(new SmallImageHideTask(this));
            }
        }

        @Override
        public void onBitmapFailed(String imgUrl, View view, ImageLoadError error) {
            MainHandler.runOnUiThread(new SmallImageFailTask(this));
        }

    }

    /**
     * Shows the circular small image in each non-null view, then settles the slot.
     */
    public static class SmallImageSetTask implements Runnable {
        public final SmallImageCallback callback;
        public final Bitmap bitmap;

        public SmallImageSetTask(SmallImageCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // The view is made visible before the bitmap is set, in case an earlier empty-URL or
            // failure path had set it to GONE.
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.small_image, View.VISIBLE);
                callback.views.setImageViewBitmap(R.id.small_image, toCircleBitmap(bitmap));
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.small_image, View.VISIBLE);
                callback.bigViews.setImageViewBitmap(R.id.small_image, toCircleBitmap(bitmap));
            }
            // The flag is set after both views are updated, so a post triggered here sends the
            // finished layout.
            callback.state.smallImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Handles a load that succeeded with a null bitmap: the slot is hidden and settled.
     */
    public static class SmallImageHideTask implements Runnable {
        public final SmallImageCallback callback;

        public SmallImageHideTask(SmallImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.small_image, View.GONE);
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.small_image, View.GONE);
            }
            // Settles the slot even though nothing is shown, so readiness can still be reached.
            callback.state.smallImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Handles a failed small-image load exactly like a null result.
     */
    public static class SmallImageFailTask implements Runnable {
        public final SmallImageCallback callback;

        public SmallImageFailTask(SmallImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.small_image, View.GONE);
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.small_image, View.GONE);
            }
            // A failure counts as loaded; image failures in these three slots never hold a
            // notification back.
            callback.state.smallImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Same flow for the large slot, except that a null bitmap or a failure falls back to the
     * circular launcher icon instead of hiding the view. It also keeps the context that
     * loadCircleIcon needs.
     */
    public static class LargeImageCallback implements ImageUtils.BitmapCallback {
        public final RemoteViews views;
        public final RemoteViews bigViews;
        public final ImageLoadState state;
        public final NotificationData data;
        public final Notification notification;
        public final int type;
        public final Context context;

        public LargeImageCallback(RemoteViews views, RemoteViews bigViews, ImageLoadState state,NotificationData data,Notification notification,int type,Context context) {
            this.views = views;
            this.bigViews = bigViews;
            this.state = state;
            this.data = data;
            this.notification = notification;
            this.type = type;
            this.context = context;
        }

        @Override
        public void onBitmapLoaded(String imgUrl, View view, final Bitmap bitmap) {
            // A null bitmap shows the local launcher icon instead of leaving the slot empty.
            if (bitmap != null) {
                MainHandler.runOnUiThread(new LargeImageSetTask(this, bitmap));
            } else { // 图片为空时，显示本地图片。
                MainHandler.runOnUiThread(new LargeImageDefaultTask(this));
            }
        }

        @Override
        public void onBitmapFailed(String imgUrl, View view, ImageLoadError error) {
            MainHandler.runOnUiThread(new LargeImageFailTask(this));
        }
    }

    /**
     * Shows the downloaded large image cropped to a circle, then settles the slot.
     */
    public static class LargeImageSetTask implements Runnable {
        public final LargeImageCallback callback;
        public final Bitmap bitmap;

        public LargeImageSetTask(LargeImageCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setImageViewBitmap(R.id.large_image, toCircleBitmap(bitmap));
            }
            if (callback.bigViews != null) {
                callback.bigViews.setImageViewBitmap(R.id.large_image, toCircleBitmap(bitmap));
            }
            callback.state.largeImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }
    }

    /**
     * On a failed load, shows the circular launcher icon in both views and settles the slot.
     */
    public static class LargeImageFailTask implements Runnable {
        public final LargeImageCallback callback;

        public LargeImageFailTask(LargeImageCallback callback) {
            this.callback = callback;
        }

        /**
         * loadCircleIcon runs once per view, decoding and cropping the icon twice when both views
         * exist.
         */
        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setImageViewBitmap(R.id.large_image, loadCircleIcon(callback.context, R.mipmap.ic_launcher));
            }
            if (callback.bigViews != null) {
                callback.bigViews.setImageViewBitmap(R.id.large_image, loadCircleIcon(callback.context, R.mipmap.ic_launcher));
            }
            callback.state.largeImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Same fallback as a failure, used when the load returned a null bitmap.
     */
    public static class LargeImageDefaultTask implements Runnable {
        public final LargeImageCallback callback;

        public LargeImageDefaultTask(LargeImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setImageViewBitmap(R.id.large_image, loadCircleIcon(callback.context, R.mipmap.ic_launcher));
            }
            if (callback.bigViews != null) {
                callback.bigViews.setImageViewBitmap(R.id.large_image, loadCircleIcon(callback.context, R.mipmap.ic_launcher));
            }
            callback.state.largeImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Same flow for the right slot; a null bitmap or a failure hides the view and still settles
     * the slot.
     */
    public static class RightImageCallback implements ImageUtils.BitmapCallback {
        public final RemoteViews views;
        public final RemoteViews bigViews;
        public final ImageLoadState state;
        public final NotificationData data;
        public final Notification notification;
        public final int type;

        public RightImageCallback(RemoteViews views, RemoteViews bigViews, ImageLoadState state,NotificationData data,Notification notification,int type ) {
            this.views = views;
            this.bigViews = bigViews;
            this.state = state;
            this.data = data;
            this.notification = notification;
            this.type = type;
        }

        @Override
        public void onBitmapLoaded(String imgUrl, View view, final Bitmap bitmap) {
            if (bitmap != null) {
                MainHandler.runOnUiThread(new RightImageSetTask(this, bitmap));
            } else {
                MainHandler.runOnUiThread(new RightImageHideTask(this));

            }
        }

        @Override
        public void onBitmapFailed(String imgUrl, View view, ImageLoadError error) {
            MainHandler.runOnUiThread(new RightImageFailTask(this));
        }
    }

    /**
     * Shows the right image with rounded corners instead of a circle, then settles the slot.
     */
    public static class RightImageSetTask implements Runnable {
        public final RightImageCallback callback;
        public final Bitmap bitmap;

        public RightImageSetTask(RightImageCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // Visibility is set back to VISIBLE before the bitmap goes in.
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.right_img, View.VISIBLE);
                callback.views.setImageViewBitmap(R.id.right_img, toRoundedBitmap(bitmap));
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.right_img, View.VISIBLE);
                callback.bigViews.setImageViewBitmap(R.id.right_img, toRoundedBitmap(bitmap));
            }
            callback.state.rightImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }
    }

    /**
     * Hides the right slot when the load returned no bitmap, and settles it.
     */
    public static class RightImageHideTask implements Runnable {
        public final RightImageCallback callback;

        public RightImageHideTask(RightImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.right_img, View.GONE);
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.right_img, View.GONE);
            }
            callback.state.rightImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }

    }

    /**
     * Hides the right slot after a failed load and settles it, the same as a null result.
     */
    public static class RightImageFailTask implements Runnable {
        public final RightImageCallback callback;

        public RightImageFailTask(RightImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.views != null) {
                callback.views.setViewVisibility(R.id.right_img, View.GONE);
            }
            if (callback.bigViews != null) {
                callback.bigViews.setViewVisibility(R.id.right_img, View.GONE);
            }
            callback.state.rightImageLoaded = true;
            if (callback.state.isReadyToShow(callback.data)) {
                NotificationHelper.postNotification(callback.notification, callback.data, callback.type);
            }
        }
    }

    /**
     * Input for building and posting one notification: texts, image URLs per slot, ids and
     * reporting fields.
     */
    public static class NotificationData {
        public String title;
        public String content;
        /**
         * Used as the id passed to NotificationManager.notify, so posting again with the same id
         * replaces the earlier notification.
         */
        public int notificationId;
        public String largeImageUrl;
        public String smallImageUrl;
        public String rightImageUrl;
        public String bigImageUrl;
        public String collapseImageUrl; // 样式二使用，收起图
        public String expandImageUrl; // 样式二使用，展开图
        public String uid;
        public String pushType;
        public String pushGroup;
        /**
         * A value of 2 makes getImageType return 4, which isReadyToShow never accepts.
         */
        public int style;
        /**
         * Passed to reportPushEvent as its source; only 5 leads to an FCM report.
         */
        public int source; // 消息来源
        /**
         * A value of 1 makes postNotification also report an ad event.
         */
        public int replyFlag;
        /**
         * Stored with the cache entry in postNotification.
         */
        public String statsExtra;
        public boolean silentFlag;
        public PushMessage pushMessage; //信息推送对应的消息体
    }

    /**
     * Moves push reporting onto the CPU thread pool. Only source 5 is forwarded, with opcode,
     * message, error code and text, to the FCM manager's reportAction, and every other source is
     * ignored. In the shown calls opcode 6 marks a failure and opcode 5 a successful post.
     */
    public static void reportPushEvent(final String pushGroup, final int opcode, final int source, final PushMessage pushMessage, final int erroCode, final String errorMsg) {
        Objects.toString(pushMessage);
        // Runs asynchronously, so the caller continues before the report is made.
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // A switch with one case keeps 5 as the only forwarded source.
                switch (source) {
                    case 5:
                        FcmManager.InstanceHolder.INSTANCE.reportAction(opcode, pushMessage, erroCode, errorMsg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Final step of the image pipeline. A null notification or null data is ignored; otherwise the
     * work runs on the CPU thread pool, so the caller does not wait for it.
     */
    public static void postNotification(final Notification notification, final NotificationData data, final int type) {
        if (notification == null || data == null) {
            return;
        }
        // Field values are copied into locals when the task runs, not when it is queued, so later
        // changes to data made before the task starts are included.
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                Notification n = notification;
                int notiId = data.notificationId;
                String uid = data.uid;
                String pushGroup = data.pushGroup;
                int style = data.style;
                int notiType = type;

                // 升级5分钟不允许弹通知
                if (NotificationHelper.isInQuietPeriod()) {
                    // Within five minutes of an upgrade, the blocked notification is reported with
                    // opcode 6 and error code 9 when a push message is present, and nothing is
                    // posted or cached.
                    if (data != null && data.pushMessage != null) {
                        reportPushEvent(data.pushMessage.getExtra("pushid"), 6, data.pushMessage.type, data.pushMessage, 9, "刚升级五分钟内不允许弹通知");
                    }
                    return;
                }
                try {
                    // Uses the application context, because this path has no caller context.
                    if (NotificationHelper.notificationManager == null) {
                        NotificationHelper.notificationManager = (NotificationManager) AppState.application.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // Any exception from notify is swallowed, and execution continues, so the
                    // cache entry and success report below still happen.
                    NotificationHelper.notificationManager.notify(notiId, n);
                } catch (Exception ignored) {
                }
                GcmLogger.getInstance();
                LogHelper.d("GCMlogCustom", "save");
                // Cached under pushType as the key, with empty source id and user fields and the
                // stats extra attached.
                NotificationCache.getInstance().addEntry(notiType, data.pushType, notiId, uid, "", "", data.statsExtra);
                // For a reply-flagged push, the content is reported as an ad event with its push
                // group, large image URL and style.
                if (data.replyFlag == 1) {
                    AdStatistics.INSTANCE.reportAdEvent(data.content, data.content, 4, 1024, 1024, data.pushGroup, data.largeImageUrl, 1024, data.style, data.pushGroup, 1);
                }
                // Reports the successful post as opcode 5 with error code 0, routed through
                // data.source.
                reportPushEvent(pushGroup, 5, data.source, data.pushMessage, 0, "");
            }
        });
    }
}
