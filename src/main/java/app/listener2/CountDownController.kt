/*
 * Runs a one-second countdown over an InfoResult's leftShowTime, writing the remaining seconds
 * back into that object and passing each tick and the finish to its listener. Set info before
 * calling startCountDown, which does nothing unless status is 1 and time remains.
 */
package app.listener2

import app.jsbridge.CountDownTimer2

class CountDownController(
    @JvmField
    var info: InfoResult? = null,
    var listener: CountDownListener? = null,
) {
    @JvmField
    var timer: CountDownTimer2? = null

    fun startCountDown() {
        val i = info
        if (i?.status != 1 || i.leftShowTime <= 0) return
        timer?.cancel()
        // leftShowTime is in seconds, so 30 gives a 30000 ms timer that ticks every 1000 ms.
        timer = CountDownTimer2(i.leftShowTime * 1000, 1000).also {
            it.listener = object : CountDownTimer2.CountDownListener {
                override fun onTick(millisUntilFinished: Long) {
                    info?.let {
                        if (it.status == 1) {
                            // Integer division rounds down, so 4500 ms left is stored as 4.
                            it.leftShowTime = millisUntilFinished / 1000
                            listener?.onTick(it)
                        }
                    }
                }

                override fun onFinish() {
                    info?.let {
                        if (it.status == 1) {
                            it.leftShowTime = 0
                            listener?.onFinish2(it)
                        }
                    }
                }
            }
        }
        timer!!.start()
    }

    interface CountDownListener {
        fun onTick(info: InfoResult?)
        fun onFinish2(info: InfoResult?)
    }
}
