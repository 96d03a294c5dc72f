/*
 * Parcelable holder for eight text fields: background and rule URLs, title, subtitle, button, tip,
 * footer and extra text. The parcel carries no keys, so writeToParcel and createFromParcel must
 * list the fields in the same order. Every field is non-null both before and after unparceling.
 */
package com.app.game.luckyturnplate.bean

import android.os.Parcel
import android.os.Parcelable

class LuckyFentetraConfig : Parcelable {

    var bgUrl: String = ""
    var ruleUrl: String = ""
    var title: String = ""
    var subtitle: String = ""
    var buttonText: String = ""
    var tipText: String = ""
    var footerText: String = ""
    var extraText: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bgUrl)
        parcel.writeString(this.ruleUrl)
        parcel.writeString(this.title)
        parcel.writeString(this.subtitle)
        parcel.writeString(this.buttonText)
        parcel.writeString(this.tipText)
        parcel.writeString(this.footerText)
        parcel.writeString(this.extraText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckyFentetraConfig> {

        override fun createFromParcel(parcel: Parcel): LuckyFentetraConfig {
            val config = LuckyFentetraConfig()
            // A null string read from the parcel becomes empty.
            config.bgUrl = parcel.readString() ?: ""
            config.ruleUrl = parcel.readString() ?: ""
            config.title = parcel.readString() ?: ""
            config.subtitle = parcel.readString() ?: ""
            config.buttonText = parcel.readString() ?: ""
            config.tipText = parcel.readString() ?: ""
            config.footerText = parcel.readString() ?: ""
            config.extraText = parcel.readString() ?: ""
            return config
        }

        override fun newArray(size: Int): Array<LuckyFentetraConfig?> {
            return arrayOfNulls(size)
        }
    }
}
