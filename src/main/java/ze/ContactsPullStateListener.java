/*
 * Pull-state hook for the contacts list; its only callback, a(), has an empty body and so reacts
 * to nothing.
 */
package ze;

import com.app.user.recommend.view.activity.FindContactsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ContactsPullStateListener implements PullToRefreshBase.d_2 {

    public final FindContactsActivity activity;

    public ContactsPullStateListener(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void a() {
    }

}
