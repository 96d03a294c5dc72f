/*
 * Reads state and a showBuy flag, where only integer 1 counts as true.
 */
package guard

import org.json.JSONObject

data class UnRenewData (
    val state : Int,
    val showBuy : Boolean,
){
    constructor(obj: JSONObject) : this(
        obj.optInt("state"),
        obj.optInt("showBuy")==1,
    )


}
