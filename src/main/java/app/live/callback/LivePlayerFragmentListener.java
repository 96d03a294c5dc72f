/*
 * Binds a LiveVideoPlayerFragment to the chat SDK's share callback interface, keeping the fragment
 * in a final field.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.livesdk.ChatFraSdk;

/**
 * LiveVideoPlayerFragment 的 ChatFraSdk 分享回调。
 */
public class LivePlayerFragmentListener implements ChatFraSdk.ShareCallback {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerFragmentListener(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
}
