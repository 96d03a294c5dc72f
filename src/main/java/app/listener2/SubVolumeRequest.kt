/*
 * Builds a batched session HTTP GET request that sends one sub-volume call for a monster fight and
 * parses the reply into a SubVolumeResult. The constructor stores the IDs and count, attaches the
 * callback, enables batching and calls build(). The IDs and count go into the query map. The raw
 * response body is read from its "data" object and stored with setResultObject before the code 1
 * is returned.
 */
package app.listener2

import android.text.TextUtils
import app.api.ResultCallback
import app.config2.UrlConfig
import com.app.user.account.SessionManager
import org.json.JSONObject
import java.util.HashMap

class SubVolumeRequest constructor(
    val hostId: String?,
    val videoId: String?,
    val actId: String?,
    val userId: String?,
    val weaponId: String?,
    val monsterId: String?,
    val baseId: String?,
    val count: Int,
    callback: ResultCallback<*>?
) :
    SessionManager.SessionHttpMsg(false) {

    /**
     * The callback and batching flag are set before build() so that they are in place when the
     * message is assembled.
     */
    init {
        setCallback(callback)
        setCanBatch(true)
        build()
    }

    override fun getBaseUrl(): String {
        return UrlConfig.serverBase() + "/monster/subVolume"
    }

    override fun getGetTextParam(): MutableMap<String, String>? {
        val map = HashMap<String, String>()
        // A null ID is sent as the literal text "null", because Kotlin's toString on a null
        // String? returns "null".
        map["vid"] = videoId.toString()
        map["host_id"] = hostId.toString()
        map["act_id"] = actId.toString()
        map["uid"] = userId.toString()
        map["weapon_id"] = weaponId.toString()
        map["m_id"] = monsterId.toString()
        map["b_id"] = baseId.toString()
        map["cnt"] = count.toString()
        return map
    }

    /**
     * The request sends query parameters only and has no POST body.
     */
    override fun getPostTextParam(): String? {
        return null
    }

    class SubVolumeResult {
        var actId: String? = null
        var volumeLeft: Long? = null
        var mStatus: Int? = 0
        var remainGold: Long? = 0
        var resStatus: Int? = 0
        override fun toString(): String {
            return "Result(act_id=$actId, volume_left=$volumeLeft, m_status=$mStatus, remainGold=$remainGold, res_status=$resStatus)"
        }

    }


    /**
     * Returns 1 when a result object was stored and 2 otherwise. Both an empty body and any parse
     * error, including a missing "data" key, end with 2.
     */
    override fun onRawResultContent(content: String): Int {
        if (TextUtils.isEmpty(content)) {
            return 2
        }
        try {
            val obj = JSONObject(content).getJSONObject("data")
            obj?.let {
                val result = SubVolumeResult()
                // The opt getters fill absent keys with defaults, such as an empty act_id or 0 for
                // volume_left, so a sparse "data" object still yields a result.
                result.actId = it.optString("act_id")
                result.volumeLeft = it.optLong("volume_left")
                result.mStatus = it.optInt("m_status")
                result.remainGold = it.optLong("remainGold")
                result.resStatus = it.optInt("res_status")
                setResultObject(result)
                return 1;
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 2
    }
}
