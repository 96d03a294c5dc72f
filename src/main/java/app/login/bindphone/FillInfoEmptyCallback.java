/*
 * ResultCallback for the profile-filling screen whose onResult ignores both the status and the
 * payload.
 */
package app.login.bindphone;

import app.api.ResultCallback;
import com.app.user.login.view.activity.bindphone.FillInfoAct;

public class FillInfoEmptyCallback implements ResultCallback {

    public final FillInfoAct activity;

    public FillInfoEmptyCallback(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, Object result) {
    }
}
