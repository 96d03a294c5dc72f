/*
 * Collects tagged debug messages and writes them from a background executor to a rotating set of
 * files in a "logs" directory, placed under external files storage or else the app data directory.
 * One shared instance holds a java.util.logging Logger with a FileHandler. Until init has built
 * them, each message is kept in a capped pending list, and init replays that list once the logger
 * exists. Files are set up only when AppConfig.isDebug is true; otherwise messages only collect in
 * the pending list up to its cap. OpLogFormatter writes timestamps on each line, plus elapsed time
 * since startUplive when that field is nonzero.
 */
package com.ralviria.recordlib.service.util;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.config3.AppConfig;
import app.storage2.StorageHelper;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Base log helper. Use text base logging.
 */
public class LogHelper {

    public static final String NAME_PREFIX = "UIPro";
    public static final String NAME_SUFFIX = ".xlog";
    public static final String LOGS_DIR = "logs";
    /**
     * FileHandler rotation count: generations 0 to 7 are kept.
     */
    private final static int MAX_LOG_NUMS = 8;

    /**
     * Each file grows to at most 1048576 bytes before the handler rotates to the next generation.
     */
    private static final int MAX_LOG_SIZE = 1024 * 1024;
    public static final String LOGGER_NAME = "base_log";
    /**
     * Created lazily by the formatter on first use.
     */
    private static SimpleDateFormat LOG_TIME;
    /**
     * Computed once by getLogHome and then reused, even if the save path changes later.
     */
    private static File LOG_HOME;

    private FileHandler mFileHandler = null;
    private Logger mLogger = null;
    private static LogHelper sInstance = new LogHelper();
    /**
     * Zero selects the plain line format; any other value adds an elapsed-milliseconds column.
     */
    public long startUplive = 0; // uplive start time in millis

    /**
     * Holds messages logged before the logger exists; guarded by this instance's lock.
     */
    private ArrayList<String> pendingList = new ArrayList<String>();

    public static class OpLogFormatter extends SimpleFormatter {

