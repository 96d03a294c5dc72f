/*
 * Result callback for one privacy list item: result 1 posts a PrivacyListItemUpdateTask built from
 * the text and payload captured at construction, and any other result posts a
 * PrivacyListLoadFailTask. The returned data is never read, and both tasks go through the
 * presenter's mainHandler.
 */
package app.callback4;

import android.os.Handler;

import app.api.ResultCallback;
import app.live.userlist.LoginResult2;
import app.player.manager.PlayerConfigManager;
import app.privacy.PageLoadCallback;
import app.privacy.PrivacyListItemUpdateTask;
import app.privacy.PrivacyListLoadFailTask;
import app.privacy.PrivacyListPresenter;

public class LoginResultCallback implements ResultCallback {
    public final PageLoadCallback target;
    public final LoginResult2 payload;
    public final String text;

    public LoginResultCallback(PlayerConfigManager playerConfigManager, PageLoadCallback target,
                              String text, LoginResult2 payload) {
        this.target = target;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result == 1) {
            // target must be a PrivacyListPresenter, otherwise the cast throws ClassCastException.
            PrivacyListPresenter presenter = (PrivacyListPresenter) target;
            Handler handler = presenter.mainHandler;
            // Posting defers the update to the handler's thread; with no handler the result is
            // discarded.
            if (handler != null) {
                handler.post(new PrivacyListItemUpdateTask(presenter, text, payload));
            }
        } else {
            PrivacyListPresenter presenter = (PrivacyListPresenter) target;
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(new PrivacyListLoadFailTask(presenter));
            }
        }
    }
}
