package app.listener2

import com.app.game.monsterfighting.MonsterFightingFragment
import com.torrovex.video.chat.gift.webp.FullSelriLioView

class MonsterSelriLioListener(val fragment: MonsterFightingFragment) : FullSelriLioView.SelriLioListener {
    override fun onStart() {
    }

    override fun onLoopComplete(i: Int, flag: Boolean) {
    }

    /**
     * Any status ends the current animation: marks the queue inactive and posts the playing of
     * the next queued item on its handler.
     */
    override fun onStatus(i: Int) {
        val q = fragment.animQueue
        q?.let {
            it.active = false
            it.handler.post { it.playNext() }
        }
    }
}
