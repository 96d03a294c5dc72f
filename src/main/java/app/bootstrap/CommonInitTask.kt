/*
 * Runs shared startup work as a lazily loaded task under the key CommonTask. loadIfNeeded stamps
 * lastRunTime, then hands off to the superclass. loadBasic sets up the CMS and player test
 * configuration, then the crash handler, whose init receives lastRunTime; it may also queue native
 * crash dumper setup on a CPU thread. loadExtra handles tracer and analytics setup. The
 * companion's jniCrashListener reads config to decide whether native dumps are reported and
 * uploaded, sends the report event, and uploads dump files, rescheduling a report on failure and
 * deleting the file after a successful upload.
 */
package app.bootstrap

import android.content.Context
import app.analytics.AnalyticsUtils
import app.analytics.EventReporter
import app.analytics.HuaweiTracerHolder
import app.cms.CmsConfigManager
import app.config3.AppConfig
import app.context.AppState
import app.crash.CrashHandler2
import app.jsbridge.AppCallbackHolder
import app.jsbridge.AppFileAuthority
import app.jsbridge.AppHelper
import app.player.manager.PlayerConfigManager
import app.ui.toast.ThreadUtils
import app.util2.CrashPathProvider
import app.util2.CrashReportConfig
import app.util2.FileUtils
import app.util2.PrefsStore
import com.app.LiveMeCommonFlavor
import com.app.base.crash.util.system.ProductId
import com.app.cdumper.CDumper
import com.app.live.utils.CommonsSDK
import com.app.live.utils.cloudconfig.CloudParamsConfig
import com.app.user.account.AccountManager2
import com.im.imlogic.IMNetworkHelper
import com.im.imlogic.uploader.IMUploadListener
import com.im.imlogic.uploader.IMUploadTokenModel
import com.im.imlogic.uploader.IMUploaderContext
import com.im.imlogic.uploader.IMUploaderHelper
import com.im.imlogic.utils.Base64Utils
import com.ralviria.recordlib.service.util.LogHelper
import app.util4.ConfigHelper
import java.io.File
import java.io.UnsupportedEncodingException
import app.params.ParamEncoder
import player.PlayerTestConfig

/**
 * lastRunTime is the link between the two entry points: loadIfNeeded writes it, and loadBasic
 * passes it to the crash handler.
 */
class CommonInitTask(flags: Int, loadFlags: Int) : LazyLoadTask() {
    var lastRunTime: Long = 0
    /**
     * An empty object body compiles only because every FileUtilsCallback method has a default, so
     * this listener keeps all default behaviour; it is handed to CrashReportConfig in loadBasic.
     */
    var listener = object : FileUtils.FileUtilsCallback {}

    init {
        // loadFlags is the inherited LazyLoadTask property, set from the constructor argument.
        this.loadFlags = loadFlags
    }

    /**
     * 初始化基础功能
     */
    override fun loadBasic() {
        // File authority init needs both a logged-in account and a login type code of exactly 101;
        // any other code skips it.
        if (AccountManager2.INSTANCE.isLoggedIn() && 101 == AccountManager2.INSTANCE.getCurrentAccount().loginType.code) {
            val context = AppState.getContext()
            AppFileAuthority.getInstance().init(context)
        }

        val context = AppState.getContext()

        // Like listener above, this relies entirely on the ChangeListener interface defaults.
        PrefsStore.listener = object : PrefsStore.ChangeListener {}

        val debugEnabled = AppConfig.isDebug
        val debugMode = AppHelper.sDebugEnabled
        // CmsConfigManager is configured only when both the context and its application context
        // are non-null, and initialized is set only after the other three fields.
        if (context != null) {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                CmsConfigManager.appContext = applicationContext
                CmsConfigManager.debugEnabled = debugEnabled
                CmsConfigManager.debugMode = debugMode
                CmsConfigManager.initialized = true
            }
        }
        val playerTester = PlayerConfigManager()
        // The flag is read back from CmsConfigManager rather than taken from debugEnabled, so with
        // a null context the player test config gets whatever value the manager already held.
        val cmsDebugEnabled = CmsConfigManager.debugEnabled
        PlayerTestConfig.testListener = playerTester
        PlayerTestConfig.debugEnabled = cmsDebugEnabled
        val cloudParamsConfig = CloudParamsConfig()
        // Runs after the manager's context and flags are assigned above, so loading from file sees
        // them.
        CmsConfigManager.getInstance().loadDataFromFile(cloudParamsConfig)

