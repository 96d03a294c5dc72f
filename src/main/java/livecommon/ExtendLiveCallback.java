package livecommon;

import app.api.ResultCallback;

import official.live.OfficialLivePresenter;

/**
 * The answer to the host's extend of an official live (ExtendRequest); the official live's
 * presenter names no step to take on it.
 */
public class ExtendLiveCallback implements ResultCallback {
    public final OfficialLivePresenter presenter;

    public ExtendLiveCallback(OfficialLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
