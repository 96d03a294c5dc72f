/*
 * Fresco controller listener that tells its PkSelriLioQueue when one gift image is finished, so
 * the queue can start the next gift. Each exit path clears the queue's animating flag and then
 * calls checkNext with its own origin code: 4 when loading fails, 6 when the image is not an
 * AnimatedDrawable2, and 1, 2 or 3 from the frame listener. The order matters, because checkNext
 * returns at once while animating is still true.
 */
package pk.obnelia;

import android.graphics.drawable.Animatable;

import app.pay.CommonUtils2;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

// Fresco imageload
public class PkGiftImageListener extends BaseControllerListener {
    public final PkSelriLioQueue owner;

    public PkGiftImageListener(PkSelriLioQueue owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        twitter4j.a_2.k(CommonUtils2.concatBuilder("onFailure  id = ", id, ", mIndex = "), this.owner.index, "pk_game");
        super.onFailure(id, throwable);
        // Without this reset, a gift that fails to load would leave the queue stuck with animating
        // set to true.
        this.owner.animating = false;
        this.owner.checkNext(4);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // A static image or a null animatable never delivers frames, so playback ends here and
        // checkNext(6) lets the next queued gift start.
        if(!(animatable instanceof AnimatedDrawable2)) {
            this.owner.animating = false;
            this.owner.checkNext(6);
            return;
        }
        ((AnimatedDrawable2) animatable).setAnimationListener(
                new BaseAnimationListener() {
                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        // A null drawable, or one that reports no frames, can never reach a last
                        // frame, so the queue is released at once with code 1 or code 2.
                        if (drawable == null) {
                            PkGiftImageListener.this.owner.animating = false;
                            PkGiftImageListener.this.owner.checkNext(1);
                            return;
                        }
                        int frameCount = drawable.getFrameCount();
                        if(frameCount <= 0) {
                            PkGiftImageListener.this.owner.animating = false;
                            PkGiftImageListener.this.owner.checkNext(2);
                            return;
                        }
                        // Returns on every frame except the last. With 10 frames, the drawable is
                        // stopped at frameNumber 9, so each animated gift plays a single pass.
                        if (frameNumber < frameCount-1) {
                            return;
                        }
                        drawable.stop();
                        PkGiftImageListener.this.owner.animating = false;
                        PkGiftImageListener.this.owner.checkNext(3);
                    }
                });
    }
}
