package ze;

import app.logging.MainHandler;
import com.app.user.recommend.view.activity.FindContactsActivity;

import java.util.TimerTask;

/**
 * Timer task that advances the loading progress bar on the UI thread.
 */
public class ProgressTickTask extends TimerTask {

    /**
     * Fires on a Timer thread, so each tick hands the bar update to the UI thread.
     */
    public final FindContactsActivity activity;

    public ProgressTickTask(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // Posts a fresh increment task every tick.
        MainHandler.runOnUiThread(new ProgressIncrementTask(activity));
    }

}
