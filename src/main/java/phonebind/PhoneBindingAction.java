/*
 * Opens phone binding and unbinding screens for a logged-in user from a host activity. Binding
 * opens BindPhoneAct with request code 1, and bindWithService opens UnbindPhoneAct with the given
 * account and request code 2, so the host's onActivityResult can tell the two apart.
 */
package phonebind;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;
import account.sns.SocialBinder;

/**
 * 对已经登陆的用户，绑定手机号
 * */
public class PhoneBindingAction extends SocialBinder {

    public Activity activity = null;

    public PhoneBindingAction(@NonNull Activity activity, @NonNull ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onBindStart() {

        // Accounts whose login type code is 104 get no binding screen.
        int accountType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
        if (accountType == 104) {
            return;
        }

        // With no activity there is nothing to start the screen from.
        if (null == activity)
            return;

        Intent intent = BaseActivity.newIntent(activity, BindPhoneAct.class);
        intent.putExtra("LOGIN_PARAM_TYPE", 2);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onBindFinish() {
        
    }

    /**
     * The given account object goes to the unbind screen as an intent extra, so its class must be
     * Parcelable or Serializable.
     */
    @Override
    public void bindWithService(SnsAccountBO bo, ResultCallback resultCallback2) {
        Intent intent = BaseActivity.newIntent(activity, UnbindPhoneAct.class);
        intent.putExtra("PARAM_SNS_ACCOUNT", bo);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
