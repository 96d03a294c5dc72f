/*
 * Holds one guard fan entry; the GuardInfos JSON constructor fills it, turning integer codes from
 * the response into these booleans.
 */
package guard

data class GuardFansInfo(
    val userId: String,
    var avatar: String,
    val name: String,
    val level: Int,
    val wornBadge: String,
    val leftTime: Long,
    val contribution: Int,
    val renew: Boolean,
    val showBuy: Boolean,
    val rank: Int,
    val isSuper: Boolean,
    val isFollow: Boolean,
    val stealth: Boolean,
    val is_nft : Boolean,
)
