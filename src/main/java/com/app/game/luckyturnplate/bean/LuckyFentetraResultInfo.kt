/*
 * Holds a list of gifts, an optional anchor gift, message strings, a count and a finished flag.
 * All of these travel through a Parcel in that order, and createFromParcel reads them back in the
 * same sequence.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraResultInfo : Parcelable {

    var gifts: MutableList<LuckyFentetraGiftInfo> = mutableListOf()
    var anchorGift: LuckyFentetraAnchorGiftInfo? = null

    var messages: MutableList<String> = mutableListOf()

    var count: Int = 0
    var finished: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList writes each gift through that gift's own writeToParcel, so gift bitmaps
        // are not carried.
        parcel.writeTypedList(gifts)
        parcel.writeParcelable(anchorGift, flags)
        parcel.writeStringList(messages)

        parcel.writeInt(count)
        parcel.writeByte((if (finished) 1 else 0).toByte())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuckyFentetraResultInfo> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraResultInfo {
                val result = LuckyFentetraResultInfo()
                // Fills the list created by the field initializer, as readStringList does for
                // messages, so neither list is null after reading.
                parcel.readTypedList(result.gifts, LuckyFentetraGiftInfo.CREATOR)
                result.anchorGift = parcel.readParcelable(LuckyFentetraAnchorGiftInfo::class.java.classLoader)
                parcel.readStringList(result.messages)
                result.count = parcel.readInt()
                // Only a byte equal to 1 reads back as true, and writeToParcel only ever writes 1
                // or 0.
                result.finished = parcel.readByte().toInt() == 1
                return result
            }

            override fun newArray(size: Int): Array<LuckyFentetraResultInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
