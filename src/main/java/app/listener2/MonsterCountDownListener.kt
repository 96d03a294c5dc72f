/*
 * Shows a CountDownTimer2's remaining time in the fragment's timerText through formatDhms on each
 * tick, and zero on finish; a null timerText is skipped.
 */
package app.listener2

import com.app.game.monsterfighting.MonsterFightingFragment
import app.jsbridge.CountDownTimer2

class MonsterCountDownListener(val fragment: MonsterFightingFragment) : CountDownTimer2.CountDownListener {
    override fun onTick(millisUntilFinished: Long) {
        fragment.timerText?.text = CountDownTimer2.formatDhms(millisUntilFinished, false)
    }

    override fun onFinish() {
        fragment.timerText?.text = CountDownTimer2.formatDhms(0L, false)
    }
}
