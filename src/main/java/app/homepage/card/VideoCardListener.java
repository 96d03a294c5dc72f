/*
 * Callbacks a video card raises: an item change (deprecated), a chosen video with its captured
 * cover bitmap and list position, and the start of an animation.
 */
package app.homepage.card;

import android.graphics.Bitmap;

import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;

import app.counter.VideoEntry;

public interface VideoCardListener {
    @Deprecated
    public void onItemChanged(VideoEntry item, int position);

    public void onVideoSelected(VideoDataInfo videodata, Bitmap bitmap, final int listPos);

    public void onAnimStart(ListAnimImageView.ImageInfo2 ii);
}
