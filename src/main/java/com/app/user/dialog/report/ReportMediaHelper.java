/*
 * Holds the static steps that turn a picked image or video into an upload and report each outcome
 * through ReportCallback. For images, onImageSelect posts an ImageSelectTask through
 * ThreadUtils.postCpu; that task compresses the picture with compressImageByUri and fetches an
 * upload URL, and the path ends in uploadImage, an HTTP PUT that deletes the temporary file when
 * done. For videos, onVideoSelect checks metadata, duration and size, copies the file into a
 * private directory and calls uploadVideo, which builds a cover JPEG and hands both files to
 * NormalVidInfo. Temporary JPEGs share one covers directory from makeCoverPath, named after the
 * current time in milliseconds.
 */
package com.app.user.dialog.report;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import app.context.AppState;
import app.callback.MediaQueryResult;
import app.callback.MediaUtils;
import app.ui.toast.ThreadUtils;
import com.app.common.resource.LMBitmapHelper;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportMediaHelper {

    /**
     * Returns at once; all work, including the onError call for a null URI, runs on the thread
     * ThreadUtils.postCpu picks, so callbacks may arrive on another thread.
     */
    public static void onImageSelect(Uri imageUri, ReportCallback callback) {
        LogHelper.d("LiveReportUtil", "onImageSelect: imageUri = " + imageUri);
        ThreadUtils.postCpu(new ImageSelectTask(imageUri, callback));
    }

    /**
     * Runs the whole video path inside one posted Runnable; any exception in it is reported as
     * code 4 rather than thrown.
     */
    public static void onVideoSelect(final Uri videoUri, final ReportCallback callback) {
        LogHelper.d("LiveReportUtil", "onVideoSelect videoUri = " + videoUri);
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (videoUri == null) {
                    if (callback != null) {
                        callback.onError(1, null, "videoUri == null");
                    }
                    return;
                }
                try {
                    // The first query passes null columns; only when it yields null is it repeated
                    // with an explicit column list, and a second null ends with code 1.
                    MediaQueryResult videoUriInfo = MediaUtils.queryVideoInfo(videoUri, null, null, null, null);
                    if (videoUriInfo == null) {
                        String[] uriQueryColumn = new String[] {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.RELATIVE_PATH, MediaStore.Video.VideoColumns.DATA};
                        LogHelper.d("LiveReportUtil", "continue query videoUri");
                        videoUriInfo = MediaUtils.queryVideoInfo(videoUri, uriQueryColumn, null, null, null);
                    }
                    if (videoUriInfo == null) {
                        if (callback != null) {
                            callback.onError(1, videoUri, "videoUriInfo null");
                        }
                        return;
                    }
                    // Durations above 60 * 1000 = 60000 are rejected with code 8 before any
                    // copying; a value of exactly 60000 passes.
                    if (videoUriInfo.duration > 60 * 1000) {
                        if (callback != null) {
                            callback.onError(8, videoUri, "video duration invalid");
                        }
                        return;
                    }
                    // The copy is named from System.currentTimeMillis() plus .mp4 and placed under
                    // the Report directory; the queried thumbPath is kept as the last cover
                    // source.
                    String destFileName = System.currentTimeMillis() + ".mp4";
                    String videoPath = MediaUtils.copyUriToPrivateDir(videoUri,
                            destFileName, "Report", true);
                    String videoCover = videoUriInfo.thumbPath;

                    if (TextUtils.isEmpty(videoPath)) {
                        if (callback != null) {
                            callback.onError(1, videoUri, "videoPath empty");
                        }
                        return;
                    }
                    final File file = new File(videoPath);
                    if (!file.exists() || !file.isFile()) {
                        if (callback != null) {
                            callback.onError(1, videoUri, "onVideoSelect file not exist");
                        }
                        return;
                    }
                    long fileLength = file.length();
                    // 10485760 is 10 * 1024 * 1024; an empty or larger copy gets code 3 and the
                    // upload is not started.
                    if (fileLength <= 0 || fileLength > 10485760L) {
                        if (callback != null) {
                            final String errorReason = "onVideoSelect file too large, fileLength = " + fileLength;
                            callback.onError(3, videoUri, errorReason);
                        }
                        return;
                    }

                    // uploadVideo runs on this same worker thread, so thumbnail decoding and cover
                    // writing also happen here.
                    uploadVideo(videoUri, videoPath, videoCover, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(4, videoUri, e.toString());
                    }
                    final String errorReason = e.toString();
                }
            }
        });
    }

    /**
     * Builds a JPEG cover for an already copied video and starts the upload through NormalVidInfo
     * with publishType 8; progress and results are left to ReportUploadListener, which receives
     * the callback, the URI and the cover path.
     */
    public static void uploadVideo(final Uri videoUri, final String videoPath,
                                   final String videoCover, final ReportCallback callback) {
        if (videoUri == null) {
            if (callback != null) {
                callback.onError(1, null, "videoUri null");
            }
            return;
        }
        // The cover path is a fresh timestamped name in the covers directory, so a file exists
        // there only if saveSmallCover writes it below.
        String coverPath = makeCoverPath("" + System.currentTimeMillis());
        boolean coverCreated = false;
        long startTimeMills = System.currentTimeMillis();
        int saveVideoCoverVersionCode = MediaUtils.cachedVersionCode;

        Bitmap videoThumbnail = getVideoThumbnail(videoUri, videoPath, videoCover);

        long endTimeMills = System.currentTimeMillis();

        if (videoThumbnail != null) {
            coverCreated = saveSmallCover(videoThumbnail, coverPath);
        }

        LogHelper.d("LiveReportUtil", "uploadVideo videoPath = " + videoPath + ", coverPath = " + coverPath);

        final File coverFile = new File(coverPath);

        // Validity is checked on disk rather than from coverCreated, so a cover counts only if a
        // non-empty regular file is there; without one, code 1 is reported and no upload starts.
        boolean isCoverFileValid = coverFile.exists() && coverFile.isFile() && coverFile.length() > 0;

        if (isCoverFileValid) {
            NormalVidInfo videoInfo = new NormalVidInfo();
            videoInfo.publishType = 8;

            videoInfo.videoPath = videoPath;
            videoInfo.coverPath = coverPath;
            boolean finalCoverCreated = coverCreated;

            videoInfo.startUpload(new ReportUploadListener(videoInfo, callback, videoUri, finalCoverCreated, coverPath));
        } else {
            if (callback != null) {
                callback.onError(1, videoUri, "coverPath empty");
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and returns true once compress returns without
     * throwing; a failure to open the file returns false, and the finally block flushes and closes
     * the stream on both outcomes.
     */
    private static boolean saveSmallCover(Bitmap bitmap, String coverPath) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(coverPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("LiveReportUtil", "saveSmallCover: Exception = " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the path of a quality-50 JPEG re-encoding of the image, or an empty string for a
     * null URI, missing resolver, null stream, undecodable image or any exception; callers test
     * for emptiness instead of catching errors.
     */
    public static String compressImageByUri(Uri imageUri) {
        if (imageUri == null) {
            return "";
        }
        ContentResolver contentResolver = AppState.application.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = contentResolver.openInputStream(imageUri);
            if (is == null) {
                return "";
            }
            String imagePath = "";
            try {
                String destFileName = System.currentTimeMillis() + "";
                // The output file is created before decoding, so each failure after this point
                // deletes it again to leave no empty JPEG behind.
                imagePath = makeCoverPath(destFileName);
                os = new BufferedOutputStream(new FileOutputStream(new File(imagePath)));

                Bitmap bitmap = LMBitmapHelper.decodeStream(is);
                if (bitmap == null) {
                    deleteFile(imagePath);
                    return "";
                }
                // Quality 50 shrinks the file ahead of the 5 MiB check in ImageSelectTask; that
                // check looks at the resulting file, not at the compress result.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
                return imagePath;
            } catch (Exception e) {
                e.printStackTrace();
                deleteFile(imagePath);
                LogHelper.d("LiveReportUtil", "compressFileByUri: Exception = " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("LiveReportUtil", "compressFileByUri: Exception = " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing here also flushes the BufferedOutputStream, and finally runs before the
            // returned path reaches the caller, so ImageSelectTask measures the complete file.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught in one of the two try blocks.
        return "";
    }

    // Tries the system thumbnail first, then one made from the video file, then the existing cover file.
    private static Bitmap getVideoThumbnail(Uri videoUri, String videoPath, String videoCover) {
        LogHelper.d("BaseUtils", "getVideoThumbnail thumbPath = " + videoCover + ", videoUri = "
                + videoUri + ", videoPath = " + videoPath);
        Bitmap videoThumbnail = null;
        // ContentResolver.loadThumbnail exists from Android Q on; here it asks for a 144 x 144
        // thumbnail of the URI.
        if (MediaUtils.isAndroidQOrLater()) {
            try {
                Context context = AppState.getContext();
                CancellationSignal signal = new CancellationSignal();
                Size size = new Size(144, 144);
                videoThumbnail = context.getContentResolver().loadThumbnail(videoUri, size, signal);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d("BaseUtils", "getVideoThumbnail loadThumbnail Exception = " + e);
            }
            if (videoThumbnail != null) {
                return videoThumbnail;
            }
        }
        // Reached before Android Q, or when loadThumbnail threw or returned null; the path-based
        // thumbnail needs a non-empty path.
        if (videoPath != null && videoPath.length() > 0) {
            try {
                videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d("BaseUtils", "getVideoThumbnail createVideoThumbnail Exception = " + e);
            }
            if (videoThumbnail != null) {
                return videoThumbnail;
            }
        }
        if (videoCover != null && videoCover.length() > 0) {
            try {
                videoThumbnail = LMBitmapHelper.decodeFile(videoCover);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d("BaseUtils", "getVideoThumbnail decodeFile Exception = " + e);
            }
        }
        // Null when all three sources failed or were skipped, which uploadVideo treats as having
        // no cover.
        return videoThumbnail;
    }

    /**
     * Deletes only an existing regular file at a non-empty path; empty paths, directories and
     * missing files are ignored and exceptions are printed, so every cleanup path can call it
     * without checks.
     */
    public static void deleteFile(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdirs returns false when the directory already exists, so only a false result with no
     * directory is logged; the path is returned either way.
     */
    public static String makeCoverPath(String fileName) {
        String covers = BaseMediaHelper.getTmpCoverPath(AppState.application) + File.separator + "covers";
        File dir = new File(covers);
        boolean created = dir.mkdirs();
        if (!created && !dir.isDirectory()) {
            LogHelper.d("LiveReportUtil", "----- makeDirs fail -----path : " + dir.getAbsolutePath());
        }
        // For example, fileName 123 gives the temporary cover directory followed by
        // /covers/123.jpg.
        return covers + File.separator + fileName + ".jpg";
    }

    /**
     * Runs on a worker thread after an upload URL was obtained: it checks the file again, sends it
     * as the body of an HTTP PUT to uploadUrl and, on status 200, reports success with cdnUrl.
     * Every exit from the try block below deletes the file in finally.
     */
    public static void uploadImage(final Uri imageUri, final String filePath, String uploadUrl,
                                   String cdnUrl, final ReportCallback callback) {
        if (TextUtils.isEmpty(uploadUrl)) {
            if (callback != null) {
                callback.onError(6, imageUri, "uploadImage uploadUrl empty");
            }
            deleteFile(filePath);
            LogHelper.d("LiveReportUtil", "uploadImage uploadUrl empty");
            return;
        }
        final File file = new File(filePath);
        // A missing file needs no cleanup, so this branch reports code 1 without calling
        // deleteFile.
        if (!file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onError(1, imageUri, "uploadImage file not exist");
            }
            LogHelper.d("LiveReportUtil", "uploadImage: file not exist");
            return;
        }
        long fileLength = file.length();
        // Same 5 MiB bound as ImageSelectTask, checked again because the file is only read now;
        // fileLength also bounds the copy loop and scales the progress below.
        if (fileLength <= 0 || fileLength > 5242880L) {
            if (callback != null) {
                callback.onError(2, imageUri, "uploadImage failed fileLength = " + fileLength);
            }
            deleteFile(filePath);
            LogHelper.d("LiveReportUtil", "uploadImage failed fileLength = " + fileLength);
            return;
        }

        int resultCode = 0;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                if (callback != null) {
                    callback.onError(7, imageUri, "uploadImage conn == null");
                }
                LogHelper.d("LiveReportUtil", "uploadImage: conn == null");
                return;
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            // Connect timeout 15000 ms and read timeout 20000 ms; a timeout exception reaches the
            // outer catch and is reported as code 4.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");
            conn.setRequestProperty("Pragma", "no-cache");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Accept-Encoding", "gzip");

            long uploadLength = 0;
            FileInputStream uploadStream = null;
            OutputStream out = null;
            // Failures to open the file or the request body are caught locally and turned into the
            // null checks below, which report code 7 instead of the generic code 4.
            try {
                uploadStream = new FileInputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                final String errorReason = e.toString();
            }
            if (uploadStream == null) {
                if (callback != null) {
                    callback.onError(7, imageUri, "FileInputStream == null");
                }
                LogHelper.d("LiveReportUtil", "uploadImage: FileInputStream == null");
                return;
            }

            try {
                out = conn.getOutputStream();
            } catch (Exception e) {
                e.printStackTrace();
                final String errorReason = e.toString();
            }

            if (out == null) {
                try {
                    uploadStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onError(7, imageUri, "getOutputStream == null");
                }
                LogHelper.d("LiveReportUtil", "uploadImage: getOutputStream == null");
                return;
            }

            // Copies in 65536-byte chunks (4096 * 16) until fileLength bytes are sent; end of file
            // or a read or write exception stops the loop early, and the status code below still
            // decides the outcome.
            byte[] buffer = new byte[4096 * 16];
            while (uploadLength < fileLength) {
                int readLength;
                try {
                    readLength = uploadStream.read(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (readLength == -1) {
                    break;
                }
                if (readLength == 0) {
                    continue;
                }
                try {
                    out.write(buffer, 0, readLength);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                uploadLength += readLength;
                // Progress is the truncated percent of fileLength: with fileLength 200000, a first
                // chunk of 65536 gives 32.768, reported as 32, and the last chunk gives 100.
                double progressPercent = (uploadLength / (float) fileLength) * 100.0;
                if (callback != null) {
                    callback.onProgress(imageUri, (int) progressPercent);
                }
            }
            uploadStream.close();
            out.close();

            // Only status 200 counts as success; every other code, including other 2xx codes,
            // gives code 7.
            resultCode = conn.getResponseCode();
            if (resultCode == 200) {
                if (callback != null) {
                    // The empty string fills the imagePath argument; the caller receives the
                    // cdnUrl that came with the upload URL.
                    callback.onSuccess(imageUri, "", cdnUrl);
                }
                LogHelper.d("LiveReportUtil", "uploadImage: onSuccess");
            } else {
                if (callback != null) {
                    callback.onError(7, imageUri, "resultCode = " + resultCode);
                }
                LogHelper.d("LiveReportUtil", "uploadImage: onFailed code = " + resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(4, imageUri, "Exception = " + e);
            }
            LogHelper.d("LiveReportUtil", "uploadImage: Exception = " + e);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after success, failure and the early returns inside the try alike, so the
            // compressed file is removed on each of these exits.
            deleteFile(filePath);
        }
    }

    /**
     * Receives the outcome of an image or video report upload. In the code shown, onError codes
     * are 1 for a missing input, file or cover, 2 for an image outside its size bound, and 3 for a
     * video outside its size bound. Code 4 means a caught exception, 5 and 6 a failed or empty
     * upload URL reply, 7 an HTTP upload problem and 8 a video that is too long. onProgress
     * carries a whole percent from 0 to 100.
     */
    public static interface ReportCallback {

        void onSuccess(Uri imageUri, String imagePath, String cdnUrl);

        void onError(int code, Uri imageUri, String errorReason);

        void onProgress(Uri imageUri, int progress);
    }

}
