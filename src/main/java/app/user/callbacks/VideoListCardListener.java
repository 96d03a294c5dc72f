/*
 * Keeps a fragment reference as an operation card click listener; the class declares no handling
 * methods of its own.
 */
package app.user.callbacks;

import com.app.homepage.view.card.VideoFeatureOperationCard;
import com.app.user.VideoListFragment;

public class VideoListCardListener implements VideoFeatureOperationCard.OnOperationClickListener {

    public final VideoListFragment fragment;

    public VideoListCardListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }
}
