/*
 * Global-layout callback that resizes or animates views once their sizes are known, with mode
 * choosing which target is cast and handled. Mode 0 grows a reward dialog's root frame to fit its
 * content layout, and mode 1 caps an alert dialog's scroll view height. Any other mode rebuilds a
 * marquee presenter's enter and exit animators from the measured marquee width. Each branch reads
 * heights or widths that only hold real values after layout, which is why the work runs in
 * onGlobalLayout. The target must be the type its mode expects, or the cast throws
 * ClassCastException.
 */
package app.selvavik;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.callback.DensityUtil;
import app.marquee.MarqueeInListener;
import app.marquee.MarqueeOutListener;
import live.anim.ViewAnimUpdateListener;

import com.app.game.constellation.SelvavikRewardDialog;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.presenter.marquee.LiveMarqueeNewPresenter;
import com.torrovex.video.chat.view.LiveMarqueeLayout;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    /**
     * Cast per mode in onGlobalLayout: SelvavikRewardDialog for 0, AlertDialog for 1, and
     * LiveMarqueeNewPresenter otherwise.
     */
    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                LMDialogProxy dialog = (SelvavikRewardDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.selvavik_dialog_content_layout);
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.selvavik_dialog_root);
                Integer contentHeight;
                if (layout == null) {
                    contentHeight = null;
                } else {
                    contentHeight = layout.getHeight();
                }
                // Throws when the content layout is missing, because contentHeight stays null in
                // that case and the sum below needs a real height.
                Intrinsics.checkNotNull(contentHeight);
                // Root height is the content height plus DensityUtil.dpToPx(31). If dpToPx(31)
                // returns 62 and the content is 400 high, the root is set to 462.
                int height = DensityUtil.dpToPx(31.0f) + contentHeight;
                // Setting layout params asks for another layout, which fires this callback again.
                // Writing only when the height differs lets that second pass find 462 already set
                // and stop there.
                if ((frameLayout != null ? frameLayout.getLayoutParams() : null) != null
                        && frameLayout.getLayoutParams().height != height) {
                    frameLayout.getLayoutParams().height = height;
                    frameLayout.setLayoutParams(frameLayout.getLayoutParams());
                }
                if (layout != null) {
                    ViewTreeObserver observer = layout.getViewTreeObserver();
                    if (observer != null) {
                        // Removes the shared EmptyGlobalLayoutListener instance from the content
                        // layout's observer.
                        observer.removeOnGlobalLayoutListener(EmptyGlobalLayoutListener.INSTANCE);
                    }
                }
                return;
            }
            case 1: {
                AlertDialog alertDialog = (AlertDialog) this.target;
                View child = alertDialog.scrollView.getChildAt(0);
                if (child != null) {
                    // The cap is 60% of screen height minus DensityUtil.dpToPx(140). With a
                    // 2000-pixel screen and dpToPx(140) at 420 the cap is 780, so a 1000-pixel
                    // child is clipped to 780 while a 500-pixel child keeps 500.
                    int maxHeight = (int) (DensityUtil.getScreenHeight() * 0.6f - DensityUtil.dpToPx(140f));
                    int min = Math.min(child.getHeight(), maxHeight);
                    DensityUtil.setViewSize(alertDialog.scrollView, -3, min);
                }
                return;
            }
            default: {
                LiveMarqueeNewPresenter presenter = (LiveMarqueeNewPresenter) this.target;
                FrameLayout marqueeLayout = presenter.marqueeLayout;
                if (marqueeLayout != null) {
                    // Width is read before the old animators are cancelled, and it sizes the exit
                    // travel below.
                    int width = marqueeLayout.getWidth();
                    Animator oldAnimator = presenter.animator;
                    // Both old animators are cancelled and cleared first, so a relayout replaces a
                    // running marquee instead of leaving two animators driving the same layout.
                    if (oldAnimator != null) {
                        oldAnimator.cancel();
                        presenter.animator = null;
                    }
                    ValueAnimator oldValueAnimator = presenter.valueAnimator;
                    if (oldValueAnimator != null) {
                        oldValueAnimator.cancel();
                        presenter.valueAnimator = null;
                    }
                    LiveMarqueeLayout enterLayout = presenter.marqueeLayout;
                    MarqueeInListener endListener = new MarqueeInListener(presenter);
                    // Padding is ten times dpToPx(1). With dpToPx(1) at 3 the padding is 30, so on
                    // a 1080-pixel screen the enter animation runs from 1050 to 30 over 500 ms.
                    int actualPadding = DensityUtil.dpToPx(1f) * 10;
                    int startX = DensityUtil.getScreenWidth() - actualPadding;
                    ValueAnimator updateListener = new ValueAnimator();
                    updateListener.setInterpolator(new AccelerateDecelerateInterpolator());
                    updateListener.setDuration(500L);
                    updateListener.setFloatValues(startX, actualPadding);
                    updateListener.addUpdateListener(new ViewAnimUpdateListener(enterLayout, 1));
                    updateListener.addListener(endListener);
                    presenter.animator = updateListener;
                    LiveMarqueeLayout stayLayout = presenter.marqueeLayout;
                    // seconds the text stays before it scrolls out
                    int delaySeconds = stayLayout != null && stayLayout.isSmallStyle() ? 2 : 3;
                    LiveMarqueeLayout exitLayout = presenter.marqueeLayout;
                    MarqueeOutListener startListener = new MarqueeOutListener(presenter);
                    int margin = DensityUtil.dpToPx(1f);
                    // Exit distance is the smaller of the marquee width and the screen width minus
                    // twenty dpToPx(1). Take width 900 on a 1080 screen with dpToPx(1) at 3:
                    // min(900, 1020) is 900, so the exit runs from 30 to -900.
                    int min = Math.min(width, DensityUtil.getScreenWidth() - margin * 20);
                    ValueAnimator exitAnimator = new ValueAnimator();
                    // The exit animator gets its delay here but is not started. Only the enter
                    // animator is started below, and the exit is left in presenter.valueAnimator.
                    exitAnimator.setStartDelay(delaySeconds * 1000L);
                    exitAnimator.setDuration(500L);
                    exitAnimator.setFloatValues(margin * 10, -min);
                    exitAnimator.setInterpolator(new AccelerateInterpolator());
                    exitAnimator.addUpdateListener(new ViewAnimUpdateListener(exitLayout, 0));
                    exitAnimator.addListener(startListener);
                    presenter.valueAnimator = exitAnimator;
                    Animator animator = presenter.animator;
                    if (animator != null) {
                        animator.start();
                    } else {
                        presenter.clearMarquee();
                    }
                }
                return;
            }
        }
    }
}
