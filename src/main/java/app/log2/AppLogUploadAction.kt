/*
 * Retry action that uploads the latest app log; retryCount is ignored.
 */
package app.log2

import app.startup.CloudUploader

object AppLogUploadAction : (Int) -> Boolean {
    override fun invoke(retryCount: Int): Boolean {
        return CloudUploader.INSTANCE.uploadLatestLog()
    }
}
