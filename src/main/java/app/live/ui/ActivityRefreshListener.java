/*
 * Result callback that, whatever result code or data arrives, asks EditAttribActivity's static
 * helper to show the security dialog for the wrapped activity.
 */
package app.live.ui;

import android.content.ContentValues;

import app.api.ResultCallback;

import com.app.user.account.EditAttribActivity;

public class ActivityRefreshListener implements ResultCallback {
    public final EditAttribActivity activity;

    public ActivityRefreshListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        EditAttribActivity.showSecurityDialog(this.activity);
        new ContentValues().put("kid", Integer.valueOf(5));
    }
}
