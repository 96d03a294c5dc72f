package base.app.follow.listener;

import android.content.Context;
import android.text.TextUtils;

import com.app.follow.fragment.DynamicChildFragment;
import com.app.follow.impl.VideoLoadMoreListener;

/**
 * Pages a feed list as it scrolls: at the end, the next page is loaded from the list's cursor
 * while the server says more are there (page == 1); a changed visible range reports exposure.
 */
public class DynamicScrollListener extends VideoLoadMoreListener {
    public final DynamicChildFragment fragment;

    public DynamicScrollListener(DynamicChildFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.page == 1 && !TextUtils.isEmpty(fragment.nextCursor) && !fragment.loading && !fragment.firstPage) {
            fragment.loadData(fragment.nextCursor);
        }
    }

    @Override
    public void onVisibleRangeChanged(int first) {
        if (fragment.isActivityAlive()) {
            DynamicChildFragment.showList(fragment, fragment.beans);
        }
    }
}
