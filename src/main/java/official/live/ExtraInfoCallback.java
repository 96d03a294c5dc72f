/*
 * Result callback that copies the follow flag from a SubscribeResult into the presenter's current
 * playlist and redraws that playlist. The work is posted to the presenter's main-looper handler,
 * so the playlist and view are touched on the UI thread.
 */
package official.live;

import app.api.ResultCallback;

import app.programme.SubscribeRequest;

public class ExtraInfoCallback implements ResultCallback {
    public final OfficialLivePresenter presenter;

    public ExtraInfoCallback(OfficialLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(int resultCode, final Object result) {
        // Any other result code, a null result or another type is ignored; instanceof alone would
        // already reject null.
        if (resultCode == 1 && result != null && result instanceof SubscribeRequest.SubscribeResult) {
            presenter.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The playlist is read when the posted task runs, not when the result arrived,
                    // and nothing happens if none is loaded.
                    if (presenter.playlist != null) {
                        presenter.playlist.follow = ((SubscribeRequest.SubscribeResult) result).follow;
                        if (presenter.getView() != null) {
                            presenter.getView().refreshPlaylist(presenter.playlist);
                        }
                    }
                }
            });
        }
    }
}
