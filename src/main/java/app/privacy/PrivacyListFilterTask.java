/*
 * Runnable that stops the fragment's refresh indicator and passes a loaded UserList to it,
 * together with a numeric code derived from the type string.
 */
package app.privacy;

import android.text.TextUtils;

import app.live.userlist.UserList;
import com.app.live.activity.privacy.PrivacyListFgm;

/**
 * update task to show with filter
 */
public class PrivacyListFilterTask implements Runnable {

    public final PrivacyListPresenter presenter;
    public final UserList result;
    public final String type;

    public PrivacyListFilterTask(PrivacyListPresenter presenter, String type, UserList result) {

        this.presenter = presenter;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        ((PrivacyListFgm) presenter.view).stopRefreshing();
        // loadtype maybe type null
        if (!TextUtils.isEmpty(type)) {
            // Mapping: "friends" gives 1, "fans" gives 2, and any other non-empty type gives 0. An
            // empty or null type skips onPageLoaded entirely, though refreshing has already
            // stopped.
            int typeValue = 0;

            if (TextUtils.equals(type, "friends")) {
                typeValue = 1;
            } else if (TextUtils.equals(type, "fans")) {
                typeValue = 2;
            }
            ((PrivacyListFgm) presenter.view).onPageLoaded(typeValue, result);
        }
    }
}
