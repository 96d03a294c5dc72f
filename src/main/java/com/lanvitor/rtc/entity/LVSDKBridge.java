/*
 * Zips log files and uploads the archive, returning a code paired with a value. setContext must be
 * called first; uploadLog then finds a log directory through StorageDirs, lists the files the
 * filter accepts, sorts their names, writes them into a dated zip under a tmp subdirectory and
 * passes it to the uploader. Early exits return fixed codes: -10 with no context, -1 with no
 * directory, -2 with no matching files and -3 when tmp cannot be created. tmp is emptied only when
 * the upload reports 0.
 */
package com.lanvitor.rtc.entity;

import android.content.Context;
import android.util.Pair;

import rtcdevice.StorageDirs;

import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge;
import com.lanvitor.rtc.internal.src.Logging;

import app.task.queue.OrderComparator;
import app.diagnostics.ReportFileFilter;
import app.log.upload.PathUtils;
import app.log.upload.S3LogUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LVSDKBridge {
  /**
   * Static and shared by every call; uploadLog returns -10 until setContext stores a value.
   */
  private static Context mContext;

  public static void setContext(Context context) {
    mContext = context;
  }

  public static Pair<Integer, String> uploadLog(Map<String, String> params) {
    Logging.d("LVUploadManager", "params: " + params);
    Pair<Integer, String> result = null;
    if (mContext == null) {
      return new Pair<>(-10, null);
    }
    PathUtils uploader = PathUtils.instance;
    PathUtils uploader1 = PathUtils.instance;
    Context context = mContext;
    Logging.d("b", "startUploadLog: method called.");
    File logDir = StorageDirs.findDir(context, "linkv");
    if (logDir != null && logDir.exists()) {
      String logPath = logDir.getPath();
      ReportFileFilter filter = ReportFileFilter.linkFilter;
      File logDirFile = new File(logPath);
      String[] names;
      File[] logFiles;
      // list returns null on an I/O failure and an empty array when no name passes the filter;
      // both lead to the -2 result.
      if (logDirFile.exists() && (names = logDirFile.list(filter)) != null && names.length != 0) {
        // The comparator fixes the order in which files become entries inside the zip.
        Arrays.sort(names, OrderComparator.REVERSE_STRING_ORDER);
        logFiles = new File[names.length];
        for (int i = 0; i < names.length; i++) {
          logFiles[i] = new File(PathUtils.appendSeparator(logPath) + names[i]);
        }
      } else {
        logFiles = null;
      }
      if (logFiles != null && logFiles.length != 0) {
        try {
          // Joins the formatted current date with a second read of the millisecond clock, so two
          // uploads on the same day get different file names.
          String zipName = "linkv_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
              .format(Long.valueOf(System.currentTimeMillis())) + "_"
              + Long.toString(System.currentTimeMillis()) + ".zip";
          File tmpDir = new File(PathUtils.appendSeparator(logDir.getPath()) + "tmp");
          // mkdirs runs only when tmp is missing; if it fails, the method returns -3 without
          // zipping.
          if (!tmpDir.exists() && !tmpDir.mkdirs()) {
            Logging.e("b", "startUploadLog: create dir failed, dir: " + tmpDir.getAbsolutePath());
            result = new Pair<>(-3, null);
          } else {
            File zipFile = new File(PathUtils.appendSeparator(tmpDir.getAbsolutePath()) + zipName);
            if (!zipFile.exists()) {
              zipFile.createNewFile();
            }
            ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
            // Copies each file in 4096-byte chunks; read returns -1 at end of file, which ends the
            // inner loop.
            byte[] buffer = new byte[4096];
            for (File logFile : logFiles) {
              ZipEntry entry = new ZipEntry(logFile.getName());
              FileInputStream input = new FileInputStream(logFile);
              zipStream.putNextEntry(entry);
              while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                  break;
                }
                zipStream.write(buffer, 0, read);
              }
              input.close();
              zipStream.closeEntry();
            }
            zipStream.finish();
            zipStream.close();
            Logging.d("b", "startUploadLog: create zip file success, path: " + zipFile.getAbsolutePath());
            LVJNIBridge.getLogUploadUrl();
            result = S3LogUploader.upload(zipFile, params);
            Logging.d("b", "startUploadLog: upload zip file result: " + result);
            // On a nonzero code the zip stays in tmp; a later successful upload deletes every file
            // there, older zips included.
            if (result.first.intValue() == 0) {
              // the uploaded archive is no longer needed
              File[] tmpFiles = tmpDir.listFiles();
              for (File tmpFile : tmpFiles) {
                tmpFile.delete();
              }
              tmpDir.delete();
            }
          }
        } catch (Exception e) {
          Logging.e("b", "startUploadLog: ", e);
        }
      } else {
        Logging.e("b", "startUploadLog: log file does not exist.");
        result = new Pair<>(-2, null);
      }
    } else {
      Logging.e("b", "startUploadLog: log dir does not exist.");
      result = new Pair<>(-1, null);
    }
    return result;
  }
}
