package base.app.live.listener;

import com.app.live.activity.LiveVideoPlayerFragment;

import base.app.live.cheez.CheezListener;

/**
 * The cheez surprise dialog's listener in a watched room: holds the room's player page, whose
 * chat opens the dialog's detail page.
 */
public class CheezListenerImpl implements CheezListener {
    public final LiveVideoPlayerFragment owner;

    public CheezListenerImpl(LiveVideoPlayerFragment owner) {
        this.owner = owner;
    }
}
