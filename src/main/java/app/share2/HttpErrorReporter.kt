/*
 * Sends a batched HTTP error stat containing the URL, error type, text and code, the SIM operator
 * name and code, and the current account's area and user id. The operator pair is read lazily
 * through SimOperatorLoader, once per reporter instance.
 */
package app.share2

import android.content.Context
import android.telephony.TelephonyManager
import app.context.AppState
import com.app.user.account.AccountManager2
import com.app.util.AppActionDispatcher
import app.util4.ConfigHelper

class HttpErrorReporter {
    val mNetOperatorPair: Lazy<Pair<String, String>> = ConfigHelper.createLazy(
            SimOperatorLoader
    )

    fun reportHttpError(url: String, errorType: Int, errorText: String, errorCode: Int) {
        val params = HashMap<String, String>()
        params["url"] = url
        params["type"] = errorType.toString()
        params["error_text"] = errorText
        params["error_code"] = errorCode.toString()
        // The first value access runs SimOperatorLoader, and later reports reuse its result;
        // second is the operator name and first is its code.
        params["operator"] = mNetOperatorPair.value.second
        params["operatorid"] = mNetOperatorPair.value.first
        val account = AccountManager2.INSTANCE.getCurrentAccount()
        // A missing account or a null area is sent as an empty string, and so is a null user id
        // below.
        val area = if (account != null) account.area else ""
        params["area"] = area ?: ""
        val uid = AccountManager2.INSTANCE.getUserId()
        params["userid"] = uid ?: ""
        (AppState.sessionListener as AppActionDispatcher).sendStatRequest("kewl_batch_http_error", params, false, true, false)
    }

    /**
     * Reads the SIM operator code and name from the telephony service, and falls back to "none",
     * "none" when any exception is thrown.
     */
    object SimOperatorLoader : () -> Pair<String, String> {
        override fun invoke(): Pair<String, String> {
            val context = AppState.application
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return Pair(tm.simOperator, tm.simOperatorName)
            } catch (e: Exception) {
                // ignore
            }
            return Pair("none", "none")
        }
    }
}
