/*
 * Holds eight String fields describing one entry and moves them through an Android Parcel.
 * writeToParcel writes the strings in a fixed order, and CREATOR.createFromParcel reads them back
 * by position into a new instance. Because reading is purely positional, adding, removing or
 * reordering a field means changing both methods the same way. Every field starts as an empty
 * string and stays non-null after unparcelling.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraTopInfo : Parcelable {
    @JvmField
    var uid: String = ""
    @JvmField
    var nickname: String = ""
    @JvmField
    var avatar: String = ""
    @JvmField
    var giftName: String = ""
    @JvmField
    var giftIcon: String = ""
    @JvmField
    var plateId: String = ""
    @JvmField
    var rankTitle: String = ""
    @JvmField
    var remark: String = ""
    /**
     * Nothing marks field boundaries in the parcel, so this write sequence is the only contract
     * that createFromParcel relies on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeString(giftName)
        dest.writeString(giftIcon)
        dest.writeString(plateId)
        dest.writeString(rankTitle)
        dest.writeString(remark)
    }

    /**
     * This returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LuckyFentetraTopInfo> = object : Parcelable.Creator<LuckyFentetraTopInfo> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraTopInfo {
                val luckyFentetraTopInfo = LuckyFentetraTopInfo()
                // readString can return null. The elvis fallback turns that into "" so that the
                // field keeps its non-null String type.
                luckyFentetraTopInfo.uid = parcel.readString() ?: ""
                luckyFentetraTopInfo.nickname = parcel.readString() ?: ""
                luckyFentetraTopInfo.avatar = parcel.readString() ?: ""
                luckyFentetraTopInfo.giftName = parcel.readString() ?: ""
                luckyFentetraTopInfo.giftIcon = parcel.readString() ?: ""
                luckyFentetraTopInfo.plateId = parcel.readString() ?: ""
                luckyFentetraTopInfo.rankTitle = parcel.readString() ?: ""
                luckyFentetraTopInfo.remark = parcel.readString() ?: ""
                return luckyFentetraTopInfo
            }

            // Parcel calls this to allocate typed arrays. Every slot starts null until
            // createFromParcel fills it.
            override fun newArray(size: Int): Array<LuckyFentetraTopInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
