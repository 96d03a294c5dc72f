/*
 * Reports whether a JSON status field equals 1; a missing field gives false.
 */
package guard

import org.json.JSONObject

object StatusCheck : ((JSONObject) -> Boolean) {

    override operator fun invoke(data: JSONObject): Boolean {
        return data.optInt("status")==1
    }

}
