/*
 * Runnable that stores a heat value on the fragment, then reports its watch number.
 */
package com.torrovex.video.chat.activity

class HeatValueUpdater(
        private val chatFra: ChatFraBase,
        private val heatValue: Int,
) : Runnable {
    override fun run() {
        chatFra.heatValue = heatValue
        chatFra.reportWatchNumber()
    }
}
