/*
 * Probes whether the PC video source URL is reachable and stores the answer on the fragment. Then,
 * on the fragment handler, it hides the wait spinner and either starts the PC live flow by
 * clicking the start button or shows the error dialog.
 */
package app.live.listener;

import android.view.View;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class UpLiveGamePrepareRunnable implements Runnable {
    public final UpLiveGamePrepareFragment fragment;

    public UpLiveGamePrepareRunnable(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean pcConnected = UpLiveGamePrepareFragment.isUrlReachable(fragment, fragment.pcVideoSourceUrl);
        // The flag is written before posting so that the posted block reads this probe's result.
        fragment.isPcObsConnected = pcConnected;
        fragment.mBaseHandler.post(() -> {
            fragment.waitProgress.setVisibility(View.GONE);
            // Auto-start needs both a reachable source and fragmentState 260.
            if (fragment.isPcObsConnected && fragment.fragmentState == 260) {
                fragment.isPcLiveFlow = true;
                fragment.startLiveButton.performClick();
            } else {
                UpLiveGamePrepareFragment.showObsErrorDialog(fragment);
            }
        });
    }
}
