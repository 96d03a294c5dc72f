package com.app.live.boost.uplive;

import java.util.List;

/**
 * The screen that shows the invite list the loader fetches.
 */
public interface BeamBoostCallback {
    boolean isAlive();

    void onDataLoaded(boolean success, List<BeamBoostMessageAdapter.MessageItem> items, boolean hasMore,
                      boolean refresh, boolean force);
}
