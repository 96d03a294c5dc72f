/*
 * Copies one selected image from its content URI into a local file, then uploads it with the put
 * and CDN URLs it was given. It reports the outcome to the presenter's main-thread handler as code
 * 1 or 2. It runs on a pool thread and reaches presenter state only through handler messages. The
 * local copy is deleted after either outcome.
 */
package app.dynamic.publish;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Message;

import app.context.AppState;
import app.feed.request2.UploadUrlEntry;
import com.app.follow.bean.PicInfo;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.user.dialog.report.ReportMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageCompressTask implements Runnable {
    public final DynamicPublishPresenter presenter;
    public final List paths;
    public final int index;
    public final ImageFolderBean folder;
    public final UploadUrlEntry pictureInfo;

    public ImageCompressTask(DynamicPublishPresenter presenter, List paths, int index, ImageFolderBean folder, UploadUrlEntry pictureInfo) {
        this.presenter = presenter;
        this.paths = paths;
        this.index = index;
        this.folder = folder;
        this.pictureInfo = pictureInfo;
    }

    @Override
    public void run() {
        // On success, this caller-supplied path for the index is stored on the PicInfo as its
        // image type.
        String path = (String) paths.get(index);
        // Stays empty when the bean has no URI, there is no resolver or no stream, or the copy
        // fails. The upload is then called with the empty path alongside the URI.
        String targetPath = "";
        Uri sourceUri = folder.uri;

        // 将图片内容复制到本地文件
        if (sourceUri != null) {
            ContentResolver resolver = AppState.application.getContentResolver();
            if (resolver != null) {
                InputStream in = null;
                BufferedOutputStream out = null;
                try {
                    in = resolver.openInputStream(sourceUri);
                    if (in != null) {
                        // Appending the index to the timestamp keeps file names distinct when
                        // several tasks start in the same millisecond: timestamp T gives T0 for
                        // index 0 and T1 for index 1.
                        String outputPath = ReportMediaHelper.makeCoverPath(System.currentTimeMillis() + "" + index);
                        targetPath = outputPath;
                        out = new BufferedOutputStream(new FileOutputStream(new File(outputPath)));
                        // Copies in 1 KB chunks until read returns -1.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int len = in.read(buffer);
                            if (-1 == len) {
                                break;
                            }
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    // On any failure the partly written file is deleted and targetPath is cleared,
                    // so the upload does not use it.
                    e.printStackTrace();
                    ReportMediaHelper.deleteFile(targetPath);
                    LogHelper.d("LiveReportUtil", "compressFileByUri: Exception = " + e);
                    targetPath = "";
                } finally {
                    // Both streams are closed in finally whether or not the copy succeeded; a
                    // close failure is only printed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Captured as a final variable so the callback can delete this local copy after the upload
        // ends.
        final String compressedPath = targetPath;
        ReportMediaHelper.uploadImage(folder.uri, targetPath, pictureInfo.putUrl, pictureInfo.cdnUrl, new ReportMediaHelper.ReportCallback() {
            @Override
            public void onSuccess(Uri videoFileUri, String thumbUrl, String picUrl) {
                // Code 1 carries the CDN URL, the path and the index. The handler uses the index
                // to restore selection order once the batch completes.
                Message message = Message.obtain();
                message.what = 1;
                PicInfo pic = new PicInfo();
                pic.setPic_url(pictureInfo.cdnUrl);
                pic.setImage_type(path);
                pic.setIndex(index);
                message.obj = pic;
                ReportMediaHelper.deleteFile(compressedPath);
                presenter.handler.sendMessage(message);
                StringBuilder sb = new StringBuilder();
                sb.append("onSuccess: ");
                sb.append(videoFileUri);
                sb.append(" :");
                sb.append(thumbUrl);
                sb.append(" :");
                sb.append(picUrl);
                LogHelper.d("DynamicPublishPresenter", sb.toString());
            }

            @Override
            public void onError(int errorCode, Uri videoFileUri, String thumbUrl) {
                // Code 2 carries only the CDN URL. The handler does not read the object; it only
                // counts the failure.
                Message message = Message.obtain();
                message.what = 2;
                PicInfo pic = new PicInfo();
                pic.setPic_url(pictureInfo.cdnUrl);
                message.obj = pic;
                presenter.handler.sendMessage(message);
                ReportMediaHelper.deleteFile(compressedPath);
                LogHelper.d("DynamicPublishPresenter", "onFailed: " + errorCode);
            }

            @Override
            public void onProgress(Uri videoFileUri, int progress) {

            }
        });
    }
}
