/*
 * Runs one of two UI actions, chosen by mode, with two ints as its arguments. Mode 0 treats target
 * as a HostCheckManager.ToastController and passes the two ints to its state listener, if one is
 * set. Any other mode treats target as a FullSelriLioView, shifts its gift layout by the given
 * percentages of the view's size, then makes the layout visible.
 */
package app.hostcheck;

import android.widget.FrameLayout;

import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.webp.FullSelriLioView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutRunnable implements Runnable {
    // Layout adjustment runnable
    public final int mode;
    public final Object target;
    public final int xPercent;
    public final int yPercent;

    /**
     * The type of target must match mode, or the cast in run() throws ClassCastException.
     */
    public LayoutRunnable(Object target, int xPercent, int yPercent, int mode) {
        this.mode = mode;
        this.target = target;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HostCheckManager.ToastController toastController = (HostCheckManager.ToastController) this.target;
                int first = this.xPercent;
                int second = this.yPercent;
                Intrinsics.checkNotNullParameter(toastController, "this$0");
                Function2<Integer, Integer, Unit> stateListener = toastController.getStateListener();
                if (stateListener != null) {
                    stateListener.invoke(first, second);
                    return;
                }
                return;
            default:
                FullSelriLioView fullSelriLioView = (FullSelriLioView) this.target;
                int xPercent = this.xPercent;
                int yPercent = this.yPercent;
                Intrinsics.checkNotNullParameter(fullSelriLioView, "this$0");
                // The size is read when run() executes, and before layout both are 0, so the shift
                // is 0; after layout, a width of 400 with xPercent 25 gives a translationX of
                // 100.0.
                int width = fullSelriLioView.getWidth();
                int height = fullSelriLioView.getHeight();
                ((FrameLayout) fullSelriLioView.findViewById(R.id.giftLayout)).setTranslationX(((float) (width * xPercent)) / 100.0f);
                ((FrameLayout) fullSelriLioView.findViewById(R.id.giftLayout)).setTranslationY(((float) (height * yPercent)) / 100.0f);
                ((FrameLayout) fullSelriLioView.findViewById(R.id.giftLayout)).setVisibility(0);
                return;
        }
    }
}
