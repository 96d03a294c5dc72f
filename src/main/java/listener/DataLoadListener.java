package listener;

import java.util.ArrayList;

import app.counter.VideoEntry;

/** Told when a page's cards are loaded: the cards, and whether more pages follow. */
public interface DataLoadListener {
    void onDataLoaded(ArrayList<VideoEntry> data, boolean hasMore);
}
