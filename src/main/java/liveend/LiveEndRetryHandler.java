/*
 * Polls once a second on the given looper while the live-end callback is unfinished. After more
 * than 10 counted ticks it starts the end fragment's countdown.
 */
package liveend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;

public class LiveEndRetryHandler extends Handler {
    public final LiveEndResultCallback owner;

    public LiveEndRetryHandler(LiveEndResultCallback liveEndResultCallback, Looper looper) {
        super(looper);
        this.owner = liveEndResultCallback;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            LiveEndResultCallback livecallback = owner;
            if (!livecallback.finished) {
                // The count is shared with the callback, so the 11th tick exceeds 10 and stops
                // rescheduling.
                livecallback.retryCount++;
                if (livecallback.retryCount > 10) {
                    ((NewUpLiveEndFragment) livecallback.fragment).startCountdown();
                } else {
                    // The next tick is posted through the callback's retryHandler, not necessarily
                    // this handler.
                    livecallback.retryHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
}
