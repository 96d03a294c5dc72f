/*
 * Posts a signed challengeOpt request with the target uid, vid and pk uid plus the type, source
 * and sdk_type Ints, each sent as decimal text. The reply's status is read but does not change the
 * outcome.
 */
package app.pk2

import app.config2.UrlConfig

import app.params.ParamEncoder

import com.app.user.account.SessionManager

import org.json.JSONObject

class ChallengeOptRequest(
    @JvmField var tuid: String?,
    @JvmField var vid: String?,
    @JvmField var pkUid: String?,
    @JvmField var type: Int,
    @JvmField var source: Int,
    @JvmField var sdkType: Int
) : SessionManager.SessionHttpMsg(true) {
    init {
        addSignature()
    }

    override fun getBaseUrl(): String {
        return "${UrlConfig.serverBase()}/prileTec/challengeOpt"
    }

    override fun getPostTextParam(): String? {
        val paramMap = mutableMapOf<String, String?>().apply {
            put("tuid", tuid)
            put("vid", vid)
            put("pk_uid", pkUid)
            put("sdk_type", sdkType.toString())
            put("type", type.toString())
            put("source", source.toString())
        }
        return ParamEncoder.encode(paramMap)
    }

    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }

    /**
     * Any body that parses as a JSON object returns 1, even one with an error status. Only a parse
     * failure prints the stack trace and returns 2.
     */
    override fun onRawResultContent(data: String): Int {
        return try {
            val json = JSONObject(data)
            json.optInt("status")
            1
        } catch (e: Exception) {
            e.printStackTrace()
            2
        }
    }
}
