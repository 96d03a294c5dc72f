/*
 * Refresh listener for the contacts list: S2 starts a new contacts load through the activity,
 * passing false and null, while K4 has an empty body; neither reads the pull view it receives.
 */
package ze;

import android.widget.ListView;

import com.app.user.recommend.view.activity.FindContactsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ContactsRefreshListener implements PullToRefreshBase.f<ListView> {

    public final FindContactsActivity activity;

    public ContactsRefreshListener(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void S2(PullToRefreshBase<ListView> view) {
        activity.loadContacts(false, null);
    }

    @Override
    public void K4(PullToRefreshBase<ListView> view) {
    }

}
