/*
 * Drives refresh scheduling and paging for a tag's search result list. Scroll-state changes tell
 * the fragment whether the list is idle. Each scroll with vertical movement, while more data
 * remains, sends a TagLiveListRequest for the fragment's tag and page. Its reply goes to a
 * VideoListAltListener built around the presenter's VideoLoadState.
 */
package app.search.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.search.fragment.SearchTagDataFragment;

import app.letter.chat.StatsReporter;
import app.live.request.TagLiveListRequest;
import app.video.list.VideoListAltListener;
import app.video.list.VideoLoadState;

public class SearchTagScrollListener extends RecyclerView.OnScrollListener {
    public final SearchTagDataFragment fragment;

    public SearchTagScrollListener(SearchTagDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // True only once scrolling has stopped; dragging and settling both pass false.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy != 0 excludes the zero-delta onScrolled calls RecyclerView makes after layout
        // changes.
        if (fragment.hasMore && StatsReporter.isValid(fragment.recyclerView) && dy != 0) {
            if (fragment.presenter != null) {
                // page is read as-is with 10 items per page; nothing here advances it.
                int page = fragment.page;
                int tagId = fragment.tagId;
                // The cast treats the presenter's payload as a VideoLoadState; a null payload
                // skips the request.
                VideoLoadState state = (VideoLoadState) fragment.presenter.payload;
                if (state != null) {
                    System.currentTimeMillis();
                    TagLiveListRequest request = new TagLiveListRequest(tagId, page, 10,
                            new VideoListAltListener(state));
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        }
    }
}
