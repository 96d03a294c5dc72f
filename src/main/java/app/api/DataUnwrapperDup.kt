/*
 * Casts the input to JSONObject and hands its "data" object to the parser, so non-JSONObject input
 * throws ClassCastException.
 */
package app.api

import org.json.JSONObject

class DataUnwrapperDup<T>(private val parser: (JSONObject) -> T) : Function1<Any?, T> {
    override fun invoke(jsonObject: Any?): T {
        val dataJson = (jsonObject as JSONObject).getJSONObject("data")
        return parser.invoke(dataJson)
    }
}
