/*
 * Tracks which feed entries are currently on screen. A scroll listener, created as a field, is
 * attached by both constructors. Each time scrolling stops, it reads the shared home-page item
 * list for the current type. It then collects the entries at the visible positions and replaces
 * currentShowMap with them. The type set through setType selects which shared list is read, and
 * isScrolling is true while the list is being dragged or settling.
 */
package com.app.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedRecyclerView extends RecyclerView {
    /**
     * Keyed by adapter position; after each idle state with a non-empty list it holds the non-null
     * entries found in the last visible range.
     */
    public HashMap<Integer, VideoEntry> currentShowMap = new HashMap<>();
    public boolean isScrolling;
    public ShowItem showItem;
    public String type;

    public interface ShowItem {
    }

    public HashMap<Integer, VideoEntry> getCurrentShowMap() {
        return this.currentShowMap;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast requires this list to use a LinearLayoutManager; the first and last visible
            // positions bound the range read below.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int endPosition = linearLayoutManager.findLastVisibleItemPosition();
            // States 0, 1 and 2 are RecyclerView's idle, dragging and settling; only idle rebuilds
            // the visible map, the other two just mark scrolling.
            if (newState == 0) {
                FeedRecyclerView.this.isScrolling = false;
                ArrayList<VideoEntry> cardItems = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, FeedRecyclerView.this.type);
                if (cardItems != null && !cardItems.isEmpty()) {
                    HashMap<Integer, VideoEntry> currentLookIndexs = new HashMap<>();
                    // The size check keeps visible positions beyond the shared list's end from
                    // being read, and removing each visible key leaves currentShowMap holding only
                    // entries that scrolled away; example: previous keys 3, 4, 5 with 5 to 7 now
                    // visible leave 3 and 4 behind, then the map becomes 5, 6, 7.
                    while (firstPosition <= endPosition && firstPosition < cardItems.size()) {
                        View view = linearLayoutManager.findViewByPosition(firstPosition);
                        VideoEntry cardItem = cardItems.get(firstPosition);
                        if (cardItem != null) {
                            ShowItem item = FeedRecyclerView.this.showItem;
                            currentLookIndexs.put(Integer.valueOf(firstPosition), cardItem);
                            FeedRecyclerView.this.currentShowMap.remove(Integer.valueOf(firstPosition));
                        }
                        firstPosition++;
                    }
                    Iterator<Map.Entry<Integer, VideoEntry>> it = FeedRecyclerView.this.currentShowMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, VideoEntry> entry = it.next();
                        Integer nKey = entry.getKey();
                        VideoEntry nValue = entry.getValue();
                        View view2 = linearLayoutManager.findViewByPosition(nKey.intValue());
                        ShowItem item = FeedRecyclerView.this.showItem;
                    }
                    // Replaces rather than merges, so entries no longer visible are dropped; when
                    // the list is null or empty the previous map is kept.
                    FeedRecyclerView.this.currentShowMap.clear();
                    FeedRecyclerView.this.currentShowMap.putAll(currentLookIndexs);
                }
            } else if (newState == 1) {
                FeedRecyclerView.this.isScrolling = true;
                ShowItem item = FeedRecyclerView.this.showItem;
            } else if (newState == 2) {
                FeedRecyclerView.this.isScrolling = true;
                ShowItem item = FeedRecyclerView.this.showItem;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int x, int y) {
            super.onScrolled(recyclerView, x, y);
        }
    };

    public FeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setItemAnimator(null);
        // Field initializers run before this body, so scrollListener is already non-null when each
        // constructor registers it.
        addOnScrollListener(this.scrollListener);
    }

    public FeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
        addOnScrollListener(this.scrollListener);
    }
}
