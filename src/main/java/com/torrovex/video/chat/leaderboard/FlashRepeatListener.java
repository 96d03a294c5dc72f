/*
 * Decides when a flash view slides out after its show animation ends. When the rank text is wider
 * than its view and its marquee is stopped, it restarts the marquee from offset 0 and waits for
 * the marquee's end callback before posting the slide-out. Otherwise it posts the slide-out at
 * once. Either way the slide-out for this index runs 8000 ms later on the flash view's
 * mainHandler.
 */
package com.torrovex.video.chat.leaderboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FlashRepeatListener extends AnimatorListenerAdapter {
    public final LeaderBoardFlashView flashView;
    public final int index;

    public FlashRepeatListener(LeaderBoardFlashView flashView, int index) {
        this.flashView = flashView;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // shouldScroll also remeasures the text width, which the marquee's run uses to find its
        // end.
        if (flashView.rankTextView.shouldScroll()) {
            // Restart the marquee from the beginning
            MarqueeTextView textView = flashView.rankTextView;
            textView.scrollOffset = 0;
            // shouldScroll just saw stopped as true, so this normally flips it to running;
            // removeCallbacks drops any queued step so only one loop is posted.
            if (textView.stopped.compareAndSet(true, false)) {
                textView.removeCallbacks(textView);
                textView.post(textView);
            }
            // Replaces any earlier marquee listener, so only the latest index gets the end
            // callback.
            flashView.rankTextView.setOnMarqueeListener(new MarqueeTextView.MarqueeListener() {
                @Override
                public void onEnd() {
                    flashView.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LeaderBoardFlashView.startSlideOut(flashView, index);
                        }
                    }, 8000);
                }
            });
        } else {
            // Text fits, so the 8000 ms delay counts from the animation's end.
            flashView.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LeaderBoardFlashView.startSlideOut(flashView, index);
                }
            }, 8000);
        }
    }
}
