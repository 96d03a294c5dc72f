/*
 * Parcelable holder for a URL with its text and type. The Parcel constructor reads the three
 * strings in writeToParcel's order, mapping null to empty, and CREATOR delegates to that
 * constructor.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraH5Link : Parcelable {

    var url: String = ""
    var text: String = ""
    var type: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents() = 0

    constructor()
    constructor(`in`: Parcel) {
        url = `in`.readString() ?: ""
        text = `in`.readString() ?: ""
        type = `in`.readString() ?: ""
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuckyFentetraH5Link> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraH5Link {
                return LuckyFentetraH5Link(parcel)
            }

            override fun newArray(size: Int): Array<LuckyFentetraH5Link?> {
                return arrayOfNulls(size)
            }
        }
    }
}
