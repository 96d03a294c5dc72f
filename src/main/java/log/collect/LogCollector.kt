/*
 * Gathers diagnostic files into one zip. collectLogs resets a temporary folder under the crash
 * directory and fills it through copyLogs and copyImsdkLogs. copyLogs adds device info, logcat,
 * ANR traces, dumps, operation, cmim and lmkit logs. copyImsdkLogs adds the newest QAVSDK_ and
 * imsdk_ logs plus zego, COS and linkv logs. collectLogs then zips the folder to logZipPath and
 * deletes the folder. The log copies go through FileUtils2.copyPath, each kind with its own
 * callback object. The only shared state is lastCollectTime, which limits how often cmim logs are
 * copied across calls.
 */
package log.collect

import android.content.pm.PackageManager
import android.text.TextUtils
import app.common.helper.AppHelper
import app.context.AppState
import app.util2.FileTailUtils
import app.util2.FileUtils
import app.util2.FileUtils2
import app.util2.PrefixFilenameFilter
import app.util2.ReverseStringComparator
import com.app.http.check.HostChecker
import com.im.imlogic.LVIMFileUtils
import com.ralviria.recordlib.service.util.LogHelper
import im.messaging.IMReporter
import app.storage2.StorageHelper
import text.StringConcat
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlin.math.min

object LogCollector {

    /**
     * Time in milliseconds of the last cmim log copy. It starts at 0, so the first call passes the
     * check. It is set before the copy is attempted, so an empty cmim path still restarts the
     * three-minute window.
     */
    @JvmField
    var lastCollectTime: Long = 0

