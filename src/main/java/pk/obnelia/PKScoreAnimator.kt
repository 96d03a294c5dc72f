/*
 * Shows a floating "+score" label. It inflates the label into the given container in the given
 * color, then drives it with a 1.5 second 0-to-1 ValueAnimator whose frames ActCountAnimListener
 * handles, and removes it when the animation ends.
 */
package pk.obnelia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.anim.ActCountAnimListener
import app.callback.DensityUtil
import com.app.livesdk.R
import java.util.Random

object PKScoreAnimator {

    @JvmStatic
    fun showScoreIncrease(
        container: FrameLayout,
        score: Int,
        @ColorInt color: Int,
    ) {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_pk_soucre_inc, container, false)
        val label = view.findViewById<TextView>(R.id.text)
        label.text = "+$score"
        label.setTextColor(color)

        container.addView(view)

        // A fresh value in [0, 3.14) on each call, so successive labels get different angles.
        val angle = Random().nextDouble() * 3.14
        val startDistance = DensityUtil.dpToPx(30.0f)
        val endDistance = DensityUtil.dpToPx(110.0f)
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.addUpdateListener(
            ActCountAnimListener(label, angle, startDistance, endDistance, 1)
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Without this removal each call would leave one more view in the container;
                // onAnimationEnd also runs if the animator is cancelled.
                container.removeView(view)
            }
        })
        animator.duration = 1500L
        animator.start()
    }
}
