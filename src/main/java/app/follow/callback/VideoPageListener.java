package app.follow.callback;

import com.app.follow.fragment.VideoDynamicFragment;
import com.app.follow.impl.LoadMoreListener;

public class VideoPageListener extends LoadMoreListener {
    public final VideoDynamicFragment fragment;
    public VideoPageListener(VideoDynamicFragment frag) {
        fragment = frag;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemVisible(int position) {
        // Items becoming visible are ignored while the fragment is hidden from the user; the work
        // is deferred by 50 ms (reportExposure posts it).
        if (fragment.visibleToUser) {
            fragment.reportExposure();
        }
    }
}
