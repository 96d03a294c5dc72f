/*
 * Timer listener for the new-user guide: each progress tick schedules the guide unless its dialog
 * is showing, and a timer error removes the pending show task from the guide's handler.
 */
package guide;

import com.app.user.guide.NewUserGuideScheduler;
import guide.gift.NoOpGuideListener;

public class GuideTimerListener extends NoOpGuideListener {

    public final NewUserGuideScheduler guide;

    public GuideTimerListener(NewUserGuideScheduler guide) {
        this.guide = guide;
    }

    @Override
    public void onProgress(int progressInSeconds) {
        if (!guide.dialogShowing) {
            guide.scheduleGuide();
        }
    }

    @Override
    public void onError(int error) {
        guide.handler.removeCallbacks(guide.showGuideTask);
    }
}
