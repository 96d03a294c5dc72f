/*
 * Reads state and leftCoin from JSON, each defaulting to 0 when missing.
 */
package guard

import org.json.JSONObject

class GuardCoinInfo (data : JSONObject) {
    val state: Int = data.optInt("state")
    val leftCoin: Int = data.optInt("leftCoin")

}
