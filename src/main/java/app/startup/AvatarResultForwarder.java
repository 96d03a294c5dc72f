/*
 * Hands an avatar upload's status and data to the presenter's current view when the result
 * arrives, and drops them if that view is null.
 */
package app.startup;

import app.api.ResultCallback;

public class AvatarResultForwarder implements ResultCallback {
    public final UploadAvatarPresenter presenter;
    public AvatarResultForwarder(UploadAvatarPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onResult(int status, Object data) {
        if (presenter.view != null) {
            presenter.view.onUploadResult(status, data);
        }
    }
}
