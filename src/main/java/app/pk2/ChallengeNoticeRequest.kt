/*
 * Posts a signed challengeNotice request carrying the target, the challenger's uid and vid, and
 * the accept, source and block values. When the status is 200, it reads the server's accept value
 * back as the result object.
 */
package app.pk2

import app.config2.UrlConfig

import app.params.ParamEncoder

import com.app.user.account.SessionManager

import org.json.JSONObject

class ChallengeNoticeRequest(
    @JvmField var tuid: String?,
    @JvmField var challengerUid: String?,
    @JvmField var challengerVid: String?,
    @JvmField var accept: Int?,
    @JvmField var source: Int?,
    @JvmField var block: Int?
) : SessionManager.SessionHttpMsg(true) {
    init {
        addSignature()
    }

    override fun getBaseUrl(): String {
        return "${UrlConfig.serverBase()}/prileTec/challengeNotice"
    }

    override fun getPostTextParam(): String? {
        val paramMap = mutableMapOf<String, String?>().apply {
            put("tuid", tuid)
            put("challenger_uid", challengerUid)
            put("challenger_vid", challengerVid)
            // A null Int becomes the text "null" through Kotlin's toString on nullable values, so
            // these three values are sent, not dropped.
            put("accept", accept.toString())
            put("source", source.toString())
            put("block", block.toString())
        }
        return ParamEncoder.encode(paramMap)
    }

    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }

    override fun onRawResultContent(data: String): Int {
        return try {
            val json = JSONObject(data)
            // A non-200 status still returns 1 but sets no result object. A 200 reply with no data
            // object throws on optInt and returns 2.
            if (json.optInt("status") == 200) {
                val dataObj = json.optJSONObject("data")
                setResultObject(dataObj.optInt("accept"))
            }
            1
        } catch (e: Exception) {
            2
        }
    }
}
