/*
 * Wraps a ResultCallback for a track-list request: a code-1 result carrying a non-empty list is
 * merged into the BgmManager's tracks before the wrapped callback hears of it, and codes 2 to 9
 * are passed on. Data is never forwarded; the wrapped callback always gets null.
 */
package app.audio;

import app.api.ResultCallback;

import app.media.model.ContentItem;

import java.util.List;

public class TrackListCallback implements ResultCallback {

    public final BgmManager manager;
    public final ResultCallback callback;

    public TrackListCallback(BgmManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        // Code 1 is forwarded even when data is missing, not a List or empty; only a non-empty
        // list bumps requestCount and adds items.
        if (resultCode == 1) {
            if (data != null && data instanceof List) {
                // The cast is unchecked, so an element that is not a ContentItem fails when
                // list.get(i) is assigned.
                List<ContentItem> list = (List<ContentItem>) data;
                if (list.size() > 0) {
                    manager.requestCount += 1;
                    for (int i = 0; i < list.size(); i++) {
                        ContentItem item = list.get(i);
                        // Duplicates are skipped by contains, that is by ContentItem's equals. New
                        // items get mediaType 1 when a cached MP3 or WAV exists, else 0;
                        // isTrackReady also writes the found path onto the item.
                        if (!manager.tracks.contains(item)) {
                            if (manager.isTrackReady(item)) {
                                item.mediaType = 1;
                            } else {
                                item.mediaType = 0;
                            }
                            manager.tracks.add(item);
                        }
                    }

                }
            }
            if (callback != null) {
                callback.onResult(1, null);
            }
        } else if (resultCode == 2) {
            if (callback != null) {
                callback.onResult(2, null);
            }
        } else if (resultCode == 3) {
            if (callback != null) {
                callback.onResult(3, null);
            }
        } else if (resultCode == 4) {
            if (callback != null) {
                callback.onResult(4, null);
            }
        } else if (resultCode == 5) {
            if (callback != null) {
                callback.onResult(5, null);
            }
        } else if (resultCode == 6) {
            if (callback != null) {
                callback.onResult(6, null);
            }
        } else if (resultCode == 7) {
            if (callback != null) {
                callback.onResult(7, null);
            }
        } else if (resultCode == 8) {
            if (callback != null) {
                callback.onResult(8, null);
            }
        } else if (resultCode == 9) {
            if (callback != null) {
                callback.onResult(9, null);
            }
        }
    }

}
