/*
 * Implements LiveVideoRecommendForYouFragment.PlayerListener and only stores the
 * LiveVideoPlayerActivity given to its constructor. The body declares no methods.
 */
package app.live.listener;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.torrovex.video.chat.recommend.LiveVideoRecommendForYouFragment;

public class RecommendForYouListener implements LiveVideoRecommendForYouFragment.PlayerListener {

    public final LiveVideoPlayerActivity activity;

    public RecommendForYouListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }
}
