/*
 * Handles splash ad resources. SplashImageDownloadMsg streams one image, decodes it and writes it
 * as JPEG to a file named ad_splash in a downloads directory, setting splash_img_download_success
 * to false before the write and true after it. downloadListener logs failed zip downloads, and
 * clearCacheTask deletes the splashRes download directory. downloadDir, splashImageFile and
 * splashBitmap are presenter fields the inner message fills lazily, so one presenter writes each
 * image to the same file.
 */
package app.startup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.callback.MediaUtils;
import app.util2.FileUtils;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import text.TextHelper;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;
import com.app.common.http.HttpMsg;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.StatHttpMsg;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SplashAdPresenter {
    /**
     * Created on the first stream response and reused by later ones.
     */
    public File downloadDir = null;
    public File splashImageFile = null;
    public Bitmap splashBitmap = null;

    public static String getSplashVideoPath() {
        Context context = DownloadManager.context;
        return DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("splashVideoRes", true);
    }

    /**
     * An inner, non-static class so its listener can read and set the presenter's file and bitmap
     * fields.
     */
    public class SplashImageDownloadMsg extends StatHttpMsg {
        public String imageUrl;

        public SplashImageDownloadMsg(String url) {
            super(url);
            this.imageUrl = url;
        }

        @Override
        public boolean beforeRequestStart() {
            String url = this.imageUrl;
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("url null");
            }

            setUrl(url);
            setMethod(HttpMsg.Method.GET);
            setType(HttpMsg.ResponseType.STREAM);

            // Every callback except onStreamResponse is empty, so an error leaves the success flag
            // at whatever value it last held.
            HttpMsg.ListenerAdapter listener = new HttpMsg.ListenerAdapter() {
                @Override
                public void onStart() {}
                @Override
                public void onError(Exception e) {}
                @Override
                public void onWait() {}
                @Override
                public void onHeaderBegin() {}
                @Override
                public void onHeaderFinish() {}
                @Override
                public void onStreamFinish() {}
                @Override
                public void onExceptionRaised(Exception e) {}
                @Override
                public void onFinallyDone() {}
                @Override
                public void onRetryAttempt() {}

                @Override
                public void onStreamResponse(int statusCode, HashMap<String, String> headers, int totalSize, InputStream stream, int bufferSize) {
                    // The flag is cleared before the file is touched, so a reader sees false while
                    // the image is being rewritten.
                    PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
                    prefs.editor.putBoolean("splash_img_download_success", false);
                    prefs.onValueChanged("splash_img_download_success", Boolean.FALSE);
                    if (downloadDir == null) {
                        File loadDir = MediaUtils.getPrivateOrExternalDir(Environment.DIRECTORY_DOWNLOADS);
                        downloadDir = new File(loadDir + File.separator);
                    }
                    if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                        downloadDir.mkdirs();
                    }
                    if (splashImageFile == null) {
                        splashImageFile = new File(downloadDir.getAbsolutePath(), "ad_splash");
                    }
                    // A failed create is only printed, and the write below is attempted anyway.
                    if (!splashImageFile.exists() || !splashImageFile.isFile()) {
                        try {
                            splashImageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The image is re-encoded as JPEG at quality 100 whatever its source
                        // format. If decoding yields null, compress throws a NullPointerException
                        // that this catch does not handle, so the true flag below is never
                        // written.
                        FileOutputStream fos = new FileOutputStream(splashImageFile);
                        splashBitmap = LMBitmapHelper.decodeStream(stream);
                        splashBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Only the field reference is dropped; the presenter does not keep the
                        // decoded bitmap between downloads.
                        if (splashBitmap != null && !splashBitmap.isRecycled()) {
                            splashBitmap = null;
                        }
                    }
                    // Reached whenever the block above completes, including after a caught
                    // FileNotFoundException.
                    PrefsStore donePrefs = PrefsStore.getInstance(BloodEyeApplication.instance);
                    donePrefs.editor.putBoolean("splash_img_download_success", true);
                    donePrefs.onValueChanged("splash_img_download_success", Boolean.TRUE);
                }
            };

            setListener(listener);
            return true;
        }
    }
    public final DownloadStateListener downloadListener = new DownloadStateListener() {
        @Override
        public void onDownloadStateChanged(DownloadRequest request) {
            // Logs only requests that are finished and not retryable, and all other state changes
            // pass silently.
            if (!request.isRetryable()) {
                if (request.isFinished()) {
                    LogHelper.d("SplashAdPresenter",
                            TextHelper.newBuilder("download splash res error, ").append(request.toString()).toString());
                }
            }
        }
    };
    /**
     * Deletes the whole splashRes directory. Every failure, Errors included, is printed and
     * swallowed, so a caller running it inline carries on.
     */
    public Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            try {
                Context context = DownloadManager.context;
                File dir = new File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("splashRes", true));
                FileUtils.deleteRecursively(dir, true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

}
