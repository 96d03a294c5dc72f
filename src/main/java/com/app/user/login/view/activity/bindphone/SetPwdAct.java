/*
 * A screen where the user enters a password for one of four flows picked by an int type in the
 * launching intent: connect phone (1 or 2), set password (3) or reset password (4). launchSetPwd
 * packs country name, country code, phone, type and source into extras, and onCreate reads them
 * back through parseIntentParams. onCreate then sets the title, back button and description for
 * the type. The next button clones the current account, fills in the typed password and either
 * starts login runner 106 or queues a SetPasswordTask. The next button and handleBack share one
 * timestamp debounce, and the type and phone fields survive instance-state saves.
 */
package com.app.user.login.view.activity.bindphone;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import loginreport.ParamEncoder;

import app.api.ResultCallback;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.activity.AbstractThirdLoginAct;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;

import app.common.helper.AppHelper;

import java.util.Objects;
import java.util.concurrent.Executor;

import app.resources.ResourceProvider;

import login.BaseLogin;

import loginkit.LoginRunnerFactory;

import app.login.bindphone.LoginResultCallback;
import app.login.bindphone.ResetPasswordCallback;
import app.login.bindphone.SetPwdActionListener;
import app.login.bindphone.SetPwdLayoutListener;
import app.login.bindphone.SetPwdStateListener;
import app.login.bindphone.SetPwdTitleListener;

import app.login.task.SetPasswordTask;

public class SetPwdAct extends AbstractThirdLoginAct {

    // 1, 2: connect phone; 3: set password; 4: reset password
    public int paramType;
    public String countryName = "";
    public String countryCode = "";
    public String phone = "";

    public LoginCommonLayout rootLayout;
    public PhoneAccPwdLayout accountLayout;
    public RegisterBottomButton nextButton;
    public AccountInfo accountInfo;

    /**
     * Extra keys must match those read in parseIntentParams, and the same names are reused as
     * Bundle keys in onSaveInstanceState and onRestoreInstanceState.
     */
    public static void launchSetPwd(Context context, String countryName, String countryCode, String phone, int type, int from) {
        Intent intent = newIntent(context, SetPwdAct.class);
        intent.putExtra("LOGIN_PARAM_COUNTRY_NAME", countryName);
        intent.putExtra("LOGIN_PARAM_COUNTRY_CODE", countryCode);
        intent.putExtra("LOGIN_PARAM_PHONE", phone);
        intent.putExtra("LOGIN_PARAM_TYPE", type);
        intent.putExtra("LOGIN_PARAM_FROM", from);
        context.startActivity(intent);
    }

