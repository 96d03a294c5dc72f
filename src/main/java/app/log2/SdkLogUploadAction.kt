/*
 * Collects SDK logs into a zip through LogCollector and uploads that file under a name built from
 * the "Android_" prefix and "_Sdk_Log.zip" suffix, with an empty extra map. It returns false when
 * no zip path is set, otherwise the uploader's result.
 */
package app.log2

import android.text.TextUtils
import app.pay.CommonUtils2
import app.startup.CloudUploader
import log.collect.LogCollector
import java.io.File

object SdkLogUploadAction : (Int) -> Boolean {
    override fun invoke(retryCount: Int): Boolean {
        val uploader = CloudUploader.INSTANCE

        // Collect and zip SDK logs
        LogCollector.collectLogs(false, true)
        val zipPath = LogCollector.logZipPath
        val zipFile = if (!TextUtils.isEmpty(zipPath)) File(zipPath) else null

        return zipFile?.let {
            uploader.uploadLogFile(
                it,
                androidx.constraintlayout.core.widgets.analyzer.a_2.m(
                    CommonUtils2.newBuilderWith("Android_"),
                    "_Sdk_Log.zip"
                ),
                emptyMap<String, String>()
            )
        } ?: false
    }
}
