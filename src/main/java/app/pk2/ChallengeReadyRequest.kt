/*
 * Posts a signed challengeReady request naming this vid and the challenger's vid, and reports
 * success only from the reply's status.
 */
package app.pk2

import app.config2.UrlConfig

import app.params.ParamEncoder

import com.app.user.account.SessionManager

import org.json.JSONObject

class ChallengeReadyRequest(@JvmField var vid: String?, @JvmField var challengerVid: String?) : SessionManager.SessionHttpMsg(true) {
    init {
        addSignature()
    }

    override fun getBaseUrl(): String {
        return UrlConfig.serverBase() + "/prileTec/challengeReady"
    }

    override fun getPostTextParam(): String? {
        val paramMap = mutableMapOf<String, String?>().apply {
            put("vid", vid)
            put("challenger_vid", challengerVid)
        }
        return ParamEncoder.encode(paramMap)
    }

    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }

    override fun onRawResultContent(data: String): Int {
        return try {
            val result = JSONObject(data)
            // optInt yields 0 for a missing or non-numeric status, so only an explicit 200 gives
            // 1. Any other status, or unparsable text, gives 2.
            if (result.optInt("status") == 200) {
                1
            } else {
                2
            }
        } catch (e: Exception) {
            2
        }
    }
}
