package app.api

import org.json.JSONObject

/**
 * Behaves the same as DataUnwrapper: it parses the "data" object and throws when it is absent.
 */
class DataUnwrapperDup(private val parser: (JSONObject) -> Any?) : Function1<Any?, Any?> {
    override fun invoke(jsonObject: Any?): Any? {
        val dataJson = (jsonObject as JSONObject).getJSONObject("data")
        return parser.invoke(dataJson)
    }
}
