/*
 * Function value that builds UnRenewData from a JSONObject.
 */
package guard

import org.json.JSONObject

object UnRenewDataParser : (JSONObject) -> UnRenewData {
    override operator fun invoke(data: JSONObject) = UnRenewData(data)
}
