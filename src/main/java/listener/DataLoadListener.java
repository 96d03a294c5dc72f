package listener;

import java.util.ArrayList;

import app.counter.VideoEntry;

/**
 * Receives a loaded page of video entries and whether more can be loaded.
 */
public interface DataLoadListener {
    void onDataLoaded(ArrayList<VideoEntry> data, boolean hasMore);
}
