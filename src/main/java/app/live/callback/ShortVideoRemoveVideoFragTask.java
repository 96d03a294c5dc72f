/*
 * Removes the recorder's end fragment when it is set and the activity is not finishing, committing
 * with state loss allowed. The field is not cleared afterwards.
 */
package app.live.callback;

import com.app.live.activity.ShortVideoRecorderActivity;

public class ShortVideoRemoveVideoFragTask implements Runnable {
    public final ShortVideoRecorderActivity activity;

    public ShortVideoRemoveVideoFragTask(ShortVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shortVidEndFragment != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.shortVidEndFragment).commitAllowingStateLoss();
        }
    }
}