    /**
     * A missing type extra defaults to 1, the connect-phone flow. A missing string extra makes
     * getStringExtra return null, which replaces the "" field defaults. The result of
     * super.initParams() is returned, but onCreate ignores it.
     */
    public boolean parseIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            paramType = intent.getIntExtra("LOGIN_PARAM_TYPE", 1);
            countryName = intent.getStringExtra("LOGIN_PARAM_COUNTRY_NAME");
            countryCode = intent.getStringExtra("LOGIN_PARAM_COUNTRY_CODE");
            phone = intent.getStringExtra("LOGIN_PARAM_PHONE");
        }
        return super.initParams();
    }

    /**
     * Routing back through handleBack applies the same debounce and per-type behaviour as the
     * title bar's back action.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_pwd);
        // Must run before the paramType branches below: an unset type stays 0, matches no branch,
        // and leaves the title and description as the layout defines them.
        parseIntentParams();

        rootLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        rootLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        rootLayout.progressText.setText("");

        accountLayout = (PhoneAccPwdLayout) findViewById(R.id.layout_account);
        nextButton = (RegisterBottomButton) findViewById(R.id.btn_next);
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.layout_title);
        titleLayout.setTitleClickListener(new SetPwdTitleListener(this));
        // The back image is hidden only for the connect-phone types, and the right text is hidden
        // for every known type. A type outside 1–4 changes neither.
        if (paramType == 1 || paramType == 2) {
            titleLayout.backImg.setVisibility(View.GONE);
            titleLayout.rightText.setVisibility(View.GONE);
            rootLayout.titleText.setText(R.string.connect_phone);
        } else if (paramType == 3) {
            titleLayout.backImg.setVisibility(View.VISIBLE);
            titleLayout.rightText.setVisibility(View.GONE);
            rootLayout.titleText.setText(R.string.set_pwd);
        } else if (paramType == 4) {
            titleLayout.backImg.setVisibility(View.VISIBLE);
            titleLayout.rightText.setVisibility(View.GONE);
            rootLayout.titleText.setText(R.string.reset_password);
        }
        accountLayout.setPasswordVisibility(true);
        accountLayout.setPasswordVisible(true);
        // The button starts disabled, and nothing in this class enables it. The click handler
        // submits only while it is enabled.
        nextButton.setEnabled(false);
        accountLayout.setNextBtnListenerPwd(new SetPwdLayoutListener(this));
        accountLayout.setTogglePwdListener(new SetPwdActionListener(this));
        accountLayout.setPhoneLayoutVisibility(View.GONE);
        RegisterInvalidTipView invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        accountLayout.setOnPhoneListener(new SetPwdStateListener(this));

        nextButton.setBtnText(R.string.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap if the last accepted tap is still within the CommonsSDK threshold.
                // The timestamp is shared with handleBack, so a back press right after next is
                // dropped too.
                if (CommonsSDK.isWithinThreshold(timestamp)) {
                    return;
                }
                timestamp = System.currentTimeMillis();
                // Page actions pair with onCreate and handleBack. For reset (type 4) they are 3,0
                // on open, 3,1 on next and 3,2 on back. For set (type 3) the first value is 1
                // instead.
                if (paramType == 4) {
                    ParamEncoder.reportPageAction(3, 1);
                } else if (paramType == 3) {
                    ParamEncoder.reportPageAction(1, 1);
                }
                if (accountInfo != null && (paramType == 1
                        || paramType == 2)) {
                    // Maps type 1 to kid 1 and type 2 to kid 2, with source as the encoded login
                    // type of the account read in onCreate.
                    int type = paramType == 1 ? 1 : 2;
                    int loginType = app.params.ParamEncoder.encodeLoginType(accountInfo.loginType);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("kid", type);
                    contentValues.put("source", loginType);
                }
                // Submits only when the button is enabled and isInputValid() returns true; the
                // method name reads as the opposite, so check its meaning before changing this
                // test.
                if (nextButton.isEnabled() && accountLayout.isInputValid()) {
                    hideSoftKeyboard();
                    showLoadingDialog();
                    // Set-password goes through login runner 106 with the intent's country, phone
                    // and the typed password. LoginResultCallback gets the same AccountInfo.
                    // requireNonNull throws if the factory returns null for 106.
                    if (paramType == 3) {
                        // This local shadows the accountInfo field, so the field read in onCreate
                        // stays as it was.
                        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                        accountInfo.countryName = countryName;
                        accountInfo.countryCode = countryCode;
                        accountInfo.mobile = phone;
                        accountInfo.password = accountLayout.getPassword();
                        BaseLogin login = LoginRunnerFactory.create(106);
                        Objects.requireNonNull(login);
                        login.startLogin(SetPwdAct.this, accountInfo, new LoginResultCallback(SetPwdAct.this, accountInfo), false);
                    } else {
                        // Connect-phone types change only the password and keep the account's own
                        // phone. Reset also puts the intent's country and phone on the account
                        // before SetPasswordTask runs on BaseLogin.executor, with
                        // ResetPasswordCallback receiving the outcome.
                        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                        if (paramType == 2 || paramType == 1) {
                            accountInfo.password = accountLayout.getPassword();
                        } else if (paramType == 4) {
                            accountInfo.countryName = countryName;
                            accountInfo.countryCode = countryCode;
                            accountInfo.mobile = phone;
                            accountInfo.password = accountLayout.getPassword();
                        }
                        ResetPasswordCallback callback = new ResetPasswordCallback(SetPwdAct.this);
                        Executor executor = BaseLogin.executor;
                        SetPasswordTask task = new SetPasswordTask(accountInfo, callback);
                        executor.execute(task);
                    }
                }
            }
        });
        // Assigned after the click listener is set but still inside onCreate, so it is in place
        // before any click can reach the handler.
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        // Formats the account's country code and mobile for the connect-phone description.
        String phoneStr = AppHelper.formatWithPrefix(accountInfo.countryCode, accountInfo.mobile);
        if (paramType == 1 || paramType == 2) {
            rootLayout.descText.setText(ResourceProvider.getInstance().formatString(R.string.account_not_bind_phone, phoneStr));
        } else if (paramType == 3) {
            // Set and reset show the same password-rule text.
            rootLayout.descText.setText(ResourceProvider.getInstance().getString(R.string.pwd_limit));
        } else if (paramType == 4) {
            rootLayout.descText.setText(ResourceProvider.getInstance().getString(R.string.pwd_limit));
        }

        if (accountInfo != null && (paramType == 1
                || paramType == 2)) {
            // Reports the connect-phone screen with kid 1 or 2 and the encoded login type, using
            // the same mapping as the next button.
            ParamEncoder.report(3, paramType == 1 ? 1 : 2, app.params.ParamEncoder.encodeLoginType(accountInfo.loginType), 0, "");
        }
        outsideTouchEnabled = true;
        addTouchableView(accountLayout);
        if (paramType == 4) {
            ParamEncoder.reportPageAction(3,0);
        } else if (paramType == 3) {
            ParamEncoder.reportPageAction(1,0);
        }
    }

    /**
     * Android calls this after onCreate, so on recreation the title and description have already
     * been set from the intent. The restored values only affect later clicks and back presses. A
     * missing type key reads as 0.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            paramType = savedInstanceState.getInt("LOGIN_PARAM_TYPE");
            countryName = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_NAME");
            countryCode = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_CODE");
            phone = savedInstanceState.getString("LOGIN_PARAM_PHONE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the same four keys that onRestoreInstanceState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt("LOGIN_PARAM_TYPE", paramType);
            outState.putString("LOGIN_PARAM_COUNTRY_NAME", countryName);
            outState.putString("LOGIN_PARAM_COUNTRY_CODE", countryCode);
            outState.putString("LOGIN_PARAM_PHONE", phone);
        }
    }

    /**
     * Type 1 opens FillInfoAct with loginFrom and does not finish this screen. Type 2 returns
     * result 0 (RESULT_CANCELED) and finishes. Type 4 just finishes.
     */
    public final void handleBack() {
        if (CommonsSDK.isWithinThreshold(timestamp)) {
            return;
        }
        timestamp = System.currentTimeMillis();
        if (paramType == 4) {
            ParamEncoder.reportPageAction(3, 2);
        } else if (paramType == 3) {
            ParamEncoder.reportPageAction(1, 2);
        }
        if (paramType == 1) {
            FillInfoAct.launch(SetPwdAct.this, loginFrom);
        } else if (paramType == 2) {
            setResult(0);
            finishWithAnimation();
        } else if (paramType == 3) {
            // Type 3 asks before leaving. Result 1 finishes, and 1001, 1002 and 1003 start login
            // 102, 101 and 103 without finishing first. Any other result code does nothing.
            Dialog alertDialog = DialogUtils.showPhoneLoginBreakDialog(this, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object data) {
                    if (resultCode == 1) {
                        SetPwdAct.this.finishWithAnimation();
                    } else if (resultCode == 1001) {
                        startLogin(102, false);
                    } else if (resultCode == 1002) {
                        startLogin(101, false);
                    } else if (resultCode == 1003) {
                        startLogin(103, false);
                    }
                }
            });
            alertDialog.show();
        } else if (paramType == 4) {
            finishWithAnimation();
        }
    }
}
