/*
 * Implements the animation view's listener with every callback left empty.
 */
package app.listener2

import com.torrovex.video.chat.gift.webp.FullSelriLioView

class EmptySelriLioListener : FullSelriLioView.SelriLioListener {
    override fun onLoopComplete(i: Int, flag: Boolean) {
    }

    override fun onStatus(i: Int) {
    }

    override fun onStart() {
    }
}
