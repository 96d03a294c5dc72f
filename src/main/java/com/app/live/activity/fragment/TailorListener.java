/*
 * Turns a played track into a clip cut: it works out the clip length from the preview player and
 * seek bar, queues a TailorTask, and shows loading.
 */
package com.app.live.activity.fragment;

import app.audio.BgmManager;
import app.media.model.ContentItem;

public class TailorListener implements BgmManager.TrackActionListener {
    public final SongLocalBaseFra fragment;
    public TailorListener(SongLocalBaseFra fragment) { this.fragment = fragment; }

    @Override
    public void onTrackAdded(ContentItem metadata) {}

    @Override
    public void onTrackUpdated(ContentItem metadata) {}

    @Override
    public void onTrackPlayed(final ContentItem metadata) {
        // Needs the adapter, its player and a tailor seek bar; until onPlayerReady sets the seek
        // bar the event is dropped.
        if (fragment.adapter == null || fragment.adapter.getPlayer() == null || fragment.tailorSeekBar == null) {
            return;
        }

        int maxDuration = 17000;  // 17 seconds max
        // Length runs from the seek position to the end, capped at 17000: duration 60000 with
        // progress 50000 gives 10000, while progress 10000 gives 17000.
        final int clipDuration = fragment.adapter.getPlayer().getDuration() - fragment.tailorSeekBar.getProgress();
        final int duration = clipDuration > maxDuration ? maxDuration : clipDuration;

        BgmManager tailorEngine = fragment.tailorEngine;
        TailorTask task = new TailorTask(this, metadata, duration);
        // ensureExecutor is called first because the task goes to the static shared executor.
        tailorEngine.ensureExecutor();
        BgmManager.executor.execute(task);
        fragment.mBaseHandler.post(new ShowLoadingRunnable(this));
        fragment.onTailorStarted();
    }

    @Override
    public void onTrackDeleted(ContentItem metadata) {}
}
