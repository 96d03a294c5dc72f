/*
 * Receives the playlist response, stores it on the presenter and posts PlaylistLoadRunnable to the
 * main handler; the showProgress and anim flags from loadVideoList travel with it.
 */
package official.live;

import app.api.ResultCallback;

import playlist.FollowStatusEvent;

public class PlaylistLoadCallback implements ResultCallback {

    public final boolean anim, showProgress;
    public final OfficialLivePresenter presenter;

    public PlaylistLoadCallback(OfficialLivePresenter presenter, boolean showProgress, boolean anim) {
        this.presenter = presenter;
        this.showProgress = showProgress;
        this.anim = anim;
    }

    @Override
    public void onResult(int resultCode, Object o) {
        // Any other code or a null result leaves presenter.playlist unchanged.
        if (resultCode == 1 && o != null) {
            presenter.playlist = (FollowStatusEvent) o;
            presenter.handler.post(new PlaylistLoadRunnable(this));
        }
    }
}
