/*
 * Login handler that does nothing: its start, activity-result and performLogin overrides are all
 * empty, so even the base setup in startLogin is skipped.
 */
package login;

import android.app.Activity;
import android.content.Intent;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;

public class StubLogin extends BaseLogin {
    @Override
    public void startLogin(Activity activity, AccountInfo info, ResultCallback callback, boolean logout) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void performLogin(AccountInfo info) {

    }
}
