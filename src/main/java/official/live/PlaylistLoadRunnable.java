/*
 * Main-thread step after a playlist load: it redraws the presenter's playlist, and first shows it
 * with the chosen animation when the load asked for progress.
 */
package official.live;

public class PlaylistLoadRunnable implements Runnable {

    public final PlaylistLoadCallback callback;

    public PlaylistLoadRunnable(PlaylistLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reads presenter.playlist at run time, so a newer value set earlier is the one shown.
        if (callback.presenter.getView() != null) {
            if (callback.showProgress) {
                callback.presenter.getView().showPlaylist(callback.presenter.playlist, callback.anim);
            }
            callback.presenter.getView().refreshPlaylist(callback.presenter.playlist);
        }
    }
}
