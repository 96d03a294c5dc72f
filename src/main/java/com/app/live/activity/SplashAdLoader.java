/*
 * Picks a splash image and hands it to the activity. It first tries the downloaded ad_splash file
 * in the downloads directory, which is accepted only when the download-success flag is set and the
 * current time lies in the range stored under ad_splash_val. Failing that, it uses the first
 * non-empty file in the splashRes directory whose name starts with today's date. When either step
 * yields a bitmap, it also looks for an .mp4 video and posts the display to the activity's
 * handler; otherwise it schedules the next step directly. Source 0 marks the downloaded image and
 * 1 the splashRes one.
 */
package com.app.live.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.callback.MediaUtils;
import app.download.DownloadManager;
import app.util2.PrefsStore;
import app.startup.SplashAdPresenter;
import app.jsbridge.StatReporter;

import com.app.BloodEyeApplication;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SplashAdLoader implements Runnable {
    public final SplashActivity activity;

    public SplashAdLoader(SplashActivity link) {
        this.activity = link;
    }

    @Override
    public void run() {
        SplashAdPresenter presenter = this.activity.adPresenter;
        Objects.requireNonNull(presenter);
        // downloadDir and splashImageFile are written into the presenter's fields, so later
        // presenter code sees the paths resolved here.
        String downloadPath = MediaUtils.getPrivateOrExternalDir(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        presenter.downloadDir = new File(downloadPath);
        Bitmap bitmap = null;
        // Downloaded ad image, used only inside its configured time range
        if (presenter.downloadDir.exists() && presenter.downloadDir.isDirectory()) {
            String absolutePath = presenter.downloadDir.getAbsolutePath();
            presenter.splashImageFile = new File(absolutePath, "ad_splash");
            if (presenter.splashImageFile.exists() && presenter.splashImageFile.isFile()) {
                String timeRange = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext())
                        .getString("ad_splash_val", "");
                Date[] dates = null;
                try {
                    // A parse failure leaves dates null, which skips the downloaded image instead
                    // of aborting the run.
                    dates = AppHelper.parseTimeRange(timeRange);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dates != null) {
                    Date now = new Date(System.currentTimeMillis());
                    // Date.compareTo returns -1, 0 or 1, so the start test requires now to be
                    // strictly after dates[0], while the end test also accepts now equal to
                    // dates[1].
                    if (PrefsStore.getInstance(BloodEyeApplication.instance).getBoolean("splash_img_download_success", false)
                            && now.compareTo(dates[0]) >= 1 && dates[1].compareTo(now) >= 0) {
                        File imageFile = presenter.splashImageFile;
                        if (imageFile != null) {
                            FileInputStream stream = null;
                            try {
                                stream = new FileInputStream(imageFile);
                                bitmap = LMBitmapHelper.decodeStream(stream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        boolean hasAd = bitmap != null;
        int source;
        if (!hasAd) {
            // Fall back to the bundled splash resource named after today's date
            Objects.requireNonNull(this.activity.adPresenter);
            Context context = DownloadManager.context;
            String resPath = DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("splashRes", true);
            File resDir = new File(resPath);
            if (resDir.exists() && resDir.isDirectory()) {
                // Locale.US keeps the yyyyMMdd text independent of the device locale, so it
                // compares reliably against ASCII file-name prefixes.
                String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                if (!TextUtils.isEmpty(today)) {
                    File[] files = resDir.listFiles();
                    if (files != null) {
                        File todayFile = null;
                        // Files that are missing, not regular or empty are skipped, and the first
                        // remaining name starting with today's string wins; listFiles gives no
                        // guaranteed order, so when one day has several matches, which one is
                        // chosen is unspecified.
                        for (File file : files) {
                            if (file == null || !file.exists() || !file.isFile() || file.length() <= 0L) {
                                continue;
                            }
                            String name = file.getName();
                            if (TextUtils.isEmpty(name) || !name.startsWith(today)) {
                                continue;
                            }
                            todayFile = file;
                            break;
                        }
                        if (todayFile != null) {
                            FileInputStream stream = null;
                            try {
                                stream = new FileInputStream(todayFile);
                                bitmap = LMBitmapHelper.decodeStream(stream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            hasAd = bitmap != null;
            // source is 1 here even when no bitmap was found, but it is used only when hasAd is
            // true.
            source = 1;
        } else {
            source = 0;
        }

        if (hasAd) {
            Objects.requireNonNull(this.activity.adPresenter);
            File videoDir = new File(SplashAdPresenter.getSplashVideoPath());
            Uri videoUri = null;
            // The video is optional: the first non-empty .mp4 under the splash video path becomes
            // the URI, and null is passed when there is none.
            if (videoDir.exists() && videoDir.isDirectory()) {
                File[] files = videoDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file == null || !file.exists() || !file.isFile() || file.length() <= 0L) {
                            continue;
                        }
                        String name = file.getName();
                        if (TextUtils.isEmpty(name) || !name.endsWith(".mp4")) {
                            continue;
                        }
                        videoUri = Uri.fromFile(file);
                        break;
                    }
                }
            }
            // Final copies are needed because the anonymous Runnable captures them.
            final Bitmap adBitmap = bitmap;
            final Uri adVideoUri = videoUri;
            final int adSource = source;
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may finish before the posted runnable runs, so in that case
                    // showing is skipped and logAdEvent gets first argument 1, the same as on the
                    // no-ad path.
                    if (!activity.isFinishing()) {
                        activity.showSplashAd(adBitmap, adVideoUri, adSource);
                        StatReporter.reportActivity(161);
                        // scheduleNext receives 1 when an ad is shown, against 0 on the no-ad
                        // path.
                        activity.scheduleNext(1);
                        activity.logAdEvent(2, 1);
                    } else {
                        activity.logAdEvent(1, 1);
                    }
                }
            });
        } else {
            // Without a bitmap, the scheduling and logging run directly on the current thread
            // rather than through the handler.
            this.activity.scheduleNext(0);
            this.activity.logAdEvent(1, 1);
        }
    }
}
