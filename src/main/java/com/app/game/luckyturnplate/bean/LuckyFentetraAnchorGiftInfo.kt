/*
 * Parcelable holder for a single count, written and read as one int. CREATOR rebuilds an instance
 * through the Parcel constructor, which must read exactly what writeToParcel writes.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraAnchorGiftInfo : Parcelable {

    var count: Int = 0

    /**
     * The no-argument constructor leaves count at 0.
     */
    constructor()
    constructor(`in`: Parcel) {
        count = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LuckyFentetraAnchorGiftInfo> = object : Parcelable.Creator<LuckyFentetraAnchorGiftInfo> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraAnchorGiftInfo {
                return LuckyFentetraAnchorGiftInfo(parcel)
            }

            override fun newArray(size: Int): Array<LuckyFentetraAnchorGiftInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
