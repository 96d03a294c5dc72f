/*
 * Shows the song fragment's loading indicator; posted to the fragment handler when a clip cut is
 * queued.
 */
package com.app.live.activity.fragment;

public class ShowLoadingRunnable implements Runnable {
    public final TailorListener listener;
    public ShowLoadingRunnable(TailorListener listener) { this.listener = listener; }

    @Override
    public void run() {
        listener.fragment.showLoading();
    }
}
