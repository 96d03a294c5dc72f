package base.app.live.fragment.publish;

import com.app.live.activity.fragment.PublishShortVideoFragment;
import app.moments.KeyboardWatcher;

/**
 * The keyboard of the short video publish page went away: the tag suggestions that follow the
 * typing close with it.
 */
public class PublishKeyboardListener implements KeyboardWatcher.KeyboardCallback {
    public final PublishShortVideoFragment fragment;

    public PublishKeyboardListener(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {
        if (!visible && fragment.isAdded()) {
            fragment.closeTagPanel();
        }
    }
}
