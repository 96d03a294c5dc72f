/*
 * Bundles a fragment, its video data and a bitmap, then sends them to that fragment's handler
 * inside a MediaResultRunnable.
 */
package app.user.callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoNearbyLiveSubFragment;

public class NearbyVideoUpdate {

    /**
     * All three fields are final and set only in the constructor, which checks none of them for
     * null.
     */
    public final VideoNearbyLiveSubFragment fragment;
    public final VideoDataInfo info;
    public final Bitmap bitmap;

    public NearbyVideoUpdate(VideoNearbyLiveSubFragment fragment, VideoDataInfo info, Bitmap bitmap) {
        this.fragment = fragment;
        this.info = info;
        this.bitmap = bitmap;
    }

    // hands the result over to the fragment's handler
    public void postUpdate(boolean sync) {
        // Passes this object and its own info and bitmap fields, so the runnable gets both the
        // whole update and its parts.
        fragment.mBaseHandler.post(new MediaResultRunnable(this, sync, info, bitmap, 1));
    }
}
