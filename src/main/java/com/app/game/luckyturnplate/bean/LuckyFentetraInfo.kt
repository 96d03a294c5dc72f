/*
 * Groups a title, config, gift list, description, link, star info, cost, enabled flag and an
 * extras map. Its parcel form carries only title, config, desc, cost and enabled, in that order.
 * As a result, an unparceled copy has null gifts, h5Link, starInfo and extras.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraInfo : Parcelable {

    @JvmField
    var title: String = "" // 标题信息
    @JvmField
    var config: LuckyFentetraConfig? = null // 转盘配置信息
    @JvmField
    var gifts: MutableList<LuckyFentetraGiftInfo>? = null
    @JvmField
    var desc: String = "" // 转盘描述信息
    @JvmField
    var h5Link: LuckyFentetraH5Link? = null // H5 跳转信息
    @JvmField
    var starInfo: LuckFentetraStarInfo? = null
    @JvmField
    var cost: String = "0"
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extras: MutableMap<String, String>? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // config may be null. writeParcelable records a null, and readParcelable then gives null
        // back.
        parcel.writeParcelable(config, flags)
        parcel.writeString(desc)
        parcel.writeString(cost)
        // Stored as a single byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte(if (enabled) 1 else 0)

    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuckyFentetraInfo> {
            override fun createFromParcel(parcel: Parcel): LuckyFentetraInfo {
                val info = LuckyFentetraInfo()
                info.title = parcel.readString() ?: ""
                // LuckyFentetraConfig's class loader lets readParcelable resolve the written
                // class.
                info.config = parcel.readParcelable(LuckyFentetraConfig::class.java.classLoader)
                info.desc = parcel.readString() ?: ""
                info.cost = parcel.readString() ?: ""
                info.enabled = parcel.readByte().toInt() != 0
                return info
            }

            override fun newArray(size: Int): Array<LuckyFentetraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
