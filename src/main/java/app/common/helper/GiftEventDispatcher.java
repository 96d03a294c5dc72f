package app.common.helper;

import android.view.View;

import app.live.listener.FinishCallback;
import app.video.proxy.VisibilityListener;

import com.app.anchor.LMGoldCardPlayerLayout;
import com.app.live.audio.webgame.AudioWebGameControl;

/**
 * A small callback shared by several owners:
 * - for a gold card preview (LMGoldCardPlayerLayout) it is the player's loading callback: the
 *   card's frame image covers the video while it loads and is hidden once it plays;
 * - for a voice-room web game (AudioWebGameControl) it is the game page's finish callback: the
 *   game is released when its page finishes;
 * - made with no owner (a room's live-status or dynamics requests hand it to ResultForwarder) it
 *   does nothing.
 */
public class GiftEventDispatcher implements VisibilityListener, FinishCallback {
    public final Object owner;

    public GiftEventDispatcher() {
        this.owner = null;
    }

    public GiftEventDispatcher(LMGoldCardPlayerLayout layout) {
        this.owner = layout;
    }

    public GiftEventDispatcher(AudioWebGameControl control) {
        this.owner = control;
    }

    @Override
    public void onForegroundChanged(boolean isLoading) {
        if (owner instanceof LMGoldCardPlayerLayout) {
            LMGoldCardPlayerLayout layout = (LMGoldCardPlayerLayout) owner;
            if (layout.videoFrame != null) {
                layout.videoFrame.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        if (owner instanceof AudioWebGameControl) {
            ((AudioWebGameControl) owner).releaseGame();
        }
    }
}
