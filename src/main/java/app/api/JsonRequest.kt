/*
 * BaseApiRequest's onRawResultContent calls this parser on the response JSON to build T.
 */
package app.api

import org.json.JSONObject

class JsonRequest<T>(baseUrl: String, val parser: (JSONObject) -> T, vararg params: Pair<String, String>) : BaseApiRequest<T>(baseUrl, *params)
