/*
 * Builds a notification from a JSON string when constructed. The init block parses the expiry, ID,
 * type, menu time and admin IDs, plus the vid and name from next_live when present, and then picks
 * a random delay. Any exception while parsing is printed, and fields not yet set keep their
 * defaults.
 */
package com.torrovex.video.chat.guild

import android.annotation.SuppressLint
import app.vcall.probability.ModuleName
import com.live.immsgmodel.AbsBaseMsgContent
import org.json.JSONObject

@ModuleName("liveme:unionroomnotifymsg")
@SuppressLint("ParcelCreator")
class GuildChannelMsgContent(content: String) : AbsBaseMsgContent() {
    val randomSecond: Int
    var unionId: String? = null
    var expireTime = -1
    var vid = ""
    var cover = ""
    var name = ""
    val adminUids: MutableList<String> = ArrayList()
    var menuTime = -1
    var type = 0

    fun parse(content: String) {
        try {
            val jsonObject = JSONObject(content)
            // optInt gives 0 for a missing key, so a readable payload without expire_time or
            // menu_time ends with 0 here, not -1.
            expireTime = jsonObject.optInt("expire_time")
            unionId = jsonObject.optString("union_id")
            type = jsonObject.optInt("type")
            menuTime = jsonObject.optInt("menu_time")
            val adminArray = jsonObject.optJSONArray("admin_ids")
            for (i in 0 until adminArray.length()) {
                adminUids.add(adminArray.getString(i))
            }
            if (jsonObject.has("next_live")) {
                // next_live is read as a string and parsed again, which accepts either a nested
                // object or a JSON-encoded string.
                val nextLiveObj = JSONObject(jsonObject.optString("next_live"))
                vid = nextLiveObj.optString("vid")
                name = nextLiveObj.optString("name")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val GUILDE_TYPE_COME = 2
        const val GUILDE_TYPE_LEAVE = 1
    }

    /**
     * This block must follow the property declarations. Initializers run in textual order, so
     * placed earlier it would add to a not-yet-created adminUids, and the defaults would overwrite
     * what it parsed.
     */
    init {
        parse(content)
        // Math.random() is in [0, 1), so this yields 0 to 4.
        randomSecond = (Math.random() * 5).toInt()
    }
}
