/*
 * Removes the recorder's short-video fragment, the one ShortVideoAddFragListener adds, when it is
 * set and the activity is not finishing. The field keeps its reference after removal.
 */
package app.live.callback;

import com.app.live.activity.ShortVideoRecorderActivity;

public class ShortVideoRemoveRecordFragTask implements Runnable {
    public final ShortVideoRecorderActivity activity;

    public ShortVideoRemoveRecordFragTask(ShortVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shortVidFragment != null && !activity.isFinishing()) {
            // Allowing state loss keeps the commit from failing when this runs after state was
            // saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.shortVidFragment).commitAllowingStateLoss();
        }
    }
}
