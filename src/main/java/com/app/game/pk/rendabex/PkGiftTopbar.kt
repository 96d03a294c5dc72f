/*
 * Holds a PK top bar's views, switches the whole bar between visible and gone, and reports taps on
 * the head layout through the callback.
 */
package com.app.game.pk.rendabex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.livesdk.R
import com.app.user.view.RoundImageView

class PkGiftTopbar(val rootView: View, block: (position:Int) -> Unit) {

    /**
     * The tap handler reads this on each tap, so the callback gets its value at that moment rather
     * than at construction.
     */
    var selectedPosition: Int = 0
    init {
        rootView.findViewById<View>(R.id.pkHeadLayout).setOnClickListener {
            block(selectedPosition)
        }
    }

    val leftImage = rootView.findViewById<ImageView>(R.id.pkLeftImg)
    val rightImage = rootView.findViewById<ImageView>(R.id.pkRightImg)
    val headImage = rootView.findViewById<RoundImageView>(R.id.pkHead)
    val nameText =  rootView.findViewById<TextView>(R.id.pkName)

    fun setVisible(visible:Boolean) {
        rootView.visibility = if(visible) View.VISIBLE else View.GONE
    }
}
