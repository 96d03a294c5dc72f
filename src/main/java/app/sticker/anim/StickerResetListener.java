/*
 * Disables dragging on a sticker layout while an animation runs and turns it back on once the
 * animation stops.
 */
package app.sticker.anim;

import android.animation.Animator;

import com.torrovex.video.chat.sticker.view.StickerDragLayout;

public class StickerResetListener implements Animator.AnimatorListener {
    public final StickerDragLayout layout;

    public StickerResetListener(StickerDragLayout stickerDragLayout) {
        layout = stickerDragLayout;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so dragging is enabled again either
        // way.
        layout.dragEnabled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.dragEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.dragEnabled = false;
    }
}
