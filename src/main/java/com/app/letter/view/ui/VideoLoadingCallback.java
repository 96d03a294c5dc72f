package com.app.letter.view.ui;

import app.video.proxy.VisibilityListener;

/**
 * Loading callback of the gold card bid dialog's video player. The dialog shows no loading view,
 * so the callback only keeps the latest loading state.
 */
public class VideoLoadingCallback implements VisibilityListener {
    public final LMGoldCardBidReceivedDialog dialog;
    public boolean loading;

    public VideoLoadingCallback(LMGoldCardBidReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onForegroundChanged(boolean isLoading) {
        this.loading = isLoading;
    }
}
