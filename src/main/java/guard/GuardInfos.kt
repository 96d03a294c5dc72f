/*
 * Builds one page of the guard ranking from JSON, reading the counters with optInt so missing ones
 * become 0 and mapping each fansInfo element into a GuardFansInfo. activeFan then returns the
 * first entry, but only while its leftTime is positive.
 */
package guard

import org.json.JSONObject

data class GuardInfos(
    val totalFans: Int,
    val countDown: Int,
    val sleeptime: Int,
    val isshowoff: Int,
    val fansInfos: List<GuardFansInfo>,
) {

    constructor(obj : JSONObject) : this(
        totalFans = obj.optInt("totalFans"),
        countDown = obj.optInt("countdown"),
        sleeptime = obj.optInt("sleeptime"),
        isshowoff = obj.optInt("isshowoff",0),
        fansInfos = obj.getJSONArray("fansInfo").let { json ->
            if (json.length() == 0) {
                emptyList()
            } else {
                (0 until json.length()).map {
                    val item = json.getJSONObject(it)
                    GuardFansInfo(
                        item.optString("userID"),
                        item.optString("avatar"),
                        item.optString("name"),
                        item.optInt("level"),
                        item.optString("worn_badge"),
                        item.optLong("leftTime"),
                        item.optInt("contribution"),
                        item.optInt("renew") == 1,
                        item.optInt("showBuy") == 1,
                        item.optInt("rank"),
                        item.optInt("type") == 2,  // 2: SuperGuard
                        item.optInt("relation") == 1,
                        item.optInt("stealth") == 1,
                        item.optInt("is_nft") == 1,
                    )
                }
            }
        }

    )

    fun activeFan(): GuardFansInfo? {

        if (fansInfos.isEmpty()) {
            return null
        }
        // Only the first entry is checked: a leftTime of 0 there returns null even if later fans
        // still have time left.
        return if (fansInfos[0].leftTime > 0L) {
            fansInfos[0]
        } else null
    }
}
