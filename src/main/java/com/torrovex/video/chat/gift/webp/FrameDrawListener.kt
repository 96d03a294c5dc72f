/*
 * Stops a FullSelriLioView's animation from Fresco's per-frame draw callback once the timing
 * values it is given come back as -1.
 */
package com.torrovex.video.chat.gift.webp

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.frame.FrameScheduler

class FrameDrawListener(private val view: FullSelriLioView) : AnimatedDrawable2.DrawListener {
    override fun onDraw(drawable: AnimatedDrawable2, scheduler: FrameScheduler, frameNumber: Int, isFirst: Boolean, isLast: Boolean, onDrawTillCurrentFrameDurationMs: Long, durationFromStartMs: Long, totalDurationMs: Long, totalCoercedLoopDurationMs: Long, currentlyCoercedOnDrawTillCurrentFrameDurationMs: Long, currentlyCoercedDurationFromStartMs: Long, actualRenderingDurationMs: Long) {
        // Either -1 value alone triggers the stop, which goes through runOnUiThread so it runs
        // inline on the main thread or is posted there.
        if (currentlyCoercedDurationFromStartMs == -1L || actualRenderingDurationMs == -1L) {
            FullSelriLioView.runOnUiThread(view) {
                view.stopAnimation()
            }
        }
    }
}
