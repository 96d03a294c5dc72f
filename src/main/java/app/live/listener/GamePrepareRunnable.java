/*
 * Runnable wrapper that calls the fragment's static method to show the OBS error dialog, so the
 * call can be posted or delayed.
 */
package app.live.listener;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareRunnable implements Runnable {
    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareRunnable(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UpLiveGamePrepareFragment.showObsErrorDialog(fragment);
    }
}