        // The dependence is registered before getInstance(), and the crash listener is set before init(),
        // so init runs with it. lastRunTime comes from loadIfNeeded.
        CrashHandler2.dependence = CrashReportConfig(context, listener)
        val crashHandler = CrashHandler2.getInstance()
        crashHandler.listener = CrashPathProvider.getInstance().listener

        // The product id is assigned before the crash handler's init call below.
        ParamEncoder.prodId = ProductId.OU.intValue()
        CrashHandler2.getInstance().init(context, lastRunTime)
        if (AppConfig.isDebug) {
            LogHelper.d("CommonTask", "initAfterColdBoot end")
        }

        AppState.statListener = AppCallbackHolder.getInstance()
        val appContext = AppState.application
        // The dumper is on unless the config explicitly holds a value other than 1, because the
        // default is 1.
        if (1 == ConfigHelper.getIntConfig("jni_crash_reporter", "dumper_enable", 1)) {
            // In debug builds the dumper starts only when isBreakpadOpen is true; the return ends
            // loadBasic, and nothing follows the dumper step anyway.
            if (AppHelper.sDebugEnabled) {
                app.config4.AppConfig.getInstance().isBreakpadOpen
                if (!app.config4.AppConfig.getInstance().isBreakpadOpen) {
                    return
                }
            }
            // The task itself and the application object are handed to CrashDumperInit, which runs
            // on a CPU thread rather than inline.
            ThreadUtils.postCpu(CrashDumperInit(this, appContext))
        }
    }

    /**
     * 进入应用后的初始化功能---需要用户登陆信息的
     */
    override fun loadExtra() {
        val debugMode = CommonsSDK.debugEnabled;

        // Tracer setup runs only for the flavor the LiveMeCommonFlavor check accepts.
        if (LiveMeCommonFlavor.isHuawei()) {
            HuaweiTracerHolder.tryInit(AppState.application)
        }
        // Analytics init is skipped in debug builds; the context is fetched when the posted
        // runnable runs, not when it is posted.
        if (!AppConfig.isDebug) {
            ThreadUtils.postCpu(
                    Runnable { AnalyticsUtils.initSensorsData(AppState.getContext()) }
            )
        }

        if (AppConfig.isDebug) {
            LogHelper.d("CommonTask", "initAfterUserAuthorize end")
        }
    }

    /**
     * The time is recorded before delegating, so any load the superclass triggers already sees it;
     * true is returned whatever the superclass result.
     */
    override fun loadIfNeeded(key: String?, flags: Int): Boolean {
        lastRunTime = System.currentTimeMillis();
        super.loadIfNeeded(key, flags);
        return true
    }

    override fun getKey(): String {
        return "CommonTask"
    }

    companion object {
        /**
         * JvmField exposes the listener as a plain static field; the upload failure callback below
         * passes this same instance back to CDumper.report.
         */
        @JvmField
        var jniCrashListener: CDumper.CDumperReportListener = object : CDumper.CDumperReportListener {

            override fun isNeedReportToInfoc(): Boolean {
                // Reporting is enabled unless nfoc_enable is set to something other than 1.
                return 1 == ConfigHelper.getIntConfig("jni_crash_reporter", "nfoc_enable", 1)
            }

            override fun isNeedUploadDumpFile(): Boolean {
                // Upload is enabled unless upload_type is set to something other than 1.
                return 1 == ConfigHelper.getIntConfig("jni_crash_reporter", "upload_type", 1)
            }

            // ftime is divided by 1000 with integer division, so 12345 becomes 12. A null fdesc
            // becomes the text "null" through string concatenation. The method always returns
            // true.
            override fun reportJniCrashToInfoc(ftime: Long, fsize: Long, fcrc: Long, fdesc: String?): Boolean {
                val travel = EventReporter.createDefault("kewl_crash_dump_jni")
                travel.putLong("ftime", ftime / 1000).putLong("fsize", fsize).putLong("fcrc", fcrc).putString("fdesc", "" + fdesc)
                travel.prepare()
                LogHelper.x("JNI-CRASH", "REPORT-JNI-DUMP " +
                        " ftime(" + ftime + ")" +
                        " fsize(" + fsize + ")" +
                        " fcrc(" + fcrc + ")" +
                        " fdesc(" + fdesc + ")");
                return true
            }

            // Returns false without trying anything when no network info is available or the
            // network is not available. Otherwise the result depends only on the code the uploader
            // returns.
            override fun uploadJniCrashFile(path: String, ftime: Long, fsize: Long, fcrc: Long, uploadListener: CDumper.CDumperUploadListener?): Boolean {
                // 1.上传文件
                val netContext = IMNetworkHelper.getCurrentNetworkInfo(true);
                if (null == netContext) {
                    return false
                }
                if (!netContext.isAvailable) {
                    return false
                }

                val filePath = path

                val result = IMUploaderHelper.uploadJniCrashFileToAS3(filePath,
                        object : IMUploadListener {

                            override fun onIMUploadProgress(context: IMUploaderContext?) {}

                            override fun onIMUploadFailed(context: IMUploaderContext?, failedCode: Int, errMsg: String?, errReason: Int, errUrl: String?) {
                                // On failure the file is left on disk, and a new report is
                                // requested with 3 * 60 * 1000 = 180000 and this same listener.
                                CDumper.report(3 * 60 * 1000L, jniCrashListener)
                            }

                            // Builds the key passed to the upload listener. It stays null if the
                            // context, upload model or token data is missing. If fdl converts to
                            // non-empty UTF-8 bytes and those encode to a non-empty Base64 string,
                            // the key is that string; otherwise the raw fdl is kept, so an empty
                            // fdl is passed as an empty string.
                            override fun onIMUploadSuccessed(context: IMUploaderContext?) {
                                var key: String? = null
                                var keyBytes: ByteArray? = null
                                if (context != null && context.mUploadModel != null) {
                                    var mTokenModel: IMUploadTokenModel? = context.mUploadModel
                                    var mTokenModelData: IMUploadTokenModel.IMUploadTokenDataModel? = mTokenModel!!.data;
                                    if (mTokenModelData != null) {
                                        key = mTokenModelData.fdl


                                        try {
                                            keyBytes = key.toByteArray(charset("UTF-8"))
                                        } catch (e: UnsupportedEncodingException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }

                                        if (keyBytes != null && keyBytes.size > 0) {
                                            val encodeString = Base64Utils.encode(keyBytes)
                                            if (encodeString != null && encodeString.length > 0) {
                                                key = encodeString
                                            }
                                        }
                                    }
                                }
                                // The caller is told of success with code 0 before the dump file
                                // is deleted.
                                if (uploadListener != null) {
                                    uploadListener.onCDumperUploadCallback(0, ftime, fsize, fcrc, key)
                                }
                                val file = File(path)
                                // Deletes the dump only if the path is an existing regular file.
                                if (file.exists() && file.isFile) {
                                    file.delete()
                                }
                            }

                        })


                // Only a return code of 0 counts as success; any other value gives false.
                if (0 == result) {
                    return true
                }

                return false
            }

        }
    }
}
