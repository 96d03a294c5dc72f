/*
 * Delivers a group image upload's status and data to the presenter's view as it stands at callback
 * time, doing nothing once the view is null.
 */
package app.startup;

import app.api.ResultCallback;

public class GroupImageResultForwarder implements ResultCallback {
    public final UploadAvatarPresenter presenter;
    public GroupImageResultForwarder(UploadAvatarPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onResult(int status, Object data) {
        if (presenter.view != null) {
            presenter.view.onUploadResult(status, data);
        }
    }
}
