/*
 * Turns swipe-live off whatever result arrives: it clears the activity's flag, saves false under
 * "swipe_live" plus the user id, then refreshes the switch.
 */
package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.NormalSettingActivity;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import app.context.AppState;

public class SwipeLiveSettingCallback implements ResultCallback {
    public final NormalSettingActivity activity;

    public SwipeLiveSettingCallback(NormalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {
        // The flag is set before it is saved and before the switch is redrawn, so
        // refreshSwipeSwitch sees false.
        activity.swipeEnabled = false;
        PrefsStore.getInstance(AppState.application).setBoolean("swipe_live" + AccountManager2.INSTANCE.getUserId(), activity.swipeEnabled);
        activity.refreshSwipeSwitch();
    }
}
