/*
 * Wraps one RendaBexDissmissData as message content that converts to and from UTF-8 JSON bytes.
 * The byte-array constructor reads a top-level type and a nested msg object into a new data
 * object. It builds a RendaBexUserData only when msg has pk_userinfo. encode builds a JSON object
 * of that shape from mRendaBexDissmissData, and writeToParcel delegates parcelling to that data
 * object. Both probability overrides return 1.0 whatever roomState is.
 */
package com.app.game.pk.rendabex.message

import android.annotation.SuppressLint
import android.os.Parcel

import com.app.game.pk.rendabex.data.RendaBexDissmissData
import com.app.game.pk.rendabex.data.RendaBexUserData
import com.live.immsgmodel.BaseContent

import io.rong.imlib.MessageTag

import java.nio.charset.Charset

import org.json.JSONObject

@MessageTag(value = "app:livepkchallengemsg", flag = 16)
@SuppressLint("ParcelCreator")
class RendaBexDissmissLiveContent : BaseContent {
    /**
     * Null until the byte-array constructor or a caller sets it. encode and writeToParcel read it
     * only through safe calls.
     */
    var mRendaBexDissmissData: RendaBexDissmissData? = null

    constructor()

    constructor(byteArray: ByteArray) : super(byteArray){
        // The bytes are decoded as UTF-8, the same charset that encode uses when it produces
        // bytes.
        val dataString = String(byteArray,Charset.forName("UTF-8"))
        mRendaBexDissmissData = RendaBexDissmissData().apply {
            JSONObject(dataString).run {
                type = optInt("type")
                val msg = optJSONObject("msg")
                msg.let {
                    source = it.optInt("source")
                    challengerUid = it.optString("challenger_uid")
                    challengerVid = it.optString("challenger_vid")
                    pkUid = it.optString("pk_uid")
                    time = it.optLong("time")
                    sdkType = it.optInt("sdk_type")
                    // userData stays null unless pk_userinfo is present. The JSON key face fills
                    // headUrl.
                    if (it.has("pk_userinfo")) {
                        userData = RendaBexUserData().apply {
                            val pk_userinfo = it.optJSONObject("pk_userinfo")
                            uid = pk_userinfo.optString("uid")
                            nickname = pk_userinfo.optString("nickname")
                            sex = pk_userinfo.optString("sex")
                            headUrl = pk_userinfo.optString("face")
                            level = pk_userinfo.optInt("level")
                            anchorLevel = pk_userinfo.optInt("anchor_level")
                            isFollowed = pk_userinfo.optInt("is_followed")
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides the top-level type, encode also writes type inside msg and always adds a pk_userinfo
     * object.
     */
    override fun encode(): ByteArray? {
        return JSONObject().run {
            // When mRendaBexDissmissData or userData is null, the safe call passes null to put.
            // JSONObject.put removes the key for a null value, so those keys are simply absent
            // from the output.
            put("type", mRendaBexDissmissData?.type)
            val msg = JSONObject().apply {
                put("type", mRendaBexDissmissData?.type)
                put("source", mRendaBexDissmissData?.source)
                put("challenger_uid",mRendaBexDissmissData?.challengerUid)
                put("challenger_vid",mRendaBexDissmissData?.challengerVid)
                put("pk_uid",mRendaBexDissmissData?.pkUid)
                put("time",mRendaBexDissmissData?.time)
                // This nested object is built even when userData is null, and it then stays empty
                // because every put receives null.
                val pkUserInfo = JSONObject().apply {
                    put("uid",mRendaBexDissmissData?.userData?.uid)
                    put("nickname",mRendaBexDissmissData?.userData?.nickname)
                    put("sex",mRendaBexDissmissData?.userData?.sex)
                    put("face",mRendaBexDissmissData?.userData?.headUrl)
                    put("level",mRendaBexDissmissData?.userData?.level)
                    put("anchor_level",mRendaBexDissmissData?.userData?.anchorLevel)
                    put("is_followed",mRendaBexDissmissData?.userData?.isFollowed)
                }
                put("pk_userinfo",pkUserInfo)
            }
            put("msg",msg)
            // toString here runs on the outer JSONObject, the receiver of run. It produces compact
            // JSON, and its UTF-8 bytes become the value of run and so the return value of encode.
            toString().toByteArray(Charset.forName("UTF-8"))
        }
    }

    /**
     * Only the RendaBexDissmissData fields are parcelled, and nothing is written when
     * mRendaBexDissmissData is null.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null ) {
            mRendaBexDissmissData?.writeToParcel(parcel, flags)
        }
    }

    override fun toString(): String {
        return "RendaBexDissmissLiveContent(mRendaBexDissmissData=$mRendaBexDissmissData)"
    }

    /**
     * The same constant 1.0 is returned for every roomState, matching probabilityOfShow below.
     */
    override fun probabilityOfSend(roomState: Int): Double {
        return 1.0
    }

    override fun probabilityOfShow(roomState: Int): Double {
        return 1.0
    }

}
