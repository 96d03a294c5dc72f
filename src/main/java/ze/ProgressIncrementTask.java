/*
 * Advances the contacts loading bar by one step each time it runs.
 */
package ze;

import com.app.user.recommend.view.activity.FindContactsActivity;

public class ProgressIncrementTask implements Runnable {

    public final FindContactsActivity activity;

    public ProgressIncrementTask(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // fast up to 50, slower up to 80, then hold
        int progress = activity.loadingBar.getProgress();
        // Starting from 0, steps of 5 reach 50 after 10 runs, then steps of 2 reach 80 after 15
        // more; from 80 up, the same value is written back.
        if (progress < 50) {
            progress += 5;
        } else if (progress < 80) {
            progress += 2;
        }
        activity.loadingBar.setProgress(progress);
    }

}
