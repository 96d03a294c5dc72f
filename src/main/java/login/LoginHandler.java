/*
 * Contract for one login method: startLogin begins it from an activity, onActivityResult receives
 * activity results, and onLogout undoes it; BaseLogin.logout looks handlers up by login type code.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;

public interface LoginHandler {

    void onLogout(Context context);

    void startLogin(Activity activity, AccountInfo info, ResultCallback callback, boolean logout);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
