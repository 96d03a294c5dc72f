/*
 * A menu item view that inflates its own layout and shows a text label, with an integer index that
 * callers can set and read. Selection changes switch the label between two fixed color values.
 */
package com.app.market.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.europe.live.R

class MarketMenuView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int = 0) : android.widget.FrameLayout(context, attrs, defStyleAttr) {

    private var textView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_market_menu, this)
        textView = findViewById<View>(R.id.market_menu_tv) as TextView
    }

    var index:Int=0

    var text: String? =null
        set(value) {
            field=value
            // Null or empty text is still stored in the field, but the label keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(field)){
                textView?.text=field
            }
        }


    fun setIsSelected(selected: Boolean) {
        // Updates the framework selected state first and then recolors the label; the color is
        // chosen from the argument, not read back from isSelected.
        super.setSelected(selected)
        if (selected){
            textView?.setTextColor(-48385)
        }else{
            textView?.setTextColor(-6710887)
        }
    }

}
