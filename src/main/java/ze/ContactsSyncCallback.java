/*
 * Maps a contacts load result onto the screen, always on the main thread. Code 1 hands the data to
 * the activity's contact list, code 2 shows a connection-failure toast and the empty view, and
 * code 3 shows the loading layout; any other code is ignored.
 */
package ze;

import android.view.View;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.live.uicommon.R;
import com.app.user.recommend.view.activity.FindContactsActivity;

public class ContactsSyncCallback implements ResultCallback {

    public final FindContactsActivity activity;

    public ContactsSyncCallback(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(int resultCode, final Object obj) {
        // obj is declared final so the posted runnables can capture it.
        if (resultCode == 1) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    FindContactsActivity.setContactList(activity, obj);
                }
            });
        } else if (resultCode == 2) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(R.string.connect_failure);
                    FindContactsActivity.showEmptyView(activity);
                }
            });
        } else if (resultCode == 3) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
