/*
 * On a video tile click, opens the live player for that item with the fragment's query manager and
 * source type, then reports a stream click event with label data and a type resolved from the
 * item.
 */
package app.social.listeners;

import android.graphics.Bitmap;

import app.letter.chat.StatsReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter.VideoAdapterListener;
import com.app.user.social.fragment.MultiBeamListFra;

public class MultiBeamVideoClickListener implements VideoAdapterListener {
    public final MultiBeamListFra fragment;

    public MultiBeamVideoClickListener(MultiBeamListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo itemInfo, Bitmap shareBitmap, int itemPosition) {
        // The player gets -1 here rather than the clicked item position.
        LiveVideoPlayerFragment.startLiveWithIds(
                fragment.getActivity(),
                itemInfo,
                fragment.queryManager,
                shareBitmap,
                fragment.sourceType,
                -1,
                102,
                102
        );

        // The reported position comes from calcPagePosition, using the source type as a string and
        // the adapter position, not the raw position.
        byte checkType = fragment.reporter.resolveType(itemInfo, (byte) 0);
        String sourceFrom = fragment.sourceType + "";
        int reportPosition = StatsReporter.calcPagePosition(sourceFrom, itemPosition);
        fragment.reporter.reportStream(
                "MultiBeamListFra",
                102,
                itemInfo.vid,
                itemInfo.userId,
                reportPosition,
                (byte) 2,
                StatsReporter.parseLabelId(itemInfo),
                StatsReporter.getLabelName(itemInfo),
                checkType,
                (byte) 2
        );
    }
}
