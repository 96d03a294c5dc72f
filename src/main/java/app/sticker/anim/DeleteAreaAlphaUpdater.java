/*
 * Redraws a sticker drag layout on every frame of a value animation.
 */
package app.sticker.anim;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.sticker.view.StickerDragLayout;

public final class DeleteAreaAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final StickerDragLayout layout;

    public DeleteAreaAlphaUpdater(StickerDragLayout stickerDragLayout, int i) {
        mode = i;
        layout = stickerDragLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:{
                this.layout.invalidate();
                return;
            }
            default: {
                this.layout.invalidate();
            }
        }
    }
}
