/*
 * Message content that fills its fields from a JSON string as soon as it is built, because init
 * calls parse with the constructor argument.
 */
package com.torrovex.video.chat.msgcontent

import app.vcall.probability.ModuleName
import com.live.immsgmodel.AbsBaseMsgContent
import org.json.JSONObject

@ModuleName("liveme:constellationmsgcontent")
class SelvavikEventMsgContent(content: String) : AbsBaseMsgContent() {
    var vid: String? = ""  //直播间ID
    var recommend_exist: Int? = 0   //是否同时寻找指定主播随机寻找
    var recommend_host_uid: String = ""    //指定主播uid
    var recommend_default_text: String = ""    //默认文本

    var value: Int = 0
    var stage: Int = 0
    var activity_id: String? = null
    var h5_url: String? = null

    var ranking: String? = null
    var recommend_host_name: String? = null
    var recommend_host_img: String? = null
    var background_img: String? = null

    init {
        parse(content)
    }

    /**
     * optString and optInt return "" and 0 for missing keys, so after a successful parse the
     * nullable fields such as activity_id hold "" rather than null. If content is not valid JSON,
     * the JSONObject constructor throws before any assignment, the exception is swallowed, and
     * every field keeps its declared default.
     */
    fun parse(content: String) {
        try {
            val json = JSONObject(content)
            vid = json.optString("vid")
            stage = json.optInt("stage")
            activity_id = json.optString("activity_id")
            h5_url = json.optString("h5_url")
            ranking = json.optString("ranking")
            value = json.optInt("value")
            recommend_exist = json.optInt("recommend_exist")        //是否同时寻找指定主播随机寻找
            recommend_default_text = json.optString("recommend_default_text")     // 默认文案
            recommend_host_uid = json.optString("recommend_host_uid")      //指定主播uid
            recommend_host_name = json.optString("recommend_host_name")    //指定主播对应的name
            recommend_host_img = json.optString("recommend_host_img")      //指定主播对应的头像
            background_img = json.optString("background_img")      //匹配背景图
        } catch (e: Exception) {

        }
    }
}
