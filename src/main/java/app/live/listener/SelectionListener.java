package app.live.listener;

import app.push.IntCallback;

import com.app.live.activity.fragment.WatchShareFragment;

/**
 * Stores the chosen share type and then acts as if the root view had been clicked.
 */
public class SelectionListener implements IntCallback {
    public final WatchShareFragment fragment;

    public SelectionListener(WatchShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.push.IntCallback
    public void onResult(int value) {
        // shareTo must be set before onClick, because the click handling runs straight after it.
        fragment.shareTo = value;
        fragment.onClick(fragment.mRootView);
    }
}
