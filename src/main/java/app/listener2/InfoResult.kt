/*
 * Holds one activity's data parsed from a JSON object, with its weapons and game configuration
 * nested inside. fromJson fills it from fixed keys. CountDownController then rewrites leftShowTime
 * in place as its timer ticks, and MonsterEntryManager reads the status, the volumes and the
 * resource fields to draw an entry. Equality depends on actId alone.
 */
package app.listener2

import android.text.TextUtils
import org.json.JSONObject

class InfoResult {
    /**
     * Status 1 is the value that CountDownController and MonsterEntryManager treat as a running
     * countdown.
     */
    @JvmField
    var status = 0
    @JvmField
    var actId: String? = null
    @JvmField
    var volumeTotal = 0L
    var volumeLeft = 0L

    /**
     * This setter uses the JSON key's spelling and assigns volumeLeft directly.
     */
    fun setVolume_left(volume_left: Long) {
        this.volumeLeft = volume_left
    }

    @JvmField
    var mId: String? = null
    /**
     * Seconds remaining. CountDownController multiplies it by 1000 for its timer and overwrites it
     * on every tick.
     */
    @JvmField
    var leftShowTime = 0L
    @JvmField
    var zipUrl: String? = null
    @JvmField
    var monsterResTag: String? = null
    @JvmField
    var level = 0
    @JvmField
    var sort = 0
    @JvmField
    var showTime = 0
    @JvmField
    var weapons: ArrayList<Weapon>? = null
    @JvmField
    var gameConfig: MonsterGameConfig? = null
    @JvmField
    var listId = ""
    @JvmField
    var actName = ""

    /**
     * Only actId is compared, through TextUtils.equals, so two results with the same actId are
     * equal whatever else differs, and two with a null actId are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (other is InfoResult) return TextUtils.equals(this.actId, other.actId)
        return false
    }

    override fun toString(): String {
        return StringBuilder("InfoResult(level=").append(level)
            .append(", m_status=").append(status).append(", act_id=").append(actId).append(
                ", volume_total="
            ).append(volumeTotal).append(", volume_left=").append(volumeLeft).append(", m_id=")
            .append(mId).append(", left_show_time=").append(leftShowTime).append(", zipUrl=")
            .append(zipUrl).append(", monster_res_tag=").append(monsterResTag).append(
                ", weapon="
            ).append(weapons).append(", gameConfig=").append(gameConfig).append(",list_id=")
            .append(listId).append(",act_name=").append(actName).append(')').toString()
    }


    companion object {
        /**
         * Missing keys fall back to the org.json opt defaults, 0 for numbers and an empty string
         * for text, so even an empty object parses. Null input gives null.
         */
        fun fromJson(json: JSONObject?): InfoResult? {
            if (json == null) return null
            try {
                val info = InfoResult()
                info.status = json.optInt("m_status")
                info.actId = json.optString("act_id")
                info.monsterResTag = json.optString("monster_res_tag")
                info.volumeTotal = json.optLong("volume_total")
                info.volumeLeft = json.optLong("volume_left")
                info.mId = json.optString("m_id")
                info.zipUrl = json.optString("zipUrl")
                info.leftShowTime = json.optLong("left_show_time")
                info.level = json.optInt("level")
                info.sort = json.optInt("sort")
                info.showTime = json.optInt("show_time")


                val array = json.optJSONArray("weapon")
                // weapons stays null, not an empty list, when the array is absent or empty.
                if (array != null && array.length() > 0) {
                    val list = ArrayList<Weapon>()
                    info.weapons = list
                    for (i in 0 until array.length()) {
                        // getJSONObject throws on an element that isn't an object. That exception
                        // escapes the inner try, so the outer catch returns null for the whole
                        // result.
                        val jo = array.getJSONObject(i)
                        val w = jo?.let {
                            try {
                                Weapon().apply {
                                    id = it.optString("weapon_id")
                                    imageUrl = it.optString("weapon_img")
                                    coinCost = it.optLong("gold")
                                    extra = it.optLong("effect_duration")
                                    damage = it.optLong("damage")
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // An element whose Weapon construction throws is dropped, and the
                        // remaining elements still load.
                        if (w != null) list.add(w)
                    }
                }
                val cfg = json.optJSONObject("gameConfig")
                // gameConfig is null when the key is absent or when building the config throws.
                val config = cfg?.let {
                    try {
                        MonsterGameConfig().apply {
                            h5Url = it.optString("h5url")
                            toastTitle = it.optString("toast_title")
                            toastContent = it.optString("toast_content")
                            toastDanmage = it.optString("toast_danmage")
                            toastButtom = it.optString("toast_buttom")
                            beatTitle = it.optString("beat_title")
                            mHealth = it.optString("m_health")
                            remainTime = it.optString("remain_time")
                            mEscapeTitle = it.optString("m_escape_title")
                            mEscapeContent = it.optString("m_escape_content")
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                info.gameConfig = config

                val list_id = json.optString("list_id")
                info.listId = list_id

                val act_name = json.optString("act_name")
                info.actName = act_name

                return info
            } catch (e: Exception) {
                return null
            }
        }
    }
}
