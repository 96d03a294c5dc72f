/*
 * Passes the "data" child of a JSONObject response to the wrapped parser; a missing "data" throws
 * JSONException.
 */
package app.api

import org.json.JSONObject

class DataUnwrapper<T>(private val parser: (JSONObject) -> T) : Function1<Any?, T> {
    override fun invoke(jsonObject: Any?): T {
        val dataJson = (jsonObject as JSONObject).getJSONObject("data")
        return parser.invoke(dataJson)
    }
}
