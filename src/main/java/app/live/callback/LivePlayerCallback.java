/*
 * Receives the paid-live description outcome for the player fragment. On success with a non-null
 * result, play stats get onEnterResult with the fragment's current liveRequest, and only then does
 * the new result replace liveRequest.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;

import java.util.Objects;

import app.holder.PaidDescRequest;
import app.holder.PaidLiveHelper;

public class LivePlayerCallback implements PaidLiveHelper.OutcomeCallback {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerCallback(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOutcome(boolean success, Object result) {
        Objects.toString(result);
        // A failure or a null result leaves liveRequest unchanged and reports nothing.
        if (success && result != null) {
            LiveVideoPlayerFragment f = fragment;
            if (f.playStats != null) {
                f.playStats.onEnterResult(f.liveRequest);
            }

            // The cast is unchecked, so a successful result must be a PaidDescResult.
            fragment.liveRequest = (PaidDescRequest.PaidDescResult) result;
        }
    }
}
