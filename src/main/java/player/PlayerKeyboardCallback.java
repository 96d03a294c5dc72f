package player;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.livesdk.ChatFraSdk;

/**
 * The player screen as the audio room's keyboard callback: the room tells it when its message
 * input shows or hides, and the player's scroll layout takes that into its gestures.
 */
public class PlayerKeyboardCallback implements ChatFraSdk.KeyboardCallback {
    public final LiveVideoPlayerFragment owner;

    public PlayerKeyboardCallback(LiveVideoPlayerFragment owner) {
        this.owner = owner;
    }

    public void onInputShown(boolean shown) {
        if (owner.scrollLayout != null) {
            owner.scrollLayout.setInputFragmentShow(shown);
        }
    }
}
