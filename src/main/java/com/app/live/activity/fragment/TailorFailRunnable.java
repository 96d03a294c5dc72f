/*
 * Reports a failed cut through onTailorFailed when the recorded file is missing or empty after
 * recording finishes.
 */
package com.app.live.activity.fragment;

public class TailorFailRunnable implements Runnable {
    public final TailorCallback callback;
    public TailorFailRunnable(TailorCallback callback) { this.callback = callback; }

    @Override
    public void run() {
        TailorListener listener = callback.task.listener;
        SongLocalBaseFra.onTailorFailed(listener.fragment);
    }
}
