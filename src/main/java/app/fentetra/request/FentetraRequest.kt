/*
 * Builds a signed POST to one of two endpoints and turns the reply into a result object. Type 0
 * loads the fentetra info, and any other type loads the top list. For info, onRawResultContent
 * fills a LuckyFentetraInfo with its config, gifts, link, prices and lucky-star data. For the top
 * list, it fills a list of LuckyFentetraTopInfo. It returns 1 when a result is stored and 2
 * otherwise.
 */
package app.fentetra.request

import android.text.TextUtils
import app.config2.UrlConfig
import app.params.ParamEncoder
import com.app.game.luckyturnplate.bean.LuckFentetraStarInfo
import com.app.game.luckyturnplate.bean.LuckyFentetraConfig
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo
import com.app.game.luckyturnplate.bean.LuckyFentetraH5Link
import com.app.game.luckyturnplate.bean.LuckyFentetraInfo
import com.app.game.luckyturnplate.bean.LuckyFentetraTopInfo
import com.app.user.account.SessionManager
import org.json.JSONObject

/**
 * Loads the fentetra info when type is 0 and the top list for any other type value; userId, rid
 * and plateId are sent unchanged in both cases.
 */
class FentetraRequest(
    val userId: String?,
    val rid: String?,
    val plateId: String?,
    val type: Int,
) : SessionManager.SessionHttpMsg(true) {

    /**
     * The init block runs after the constructor properties are assigned, so the signature is added
     * once userId, rid, plateId and type are all set.
     */
    init {
        addSignature()
    }

    override fun getBaseUrl(): String {
        return when (type) {
            0 -> "${UrlConfig.serverBase()}/finan/fentetra/info"
            else -> "${UrlConfig.serverBase()}/finan/fentetra/toplist"
        }
    }

    /**
     * Both branches build the same three-key body, so the type changes only the URL and how the
     * reply is parsed.
     */
    override fun getPostTextParam(): String {
        return if (type == 0) {
            ParamEncoder.getRequestString(
                mapOf(
                    "uid" to userId,
                    "rid" to rid,
                    "plateId" to plateId
                )
            )
        } else {
            ParamEncoder.getRequestString(
                mapOf(
                    "uid" to userId,
                    "rid" to rid,
                    "plateId" to plateId
                )
            )
        }
    }

    override fun onRawResultContent(content: String?): Int {
        if (type == 0) {
            if (!TextUtils.isEmpty(content)) {
                val json = JSONObject(content.orEmpty())
                if (json.optString("status") == "200") {
                    val data = json.optJSONObject("data")
                    val info = LuckyFentetraInfo().apply {
                        title = data.optString("tid")
                        config = LuckyFentetraConfig().apply {
                            // When "img" is absent, config is a LuckyFentetraConfig with its
                            // default values.
                            data.optJSONObject("img")?.let {
                                bgUrl = it.optString("i")
                                ruleUrl = it.optString("o")
                                title = it.optString("b")
                                subtitle = it.optString("t")
                                buttonText = it.optString("s")
                                tipText = it.optString("r")
                                footerText = it.optString("p")
                                extraText = it.optString("po")
                            }
                        }
                        // desc comes from the inner data object's "status", not from the outer
                        // status checked above.
                        desc = data.optString("status")
                    }

                    val giftsJson = data.optJSONArray("gifts")
                    val gifts = mutableListOf<LuckyFentetraGiftInfo>()
                    // A missing or empty "gifts" array leaves info.gifts as an empty list rather
                    // than null.
                    if (giftsJson != null && giftsJson.length() > 0) {
                        for (i in 0 until giftsJson.length()) {
                            val gift = giftsJson.getJSONObject(i)
                            gifts.add(LuckyFentetraGiftInfo.fromJson(gift))
                        }
                    }
                    info.gifts = gifts

                    // Inside apply, type refers to the LuckyFentetraH5Link's property and not to
                    // this request's Int type. When "h5" is absent, the link keeps its defaults.
                    info.h5Link = data.optJSONObject("h5").let { h5 ->
                        LuckyFentetraH5Link().apply {
                            if (h5 != null) {
                                text = h5.optString("store")
                                url = h5.optString("record")
                                type = h5.optString("intro")
                            }
                        }
                    }
                    info.cost = data.optString("goldCoin")
                    val typesMap = mutableMapOf<String, String>()
                    // Every key is copied with its value read as text, so {"a":1} becomes a map
                    // with "a" set to "1". With no "priceTypes" object, extras is an empty map.
                    data.optJSONObject("priceTypes")?.let { priceJson ->
                        val keys = priceJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            typesMap[key] = priceJson.optString(key)
                        }
                    }
                    info.extras = typesMap
                    info.enabled = data.optInt("isFirst") == 1

                    // getInt and getLong throw on a missing or non-numeric key, and the catch sits
                    // inside apply. Fields set before the failure keep their values and later ones
                    // stay at their defaults. For example, if number is present but expire is
                    // missing, only number is set.
                    val luckyStar = data.optJSONObject("luckyStar").let { star ->
                        LuckFentetraStarInfo().apply {
                            try {
                                if (star != null) {
                                    number = star.getInt("number")
                                    expire = star.getLong("expire")
                                    expireDefine = star.getLong("expire_define")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    info.starInfo = luckyStar
                    setResultObject(info)
                    return 1
                }
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                val json = JSONObject(content.orEmpty())
                // A status of "200" with no data object falls through to return 2. A data object
                // whose "list" is missing or empty still returns 1 with an empty list.
                if (json.optString("status") == "200") {
                    val pointsJson = mutableListOf<LuckyFentetraTopInfo>()
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val topList = data.optJSONArray("list")
                        if (topList != null && topList.length() > 0) {
                            for (i in 0 until topList.length()) {
                                // A null or non-object entry still adds a default
                                // LuckyFentetraTopInfo, so the list length always equals the
                                // array length.
                                val item = topList.optJSONObject(i)
                                // Inside apply, plateId and uid belong to the
                                // LuckyFentetraTopInfo, not to the request. Each field takes the
                                // key written beside it, for example avatar from "gift_id" and
                                // plateId from "gift_num".
                                val top = LuckyFentetraTopInfo().apply {
                                    if (item != null) {
                                        uid = item.optString("uid")
                                        nickname = item.optString("uname")
                                        avatar = item.optString("gift_id")
                                        giftName = item.optString("gift_name")
                                        giftIcon = item.optString("gift_img")
                                        plateId = item.optString("gift_num")
                                        rankTitle = item.optString("date")
                                        remark = item.optString("timestamp")
                                    }
                                }
                                pointsJson.add(top)
                            }
                        }
                        setResultObject(pointsJson)
                        return 1
                    }
                }
            }
        }
        // Reached on empty content, on a status other than "200", or when a top-list reply has no
        // data object.
        return 2
    }

    /**
     * No query parameters are sent for either type; everything travels in the POST body.
     */
    override fun getGetTextParam(): MutableMap<String, String>? {
        return null
    }
}
