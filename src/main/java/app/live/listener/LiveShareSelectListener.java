package app.live.listener;

import com.app.live.activity.fragment.LiveShareFragment;

import app.push.IntCallback;

public class LiveShareSelectListener implements IntCallback {

    public final LiveShareFragment fragment;

    public LiveShareSelectListener(LiveShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result) {
        // The chosen target must be stored before onClick, which runs as if the root view had been
        // clicked.
        fragment.shareTo = result;
        fragment.onClick(fragment.mRootView);
    }
}
