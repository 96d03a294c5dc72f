/*
 * Runnable that stops the refresh indicator, replaces one user's entry in the fragment adapter and
 * posts a PrivacyOption event carrying the user id and the new data on the default EventBus.
 */
package app.privacy;

import de.greenrobot.event.EventBus;
import app.live.userlist.LoginResult2;
import com.app.live.activity.privacy.PrivacyListAdapter;
import com.app.live.activity.privacy.PrivacyListFgm;
import sybetia.PrivacyOption;

/**
 * update single item state
 */
public class PrivacyListItemUpdateTask implements Runnable {

    public final PrivacyListPresenter presenter;
    public final String userId;
    public final LoginResult2 user;

    /**
     *
     * @param presenter conduit presenter
     * @param userId the user id
     * @param user the updated user info
     */
    public PrivacyListItemUpdateTask(PrivacyListPresenter presenter, String userId, LoginResult2 user) {
        this.presenter = presenter;
        this.userId = userId;
        this.user = user;

    }

    @Override
    public void run() {
        // 停止视觉刷新
        ((PrivacyListFgm) presenter.view).stopRefreshing();
        // 更新项目
        PrivacyListFgm fgm = (PrivacyListFgm) presenter.view;
        PrivacyListAdapter adapter = fgm.adapter;
        // If the adapter does not exist yet or user is null, nothing is updated or posted, but
        // refreshing has still stopped.
        if (adapter != null && user != null) {
            adapter.updateItem(user);
            // The event is posted only after the adapter update, so subscribers hear only about
            // changes the list already shows.
            EventBus.getDefault().post(new PrivacyOption(userId, user));
        }
    }
}
