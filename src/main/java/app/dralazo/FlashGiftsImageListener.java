/*
 * Listens to Fresco image loading for a flash-gifts dialog. Once the final image is set, it hides
 * the dialog's cover image; it ignores every other loading event.
 */
package app.dralazo;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import app.logging.MainHandler;

import com.facebook.drawee.controller.ControllerListener;
import com.torrovex.video.chat.first.FlashGiftsDialog;

public class FlashGiftsImageListener implements ControllerListener {
    public final FlashGiftsDialog dialog;

    public FlashGiftsImageListener(FlashGiftsDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable extras) {
        // The hide runs later as a Runnable posted through MainHandler, not inline in the
        // callback.
        MainHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dialog.coverImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    /**
     * A failed or intermediate load leaves the cover image visible.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }
}
