/*
 * Exposes GuardCoinInfo construction as a plain JSONObject-to-object function value.
 */
package guard

import org.json.JSONObject

object CoinInfoParser : (JSONObject) -> GuardCoinInfo {
    override operator fun invoke(data: JSONObject) = GuardCoinInfo(data)

}