    /**
     * The two flags choose which helpers run. With both false, the temp folder is still cleared
     * and zipDirectory is still called on it. Exceptions are printed and not rethrown.
     */
    @JvmStatic
    fun collectLogs(
        withappLog: Boolean,
        withqavsdkLog: Boolean
    ) {
        var tmpDir: String? = null
        try {
            var outputDir = liveLogDir
            // liveLogDir is null when storage is unavailable, and then nothing is copied or
            // zipped.
            if (outputDir != null) {
                val tmpDirFile = File(outputDir)
                // File.mkdir creates only the last path level, so the crash directory must already
                // exist for the folder to be made.
                if (!tmpDirFile.exists()) {
                    tmpDirFile.mkdir()
                }
                // A leftover from an earlier run is cleared here. If the path is a plain file
                // instead of a folder, outputDir becomes null and collection is skipped.
                // deleteRecursively gets false here and true in the finally block.
                if (tmpDirFile.isDirectory) {
                    FileUtils.deleteRecursively(tmpDirFile, false)
                } else {
                    outputDir = null
                }
            }
            if (outputDir != null) {
                if (withappLog) {
                    copyLogs(outputDir)
                }
                if (withqavsdkLog) {
                    copyImsdkLogs(outputDir)
                }

                // tmpDir is set only after the copy steps finish, so the finally block cleans up
                // only for runs that got this far.
                tmpDir = liveLogDir
                val logZipPath = logZipPath
                // An existing log.zip is deleted first so the new archive does not build on an old
                // one.
                if (!TextUtils.isEmpty(logZipPath)) {
                    val logZip = File(logZipPath)
                    if (logZip.exists()) {
                        FileUtils.deleteRecursively(logZip, false)
                    }
                }
                ZipUtils.zipDirectory(tmpDir, this.logZipPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs whether zipping succeeded or threw, and removes the temp folder once its
            // contents have been handed to the zip step.
            if (!TextUtils.isEmpty(tmpDir)) {
                val tmpDirFile = File(tmpDir)
                if (tmpDirFile.exists()) {
                    FileUtils.deleteRecursively(tmpDirFile, true)
                }
            }
        }
    }

    /**
     * 临时日志文件夹 _live_log_
     */
    @JvmStatic
    val liveLogDir: String?
        get() {
            // Null when storage is unavailable; otherwise "_live_log_" is appended to the crash
            // directory string with no separator added.
            if (!StorageHelper.isStorageAvailable()) {
                return null
            }
            return FileUtils.getCrashDirectory() + "_live_log_"
        }

    @JvmStatic
    val logZipPath: String?
        get() {
            // Null when there is no crash directory; otherwise "log.zip" is appended to it. The
            // archive therefore lies outside the "_live_log_" folder that is zipped and then
            // deleted.
            val crashDirectory = FileUtils.getCrashDirectory()
            return if (null == crashDirectory) {
                null
            } else StringConcat.concatTwoStrings(crashDirectory, "log.zip")
        }

    /**
     * copy app log
     *
     * @param outputParentDir output
     */
    @JvmStatic
    fun copyLogs(outputParentDir: String?) {
        if (outputParentDir == null) {
            return
        }
        try {
            // device-info.txt is created if missing and then overwritten by FileWriter. Its text
            // comes from buildDeviceInfo only when HostChecker.hostDelegate is set. A failure here
            // is printed and the remaining copies still run.
            val deviceInfo = AppHelper.ensureTrailingSeparator(outputParentDir) + "device-info.txt"
            val deviceInfoFile = File(deviceInfo)
            if (!deviceInfoFile.exists()) {
                deviceInfoFile.createNewFile()
            }
            val fw = FileWriter(deviceInfoFile)
            fw.write(if (HostChecker.hostDelegate == null) null else com.app.live.utils.AppHelper.buildDeviceInfo())
            fw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // logcat is dumped only when READ_LOGS is granted. exec starts the process and returns
        // without waiting for it to finish. An IOException is printed and does not stop
        // collection.
        if (AppState.application.checkCallingOrSelfPermission(
                "android.permission.READ_LOGS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                Runtime.getRuntime().exec(
                    "logcat -v threadtime -d -f "
                            + AppHelper.ensureTrailingSeparator(outputParentDir)
                            + "logcat.log"
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // ANR traces, the dump and minidump folders under the crash directory, and the LogHelper
        // log home are each copied into the output folder, each source with its own callback type.
        FileUtils2.copyPath(
            "/data/anr",
            twitter4j.a_2.d(outputParentDir, StringBuilder(), "data.anr"),
            AnrCallback()
        )
        FileUtils2.copyPath(
            FileUtils.getCrashDirectory() + "dump/",
            twitter4j.a_2.d(outputParentDir, StringBuilder(), "dump"), DumpCallback()
        )
        FileUtils2.copyPath(
            FileUtils.getCrashDirectory() + "minidump/",
            twitter4j.a_2.d(outputParentDir, StringBuilder(), "minidump"),
            MiniDumpCallback()
        )
        FileUtils2.copyPath(
            LogHelper.getLogHome().path,
            twitter4j.a_2.d(outputParentDir, StringBuilder(), "op.log"), OpLogCallback()
        )
        // cmim 日志最多每 3 分钟收集一次
        val currentTime = System.currentTimeMillis()
        // The limit is 3 * 60 * 1000 = 180000 ms. A call 100000 ms after the last copy skips the
        // cmim logs; a call 200000 ms after it copies them.
        if (currentTime - lastCollectTime > 3 * 60 * 1000) {
            lastCollectTime = currentTime
            IMReporter.getInstance()
            val cmimPath = LVIMFileUtils.getLogPath()
            // An empty path from LVIMFileUtils is only logged, and no copy is made.
            if (TextUtils.isEmpty(cmimPath)) {
                LogHelper.d("CMIM", "cmim log path null")
            } else {
                FileUtils2.copyPath(
                    cmimPath,
                    twitter4j.a_2.d(outputParentDir, StringBuilder(), "cmim.log"),
                    CmimLogCallback()
                )
            }
        }

        val glkitPath = FileUtils.getCrashDirectory() + "lmkit/"
        if (TextUtils.isEmpty(glkitPath)) {
            LogHelper.d("GLKit", "GLKit log path null")
        } else {
            FileUtils2.copyPath(
                glkitPath,
                twitter4j.a_2.d(outputParentDir, StringBuilder(), "lmkit"),
                GlLogCallback()
            )
        }
    }

    /**
     * copy imsdk log
     *
     * @param outputParentDir
     */
    @JvmStatic
    fun copyImsdkLogs(outputParentDir: String?) {
        if (outputParentDir == null) {
            return
        }

        /**
         * ========原文件========
         * crashDirectory + "imsdklogs/" + "QAVSDK_"
         *
         * 1. 只选取按修改时间倒序排序的前2个文件
         */
        var qavsdkFiles: Array<File?>
        // QAVSDK_*.log files are picked from imsdklogs and sorted by QavsdkLogComparator, which
        // compares lastModified in descending order, so the newest come first. A missing folder or
        // a null listFiles result gives an empty array.
        val qavsdkLogDir =
            File(FileUtils.getCrashDirectory() + "imsdklogs" + File.separator)
        if (!qavsdkLogDir.exists()) {
            qavsdkFiles = arrayOfNulls(0)
        } else {
            var qavsdkList = qavsdkLogDir.listFiles()
                ?.filter { it.name.startsWith("QAVSDK_") && it.name.endsWith(".log") }
                ?.sortedWith(QavsdkLogComparator<File>()) ?: listOf()

            qavsdkFiles = if (qavsdkList.isEmpty()) {
                arrayOfNulls<File>(0)
            } else {
                val endIndex = qavsdkList.size
                // At most two files are kept. With 5 matches fromIndex is 2 and the two newest
                // remain; with 1 match only that one remains.
                val fromIndex = min(endIndex, 2)
                qavsdkList = qavsdkList.subList(0, fromIndex)
                qavsdkList.toTypedArray<File?>()
            }

        }

        /**
         * ========原文件========
         * crashDirectory + "imsdklogs/" + "imsdk_"
         * 1. 只选取按修改时间倒序排序的前2个文件
         */
        var imsdkFiles: Array<File?>
        // The imsdk_*.log selection repeats the same steps on the same imsdklogs folder with
        // ImsdkLogComparator, which also orders newest first.
        val imsdkLogDir = File(FileUtils.getCrashDirectory() + "imsdklogs" + File.separator)
        if (!imsdkLogDir.exists()) {
            imsdkFiles = arrayOfNulls(0)
        } else {
            var imsdkList = imsdkLogDir.listFiles()
                ?.filter { it.name.startsWith("imsdk_") && it.name.endsWith(".log") }
                ?.sortedWith(ImsdkLogComparator<File>()) ?: listOf()

            imsdkFiles = if (imsdkList.isEmpty()) {
                arrayOfNulls<File>(0)
            } else {
                val endIndex = imsdkList.size
                val fromIndex = min(endIndex, 2)
                imsdkList = imsdkList.subList(0, fromIndex)
                imsdkList.toTypedArray<File?>()
            }
        }


        /**
         * ========临时文件========
         * _live_log_/QAVSDK_*.log.cut
         */
        var qavsdkFilePath: String
        var qavsdkTempFileName: String
        var qavsdkFileToCopy: File?
        for (i in qavsdkFiles.indices) {
            qavsdkTempFileName = qavsdkFiles[i]!!.name
            qavsdkFilePath = qavsdkFiles[i]!!.absolutePath

            // When tailFile returns a file for the 5,000,000 limit, that file is copied in place
            // of the original and the target name gets ".cut", so QAVSDK_1.log becomes
            // QAVSDK_1.log.cut. When it returns null, the original is copied under its own name.
            qavsdkFileToCopy =
                FileTailUtils.tailFile(qavsdkFiles[i]!!, 5 * 1000 * 1000.toLong())
            if (qavsdkFileToCopy != null) {
                qavsdkFilePath = qavsdkFileToCopy.absolutePath
                qavsdkTempFileName = StringConcat.concatTwoStrings(qavsdkTempFileName, ".cut")
            }
            FileUtils2.copyPath(
                qavsdkFilePath,
                twitter4j.a_2.d(outputParentDir, StringBuilder(), qavsdkTempFileName),
                ImsdkCutCallback()
            )
            // The file returned by tailFile is deleted after copying, so only its copy in the
            // output folder remains.
            qavsdkFileToCopy?.delete()
        }

        /**
         * ==========临时文件===========
         * _live_log_/imsdk_*.log
         *            /imsdk_*.log.cut
         */
        var imsdkFilePath: String
        var imsdkTempFileName: String
        var imsdkFileToCopy: File?
        for (i in imsdkFiles.indices) {
            imsdkTempFileName = imsdkFiles[i]!!.name
            imsdkFilePath = imsdkFiles[i]!!.absolutePath

            // The same tail-and-rename steps as the QAVSDK_ loop, but the copy uses
            // LogFileCallback.
            imsdkFileToCopy = FileTailUtils.tailFile(imsdkFiles[i]!!, 5 * 1000 * 1000.toLong())
            if (imsdkFileToCopy != null) {
                imsdkFilePath = imsdkFileToCopy.absolutePath
                imsdkTempFileName = StringConcat.concatTwoStrings(imsdkTempFileName, ".cut")
            }
            FileUtils2.copyPath(
                imsdkFilePath,
                twitter4j.a_2.d(outputParentDir, StringBuilder(), imsdkTempFileName), LogFileCallback()
            )
            imsdkFileToCopy?.delete()
        }

        // Zego logs matching zegoavlog[0-9]*.txt in the storage directory are copied one by one; a
        // null result skips this step.
        val zegoLs = FileTailUtils.listMatchingFiles(
            StorageHelper.getStorageDir("", true, false),
            "zegoavlog[0-9]*.txt",
            true,
            64
        )
        if (zegoLs != null) {
            var curFilePath: String
            var curFileName: String
            var i = 0
            val size = zegoLs.size
            while (i < size) {
                curFilePath = zegoLs[i].absolutePath
                // The name keeps its leading slash: "/a/b/zegoavlog1.txt" yields
                // "/zegoavlog1.txt".
                curFileName = curFilePath.substring(curFilePath.lastIndexOf("/"))
                FileUtils2.copyPath(
                    curFilePath,
                    twitter4j.a_2.d(outputParentDir, StringBuilder(), curFileName), ZegoLogCallback()
                )
                ++i
            }
        }

        //cos.log
        var logsRootDir = StorageHelper.getStorageDir("", true, false)
        if (logsRootDir != null) {
            val filePath = logsRootDir.absolutePath
            // For a storage path ending in "files", such as "/data/app/files" (15 chars), endPos
            // is 14 and beginPos is 9, the index of the slash before "files". filePath, 0,
            // beginPos and "/logs" then build the new logsRootDir. Any other path keeps the
            // storage directory as the root.
            if (!TextUtils.isEmpty(filePath) && filePath.endsWith("files")) {
                val endPos = filePath.length - 1
                val beginPos = endPos - "files".length
                if (beginPos > 0) {
                    logsRootDir = File(
                        androidx.constraintlayout.core.widgets.analyzer.a_2.f(
                            filePath, 0, beginPos, StringBuilder(), "/logs"
                        )
                    )
                }
            }
            // Each entry of the root is scanned for [0-9]*.COS.log files. The cos.log output
            // folder is created when an entry first returns a list.
            val logsDirs = logsRootDir.listFiles()
            if (logsDirs != null) {
                for (logDir in logsDirs) {
                    val cosLogs =
                        FileTailUtils.listMatchingFiles(logDir, "[0-9]*.COS.log", true, 64)
                    if (cosLogs != null) {
                        var curFilePath: String
                        val cosLogDir =
                            File(AppHelper.ensureTrailingSeparator("$outputParentDir/cos.log"))
                        if (!cosLogDir.exists() || !cosLogDir.isDirectory) {
                            cosLogDir.mkdirs()
                        }

                        var curFileName: String
                        var i = 0
                        val size = cosLogs.size
                        while (i < size) {
                            curFilePath = cosLogs[i].absolutePath
                            // Appending the entry's name keeps same-named logs from different
                            // entries apart: "/12.COS.log" in entry "a" becomes "/12.COS.log_a".
                            curFileName =
                                curFilePath.substring(curFilePath.lastIndexOf("/")) + "_" + logDir.name
                            FileUtils2.copyPath(
                                curFilePath,
                                AppHelper.ensureTrailingSeparator("$outputParentDir/cos.log") + curFileName,
                                CosLogCallback()
                            )
                            ++i
                        }
                    }
                }
            }
        }

        // linkv_ files in the linkv storage folder are listed by name and sorted with
        // ReverseStringComparator before File objects are built. A null or empty listing skips the
        // copy.
        val linkVLogDir = StorageHelper.getStorageDir("linkv", true, false)
        if (linkVLogDir != null && linkVLogDir.exists()) {
            val filePath = linkVLogDir.path
            val logRoot = File(filePath)
            val linkVLogFiles = if (logRoot.exists()) logRoot.list(
                PrefixFilenameFilter("linkv_")
            ) else null

            var linkVFiles = if (linkVLogFiles != null && linkVLogFiles.isNotEmpty()) {
                linkVLogFiles.sortWith(ReverseStringComparator())
                Array<File?>(linkVLogFiles.size) {
                    File(AppHelper.ensureTrailingSeparator(filePath) + linkVLogFiles[it])
                }
            } else {
                null
            }

            if (linkVFiles != null && linkVFiles.isNotEmpty()) {
                var filePath: String
                var fileName: String
                for (i in linkVFiles.indices) {
                    filePath = linkVFiles[i]!!.absolutePath
                    // As with the zego logs, the copied name keeps its leading slash.
                    fileName = filePath.substring(filePath.lastIndexOf("/"))
                    FileUtils2.copyPath(
                        filePath,
                        twitter4j.a_2.d(outputParentDir, StringBuilder(), fileName), LinkvLogCallback()
                    )
                }
            }
        }
    }
}
