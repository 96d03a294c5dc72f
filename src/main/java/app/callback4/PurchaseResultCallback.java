/*
 * Result callback that routes a loaded UserList to a PrivacyListPresenter. Success needs both
 * result 1 and a UserList as data. specialParam then picks between a filter task (value 1) and a
 * plain load-success task (any other value), and both are given the captured text. Every other
 * outcome posts a PrivacyListRefreshTask.
 */
package app.callback4;

import android.os.Handler;

import app.api.ResultCallback;
import app.live.userlist.UserList;
import app.player.manager.PlayerConfigManager;
import app.privacy.PageLoadCallback;
import app.privacy.PrivacyListFilterTask;
import app.privacy.PrivacyListLoadSuccessTask;
import app.privacy.PrivacyListPresenter;
import app.privacy.PrivacyListRefreshTask;

public class PurchaseResultCallback implements ResultCallback {
    public final PageLoadCallback target;
    public final int specialParam;
    public final String text;

    public PurchaseResultCallback(PlayerConfigManager playerConfigManager, int specialParam,
                                   PageLoadCallback target, String text) {
        this.specialParam = specialParam;
        this.target = target;
        this.text = text;
    }

    @Override
    public void onResult(int result, Object data) {
        // For example, result 1 with null data fails the instanceof test and falls through to the
        // refresh task.
        if (result == 1 && (data instanceof UserList)) {
            if (specialParam == 1) {
                // target must be a PrivacyListPresenter; a null mainHandler drops the result
                // without posting.
                PrivacyListPresenter presenter = (PrivacyListPresenter) target;
                Handler handler = presenter.mainHandler;
                if (handler != null) {
                    handler.post(new PrivacyListFilterTask(presenter, text, (UserList) data));
                }
            } else {
                PrivacyListPresenter presenter = (PrivacyListPresenter) target;
                Handler handler = presenter.mainHandler;
                if (handler != null) {
                    handler.post(new PrivacyListLoadSuccessTask(presenter, text, (UserList) data));
                }
            }
        } else {
            PrivacyListPresenter presenter = (PrivacyListPresenter) target;
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(new PrivacyListRefreshTask(presenter));
            }
        }
    }
}
