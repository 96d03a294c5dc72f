/*
 * Posts a rank-list query to serverBase plus /newGuard/rankList and parses the reply through
 * GuardInfosParser into GuardInfos for the caller's callback.
 */
package guard

import app.api.DataUnwrapper
import app.api.JsonRequest
import app.api.ResultCallback
import app.config2.UrlConfig
import com.app.common.http.HttpManager

object GuardRankApi {
    @JvmStatic
    fun fetchRankList(userId: String, page: Int, lines: Int, callback: ResultCallback<in GuardInfos>?) {
        // Shortcut with no tag and an empty vid.
        requestRankList(userId, null, "", page, lines, callback)
    }

    @JvmStatic
    fun requestRankList(
        userId: String, tag: String?, vid: String, page: Int, lines: Int,
        callback: ResultCallback<in GuardInfos>?,
    ) {
        val url = UrlConfig.serverBase() + "/newGuard/rankList"
        val request = JsonRequest(
            url, DataUnwrapper(GuardInfosParser),
            Pair("vid", vid),
            Pair("userID", userId),
            Pair("page", page.toString()),
            Pair("count", lines.toString())
        )
        // The callback, tag and batching flag are all set before the request is handed to
        // HttpManager.
        request.callback = callback
        request.setTag(tag)
        request.setCanBatch(true)
        HttpManager.getInstance().sendMessage(request)
    }
}
