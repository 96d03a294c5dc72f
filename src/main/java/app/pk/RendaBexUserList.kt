/*
 * Turns a JSON response into a RendaBexUserList: parse reads the "list" array and maps each
 * element's fields into a new RendaBexUserData, adding the users in array order to the users field
 * of a fresh instance.
 */
package app.pk

import com.app.game.pk.rendabex.data.RendaBexUserData
import org.json.JSONException
import org.json.JSONObject

class RendaBexUserList {
    @JvmField
    var users: MutableList<RendaBexUserData> = ArrayList()

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(content: String): RendaBexUserList {
            val rendaBexUserList = RendaBexUserList()
            // JSONObject(content) throws JSONException when the text is not a valid JSON object,
            // and that exception is passed on to the caller.
            val json = JSONObject(content)
            val totalNum = json.optInt("totalNum")
            val nState = json.optInt("allowed")
            val jsonArrayUsers = json.optJSONArray("list")
            val users: MutableList<RendaBexUserData> = ArrayList()
            val count = jsonArrayUsers.length()
            for (i in 0 until count) {
                val userData = jsonArrayUsers.optJSONObject(i)
                val user = RendaBexUserData()
                // Every field is read with optString or optInt, so a missing key gives an empty
                // string or 0 instead of an exception.
                user.nickname = userData.optString("nickname")
                user.uid = userData.optString("uid")
                user.vid = userData.optString("vid")
                user.headUrl = userData.optString("headurl")
                user.level = userData.optInt("level")
                user.sex = userData.optString("sex")
                user.diamonds = userData.optInt("diamonds")
                user.watchNum = userData.optInt("watchnum")
                user.anchorLevel = userData.optInt("anchorLevel")
                user.onlineState = userData.optInt("online_st")
                user.tag = userData.optString("tag")
                user.hot = userData.optInt("hot")
                users.add(user)
            }
            // The default empty ArrayList is replaced as a whole by the newly built list.
            rendaBexUserList.users = users
            return rendaBexUserList
        }
    }
}
