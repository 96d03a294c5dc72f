/*
 * Forwards the chat SDK's dialog visibility changes to the player fragment's ScrollFrameLayout, so
 * that the layout knows when the gift or input panel is open. The fragment's layout is read again
 * on each callback rather than cached.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.livesdk.ChatFraSdk;
import com.app.view.ScrollFrameLayout;

/**
 * LiveVideoPlayerFragment 聊天 sdk dialog 回调。
 */
public class LivePlayerChatListener implements ChatFraSdk.DialogCallback {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerChatListener(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftVisibilityChanged(boolean show) {
        ScrollFrameLayout scrollLayout = fragment.scrollLayout;
        // A null layout is skipped, so the panel state is not recorded while the fragment has no
        // layout.
        if (scrollLayout != null) {
            scrollLayout.setGiftFragmentShow(show);
        }
        // Only opening the gift panel also calls onDismiss2 on the fragment; closing it does not.
        if (show) {
            fragment.onDismiss2();
        }
    }

    @Override
    public void onInputVisibilityChanged(boolean show) {
        ScrollFrameLayout scrollLayout = fragment.scrollLayout;
        if (scrollLayout != null) {
            scrollLayout.setInputFragmentShow(show);
        }
    }
}
