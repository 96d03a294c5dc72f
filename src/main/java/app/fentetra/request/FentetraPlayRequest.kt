/*
 * Builds and parses one of two requests, chosen by which constructor is used, and the
 * constructor's type value steers every later method. Type 0 is a signed POST that sends the five
 * fields as a body and turns a status "200" reply into a LuckyFentetraResultInfo. Type 1 sends the
 * same five fields as GET query keys with different names and keeps only the "b_id" string from
 * the reply's data object. onRawResultContent reports 1 when it stores a result object and 2
 * otherwise.
 */
package app.fentetra.request

import android.text.TextUtils
import app.api.ResultCallback
import app.config2.UrlConfig
import app.params.ParamEncoder
import app.ui.toast.Md5Utils
import com.app.game.luckyturnplate.bean.LuckyFentetraAnchorGiftInfo
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo
import com.app.game.luckyturnplate.bean.LuckyFentetraResultInfo
import com.app.user.account.SessionManager
import org.json.JSONObject

/**
 * Type 0 is a signed POST to the fentetra play endpoint. Type 1 is a batchable GET that has a
 * callback and is built right away.
 */
class FentetraPlayRequest : SessionManager.SessionHttpMsg {

    /**
     * Set only by the constructors, to 0 or 1; every override branches on it.
     */
    val type: Int
    val uid: String?
    val rid: String?
    val resourceId: String?
    val num: String?
    val plateId: String?

    /**
     * The entrance the user joined the monster fight from (MonsterManager sets it on the type 1
     * request); no query key is named for it, so it is not sent.
     */
    var source: String? = null

    /**
     * super(true) and addSignature() make this the signed form, whose fields travel in the POST
     * body built by getPostTextParam.
     */
    constructor(
        uid: String?,
        rid: String?,
        resourceId: String?,
        num: String?,
        plateId: String?,
    ) : super(true) {
        type = 0
        this.uid = uid
        this.rid = rid
        this.resourceId = resourceId
        this.num = num
        this.plateId = plateId
        addSignature()
    }

    /**
     * super(false) selects the GET form. The callback and batching flag are set before build(),
     * which runs inside the constructor once every field is assigned.
     */
    constructor(
        uid: String?,
        rid: String?,
        resourceId: String?,
        num: String?,
        plateId: String?,
        cb: ResultCallback<*>,
    ) : super(false) {
        type = 1
        this.uid = uid
        this.rid = rid
        this.resourceId = resourceId
        this.num = num
        this.plateId = plateId
        setCallback(cb)
        setCanBatch(true)
        build()
    }

    /**
     * Any type other than 0 goes to chooseWeapon, though only 1 is ever set.
     */
    override fun getBaseUrl(): String {
        return when (type) {
            0 -> "${UrlConfig.serverBase()}/finan/fentetra/play"
            else -> "${UrlConfig.serverBase()}/monster/chooseWeapon"
        }
    }

    /**
     * Each field is renamed for the query: uid goes out as host_id, rid as act_id, resourceId as
     * uid, num as weapon_id and plateId as m_id. Concatenating a null String? with "" gives the
     * text "null", so a null plateId is sent as m_id=null.
     */
    override fun getGetTextParam(): MutableMap<String, String>? {
        return if (type == 0) {
            null
        } else {
            val params: MutableMap<String, String> = HashMap()
            params["host_id"] = uid + ""
            params["act_id"] = rid + ""
            params["uid"] = resourceId + ""
            params["weapon_id"] = num + ""
            params["m_id"] = plateId + ""
            params
        }
    }

    /**
     * Type 0 sends the five fields under their own names; type 1 has no body.
     */
    override fun getPostTextParam(): String? {
        return if (type == 0) {
            ParamEncoder.getRequestString(
                mapOf(
                    "uid" to uid,
                    "rid" to rid,
                    "resourceId" to resourceId,
                    "num" to num,
                    "plateId" to plateId
                )
            )
        } else {
            null
        }
    }

    override fun onRawResultContent(content: String?): Int {
        if (type == 0) {
            if (!TextUtils.isEmpty(content)) {
                val json = JSONObject(content.orEmpty())
                // optString turns a numeric status into text, so both 200 and "200" in the reply
                // pass this check.
                if (json.optString("status") == "200") {
                    val data = json.optJSONObject("data")
                    val info = LuckyFentetraResultInfo()
                    // A missing data object still yields 1 with a LuckyFentetraResultInfo whose
                    // fields are all at their defaults.
                    if (data != null) {
                        val gifts = mutableListOf<LuckyFentetraGiftInfo>()
                        val giftsJson = data.optJSONArray("gift")
                        if (giftsJson != null) {
                            for (i in 0 until giftsJson.length()) {
                                val gift = giftsJson.optJSONObject(i)
                                gifts.add(LuckyFentetraGiftInfo.fromJson(gift))
                            }
                        }
                        // Clearing first means the list holds only the gifts from this reply,
                        // whatever the new info object started with.
                        info.gifts.clear()
                        info.gifts.addAll(gifts)

                        info.anchorGift = data.optJSONObject("anchor_gift").let { anchor ->
                            LuckyFentetraAnchorGiftInfo().apply {
                                if (anchor != null) {
                                    count = anchor.optInt("gift_count")
                                    // The gift's fields are read but not kept.
                                    val gift = anchor.optJSONObject("gift")
                                    gift.optString("id")
                                    gift.optString("name")
                                    gift.optString("gold")
                                    gift.optString("img")
                                    gift.optString("giftImage")
                                    gift.optInt("animationType")
                                    gift.optInt("levelRequired")
                                    gift.optString("sticker")
                                    gift.optInt("vip", 0)
                                    gift.optInt("type", 0)
                                    gift.optInt("tab")
                                    Md5Utils.md5Of(gift.toString())
                                }
                            }
                        }
                        // optInt gives 0 for a missing or non-numeric value, so count falls back
                        // to 0 and finished is true only when isFirst is exactly 1.
                        info.count = data.optInt("gold")
                        info.finished = data.optInt("isFirst") == 1

                        // Each entry is read with optString, so mixed entries come out as text;
                        // for example [3,"a"] becomes "3" and "a".
                        val typesString = data.optJSONArray("giftIds")
                        val types = mutableListOf<String>()
                        if (typesString != null) {
                            for (i in 0 until typesString.length()) {
                                types.add(typesString.optString(i))
                            }
                        }
                        info.messages.clear()
                        info.messages.addAll(types)
                    }
                    setResultObject(info)
                    return 1
                }
            }
        } else {
            // getJSONObject throws when "data" is missing or not an object, and the catch then
            // falls through to return 2.
            if (!TextUtils.isEmpty(content)) {
                try {
                    val json = JSONObject(content.orEmpty()).getJSONObject("data")
                    // The result object is a String here, not a LuckyFentetraResultInfo; it is
                    // empty when "b_id" is absent.
                    setResultObject(json.optString("b_id"))
                    return 1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reached when content is empty, when a type 0 reply's status is not "200", or when a type
        // 1 reply can't be read.
        return 2
    }
}
