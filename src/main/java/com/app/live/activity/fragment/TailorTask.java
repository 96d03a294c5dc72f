/*
 * Runs on the BgmManager executor and asks the fragment's tailor engine to record the chosen
 * track, with TailorCallback receiving the result.
 */
package com.app.live.activity.fragment;

import app.media.model.ContentItem;

public class TailorTask implements Runnable {
    public final int duration;
    public final ContentItem item;
    public final TailorListener listener;
    public TailorTask(TailorListener listener, ContentItem item, int duration) {
        this.listener = listener;
        this.item = item;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The start is read from the seek bar when the task runs; start and length are both scaled
        // by 1000, so 10000 becomes 10000000.
        listener.fragment.tailorEngine.recordTrack(this.item,
                new TailorCallback(this),
                listener.fragment.tailorSeekBar.getProgress() * 1000,
                this.duration * 1000, true);
    }
}
