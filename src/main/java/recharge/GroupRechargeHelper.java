package recharge;

import app.context.AppState;
import app.util2.PrefsStore;

/**
 * The steps of a live event's three-step recharge guide: which step of the event has been reached,
 * kept in the preferences under the event's key, and whether a step is still due.
 */
public class GroupRechargeHelper {

    /** The one that hears of a step being run (the event's presenter holder). */
    public interface Listener {
    }

    public boolean isReleased;
    public Listener listener;

    /** True when the step lies within the event's levels and has not been reached yet. */
    public boolean checkStep(int step, int levels, String key) {
        if (isReleased || step <= 0 || step > levels) {
            return false;
        }
        return PrefsStore.getInstance(AppState.getContext()).getInt(key, 0) < step;
    }

    /** Marks the step as reached for the event's key. */
    public void runStep(int step, int levels, String key, Listener listener) {
        if (isReleased) {
            return;
        }
        this.listener = listener;
        PrefsStore.getInstance(AppState.getContext()).putInt(key, Math.min(step, levels));
    }

    public void release() {
        isReleased = true;
        listener = null;
    }
}
