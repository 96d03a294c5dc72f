/*
 * Relays a poster upload's status and data to the presenter's view as it is when the callback
 * fires, unless that view is null.
 */
package app.startup;

import app.api.ResultCallback;

public class UploadResultForwarder implements ResultCallback {
    public final UploadAvatarPresenter presenter;
    public UploadResultForwarder(UploadAvatarPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onResult(int status, Object data) {
        if (presenter.view != null) {
            presenter.view.onUploadResult(status, data);
        }
    }
}
