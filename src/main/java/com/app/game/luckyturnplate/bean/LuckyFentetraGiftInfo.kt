/*
 * Describes one gift entry as thirteen string fields, built either from a JSON object by fromJson
 * or from a parcel by CREATOR. Both paths map null or missing values to empty strings. The two
 * Bitmap fields are held only in memory and take part in neither the parcel nor the JSON path.
 */
package com.app.game.luckyturnplate.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class LuckyFentetraGiftInfo : Parcelable {

    var tgId: String = "" // 物品转盘的 ID
    var tId: String = ""
    var gId: String = "" // 物品的 ID
    var num: String = ""
    var name: String = "" // 物品名称
    var price: String = "" // 物品价值
    var img: String = ""
    var type: String = ""
    var typeNotes: String = ""
    var gold: String = ""
    var order: String = ""
    var bonus: String = ""
    var timesPic: String = ""

    /**
     * Set only at runtime, so an instance built from a parcel or from JSON has both bitmaps null.
     */
    var bitmap: Bitmap? = null
    var icon: Bitmap? = null

    /**
     * Writes the thirteen strings in declaration order, and createFromParcel must read them back
     * in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tgId)
        parcel.writeString(tId)
        parcel.writeString(gId)
        parcel.writeString(num)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(img)
        parcel.writeString(type)
        parcel.writeString(typeNotes)
        parcel.writeString(gold)
        parcel.writeString(order)
        parcel.writeString(bonus)
        parcel.writeString(timesPic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LuckyFentetraGiftInfo> = object : Parcelable.Creator<LuckyFentetraGiftInfo> {
            // Reads the strings in writeToParcel's order, turning any null into an empty string.
            override fun createFromParcel(parcel: Parcel): LuckyFentetraGiftInfo {
                val giftInfo = LuckyFentetraGiftInfo()
                giftInfo.tgId = parcel.readString() ?: ""
                giftInfo.tId = parcel.readString() ?: ""
                giftInfo.gId = parcel.readString() ?: ""
                giftInfo.num = parcel.readString() ?: ""
                giftInfo.name = parcel.readString() ?: ""
                giftInfo.price = parcel.readString() ?: ""
                giftInfo.img = parcel.readString() ?: ""
                giftInfo.type = parcel.readString() ?: ""
                giftInfo.typeNotes = parcel.readString() ?: ""
                giftInfo.gold = parcel.readString() ?: ""
                giftInfo.order = parcel.readString() ?: ""
                giftInfo.bonus = parcel.readString() ?: ""
                giftInfo.timesPic = parcel.readString() ?: ""
                return giftInfo
            }

            override fun newArray(size: Int): Array<LuckyFentetraGiftInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null object yields an instance with every field empty. For each key, optString returns
         * an empty string when the key is missing and the string form of a non-string value when
         * it is present; for example, a numeric price of 100 becomes "100".
         */
        @JvmStatic
        fun fromJson(content: JSONObject?): LuckyFentetraGiftInfo {
            val giftInfo = LuckyFentetraGiftInfo()
            if (content != null) {
                // Keys are matched case-sensitively. They are lowercase except timesPic.
                giftInfo.tgId = content.optString("tgid")
                giftInfo.tId = content.optString("tid")
                giftInfo.gId = content.optString("gid")
                giftInfo.num = content.optString("num")
                giftInfo.name = content.optString("name")
                giftInfo.price = content.optString("price")
                giftInfo.img = content.optString("img")
                giftInfo.type = content.optString("type")
                giftInfo.typeNotes = content.optString("typenotes")
                giftInfo.gold = content.optString("gold")
                giftInfo.order = content.optString("order")
                giftInfo.bonus = content.optString("bonus")
                giftInfo.timesPic = content.optString("timesPic")
                giftInfo.bonus = content.optString("bonus")
            }
            return giftInfo
        }
    }
}
