package payment;

import android.app.Activity;

/**
 * Reports a tap on a payment entry in a room (WatchLiveActionHandler: the combo bar's recharge entry,
 * source 15). No stat name or keys for it stand in the tree, so nothing is sent.
 */
public final class PayReporter {

    private PayReporter() {
    }

    public static void reportEntryClick(Activity activity, String liveId, int source, int action, String extra, int value) {
    }
}
