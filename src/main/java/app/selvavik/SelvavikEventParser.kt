/*
 * Turns a JSON string whose "data" object holds event fields into an EventData, paired with a
 * ParseResult code. parse handles the outer envelope and the result code. parseData reads each
 * field with opt getters, so absent keys become 0 or an empty string instead of failing.
 */
package app.selvavik

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

object SelvavikEventParser {

    /**
     * Returns (ERROR, null) for empty input, malformed JSON, or a missing or non-object "data"
     * key, since getJSONObject throws JSONException in those cases. Otherwise it returns (OK,
     * data).
     */
    fun parse(content: String): kotlin.Pair<Int, EventData?> {
        if (TextUtils.isEmpty(content)) {
            return kotlin.Pair<Int, EventData?>(ParseResult.ERROR, null)
        }

        try {
            val json = JSONObject(content)
            // The caught JSONException covers both a bad outer string and a missing "data", so
            // neither escapes to the caller.
            val dataJson = json.getJSONObject("data")

            val eventData = parseData(dataJson)
            if (eventData != null) {
                return kotlin.Pair<Int, EventData?>(ParseResult.OK, eventData)
            }
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
        }

        return kotlin.Pair<Int, EventData?>(ParseResult.ERROR, null)
    }

    fun parseData(dataJson: JSONObject?): EventData? {
        if (dataJson == null) {
            return null
        }

        try {
            val data = EventData()
            // Missing keys fall back to optInt's 0 and optString's empty string, so an absent key
            // never leaves a nullable field null.
            data.stage = dataJson.optInt("stage")
            data.activityId = dataJson.optString("activity_id")
            data.h5Url = dataJson.optString("h5_url")
            data.ranking = dataJson.optString("ranking")
            data.value = dataJson.optInt("value")
            data.recommendExist = dataJson.optInt("recommend_exist")
            data.recommendDefaultText = dataJson.optString("recommend_default_text")
            data.recommendHostUid = dataJson.optString("recommend_host_uid")
            data.recommendHostName = dataJson.optString("recommend_host_name")
            data.recommendHostImg = dataJson.optString("recommend_host_img")
            data.backgroundImg = dataJson.optString("background_img")
            data.sort = dataJson.optInt("sort")
            data.showTime = dataJson.optInt("show_time")
            data.listId = dataJson.optString("list_id")
            data.actName = dataJson.optString("act_name")
            return data
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Codes used as the first element of parse's result pair.
     */
    object ParseResult {
        val OK: Int = 1
        val ERROR: Int = 2
    }

    class EventData {
        var stage: Int = 0
        var activityId: String? = null
        var h5Url: String? = null
        var ranking: String? = null
        var value: Int = 0
        var recommendExist: Int? = 0
        var recommendDefaultText: String = ""
        var recommendHostUid: String = ""
        var recommendHostName: String? = null
        var recommendHostImg: String? = null
        var backgroundImg: String? = null
        var sort: Int = 0
        var showTime: Int = 0
        var listId: String = ""
        var actName: String = ""
    }
}
