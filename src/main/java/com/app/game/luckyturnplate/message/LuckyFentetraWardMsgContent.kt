/*
 * Message content carrying four award strings, which it fills either from a JSON string or from a
 * Parcel. The JSON constructor first hands the string to the AbsBaseMsgContent constructor, then
 * copies the keys rName, rGiftName, rGiftIcon and rPlateId into the fields. writeToParcel lets the
 * base class write its own data before the four strings.
 */
package com.app.game.luckyturnplate.message

import android.os.Parcel
import android.os.Parcelable

import app.vcall.probability.ModuleName

import com.live.immsgmodel.AbsBaseMsgContent

import org.json.JSONObject

@ModuleName("live:turnplateawardmsg")
class LuckyFentetraWardMsgContent : AbsBaseMsgContent {
    var userName: String = ""
    var giftName: String = ""
    var giftIcon: String = ""
    var plateId: String = ""

    constructor()

    /**
     * The super call runs before parseMsgContent, so the base class sees the raw string first.
     */
    constructor(jsonStr: String) : super(jsonStr) {
        parseMsgContent(jsonStr)
    }

    /**
     * Reads userName, giftName, giftIcon and plateId in that order, turning any null read into "".
     */
    constructor(parcel: Parcel) : this() {
        userName = parcel.readString() ?: ""
        giftName = parcel.readString() ?: ""
        giftIcon = parcel.readString() ?: ""
        plateId = parcel.readString() ?: ""
    }

    /**
     * optString returns "" for a missing key, so absent keys leave a field empty. A null jsonStr
     * skips parsing entirely. Text that is not a JSON object makes the JSONObject constructor
     * throw JSONException out of the calling constructor.
     */
    private fun parseMsgContent(jsonStr: String?) {
        jsonStr?.run {
            JSONObject(jsonStr).apply {
                userName = optString("rName")
                giftName = optString("rGiftName")
                giftIcon = optString("rGiftIcon")
                plateId = optString("rPlateId")
            }
        }
    }

    /**
     * The base class data comes first in the parcel, followed by the four strings in declaration
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(userName)
        dest.writeString(giftName)
        dest.writeString(giftIcon)
        dest.writeString(plateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LuckyFentetraWardMsgContent> = object : Parcelable.Creator<LuckyFentetraWardMsgContent> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraWardMsgContent {
                return LuckyFentetraWardMsgContent(parcel)
            }

            override fun newArray(size: Int): Array<LuckyFentetraWardMsgContent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
