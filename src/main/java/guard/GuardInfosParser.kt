/*
 * Function value wrapping the GuardInfos JSON constructor, passed to GuardRankApi's unwrapper.
 */
package guard

import org.json.JSONObject

object GuardInfosParser : ((JSONObject) -> GuardInfos){
    override fun invoke(data: JSONObject) = GuardInfos(data)

}
