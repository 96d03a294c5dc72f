/*
 * Deferred task whose only action is asking the guide scheduler to request the guide's status.
 */
package guide;

import com.app.user.guide.NewUserGuideScheduler;

public class GuideShowRunnable implements Runnable {

    public final NewUserGuideScheduler guide;

    public GuideShowRunnable(NewUserGuideScheduler guide) {
        this.guide = guide;
    }
    
    @Override
    public void run() {
        guide.requestGuideStatus();
    }
}
