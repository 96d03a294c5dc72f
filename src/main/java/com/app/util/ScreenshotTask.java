/*
 * Takes screenshots of the current video and uploads them as a user report. reportVideo checks
 * that the reporter, video, target and text are all present and that this report has not been made
 * before, records a flag in SettingsCache, and schedules three ScreenshotTask runs on the main
 * handler. Each run asks the CommandHandler registered in VideoUtil for a screenshot. The bitmap
 * comes back through onResult, which on a CPU task saves it as a JPEG, recycles it, and sends a
 * multipart upload carrying the file and the report fields. Every read of VideoUtil's video id and
 * handler happens under its read lock.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.MultipartRequest;
import app.jsbridge.SettingsCache;
import app.logging.MainHandler;
import app.ui.toast.ThreadUtils;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

import app.storage2.StorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ScreenshotTask implements VideoUtil.CommandHandler.ResultCallback, Runnable {
    /**
     * Captured once in the constructor and sent by the upload as vid, from_uid, uid and content.
     * The video id is the one current when the task was built, not when it runs.
     */
    public String videoId;
    public String targetUid;
    public String reporterUid;
    public String content;

    /**
     * reportVideo passes the target uid as the first argument, so the key is per target, reporter
     * and current video. For example ("t1", "r2", "v3") gives "t1_reported_by_r2_in_room_v3".
     */
    public static String buildReportKey(String videoId, String reporterUid, String currentVideoId) {
        return String.format(Locale.US, "%s_reported_by_%s_in_room_%s", videoId, reporterUid, currentVideoId);
    }

    public static void reportVideo(String targetUid, String content) {
        String reporterUid = AccountManager2.INSTANCE.getUserId();
        VideoUtil videoManager = VideoUtil.getInstance();
        // The read lock pairs with register and unregister, which change videoId under the write
        // lock.
        videoManager.lock.readLock().lock();
        String currentVideoId = videoManager.videoId;
        videoManager.lock.readLock().unlock();
        // Any empty id or empty content, or a key already set, skips the report entirely. A second
        // report of the same target by the same reporter in the same video therefore does nothing.
        if (!TextUtils.isEmpty(reporterUid)
                && !TextUtils.isEmpty(currentVideoId)
                && !TextUtils.isEmpty(targetUid)
                && !TextUtils.isEmpty(content)
                && !SettingsCache.getInstance().getBoolean(buildReportKey(targetUid, reporterUid, currentVideoId), false)
        ) {
            // The flag is set before anything is scheduled, so it stays set whether or not any
            // screenshot or upload succeeds.
            SettingsCache.getInstance().putBoolean(buildReportKey(targetUid, reporterUid, currentVideoId), true);
            // The three tasks run at 200, 1200 and 2200 ms. Each takes its own screenshot and
            // sends its own upload.
            long delay = 200;
            for (int i = 0; i < 3; i++) {
                MainHandler.postDelayed2(new ScreenshotTask(targetUid, content), delay);
                delay += 1000;
            }
        }
    }

    public ScreenshotTask(String targetUid, String content) {
        VideoUtil videoManager = VideoUtil.getInstance();
        videoManager.lock.readLock().lock();
        String currentVideoId = videoManager.videoId;
        videoManager.lock.readLock().unlock();
        this.videoId = currentVideoId;
        this.targetUid = targetUid;
        this.reporterUid = AccountManager2.INSTANCE.getUserId();
        this.content = content;
    }

    /**
     * Only a successful result that is a Bitmap goes further; any other result is dropped without
     * a retry.
     */
    @Override
    public void onResult(boolean success, final Object result) {
        if (success && result != null && result instanceof Bitmap) {
            final Bitmap screenshot = (Bitmap) result;
            ThreadUtils.postCpu(new Runnable() {
                @Override
                public void run() {
                    
                    boolean saveSuccess = false;
                    // Name pattern is CMSVideoShot_<videoId>_<millis>.jpg, so the three shots of
                    // one report get distinct names unless they land in the same millisecond.
                    File screenshotFile = new File(StorageHelper.getStorageDir("", true, false),
                            String.format(Locale.US, "CMSVideoShot_%s_%d.jpg", videoId, System.currentTimeMillis()));
                    try {
                        FileOutputStream out = new FileOutputStream(screenshotFile);
                        // JPEG at quality 70.
                        screenshot.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        out.flush();
                        out.close();
                        saveSuccess = true;
                    } catch (Exception e) {
                    }
                    // Any exception while writing leaves saveSuccess false, and clearing the file
                    // reference here means nothing is uploaded.
                    if (!saveSuccess) {
                        screenshotFile = null;
                    }
                    // The bitmap is recycled after compression whether or not the save worked, so
                    // a handler must not use it after passing it to this callback.
                    if (!screenshot.isRecycled()) {
                        screenshot.recycle();
                    }

                    if (screenshotFile != null) {
                        screenshotFile.getAbsolutePath();
                        // The request constructor reads the whole file into memory, which is why
                        // the file can be deleted right after. Type is fixed at 1 and no callback
                        // is passed.
                        HttpManager.getInstance().sendMessage(new ScreenshotUploadRequest(
                                screenshotFile,
                                videoId,
                                reporterUid,
                                targetUid,
                                1,
                                content,
                                null));
                        screenshotFile.delete();
                    }
                }
            });
        }
    }

    /**
     * The handler is looked up under the read lock, but handleCommand is called after the lock is
     * released.
     */
    @Override
    public void run() {
        final VideoUtil videoManager = VideoUtil.getInstance();
        final VideoUtil.Command command = VideoUtil.Command.CMD_SCREENSHOT;
        videoManager.lock.readLock().lock();
        WeakReference<VideoUtil.CommandHandler> weakHandlerRef = videoManager.commandHandler;
        VideoUtil.CommandHandler commandHandler = null;
        if (weakHandlerRef != null) {
            commandHandler = weakHandlerRef.get();
        }
        videoManager.lock.readLock().unlock();
        if (commandHandler != null) {
            // Before forwarding, the callback checks again that a handler is still registered. If
            // unregister has cleared it in the meantime, the result is not passed to onResult.
            commandHandler.handleCommand(command, new VideoUtil.CommandHandler.ResultCallback() {
                @Override
                public void onResult(boolean success, Object result) {
                    VideoUtil.CommandHandler commandHandler = null;
                    videoManager.lock.readLock().lock();
                    WeakReference<VideoUtil.CommandHandler> weakHandlerRef = videoManager.commandHandler;
                    if (weakHandlerRef != null) {
                        commandHandler = weakHandlerRef.get();
                    }
                    videoManager.lock.readLock().unlock();
                    if (commandHandler != null) {
                        ScreenshotTask.this.onResult(success, result);
                    }
                }
            });
        } else {
            // With no handler, a failure result is posted to the main handler. It is forwarded
            // only if a handler has been registered by the time it runs.
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    VideoUtil.CommandHandler commandHandler = null;
                    videoManager.lock.readLock().lock();
                    WeakReference<VideoUtil.CommandHandler> weakHandlerRef = videoManager.commandHandler;
                    if (weakHandlerRef != null) {
                        commandHandler = weakHandlerRef.get();
                    }
                    videoManager.lock.readLock().unlock();
                    if (commandHandler != null) {
                        ScreenshotTask.this.onResult(false, null);
                    }
                }
            });
        }
    }

    /**
     * Multipart POST to the feedback endpoint carrying one optional file part plus text fields.
     */
    public static class ScreenshotUploadRequest extends MultipartRequest {

        public ScreenshotUploadRequest(File screenshotFile, String videoId, String reporterUid, String targetUid, int type, String content, ResultCallback callback) {
            super(true);
            byte[] content2 = null;
            String fileName = screenshotFile.getName();
            // A missing or empty file has length 0, so no file part is added but the text fields
            // are still sent. A read exception likewise drops only the file part.
            if (screenshotFile.length() > 0) {
                try {
                    int buffer = (int) screenshotFile.length();
                    content2 = new byte[buffer];
                    FileInputStream is = new FileInputStream(screenshotFile);
                    is.read(content2);
                    is.close();
                } catch (Exception e) {
                    content2 = null;
                }
            }
            if (content2 != null) {
                FilePart part = new FilePart();
                part.fieldName = "uploaded_file";
                part.fileName = fileName;
                part.contentType = "application/octet-stream";
                part.data = content2;
                fileParts.put("uploaded_file", part);
            }
            // Field mapping: reporter to from_uid, target to uid, video id to vid.
            textParams.put("from_uid", reporterUid);
            textParams.put("uid", targetUid);
            textParams.put("vid", videoId);
            textParams.put("type", String.valueOf(type));
            textParams.put("content", content);
            setCallback(null);
            // Called only after fileParts and textParams are filled.
            build();
        }

        @Override
        public int onRawResultContent(String rawContent) {
            // Keeps the raw response text as the result object.
            setResultObject(rawContent);
            return 1;
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/feedback/send_v2");
        }
    }


}
