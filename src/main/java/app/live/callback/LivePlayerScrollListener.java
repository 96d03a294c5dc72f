/*
 * ScrollFrameLayout.ViewScrollListener that holds the LiveVideoPlayerFragment it was built with
 * and declares nothing beyond its constructor.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.view.ScrollFrameLayout;

public class LivePlayerScrollListener implements ScrollFrameLayout.ViewScrollListener {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerScrollListener(final LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

}
