package app.api

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.params.ParamEncoder
import com.app.apollo.ext.CallbackRouter
import com.app.user.account.SessionManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts the vararg pairs into a map for the POST body; when a key repeats, the last pair wins.
 */
abstract class BaseApiRequest<T>(private val baseUrl: String, vararg params: Pair<String, String>) : SessionManager.SessionHttpMsg(true) {
    /** The result callback HostChecker hands over in place of callback (it clears callback). */
    @JvmField
    var pendingTask: ResultCallback<in T>? = null
    private val params = params.toMap()

    /**
     * Callback used to handle the result of the API request
     */
    @JvmField
    var callback: ResultCallback<in T>? = null

    /**
     * Runs from the base constructor, so signing, callback routing and build happen before any
     * subclass property is initialised.
     */
    init {
        addSignature()
        setCallback(CallbackRouter(this, 9))
        build()
    }

    final override fun getBaseUrl(): String {
        return baseUrl
    }

    // Result codes: 1 = parsed successfully, 2 = empty or invalid response
    final override fun onRawResultContent(jsonString: String?): Int {
        if (TextUtils.isEmpty(jsonString)) {
            return 2
        } else {
            try {
                val obj = JSONObject(jsonString)
                // The cast means only JsonRequest subclasses work here; any other subclass fails
                // with ClassCastException, which this catch does not handle.
                setResultObject((this as JsonRequest<*>).parser.invoke(obj))
                return 1
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return 2
        }
    }

    final override fun getPostTextParam(): String {
        return ParamEncoder.getRequestString(params)
    }

    /**
     * No query parameters, so everything travels in the POST text.
     */
    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }

    /**
     * Handler to post tasks on the main thread
     */
    class MainThreadHandler : Handler(Looper.getMainLooper()) {
        companion object {
            @JvmField
            val instance = MainThreadHandler()
        }
    }
}
