/*
 * Parses a JSON string, which is also handed to AbsBaseMsgContent, into accept and time plus a uid
 * and source from the info block.
 */
package com.app.game.pk.rendabex.message

import android.annotation.SuppressLint

import app.vcall.probability.ModuleName

import com.live.immsgmodel.AbsBaseMsgContent

import org.json.JSONObject

@ModuleName("liveme:livepkchallengemsg")
@SuppressLint("ParcelCreator")
class RendaBexChallangeContent(jsonStr: String) : AbsBaseMsgContent(jsonStr) {
    var accept = 0
    var time = 0L
    var uid : String = ""
    var source : Int = 0

    /**
     * Missing keys leave 0 or "", which are the defaults of optInt, optLong and optString. A
     * string that is not a JSON object throws JSONException out of the constructor.
     */
    init {
        JSONObject(jsonStr).apply {
            accept = optInt("accept")
            time = optLong("time")
            optJSONObject("info").apply {
                uid = optString("uid")
                source = optInt("source")
            }
        }
    }

    override fun toString(): String {
        return "RendaBexChallangeContent(accept=$accept, time=$time, uid='$uid', source=$source)"
    }


}
