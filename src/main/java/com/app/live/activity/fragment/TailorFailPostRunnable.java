/*
 * Last step of the recording-failure path: it follows the error runnable back to its fragment and
 * calls onTailorFailed, which toasts and hides loading.
 */
package com.app.live.activity.fragment;

public class TailorFailPostRunnable implements Runnable {
    public final DownloadErrorRunnable errorRunnable;
    public TailorFailPostRunnable(DownloadErrorRunnable errorRunnable) { this.errorRunnable = errorRunnable; }

    @Override
    public void run() {
        TailorListener listener = errorRunnable.callback.task.listener;
        SongLocalBaseFra.onTailorFailed(listener.fragment);
    }
}
