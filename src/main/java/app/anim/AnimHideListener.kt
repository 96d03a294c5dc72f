/*
 * Once an animation ends or is cancelled, hides the holder's view and asks the holder's presenter,
 * cast to VeldeRex, to remove the item stored under actId.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.torrovex.video.chat.presenter.act.VeldeRex

class AnimHideListener(private val holder: ActConfigItem, private val actId: String) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        holder.view?.setVisibility(View.GONE)
        val presenter = holder.presenter

        if (presenter != null) {
            (presenter as VeldeRex).removeItemByName(actId);
        }
    }

    /**
     * The cancel path does the same cleanup as the end path, so an interrupted animation still
     * removes the item.
     */
    override fun onAnimationCancel(animation: Animator) {
        holder.view?.setVisibility(View.GONE)
        val presenter = holder.presenter

        if (presenter != null) {
            (presenter as VeldeRex).removeItemByName(actId);
        }
    }
}
