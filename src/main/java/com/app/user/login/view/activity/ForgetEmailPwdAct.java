/*
 * Collects an email address for a password reset. The shared email input layout is shown without
 * its password field or status icon, and the Next button starts disabled and is handed to
 * ForgetEmailPwdInputListener along with the input events. A tap on Next runs the account check
 * through a login runner, and ForgetEmailPwdResultListener receives the answer.
 */
package com.app.user.login.view.activity;

import android.os.Bundle;
import android.view.View;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;
import login.BaseLogin;
import loginkit.LoginRunnerFactory;
import app.login.callback.ForgetEmailPwdInputListener;
import app.login.callback.ForgetEmailPwdResultListener;
import app.login.callback.ForgetEmailPwdTitleListener;
import app.resources.ResourceProvider;

public class ForgetEmailPwdAct extends LoginBaseAct implements View.OnClickListener {

    public static final int DEFAULT_FROM_NONE = 0; // 默认无

    public EmailAccPwdLayout emailLayout;
    /**
     * Created in onCreate with runner code 108, the same code as on the email verification screen.
     */
    public BaseLogin accountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_forget_pwd_email);
        initParams();

        String title = ResourceProvider.getInstance().getString(R.string.login_act_forget);
        LoginCommonLayout commonView = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        commonView.icon.setImageResource(R.drawable.login_fun_phone_email_icon);
        commonView.titleText.setText(title);
        commonView.descText.setText(R.string.reset_password_tip);

        RegisterBottomButton btnBottom = (RegisterBottomButton) findViewById(R.id.btn_bottom);
        // Starts disabled; the input listener is given the button, so anything that enables it
        // goes through that listener.
        btnBottom.setEnabled(false);
        btnBottom.setBtnText(ResourceProvider.getInstance().getString(R.string.next));
        btnBottom.setOnClickListener(this);

        RegisterInvalidTipView invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.VISIBLE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new ForgetEmailPwdTitleListener(this));

        emailLayout = (EmailAccPwdLayout) findViewById(R.id.layout_email_account_password);
        emailLayout.setPasswordLayoutVisibility(View.GONE);
        emailLayout.setNeedShowStatusIcon(false);
        emailLayout.setOnEmailListener(new ForgetEmailPwdInputListener(this, btnBottom));

        accountManager = LoginRunnerFactory.create(108);
        // Makes LoginBaseAct open the soft keyboard on resume and hide it on stop.
        needsLoginCheck = true;
        addTouchableView(emailLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The same tap threshold as the other login screens; a rejected tap leaves timestamp
        // unchanged.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        this.timestamp = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.btn_bottom:
                // The request goes out only when hasInputErrors() returns true; any other result
                // ends the tap silently.
                if (!emailLayout.hasInputErrors()) {
                    return;
                }
                // The keyboard is hidden and the loading dialog shown before the async check, so
                // with the dialog up LoginBaseAct's back handling ignores the back key until the
                // dialog is gone.
                hideSoftKeyboard();
                showLoadingDialog();
                AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount().clone();
                // Only the email is set on the account sent for checking; its other fields come
                // from the current account's clone().
                account.email = emailLayout.getAccount();
                accountManager.verifyAccount(account, new ForgetEmailPwdResultListener(this));
                break;
            default:
                break;
        }
    }
}
