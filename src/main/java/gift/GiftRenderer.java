package gift;

import android.net.Uri;
import android.view.ViewGroup;

import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.gift.webp.FullSelriLioView;
import com.torrovex.video.chat.selrilio.GiftAnimator;

import java.io.File;

import action.ActionRequest;
import app.gift.anim2.FullGiftListener;

/**
 * Plays full-screen webp gifts in the gift animator's layer: the gift view is added over the layer,
 * plays the gift's file for its loops and is removed; a gift whose files are missing is reported as
 * failed. The host hears of the gift's start and, once it has stopped or failed to load, of its
 * result, which frees its big-gift slot for the next gift.
 */
public class GiftRenderer {

    public final ViewGroup root;
    public GiftAnimator host;
    public FullSelriLioView animView;
    public FullGiftListener listener;

    public GiftRenderer(ViewGroup root) {
        this.root = root;
    }

    /** Reports the gift as failed (error type 1 with the code) to the host and takes any gift view away. */
    public void reportError(GiftShowItemBean bean, int code) {
        removeView();
        if (host != null) {
            host.onResult(bean, new ActionRequest(1, code, -1, 0));
        }
    }

    /** Plays the gift's file in the gift view for the given number of loops, then removes it. */
    public void play(final GiftShowItemBean bean, File giftFile, GiftConfig config, final int loops) {
        final FullSelriLioView view = animView;
        if (view == null) {
            return;
        }
        view.bindGift(config, Uri.fromFile(giftFile), new FullSelriLioView.SelriLioListener() {
            @Override
            public void onStart() {
                if (host != null) {
                    host.onStart(bean);
                }
            }

            /** 0: the gift has stopped; 1: its file failed to load or is no animation. */
            @Override
            public void onStatus(int status) {
                if (animView == view) {
                    removeView();
                }
                if (host != null) {
                    host.onResult(bean, new ActionRequest(status));
                }
            }

            @Override
            public void onLoopComplete(int repeatCount, boolean infinite) {
                if (!infinite && repeatCount + 1 >= loops) {
                    view.stopAnimation();
                    if (animView == view) {
                        removeView();
                    }
                }
            }
        });
    }

    private void removeView() {
        FullSelriLioView view = animView;
        animView = null;
        if (view != null && root != null) {
            root.removeView(view);
        }
    }
}
