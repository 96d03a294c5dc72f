/*
 * Makes the rating panel's detail layout visible as a fade-in starts, or sets it GONE when a
 * fade-out ends, as hideOnEnd selects.
 */
package app.rating

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(val hideOnEnd: Boolean, val host: RatingPanel) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        if (!hideOnEnd && host.detailLayout != null) {
            host.detailLayout!!.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        if (hideOnEnd && host.detailLayout != null) {
            host.detailLayout!!.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
