/*
 * On a PK video tile click, opens the live player with the fragment's data loader, its channel id
 * and the clicked position, then reports a stream click event whose position is derived from the
 * channel id.
 */
package app.social.listeners;

import android.graphics.Bitmap;

import app.letter.chat.StatsReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter.VideoAdapterListener;
import com.app.user.social.fragment.PKVideoListFra;

public class PKVideoClickListener implements VideoAdapterListener {
    public final PKVideoListFra fragment;

    public PKVideoClickListener(PKVideoListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(
            final VideoDataInfo itemInfo,
            final Bitmap shareBitmap,
            final int itemPosition) {
        // Unlike the multi-beam listener, this passes the real item position to the player, along
        // with two byte arguments of 105.
        LiveVideoPlayerFragment.startLiveWithSource(
                fragment.getActivity(),
                itemInfo,
                fragment.dataLoader,
                shareBitmap,
                fragment.channelId,
                itemPosition,
                (byte) 105,
                (byte) 105
        );
        //上报流数据
        byte checkType = fragment.reporter.resolveType(itemInfo, (byte) 0);
        String sourceFrom = fragment.channelId + "";
        int reportPosition = StatsReporter.calcPagePosition(sourceFrom, itemPosition);
        // The sixth argument is (byte) 1 here, where the multi-beam listener sends 2; both send 2
        // as the last argument.
        fragment.reporter.reportStream(
                "PKVideoListFra",
                105,
                itemInfo.vid,
                itemInfo.userId,
                reportPosition,
                (byte) 1,
                StatsReporter.parseLabelId(itemInfo),
                StatsReporter.getLabelName(itemInfo),
                checkType,
                (byte) 2
        );
    }
}
