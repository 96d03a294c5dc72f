package shared.common.search.listener;

import com.app.live.activity.VideoDataInfo;
import com.app.search.fragment.SearchDataFragment;

import app.counter.VideoEntry;

import shared.common.search.callback.SearchListener;

/**
 * Card events of the search data list: a video a card reports is reported for the page with its
 * position in the card (frame type 2, a card event, where the page's own exposure ticks use 1); a
 * whole search entry is reported as a search item.
 */
public class SearchListenerImpl implements SearchListener {
    public final SearchDataFragment fragment;

    public SearchListenerImpl(SearchDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(byte event, Object obj, int idx) {
        if (!fragment.isActivityAlive()) {
            return;
        }
        if (obj instanceof VideoDataInfo) {
            SearchDataFragment.reportVideo(fragment, (VideoDataInfo) obj, (short) idx, (byte) 2);
        } else if (obj instanceof VideoEntry) {
            fragment.reportSearchItem((VideoEntry) obj);
        }
    }
}
