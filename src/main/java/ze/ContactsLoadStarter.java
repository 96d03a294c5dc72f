/*
 * Starts a contacts load on the screen. It shows the loading layout only when the repository has
 * no cached contacts, then resets the progress bar and starts a timer that moves it forward.
 */
package ze;

import android.view.View;

import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.view.activity.FindContactsActivity;
import recommend.RecommendRepository;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public class ContactsLoadStarter implements Runnable {

    public final FindContactsActivity activity;

    public ContactsLoadStarter(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
            RecommendRepository mRepo = RecommendRepository.SingletonHolder.INSTANCE;
            // The cache is held through a weak reference, so get() can return null once the list
            // is collected; a null reference, a cleared list and an empty list all count as
            // nothing cached.
            WeakReference<List<RecContactBO>> cachedList = mRepo.cachedContacts;
            // only show the loading layout when nothing is cached yet
            if (cachedList == null || cachedList.get() == null || cachedList.get().isEmpty()) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
            activity.resetProgress();
            activity.progressTimer = new Timer();
            ProgressTickTask tt = new ProgressTickTask(activity);
            // The first tick runs after 50 ms and then every 100 ms, with the timer kept on the
            // activity.
            activity.progressTimer.scheduleAtFixedRate(tt, 50, 100);
    }

}
