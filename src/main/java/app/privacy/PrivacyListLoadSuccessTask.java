/*
 * Runnable for a successful privacy list page. It clears the loading state, hides the blank layout
 * and appends the page's users to the adapter. An empty page marks the list as finished.
 */
package app.privacy;

import app.live.userlist.LoginResult2;
import app.live.userlist.UserList;
import com.app.live.activity.privacy.PrivacyListAdapter;
import com.app.live.activity.privacy.PrivacyListFgm;
import java.util.List;

/**
 * 页面加载成功
 */
public class PrivacyListLoadSuccessTask implements Runnable {
    public final PrivacyListPresenter presenter;
    public final UserList result;

    /**
     * The type argument is accepted but not stored.
     */
    public PrivacyListLoadSuccessTask(PrivacyListPresenter presenter, String type, UserList result) {

        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        PrivacyListFgm fgm = (PrivacyListFgm) presenter.view;
        // Loading is cleared and the blank layout hidden before the result is checked, even when
        // the adapter or result is null.
        fgm.loading = false;
        fgm.presenter.setLoadingVisible(false);
        PrivacyListAdapter adapter = fgm.adapter;
        if (adapter != null && result != null) {
            List<LoginResult2> list = result.users;
            // Users are appended rather than replaced, so successive pages build up one list. A
            // null or empty list adds nothing.
            if (list != null && list.size() > 0) {
                adapter.items.addAll(list);
            }
            // an empty page means nothing more to load
            if (result.users.size() == 0) {
                fgm.adapter.noMoreData = true;
                fgm.hasMore = false;
            }
            // Redraws the whole list after appending, whether or not any users were added.
            fgm.adapter.notifyDataSetChanged();
        }
    }
}
