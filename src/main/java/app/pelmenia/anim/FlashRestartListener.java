package app.pelmenia.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.leaderboard.MarqueeTextView;
import com.torrovex.video.chat.pelmenia.PelmeNiaFlashView;

/**
 * After a flash has slid in, waits 8 seconds and then hides it again (flashIndex is the slide
 * distance, the laid-out width the show animation used). When the rank text
 * scrolls, the wait starts only after its marquee finishes.
 */
public class FlashRestartListener extends AnimatorListenerAdapter {
    public final PelmeNiaFlashView view;
    public final int flashIndex;

    public FlashRestartListener(PelmeNiaFlashView view, int flashIndex) {
        this.view = view;
        this.flashIndex = flashIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.rankText.shouldScroll()) {
            MarqueeTextView rankText = view.rankText;
            rankText.scrollOffset = 0;
            // 重新启动滚动
            if (rankText.stopped.compareAndSet(true, false)) {
                // compareAndSet lets only one caller resume a stopped marquee. Removing first
                // leaves at most one pending post of rankText.
                rankText.removeCallbacks(rankText);
                rankText.post(rankText);
            }
            // 设置新的监听器
            view.rankText.setOnMarqueeListener(new MarqueeTextView.MarqueeListener() {
                @Override
                public void onEnd() {
                    // 滚动结束，再等待指定的延迟时间后执行下一个动画
                    view.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PelmeNiaFlashView.startHideAnimation(view, flashIndex);
                        }
                    }, 8000L);
                }
            });
        } else {
            view.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PelmeNiaFlashView.startHideAnimation(view, flashIndex);
                }
            }, 8000L);
        }
    }
}
