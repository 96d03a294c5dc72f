/*
 * Moves a failed recording back onto the fragment's handler, where a second post runs
 * TailorFailPostRunnable to report the failure.
 */
package com.app.live.activity.fragment;

public class DownloadErrorRunnable implements Runnable {
    public final TailorCallback callback;

    public DownloadErrorRunnable(TailorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TailorListener listener = callback.task.listener;
        listener.fragment.mBaseHandler.post(new TailorFailPostRunnable(this));
    }
}
