/*
 * Moves a paid-live description outcome onto the fragment's base handler and decides there. A live
 * activity with a successful result has the typed result reported to play stats and then passed to
 * handleLiveState. Every other case reports a null enter result.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;

import app.holder.PaidDescRequest;
import app.holder.PaidLiveHelper;

public class LivePlayerResultPoster implements PaidLiveHelper.OutcomeCallback {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerResultPoster(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOutcome(final boolean success, final Object result) {
        // All checks run inside the posted Runnable, so the liveness check reflects the moment it
        // runs, not when the outcome arrived.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // A dead activity, a null result or a failure each report null to play stats and
                // return before handleLiveState.
                if (!fragment.isActivityAlive() || result == null) {
                    if (fragment.playStats != null) {
                        fragment.playStats.onEnterResult(null);
                    }

                    return;
                }

                if (!success) {
                    if (fragment.playStats != null) {
                        fragment.playStats.onEnterResult(null);
                    }

                    return;
                }

                // Stats receive the result before handleLiveState acts on it.
                if (fragment.playStats != null) {
                    fragment.playStats.onEnterResult((PaidDescRequest.PaidDescResult) result);
                }

                fragment.handleLiveState(result);
            }
        });
    }
}
