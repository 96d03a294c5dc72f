/*
 * Completion callback for a contacts load that ignores the result code and data. On the main
 * thread it resets progress and hides the loading layout.
 */
package ze;

import android.view.View;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.user.recommend.view.activity.FindContactsActivity;

public class ContactsResultCallback implements ResultCallback {

    public final FindContactsActivity activity;

    public ContactsResultCallback(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.resetProgress();
                activity.loadingLayout.setVisibility(View.GONE);
                // An empty displayList is the only case checked; it brings up the empty view, and
                // a non-empty list is left as shown.
                if (activity.displayList.size() == 0) {
                    FindContactsActivity.showEmptyView(activity);
                }
            }
        });
    }

}
