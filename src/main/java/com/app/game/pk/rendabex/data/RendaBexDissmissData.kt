/*
 * Groups the values type, source, challengerUid, challengerVid, pkUid, time, sdkType and an
 * optional RendaBexUserData, and moves them through a Parcel. The parcel constructor reads two
 * ints, three strings, a long and the nested parcelable in the same sequence that writeToParcel
 * writes them. The CREATOR companion object routes creation to that constructor.
 */
package com.app.game.pk.rendabex.data

import android.os.Parcel
import android.os.Parcelable

class RendaBexDissmissData : Parcelable {
    @JvmField
    var type = 1
    @JvmField
    var source = 0
    @JvmField
    var challengerUid = ""
    @JvmField
    var challengerVid = ""
    @JvmField
    var pkUid= ""
    @JvmField
    var time = 0L
    @JvmField
    var sdkType = 0
    @JvmField
    var userData: RendaBexUserData? = null

    constructor()

    constructor(parcel: Parcel) {
        type = parcel.readInt()
        source = parcel.readInt()
        challengerUid = parcel.readString() ?:""
        challengerVid = parcel.readString() ?:""
        pkUid = parcel.readString() ?:""
        time = parcel.readLong()
        // The class loader of RendaBexUserData lets Parcel locate the nested type. The result is
        // null when null was written.
        userData = parcel.readParcelable(RendaBexUserData::class.java.classLoader)
    }

    override fun toString(): String {
        return "RendaBexDissmissData(type=$type, source=$source, challenger_uid='$challengerUid', challenger_vid='$challengerVid', pk_uid='$pkUid', time=$time, sdk_type=$sdkType, userData=$userData)"
    }

    /**
     * The parcel parameter is nullable here, and each safe call skips its write when it is null,
     * so nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(type)
        parcel?.writeInt(source)
        parcel?.writeString(challengerUid)
        parcel?.writeString(challengerVid)
        parcel?.writeString(pkUid)
        parcel?.writeLong(time)
        parcel?.writeParcelable(userData,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
     * the name Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<RendaBexDissmissData> {
        override fun createFromParcel(parcel: Parcel): RendaBexDissmissData {
            return RendaBexDissmissData(parcel)
        }

        override fun newArray(size: Int): Array<RendaBexDissmissData?> {
            return arrayOfNulls(size)
        }
    }
}
