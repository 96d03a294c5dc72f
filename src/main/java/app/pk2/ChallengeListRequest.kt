/*
 * Sends a signed POST to the challengeList endpoint with the target uid as its only parameter, and
 * turns the reply's data value into a RendaBexUserList stored as the result object. It returns 1
 * when that succeeds and 2 when parsing fails.
 */
package app.pk2

import app.config2.UrlConfig

import app.params.ParamEncoder

import app.pk.RendaBexUserList

import com.app.user.account.SessionManager

import org.json.JSONObject

class ChallengeListRequest(uid: String) : SessionManager.SessionHttpMsg(true) {
    @JvmField
    var tuid: String = uid

    override fun getBaseUrl(): String? {
        return "${UrlConfig.serverBase()}/prileTec/challengeList"
    }

    override fun getPostTextParam(): String? {
        val paramMap = mutableMapOf<String, String?>().apply {
            put("tuid", tuid)
        }
        val jsonStr = ParamEncoder.encode(paramMap)
        return jsonStr
    }

    override fun onRawResultContent(data: String?): Int {
        return try {
            val result = JSONObject(data)
            // get throws when the data key is absent. That lands in the catch, which returns 2 and
            // sets no result.
            val ret = result.get("data")
            // The data value is re-serialized so RendaBexUserList.parse works from text, whatever
            // JSON type it holds.
            setResultObject(RendaBexUserList.parse(ret.toString()))
            1
        } catch (e: Exception) {
            2
        }
    }

    init {
        addSignature()
    }

    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }
}