        @Override
        public synchronized String format(LogRecord record) {
            if (LOG_TIME == null) {
                LOG_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.US);
            }
            // Example: with startUplive 0, a record at millis 1000 prints "1000 | <date> : msg".
            if (LogHelper.getInstance().startUplive == 0) {
                return String.format("%s | %s : %s\n", record.getMillis() + "",
                        LOG_TIME.format(record.getMillis()), record.getMessage());
            } else {
                Throwable throwable = record.getThrown();
                // Example: with startUplive 5000 and record millis 7500, the third field is 2500.
                // The first two fields use the current time, not the record time.
                long beginTime = LogHelper.getInstance().startUplive;
                long currentTimeMillis = System.currentTimeMillis();
                if (throwable == null) {
                    return String.format("%s [%s] [%s]: %s\n",
                            currentTimeMillis + "",
                            LOG_TIME.format(currentTimeMillis) + "",
                            (record.getMillis() - beginTime) + "",
                            record.getMessage());
                }
                // Only the throwable's toString is written on the next line, not its stack trace.
                return String.format("%s [%s] [%s]: %s\n%s\n",
                        currentTimeMillis + "",
                        LOG_TIME.format(currentTimeMillis) + "",
                        (record.getMillis() - beginTime) + "",
                        record.getMessage(), throwable.toString());
            }

        }
    }

    private LogHelper() {

    }

    /**
     * Null or empty gives just the separator; "a/b" becomes "a/b/", and "a/b/" is returned
     * unchanged.
     */
    private static String addSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            return File.separator;
        }

        char c = path.charAt(path.length() - 1);
        if (c != File.separatorChar) {
            path = CommonUtils2.newBuilderWith(path).append(File.separatorChar)
                    .toString();
        }
        return path;
    }

    private synchronized void addToPendingList(final String format) {
        // Adds only while size is 500 or less, so the list holds at most 501 entries; empty
        // messages are dropped.
        if (pendingList.size() > 500 || TextUtils.isEmpty(format)) {
            return;
        }
        final String string = format;
        // The appended time is when the worker runs the task, not when the caller logged.
        String cc = string + " currentTimeMillis "
                + System.currentTimeMillis();
        pendingList.add(cc);
    }

    /**
     * Builds "[tag][D]/ message"; fd builds the same string.
     */
    public static void d(String tag, String message) {
        LogHelper.getInstance().log(
                CommonUtils2.newBuilderPair("[", tag).append("][D]/")
                        .append(" ").append(message).toString());
    }

    private synchronized void ensureEnvrionment() {

        // In non-debug builds no file is set up, so messages only go to the pending list.
        if (!AppConfig.isDebug) {
            return;
        }

        // Returns early so repeated calls keep a single handler.
        if (mLogger != null) {
            return;
        }
        try {
            boolean mkdirResult;
            if (!getLogHome().exists()) {
                mkdirResult = getLogHome().mkdirs();
                if (mkdirResult) {
                    System.err.println("CM LOG");
                }
            }

            final OpLogFormatter formatter = new OpLogFormatter();

            // "%g" becomes the generation number, giving UIPro0.xlog to UIPro7.xlog; append mode
            // keeps content from earlier runs.
            mFileHandler = new FileHandler(getLogHome().getAbsolutePath()
                    + "/" + NAME_PREFIX + "%g" + NAME_SUFFIX, MAX_LOG_SIZE,
                    MAX_LOG_NUMS, true);

            mFileHandler.setLevel(Level.ALL);
            mFileHandler.setFormatter(formatter);
            mLogger = Logger.getLogger(LOGGER_NAME);
            mLogger.addHandler(mFileHandler);

        } catch (Exception e) {
            // Any failure leaves both null, so messages keep being buffered and a later init can
            // retry.
            mFileHandler = null;
            mLogger = null;
        }
    }

    public static void fd(String tag, String message) {

        LogHelper.getInstance().log(
                CommonUtils2.newBuilderPair("[", tag).append("][D]/")
                        .append(" ").append(message).toString());

    }

    private static File getExternalFilesRootDir() {
        File result = null;
        try {
            // Listed runtime exceptions are swallowed and give null, which makes the caller fall
            // back.
            result = StorageHelper.getFilesFile("", true, false);
        } catch (NullPointerException e) {
        } catch (ArrayIndexOutOfBoundsException ex) {
        } catch (SecurityException sx) {

        }

        return result;
    }

    public static String getFileSavePath() {
        Context context = AppState.application;
        // Without an application context there is no fallback directory, so null is returned.
        if (context == null) {
            return null;
        }
        File path = getExternalFilesRootDir();
        String defaultPath = null;

        if (path != null) {
            if (!path.exists()) {
                path.mkdirs();
            }
            defaultPath = addSlash(path.getPath());
        }
        if (defaultPath != null) {
            File dir = new File(defaultPath);
            dir.mkdir();
            // If the external directory still does not exist, fall back to the app data directory
            // below.
            if (!dir.exists()) {
                defaultPath = null;
            }
        }
        defaultPath = defaultPath == null ? addSlash(context
                .getApplicationInfo().dataDir) : defaultPath;
        return defaultPath;
    }

    public static synchronized LogHelper getInstance() {
        return sInstance;
    }

    public static String getLogFileTempPath() {
        String temp = getFileSavePath();
        if (!TextUtils.isEmpty(temp)) {
            return temp;
        }
        return null;
    }

    public static File getLogHome() {
        if (LOG_HOME == null) {
            // A null temp path makes this the relative path "logs".
            LOG_HOME = new File(getLogFileTempPath(), LOGS_DIR);
        }
        return LOG_HOME;
    }

    private void log(final String format) {
        // Runs on the shared executor so callers never block on file IO.
        WriteLogThreadPool.executeOnFullTaskExecutor(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mLogger == null) {
                        addToPendingList(format);
                    }
                    if (mLogger != null) {
                        mLogger.info(format);
                    }
                } catch (Exception ex) {
                }

            }
        });
    }

    public static void printStackTrace(Throwable e) {
        if (e == null) {
            return;
        }
        // Prints only when PrintUtil allows error output.
        if (PrintUtil.isPrintError()) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with addToPendingList, so the list cannot change while it is replayed.
     */
    private synchronized void runPendingList() {

        if (mLogger == null) {
            return;
        }
        if (pendingList.isEmpty()) {
            return;
        }
        int size = pendingList.size();
        // Replays in insertion order, then clears so nothing is written twice.
        for (String log : pendingList) {
            mLogger.info(log);
        }
        pendingList.clear();

    }

    public static void u(String tag, String message) {

        LogHelper.getInstance().log(
                CommonUtils2.newBuilderPair("[", tag).append("][U]/")
                        .append(" ").append(message).toString());
    }

    /**
     * Like d but with no level marker between the tag and the message.
     */
    public static void x(String tag, String message) {
        getInstance().log(
                CommonUtils2.newBuilderPair("[", tag).append("]/").append(" ")
                        .append(message).toString());
    }

    public synchronized void close() {
        if (mFileHandler != null) {
            // Nulling mLogger makes later log calls buffer again until init runs.
            mLogger.removeHandler(mFileHandler);
            mFileHandler.close();
            mFileHandler = null;
            mLogger = null;
        }
    }

    public synchronized void flush() {
        if (mFileHandler != null) {
            mFileHandler.flush();
        }
    }

    public void init() {
        // Setup runs asynchronously; messages queued earlier are buffered and then replayed once
        // the logger is ready.
        WriteLogThreadPool.executeOnFullTaskExecutor(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mLogger == null) {
                        ensureEnvrionment();
                        if (mLogger != null) {
                            runPendingList();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

}
