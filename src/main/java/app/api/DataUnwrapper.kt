package app.api

import org.json.JSONObject

/**
 * Takes the "data" object out of the response and parses it; a missing or non-object "data" throws
 * JSONException.
 */
class DataUnwrapper(private val parser: (JSONObject) -> Any?) : Function1<Any?, Any?> {
    override fun invoke(jsonObject: Any?): Any? {
        val dataJson = (jsonObject as JSONObject).getJSONObject("data")
        return parser.invoke(dataJson)
    }
}
