/*
 * Handles a tap on a video in the PK video list by starting playback and then reporting the tap as
 * a stream statistic, using the list loader, genderId and exposure tracker held by the owning
 * activity.
 */
package listener;

import android.graphics.Bitmap;

import app.jsbridge.StatReporter;

import com.app.game.rendabex.ui.PKVideoListActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

public class PKVideoItemClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener
{
    public final PKVideoListActivity activity;

    public PKVideoItemClickListener(PKVideoListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoDataInfo, Bitmap bitmap, int pos) {
        // Playback gets the tapped position and passes 104 for both source bytes, the same code
        // the report below sends.
        LiveVideoPlayerFragment.startLiveWithSource(activity, videoDataInfo, activity.listLoader, bitmap, activity.genderId, pos, (byte) 104, (byte) 104);
        // The scene type is resolved after playback has started and goes into the report, whose
        // page position is computed from genderId as a string plus pos.
        byte scene = activity.exposureTracker.resolveType(videoDataInfo, (byte)0);
        activity.exposureTracker.reportStream("PKVideoListActivity", 104, videoDataInfo.vid, videoDataInfo.userId, StatReporter.calcPagePosition(activity.genderId+"", pos), (byte)1, StatReporter.parseLabelId(videoDataInfo), StatReporter.getLabelName(videoDataInfo), scene, (byte)2);
    }

}
