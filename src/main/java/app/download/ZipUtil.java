/*
 * Extracts downloaded zip archives and records the result. UnzipTask.run, for type 0, copies each
 * file entry of zipPath into targetDir, using resolveEntryPath and createFileWithParents, then
 * calls onUnzipSuccess. The callback must be an UnzipErrorTask, because both the error and success
 * paths cast it. onUnzipSuccess reads the callback's task, folder and URL to mark the request
 * unzipped, notify the DownloadManager and store a CachedFile record.
 */
package app.download;

import android.text.TextUtils;

import app.pay.CommonUtils2;
import download.DownloadStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * 解压的任务类
     *
     */
    public static class UnzipTask implements Runnable {

        public String zipPath; //需要解压的目标zip文件路劲
        public String targetDir; //解压到的目标文件夹
        public UnzipCallback callback; //回调
        /**
         * run handles only type 0; any other value does nothing and reports nothing.
         */
        public int type; //任务类型

        public UnzipTask(String zipPath, String targetDir, UnzipCallback callback, int type) {
            this.zipPath = zipPath;
            this.targetDir = targetDir;
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 0) { //解压普通zip文件
                try {
                    ZipFile zipFile = new ZipFile(zipPath);
                    Enumeration<?> entries = zipFile.entries();
                    // One buffer is reused for every entry, copying in 1024-byte chunks.
                    byte[] buffer = new byte[1024];
                    ZipEntry entry;
                    while (entries.hasMoreElements()) {
                        entry = (ZipEntry) entries.nextElement();
                        // Directory entries are skipped; folders appear when createFileWithParents
                        // makes a file's parent directories.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // 自行替换文件分隔符 路劲
                        String path = resolveEntryPath(entry.getName(), targetDir);
                        if (!TextUtils.isEmpty(null) && path.indexOf(null) == -1) { //排除不需要解压的路径
                            continue;
                        }
                        // skip entries that would be written outside the target folder
                        if (targetDir != null && !new File(path).getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        File unzipFile = createFileWithParents(path);
                        // FileOutputStream truncates an existing file, so earlier contents are
                        // overwritten.
                        OutputStream out = new BufferedOutputStream(new FileOutputStream(unzipFile));
                        InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                        int readLen = 0;
                        while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, readLen);
                        }
                        out.flush();
                        out.close();
                        is.close();
                    }
                    zipFile.close();
                    // Reached only after every entry is written; a failure partway stops the loop
                    // and reports an error, leaving already extracted files in place.
                    onUnzipSuccess(zipPath, callback);
                } catch (FileNotFoundException e) {
                    // FileNotFoundException is an IOException, so it must be caught first; both
                    // branches report the same way.
                    if (callback != null) {
                        ((UnzipErrorTask) callback).onUnzipError();
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (callback != null) {
                        ((UnzipErrorTask) callback).onUnzipError();
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * 回调接口
         */
        public interface UnzipCallback {
            /**
             * Called from UnzipTask.run when opening the zip or writing an entry fails.
             */
            void onUnzipError();
        }
    }

    /**
     * Creates the parent folders and an empty file if they are missing. An IOException from
     * createNewFile is only printed and the File is still returned, so the caller meets the
     * problem when it opens the file.
     */
    public static File createFileWithParents(String path) {
        File unzipFile = new File(path);
        File fileParent = unzipFile.getParentFile();
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        try {
            if (!unzipFile.exists()) {
                unzipFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return unzipFile;
    }

    /**
     * Entry names written with backslashes, such as "img\\a.png", become "img/a.png" on Android
     * before CommonUtils2 joins targetDir, File.separator and the name.
     */
    public static String resolveEntryPath(String entryName, String targetDir) {
        if (entryName != null && entryName.indexOf("\\") != -1) {
            entryName = entryName.replaceAll("\\\\", File.separator);
        }
        return CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderWith(targetDir), File.separator, entryName);
    }

    /**
     * 解压缩成功后的回调事件
     */
    public static void onUnzipSuccess(String zipPath, UnzipTask.UnzipCallback callback) {
        // With a null callback nothing is recorded and the zip is kept.
        if (callback != null) {
            UnzipErrorTask unzipCallback = (UnzipErrorTask) callback;
            DownloadRequest request = unzipCallback.task;
            request.unzipPath = unzipCallback.unzipDir;
            // Status 1 with unzipPath set marks the request unzipped before message 4 passes it to
            // the DownloadManager.
            request.unzipStatus = 1;
            unzipCallback.downloadManager.sendMessage(4, request);
            unzipCallback.downloadManager.storeSourcePath(unzipCallback.fileType, unzipCallback.url, unzipCallback.unzipDir);
            DownloadStore storage = DownloadManager.downloadStore;
            CachedFile.Builder builder = new CachedFile.Builder(unzipCallback.url);
            builder.fileType = unzipCallback.fileType;
            builder.localPath = unzipCallback.unzipDir;
            builder.fileId = unzipCallback.task.downloadInfo.id;
            // The record's localPath is the extracted folder, not the zip, which is why
            // DownloadFileCleaner removes non-file paths recursively.
            storage.replaceSource(new CachedFile(builder));
            DownloadManager.logDebug("doUnZip onSuccess ",
                    "downloadPath= " + unzipCallback.zipFile + " url= " + unzipCallback.url + " type= " + unzipCallback.fileType
                    + " delzip= " + unzipCallback.deleteZip + " bqme= " + unzipCallback.bqme, false);
            if (unzipCallback.deleteZip) {
                try {
                    // Deleted only after the record points at the folder; the extracted files
                    // stay.
                    new File(zipPath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
