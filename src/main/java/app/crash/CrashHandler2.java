/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each crash into
 * a text report that is written to disk and may be uploaded. The static dependence must be
 * assigned before anything else, because the constructor and getDependence throw while it is null.
 * init runs integrity and asset checks, then caches version, channel, country and flags in static
 * fields. On a crash, uncaughtException logs the cause chain and builds a report from
 * buildDebugInfo, the stack traces and optional logcat or all-thread stacks. It writes the report
 * to pruned dump and temp folders, may upload it, then either exits or forwards to the previous
 * handler.
 */
package app.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.params.ParamEncoder;

import app.letter.chat.StatsReporter;
import app.log.AppLogger;
import app.pay.CommonUtils2;
import app.sign.SignatureHelper;
import app.stats.CounterPair;
import app.storage2.StorageHelper;
import app.resources.ResourceProvider;

import com.app.appmultilibrary.utils.APPUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Most state is static and shared by every instance; the instance fields enabled and listener only
 * affect the object that init registered as the default handler.
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily by the synchronized getInstance; uncaughtException uses it only to reach
     * getDumpDir.
     */
    public static CrashHandler2 instance = null; // 单例
    /**
     * init resets this and versionName to "" and then fills both from dependence.getDeviceCode, so
     * the two always hold the same value after a successful init.
     */
    public static String buildCode;
    public static String versionName; // 版本名称
    /**
     * init sets the placeholder "101" first, then a background task replaces it with getChannelId,
     * or with "" if that call throws.
     */
    public static String channel = null; // 渠道
    /**
     * Filled once by buildDebugInfo; it becomes "-1" when the lookup throws, so later reports do
     * not retry it.
     */
    public static String sqliteVersion = null; // sqlite版本号
    /**
     * Copied from ApplicationInfo.flags in init; the FLAG_DEBUGGABLE bit is tested both in
     * buildDebugInfo and before the device id is refreshed on a crash.
     */
    public static int appFlags = 0; // 应用标志 (ApplicationInfo.flags)
    /**
     * Holds the dump folder path once getDumpDir has computed it; dirsInitialized guards it, so a
     * later change to the crash directory is not picked up.
     */
    public static String cachedDir = null;
    /**
     * Same caching scheme as cachedDir, guarded by tempDirInitialized and filled by getTempDir.
     */
    private static String cachedTempDir = null;
    public static String country = ""; // 用户所在国家
    public static String deviceId = null; // 设备id
    /**
     * Set by the first init; later calls still run the integrity and asset checks but skip the
     * field setup and handler installation.
     */
    public static boolean initialized = false; // 是否已经初始化
    /**
     * buildDebugInfo subtracts this from the current time to report the runtime in milliseconds.
     */
    public static long startTime = 0; // 启动时间 单位毫秒
    public static boolean dirsInitialized = false; // 是否已经初始化目录
    public static boolean tempDirInitialized = false;
    /**
     * Saved by init before this handler replaces it, so unreported crashes can still reach the
     * platform's original handling.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler = null; // 原默认异常处理器
    /**
     * Rewritten on every crash; it falls back to "1000" when StatsReporter.getDumpKey throws, and
     * it ends up in file names, the report body and the listener call.
     */
    public static String dumpKey = "0";

    /**
     * Must be assigned before the constructor, getInstance or getDependence are used, otherwise
     * they throw a RuntimeException.
     */
    public static AppConfig dependence;
    /**
     * When false, the trace logging, state saving, upload and chaining to defaultHandler are
     * skipped, but the dump and temp files are still written.
     */
    public boolean enabled = true;
    /**
     * Called after the dump file has been attempted and before the temp copy is written.
     */
    public CrashListener listener;

    /**
     * Guards against use before setup, so getInstance also fails while dependence is null.
     */
    public CrashHandler2()  {
        if (dependence == null)
            throw new RuntimeException(
                    "call initCrashHandler(BaseDependence dependence) first !!");
    }

    /**
     * Counts the entries in /proc/self/fd. It returns 0 when that path is missing, -2 when it is
     * not a directory, and -1 when anything throws, including a null listing.
     */
    public static int openFdCount() {
        try {
            File dir = new File("/proc/self/fd");
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    final File[] files = dir.listFiles();
                    return files.length;
                } else
                    return -2;
            } else
                return 0;
        } catch (Exception ex) {
        }
        return -1;
    }

    public static AppConfig getDependence() {
        if (dependence == null)
            throw new RuntimeException(
                    "call initCrashHandler(BaseDependence dependence) first !!");
        return dependence;
    }

    /**
     * Builds the report header as newline-separated key=value lines, drawing on the dependence,
     * system properties, memory figures and cached statics.
     */
    public static String buildDebugInfo() {
        // Counts the root indicators, giving a value from 0 to 2, for example 1 when isRooted is
        // true and hasSuBinary is false.
        int debug = 0;
        final AppConfig dep = dependence;
        if (dep.isRooted())
            debug ++;
        if (dep.hasSuBinary())
            debug ++;
        Context applicationContext = dep.getContext().getApplicationContext();
        String storageStr = "";
        final CounterPair storage = ParamEncoder.getStorage();
        // A null storage pair leaves the line empty; otherwise it reads as second/first.
        if (storage != null) {
            storageStr = storage.second + "/" + storage.first;
        }
        // Fills deviceId if it is still null, because a crash can arrive before init's background
        // task has run.
        initDeviceId();
        if (sqliteVersion == null) {
            try {
                sqliteVersion = dep.getSqliteVersion();
            } catch (Throwable e) {
                sqliteVersion = "-1";
            }
        }
        StringBuilder sb = CommonUtils2.newBuilderFrom("-----infromation----\n", "me=");
        sb.append(versionName).append("\ncodeme=").append(buildCode);
        sb.append("\nappflags=");
        sb.append(String.valueOf(appFlags));
        sb.append("\ndebug=");
        // Prints true only when the FLAG_DEBUGGABLE bit (value 2) is set, for example flags 0x2
        // gives true and 0x0 gives false.
        sb.append(String.valueOf((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        sb.append("\nimei=");
        sb.append(deviceId);
        // The imei and aid lines both carry the same deviceId value.
        sb.append("\naid=").append(deviceId);
        sb.append("\nboard=");
        // Each property lookup goes through getPropertyOrDefault, so a property that is missing
        // prints as "unknown".
        sb.append(getPropertyOrDefault("ro.product.board", "unknown"));
        sb.append("\nbootloader=");
        sb.append(getPropertyOrDefault("ro.bootloader", "unknown"));
        sb.append("\nbrand=");
        sb.append(getPropertyOrDefault("ro.product.brand", "unknown"));
        sb.append("\ncpu_abi=");
        sb.append(getPropertyOrDefault("ro.product.cpu.abi", "unknown"));

        sb.append("\ncpu_abi2=");
        sb.append(getPropertyOrDefault("ro.product.cpu.abi2", "unknown"));
        sb.append("\ndevice=");
        sb.append(getPropertyOrDefault("ro.product.device", "unknown"));
        sb.append("\ndisplay=");
        sb.append(getPropertyOrDefault("ro.build.display.id", "unknown"));
        sb.append("\nfingerprint=");
        sb.append(getPropertyOrDefault("ro.build.fingerprint", "unknown"));
        sb.append("\nhardware=");
        sb.append(getPropertyOrDefault("ro.hardware", "unknown"));
        sb.append("\nhost=");
        sb.append(getPropertyOrDefault("ro.build.host", "unknown"));
        sb.append("\nid=");
        sb.append(getPropertyOrDefault("ro.build.id", "unknown"));
        sb.append("\nmanufacturer=");
        sb.append(getPropertyOrDefault("ro.product.manufacturer", "unknown"));
        sb.append("\nmodel=");
        sb.append(getPropertyOrDefault("ro.product.model", "unknown"));
        sb.append("\nproduct=");
        sb.append(getPropertyOrDefault("ro.product.name", "unknown"));
        sb.append("\nradio=");
        sb.append(getPropertyOrDefault("gsm.version.baseband", "unknown"));
        sb.append("\ntags=");
        sb.append(getPropertyOrDefault("ro.build.tags", "unknown"));
        sb.append("\ntype=");
        sb.append(getPropertyOrDefault("ro.build.type", "unknown"));
        sb.append("\nuser=");
        sb.append(getPropertyOrDefault("ro.build.user", "unknown"));
        sb.append("\ncodename=");
        sb.append(getPropertyOrDefault("ro.build.version.codename", "unknown"));
        sb.append("\nincremental=");
        sb.append(getPropertyOrDefault("ro.build.version.incremental", "unknown"));
        sb.append("\nrelease=");
        sb.append(getPropertyOrDefault("ro.build.version.release", "unknown"));
        sb.append("\nsdk=");
        sb.append(getPropertyOrDefault("ro.build.version.sdk", "unknown"));
        sb.append("\nlanguage=");
        sb.append(Locale.getDefault().getLanguage());
        sb.append("\nchannel=");
        sb.append(channel);
        sb.append("\ncountry=");
        sb.append(country);
        sb.append("\nrom_info=");
        sb.append(dep.getRomInfo());
        sb.append("\nlive_uid=");
        sb.append(dep.getUserId());
        sb.append("\nactnumber=");
        sb.append(dep.getActivityCount());
        sb.append("\nforegact=");
        sb.append(dep.getTopActivityName());
        sb.append("\nactSequence=");
        sb.append(dep.getActivityHistory());
        sb.append("\nmeminfo=");
        sb.append(getMemoryInfo());
        sb.append("\nnativefd=");
        sb.append(openFdCount());
        sb.append("\nruntime=");
        // If init never ran, startTime is 0 and this prints the absolute epoch time in
        // milliseconds.
        sb.append(System.currentTimeMillis() - startTime);
        sb.append("\nLauncher=");
        sb.append(dep.getLauncher(applicationContext));
        sb.append("\nRoot=");
        sb.append(Integer.toString(debug));
        sb.append("\nstorage=");
        sb.append(storageStr);
        sb.append("\nprocname=");
        sb.append(dep.getProcessName());
        sb.append("\ntimestamp=");
        sb.append(System.currentTimeMillis());
        sb.append("\nmsver=");
        sb.append(Integer.toString(dep.getMsVersion()));
        sb.append("\nsqlite_ver=");
        sb.append(sqliteVersion);
        sb.append("\nprodid=");
        sb.append(ParamEncoder.prodId);
        sb.append("\ndexnum=");
        // The dexnum value is a fixed literal, not a measured count.
        sb.append("/0/0");
        // The signature line is appended only when the helper returns exactly two entries; in that
        // case the second one is used.
        final String[] signature = new SignatureHelper().getAppSignatures(applicationContext.getPackageName());
        if (signature != null && signature.length == 2)
            sb.append("\n").append(signature[1]);
        return sb.toString();
    }

    /**
     * Synchronized, so that concurrent first calls create a single instance; it throws through the
     * constructor if dependence is unset.
     */
    public static synchronized CrashHandler2 getInstance() {
        if (instance == null) {
            instance = new CrashHandler2();
            return instance;
        }
        return instance;
    }

    /**
     * 获取内存信息
     */
    public static String getMemoryInfo() {
        // Returns eleven slash-separated numbers in this order: total PSS, swappable PSS, Dalvik
        // PSS, native PSS and other PSS from Debug.MemoryInfo; then the Java runtime's free, total
        // and max memory; then the native heap size, free size and allocated size.
        Debug.MemoryInfo mem = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mem);
        return
                new StringBuffer().append(mem.getTotalPss()).append("/")
                        .append(mem.getTotalSwappablePss()).append("/")
                        .append(mem.dalvikPss).append("/").append(mem.nativePss)
                        .append("/").append(mem.otherPss).append("/")
                        .append(Runtime.getRuntime().freeMemory()).append("/")
                        .append(Runtime.getRuntime().totalMemory()).append("/")
                        .append(Runtime.getRuntime().maxMemory()).append("/")
                        .append(Debug.getNativeHeapSize()).append("/")
                        .append(Debug.getNativeHeapFreeSize()).append("/")
                        .append(Debug.getNativeHeapAllocatedSize())
                        .toString();
    }

    /**
     * Only null triggers the default, so an empty property value is returned as an empty string.
     */
    public static String getPropertyOrDefault(final String name, final String defVal) {
        String ret;
        ret = APPUtils.getSystemProperty(name);
        if (ret == null)
            return defVal;
        else
            return ret;
    }


    /**
     * Works only while deviceId is null. A failed settings read stores "", and a failure to obtain
     * the context also stores "", but a null result from Settings stays null, so the next call
     * tries again.
     */
    public static void initDeviceId() {
        try {
            if (deviceId == null) {
                Context context = dependence.getContext();
                String id = "";
                try {
                    id = Settings.System.getString(context.getContentResolver(), "android_id");
                } catch (Exception ignore) {
                }
                deviceId = id;
            }
        } catch (Exception e) {
            deviceId = "";
        }
    }

    /**
     * A check result of 0 is PERMISSION_GRANTED; only then are the main and system buffers
     * captured, each limited to the last 600 entries by logcat and to at most 301 lines by
     * captureLogcat.
     */
    public final String getLogcat() {
        Context applicationContext = dependence.getContext().getApplicationContext();
        if (applicationContext.checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0)
            return "****** MAIN LOG ******\n" + captureLogcat("-d -v threadtime -b main -t 600") + "\n\n" + "****** SYSTEM LOG ******" + captureLogcat("-d -v threadtime -b system -t 600");
        else
            return " UNABLE READ LOGCAT MESSAGE ";
    }

    /**
     * Returns the matching files in reverse lexicographic name order, or null when the folder is
     * missing or nothing matches.
     */
    public File[] listFilesWithPrefix(String dirPath, final String prefix) {
        final File dir = new File(dirPath);
        if (dir.exists()) {
            final String[] names = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith(prefix);
                }
            });
            if (names != null && names.length != 0) {
                Arrays.sort(names, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return rhs.compareTo(lhs);
                    }
                });

                File[] files = new File[names.length];
                for (int i = 0; i < names.length; i++) {
                    String fname;
                    final String root;
                    // Joins the folder and each name with exactly one separator, for example
                    // "/a/dump" and "crash_1.txt" give "/a/dump/crash_1.txt", and "/a/dump/" is
                    // used as is; an empty folder path falls back to the root separator.
                    if (dirPath != null && dirPath.length() > 0) {
                        final char last = dirPath.charAt(dirPath.length() - 1);
                        if (last != File.separatorChar)
                            root = CommonUtils2.newBuilderWith(dirPath).append(File.separatorChar).toString();
                        else
                            root = dirPath;
                    } else
                        root = File.separator;
                    fname = new StringBuilder().append(root).append(names[i]).toString();
                    files[i] = new File(fname);
                }
                return files;
            }
        }
        return null;
    }

    /**
     * The crash directory is joined to "dump/" without adding a separator, so getCrashDirectory
     * must end with one for the result to be a subfolder.
     */
    public String getDumpDir() {
        if (!dirsInitialized) {
            cachedDir = dependence.getCrashDirectory() + "dump/";
            dirsInitialized = true;
        }
        return cachedDir;
    }

    public String getTempDir() {
        if (!tempDirInitialized) {
            cachedTempDir = dependence.getCrashDirectory() + "temp/";
            tempDirInitialized = true;
        }
        return cachedTempDir;
    }

    /**
     * Runs the logcat command with the given options, writing into a temp file, then reads that
     * file back. The stale file is deleted first so that old output cannot be read if the command
     * writes nothing. Any failure, including a missing output file, returns whatever has been
     * built so far, which is usually "".
     */
    public final String captureLogcat(String type) {
        final StringBuilder logBuilder = new StringBuilder();
        final ArrayList<String> logData = new ArrayList<String>();
        try {
            final File ext = StorageHelper.getFilesFile("", true, false);
            // This gives a "${ext}/logcat_txt.temp"
            final File out = new File(ext, "logcat_txt.temp");
            if (out.exists())
                out.delete();
            try {
                final Process proc = Runtime.getRuntime().exec("logcat " + type + " -f " + out.getAbsolutePath());
                // waitFor blocks until logcat exits; the -d option in the callers' arguments makes
                // it dump and exit instead of streaming.
                proc.waitFor();
                proc.destroy();
            } catch (IOException localIOException) {
            }
            final BufferedReader bufin = new BufferedReader(new FileReader(out));
            while (true ){
                final String line = bufin.readLine();
                if (line == null)
                    break;
                // Keeps a sliding window: once 301 lines are held, the oldest is dropped before
                // each add, so only the last 301 lines survive.
                if (logData.size() > 300)
                    logData.remove(0);
                logData.add(line);
            }
            bufin.close();
            out.delete();
            for (final String s : logData)
                logBuilder.append("\t" + s + '\n');
            return logBuilder.toString();
        } catch (Throwable localThrowable) {
        }
        return logBuilder.toString();
    }

    /**
     * The order matters. startTime is stored first, then the expected and actual hashes must match
     * or the process exits. Next the APK location and the version asset are checked, and only then
     * does the one-time setup install this handler.
     */
    public void init(Context context, long startTime) {
        CrashHandler2.startTime = startTime;
        final int expected = getDependence().getExpectedHash(context);
        final int got = getDependence().getActualHash();
        if (got != expected)
            System.exit(-1);
        else {
            if (context.getResources() == null) {
                try {
                    final String apk = context.getApplicationInfo().sourceDir;
                    final File f = new File(apk);
                    if (!f.exists()) {
                        String another;
                        // When sourceDir is missing, this derives the sibling install path by
                        // swapping "-1." and "-2.", for example "base-1.apk" becomes "base-2.apk",
                        // and exits if that sibling exists.
                        if (apk.contains("-1."))
                            another = apk.replace("-1.", "-2.");
                        else
                            another = apk.replace("-2.", "-1.");
                        if ((new File(another)).exists())
                            System.exit(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String name = Config.versionFile;
            boolean welcomeOpenOk = true;
            // When Config.versionFile is named, it must open from the assets. On failure openFd is
            // tried only to record whether that route works, and a RuntimeException carrying that
            // result is always thrown.
            if (!TextUtils.isEmpty(name)) {
                AssetManager am = null;
                try {
                    am = ResourceProvider.getInstance().getAssets();
                    InputStream stream = null;
                    try {
                        stream = am.open(name);
                    } catch (Throwable e) {
                        // Rethrowing passes the open failure to the outer catch, while finally
                        // still closes a stream that did open.
                        throw e;
                    }finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                } catch (Exception e) {
                    try {
                        AssetFileDescriptor afd = am.openFd(Config.versionFile);
                        if (afd == null)
                            welcomeOpenOk = false;
                        else
                            afd.close();
                    }catch (Exception e1) {
                        welcomeOpenOk = false;
                    }
                    throw new RuntimeException("AssertManager Open VERSION_INI Failed! try openFd result: " + welcomeOpenOk, e);
                }
            }
        }
        // Everything below runs only once per process, even if init is called again.
        if (initialized)
            return;
        initialized = true;
        buildCode = "";
        versionName = "";
        appFlags = 0;
        try {
            channel = "101";
            // Runs getChannelId and initDeviceId off the calling thread; until it finishes,
            // reports show the placeholder channel "101".
            new AsyncTask<Void,Void,Void>(){
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        channel = dependence.getChannelId();
                        initDeviceId();
                    } catch (Exception e) {
                        channel = "";
                    }
                    return null;
                }
            }.execute();
            // Captured before the replacement so that chaining later reaches the previous handler
            // rather than this one.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            versionName = dependence.getDeviceCode(context);
            buildCode = dependence.getDeviceCode(context);
            country = dependence.getCountryCodes();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null)
                appFlags = applicationInfo.flags;
        } catch (Exception e) {
            buildCode = "";
            versionName = "";
            channel = "";
        }
    }

    // 收集错误日志
    @Override
    public void uncaughtException(Thread theThread, Throwable theException) {
        // onInit runs before any check, even when the thread or throwable is null or crash
        // reporting is disabled.
        dependence.onInit();
        // Decides the final step: true leads to exitProcess, false to forwarding the crash to
        // defaultHandler.
        boolean reportSent = false;
        final Throwable e = theException;
        final Thread t = theThread;
        // Trace logging requires a non-null thread and throwable, reporting enabled in the
        // dependence, and this handler's enabled flag.
        if (t != null && e != null && dependence.isReportEnabled() && enabled) {
            try {
                String dumpTag;
                try {
                    // A local key used only for the log line; the shared dumpKey field is computed
                    // separately further down.
                    dumpTag = StatsReporter.getDumpKey(e);
                } catch (Exception localException) {
                    dumpTag = "1000";
                }
                AppLogger.log("UNEXC", "===== uncaughtException.TraceBegin:"
                        + t.toString() + " Msg:" + e.getMessage() + " DumpKey:"
                        + dumpTag + "=====");
                // Logs each throwable in the cause chain. printStackTrace already prints nested
                // causes, so deeper causes appear more than once.
                for (Throwable localThrowable = e; localThrowable != null; localThrowable = localThrowable
                        .getCause()) {
                    final ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                    final PrintWriter localPrintWriter = new PrintWriter(
                            localByteArrayOutputStream);
                    localThrowable.printStackTrace(localPrintWriter);
                    localPrintWriter.flush();
                    AppLogger.log("UNEXC", new String(
                            localByteArrayOutputStream.toByteArray()));
                }
            } catch (Throwable localThrowable1) {
            }finally {
                // The end marker is logged even when building the trace throws.
                AppLogger.log("UNEXC", "===== uncaughtException.TraceEnd:"
                        + t.toString() + " =====");
            }
        }
        // The crash time is recorded on every call, whatever the enabled state.
        dependence.recordCrashTime(System.currentTimeMillis());
        String info = null;

        try {
            // ANR 超时类异常附带所有线程的堆栈
            if (e instanceof TimeoutException && !TextUtils.isEmpty(e.getMessage())
                    && e.getMessage().contains("timed out after 10 seconds")) {
                Map<Thread,StackTraceElement[]> map = Thread.getAllStackTraces();
                // The text starts with a literal "null" line before the first thread entry.
                String s = "null\n";
                try {
                    for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
                        s += entry.getKey().toString() + "\n";
                        for (StackTraceElement localStackTraceElement : entry
                                .getValue())
                            s += "\t" + localStackTraceElement.toString() + "\n";
                    }
                } catch (Throwable localThrowable4) {
                }
                info = s;
            } else if (Config.isReportable(e))
                info = getLogcat();
        } catch (Throwable localThrowable3) {
        }
        String report = "";
        try {
            // Keeps the dump folder small: with 5 or more crash_ files, the first files.length - 5
            // in FileTimeComparator order are deleted. For example 7 files lose 2, leaving 5
            // before the new file is added.
            File[] files = listFilesWithPrefix(getInstance().getDumpDir(),
                    "crash_");
            if (files != null && files.length >= 5) {
                Arrays.sort(files, new FileTimeComparator());
                int todel = files.length - 5;
                for (int m = 0; m < todel; m++)
                    files[m].delete();
            }
            try {
                dumpKey = StatsReporter.getDumpKey(e);
            } catch (Exception localException3) {
                dumpKey = "1000";
            }
            String timeString = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            File dir = new File(getDumpDir());
            if (!dir.exists())
                dir.mkdirs();
            // The name is crash_ followed by versionName, the yyyyMMdd_HHmmss time and the dump
            // key, with the .txt extension; the crash_ prefix is what the pruning above matches.
            File f = new File(getDumpDir() + "crash_" + versionName + "_"
                    + timeString + "_" + dumpKey + ".txt");
            FileWriter fwriter = new FileWriter(f);
            // The report string mirrors the file: it holds the header, the localized message and
            // the stack traces, and is reused later for the temp copy and the upload.
            report = buildDebugInfo();
            report += "\n\n";
            report += "----exception localized message----\n";
            String str2 = e.getLocalizedMessage();
            if (str2 != null)
                report += str2;
            report += "\n\n";
            report += "----exception stack trace----\n";
            // printer writes straight into fwriter, so the header written at 574 comes before the
            // stack traces in the file.
            PrintWriter printer = new PrintWriter(fwriter);
            // 类缺失时附加额外信息并检查剩余存储空间
            boolean classMissing = e instanceof NoClassDefFoundError
                    || e instanceof ClassNotFoundException;
            if (!classMissing) {
                Throwable innerCause = e.getCause();
                classMissing = innerCause instanceof NoClassDefFoundError
                        || innerCause instanceof ClassNotFoundException;
            }
            if (classMissing) {
                // Appended before the header is written to the file, so this extra information
                // lands both in the file and in the report string.
                String abc = ReportHelper.getReportInfo(dependence
                        .getContext().getApplicationContext());
                report = report + abc + "\n";
                long sdcardSize = 0L;
                File sdcardDir = Environment.getDataDirectory();
                if (sdcardDir != null && sdcardDir.exists()) {
                    try {
                        StatFs statFs = new StatFs(sdcardDir.getPath());
                        long blocks = statFs.getAvailableBlocks();
                        long blockSize = statFs.getBlockSize();
                        // Free space equals available blocks times block size; for example 5000
                        // blocks of 4096 bytes gives 20,480,000 bytes, which is below 30 * 1024 *
                        // 1024 = 31,457,280, so dumpKey is replaced.
                        sdcardSize = blocks * blockSize;
                    } catch (Exception localException5) {
                    }
                }
                // The file name already contains the earlier key; only the dumpkey line, the
                // listener, the temp copy and the upload see the replaced value.
                if (sdcardSize < 30 * 1024 * 1024)
                    dumpKey = "65535";
            }
            fwriter.write(report);
            // Each throwable in the chain goes to the file through printer and to the report
            // through a separate buffer, so nested causes repeat here as well.
            Throwable cause = e;
            while (true) {
                if (cause == null) {
                    break;
                }
                cause.printStackTrace(printer);
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                PrintWriter localPrintWriter = new PrintWriter(
                        localByteArrayOutputStream);
                cause.printStackTrace(localPrintWriter);
                localPrintWriter.flush();
                report += new String(localByteArrayOutputStream.toByteArray());
                report += "\n";
                cause = cause.getCause();
            }
            fwriter.write("-----dumpkey----");
            report += "-----dumpkey----";
            fwriter.write("\ndumpkey=" + dumpKey + "\n\n");
            report += "\ndumpkey=" + dumpKey + "\n\n";
            // The attach section is added only when info holds text from the all-thread dump or
            // from logcat.
            if (!TextUtils.isEmpty(info)) {
                report += "\n\n----attachinfo----\n" + info;
                fwriter.write("\n\n----attachinfo----\n" + info);
            }
            printer.close();
            fwriter.close();
        } catch (Exception e3) {
            e3.printStackTrace();
            Log.getStackTraceString(e3);
        }
        // The listener receives the final dumpKey, including any replacement made for low storage.
        if (listener != null)
            listener.onCrash(e, dumpKey);
        String timeString = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File dir = new File(getTempDir());
        if (!dir.exists())
            dir.mkdirs();
        // The temp copy's name is built from the temp folder, the time, "crash", versionName and
        // dumpKey.
        File foo = new File(CommonUtils2.appendTwoStrings(
                new StringBuilder().append(getTempDir()).append(timeString)
                        .append("_").append("crash").append("_").append(
                                versionName).append("_"), dumpKey, ".txt"));
        File fooFolder = foo.getParentFile();
        // When the folder is writable and holds more than 10 entries, the single entry with the
        // smallest lastModified is deleted; on a tie the earlier entry in the listing wins. Only
        // one deletion happens per crash.
        if (fooFolder != null && fooFolder.canWrite()) {
            File[] fileArr = fooFolder.listFiles();
            if (fileArr.length > 10) {
                long least = fileArr[0].lastModified();
                File toDelete = fileArr[0];
                for (int j = 1; j < fileArr.length; j++)
                    if (fileArr[j].lastModified() < least) {
                        least = fileArr[j].lastModified();
                        toDelete = fileArr[j];
                    }
                toDelete.delete();
            }
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(foo);
            // Writes the same report string that may also be uploaded below.
            writer.write(report);
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            try {
                if (writer != null)
                    writer.close();
            } catch (Exception ignore) {

            }
        }
        // Saving state is skipped when this handler is disabled.
        if (enabled)
            dependence.saveState();
        // 是否为可调试版本
        boolean personVersion = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!personVersion && enabled) {
            initDeviceId();
        }
        if (enabled) {
            // A dumpKey equal to this literal counts as sent without uploading, which leads
            // straight to exitProcess.
            if (!TextUtils.isEmpty(dumpKey) && "3992010516".equals(dumpKey))
                reportSent = true;
            else {
                try {
                    long reportTime = System.currentTimeMillis();
                    // Uploads only when the current time minus the stored value exceeds 600,000
                    // ms. For example, a crash 5 minutes after the last stored time is not
                    // uploaded, reportSent stays false and the crash is forwarded to
                    // defaultHandler.
                    if (reportTime - dependence.getCrashFeedbackInterval() > 600 * 1000) {
                        AppConfig dep = dependence;
                        Context app = dep.getContext().getApplicationContext();
                        reportSent = dep.reportCrash(app, report, dumpKey);
                        // The stored time is updated only after reportCrash returns, so a throwing
                        // upload leaves it unchanged.
                        dependence.setCrashFeedbackInterval(reportTime);
                    }
                } catch (Exception localException6) {
                    reportSent = false;
                }
            }
        }
        // After onReportFinished, either the process exits or the crash is forwarded. Forwarding
        // needs both a saved handler and a non-null thread.
        if (enabled) {
            dependence.onReportFinished();
            if (reportSent)
                dependence.exitProcess();
            else {
                if (defaultHandler != null && t != null)
                    defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Implemented by callers that want to be told about each handled crash, together with its
     * final dump key.
     */
    public interface CrashListener {
        void onCrash(Throwable e, String dumpKey);
    }
}
