/*
 * Serves the label sub-page both as its pull-to-refresh listener and as its video-item click
 * listener. A refresh restarts the query with mode 1. A click opens the player when the video has
 * a source, then reports a stream stat for the item.
 */
package label;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.lable.LabelSubCommonFragment;

import app.jsbridge.StatReporter;

public final class LabelRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener, AbsRecyclerViewAdapter.VideoAdapterListener {
    public final LabelSubCommonFragment fragment;

    public LabelRefreshListener(LabelSubCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo data, Bitmap bitmap, int pos) {
        // The player opens only when videoSource is non-empty, but the report below is sent either
        // way.
        if (!TextUtils.isEmpty(data.videoSource)) {
            LiveVideoPlayerFragment.startLiveWithData(fragment.act, data, fragment.queryManager,
                    bitmap, fragment.queryType, -1, fragment.extraFlag, fragment.extraFlag, fragment.tagId,
                    null);
        }
        // Passed to resolveType as the live-source value; the result becomes the status byte in
        // the report.
        byte liveSourceForTa = 0x00;

        //还得上报
        byte status = fragment.reporter.resolveType(data, liveSourceForTa);
        // The adapter position goes through calcPagePosition with the fragment's query key before
        // it is reported.
        fragment.reporter.reportStream(fragment.getDescription(), fragment.queryType,
                data.vid, data.userId, StatReporter.calcPagePosition(fragment.buildQueryKey(), pos),
                (byte)0x02, StatReporter.parseLabelId(data), StatReporter.getLabelName(data),
                status, (byte)0x02);
    }

    @Override
    public void onRefresh() {
        fragment.startQuery(1);
    }
}
