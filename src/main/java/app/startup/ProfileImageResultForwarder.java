/*
 * Forwards an upload result's status and data to the presenter's current view, and ignores the
 * result when that view is null.
 */
package app.startup;

import app.api.ResultCallback;

public class ProfileImageResultForwarder implements ResultCallback {
    public final UploadAvatarPresenter presenter;
    public ProfileImageResultForwarder(UploadAvatarPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onResult(int status, Object data) {
        if (presenter.view != null) {
            presenter.view.onUploadResult(status, data);
        }
    }
}
