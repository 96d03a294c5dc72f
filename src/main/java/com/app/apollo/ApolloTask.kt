/*
 * Packs up to five untyped arguments and a kind code into one Runnable, so different jobs can be
 * handed wherever a Runnable is taken. When run, it casts the arguments back to the types fixed
 * for that kind and calls the matching target. Kinds 0 to 5 are an event-config update, a
 * condition-processor shutdown, a handler execution, a config-file replacement, a key fetch and a
 * daily-task panel. Any other kind passes arg2 to arg5 to an IM message receiver handler.
 */
package com.app.apollo

import android.util.Log
import app.util2.FileUtils
import app.util2.PrefsStore
import app.context.AppState
import com.app.apollo.condition.ConditionConfig
import com.app.apollo.condition.ConditionData
import com.app.apollo.condition.ConditionManager
import com.app.apollo.handler.HandlerConfig
import com.app.apollo.handler.HandlerData
import com.app.apollo.handler.HandlerManager
import com.app.apollo.processor.ConditionProcessor
import com.app.apollo.processor.HandlerProcessor
import com.app.apollo.processor.Processor
import com.facebook.internal.security.OidcSecurityUtil
import com.torrovex.video.chat.activity.ChatFraBase
import com.torrovex.video.chat.dailytask.DailyTasksBean
import com.live.imutil.IMManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// 按 kind 分发执行对应的任务
class ApolloTask(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val arg5: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Each branch casts to fixed types, so a task built with the wrong kind or argument order
     * fails with a cast exception when it runs, not when it is constructed.
     */
    override fun run() {
        when (kind) {
            // arg1 must be non-null here, while the three lists are unchecked generic casts, so
            // their element types are not verified at this point.
            0 -> {
                (arg1 as LMEventManager).applyConfigUpdate(
                    arg2 as MutableList<LMEvent>,
                    arg3 as MutableList<ConditionConfig>,
                    arg4 as MutableList<HandlerConfig>,
                    arg5 as LMEventManager.UpdateCallBack?
                )
            }
            // arg5 must be an Array of ArgsData, and the spread operator passes its elements as
            // the varargs.
            1 -> {
                ConditionManager.shutdownProcessor(
                    arg1 as ConditionProcessor?,
                    arg2 as LMEvent?,
                    arg3 as ConditionConfig?,
                    arg4 as ConditionData?,
                    *(arg5 as Array<ArgsData?>)
                )
            }
            2 -> {
                HandlerManager.runExecute(
                    arg1 as HandlerProcessor?,
                    arg2 as LMEvent?,
                    arg3 as HandlerConfig?,
                    arg4 as HandlerData?,
                    arg5 as Processor.CallBack?
                )
            }
            // deleteRecursively runs on path arg1 before arg3 is copied to arg1/arg2, so that
            // delete cannot catch the new copy. Path arg4 is then deleted, and arg5 is recorded as
            // the config URL.
            3 -> {
                FileUtils.deleteRecursively(FileUtils.toFileOrNull(arg1 as String?), false)
                FileUtils.copyFile(
                    arg3 as File?, File(arg1 as String?, arg2 as String?),
                    false
                )
                FileUtils.deleteRecursively(FileUtils.toFileOrNull(arg4 as String?), true)
                val defaultPrefs = PrefsStore.getInstance(
                    AppState.application
                )
                // The URL is written under the same key twice, once through the editor and once
                // through putValue.
                defaultPrefs.editor.putString(
                    "dialog_manager_config_url",
                    arg5 as String?
                )
                defaultPrefs.putValue(
                    "dialog_manager_config_url",
                    arg5 as String?
                )
            }
            // The OIDC key fetch: reads the key set at url arg1, stores the key named arg3 in the
            // ObjectRef arg2, and signals condition arg5 under lock arg4 whether or not it worked.
            4 -> {
                val keyUrl = arg1 as URL
                val result = arg2 as Ref.ObjectRef<String?>
                val kid = arg3 as String?
                val lock = arg4 as ReentrantLock
                val condition = arg5 as Condition
                val connection = keyUrl.openConnection() as HttpURLConnection
                try {
                    val body = connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
                    connection.inputStream.close()
                    // optString is looked up with kid as a top-level key. A body that is not JSON
                    // throws into the catch and leaves result.element unchanged.
                    result.element = JSONObject(body).optString(kid)
                } catch (e: Exception) {
                    Log.d(OidcSecurityUtil::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    // A ReentrantLock condition may only be signalled while its lock is held, so
                    // withLock takes arg4 around the signal.
                    lock.withLock { condition.signal() }
                }
            }
            // When the daily-task object is null, this falls back to opening the H5 panel with the
            // same three strings. Otherwise the counts, red-dot value and parsed task list are
            // read from its fields.
            5 -> {
                val chatFraBase = arg1 as ChatFraBase
                val dailyTaskObj = arg2 as JSONObject?
                if (dailyTaskObj != null) {
                    chatFraBase.handleDailyTask(
                        arg3 as String?, arg4 as String?,
                        arg5 as String?,
                        dailyTaskObj.optString("everyday_task_done_count"),
                        dailyTaskObj.optString("everyday_task_count"),
                        dailyTaskObj.optString("reddot"),
                        DailyTasksBean.parseDailyTasksBean(dailyTaskObj.optString("task"))
                    )
                } else {
                    chatFraBase.startH5Panel(
                        arg3 as String?, arg4 as String?,
                        arg5 as String?
                    )
                }
            }
            else ->
                (arg1 as IMManager.MessageReceiverHandler).dispatch(
                    arg2, arg3, arg4, arg5
                )
        }
    }
}
