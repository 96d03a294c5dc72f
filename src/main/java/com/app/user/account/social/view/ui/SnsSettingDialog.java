/*
 * Bottom sheet for one linked social account that offers disconnect, a privacy toggle and cancel.
 * The constructor stores the account, binder and callback, lays out the window, wires one click
 * listener to all three rows, decides which rows are visible and then shows itself. Each row
 * action ends by dismissing, but only while the context is an Activity that is not finishing and
 * the dialog is still showing. If context, account or presenter is null, the constructor stops
 * right after super, so no content is set and nothing is shown.
 */
package com.app.user.account.social.view.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.europe.live.R;

import app.api.ResultCallback;
import app.dialog3.MemoryDialog;
import app.account.email.EmailBindAction;
import social.google.GoogleLoginHelper;
import app.social.instagram.InstagramLoginHelper;
import app.login.ActivityLoginTask;
import phonebind.PhoneBindingAction;
import account.sns.SocialAccountManager;
import account.sns.SocialBinder;
import twitter.TwitterLoginHelper;

/**
 * 授权的详情进行操作，解绑，修改隐私设置
 */
public class SnsSettingDialog extends MemoryDialog {

    /**
     * Set only when the constructor gets past its null check. The dismiss and show guards read it.
     */
    public Context context10 = null;

    public SnsAccountBO snsAccount = null;

    public SocialBinder presenter = null;

    public ResultCallback loginUser = null;

    public ViewGroup disconnectLayout = null;

    /**
     * When true, the disconnect row is hidden whatever the login checks below would decide.
     */
    public boolean hideDisconnect;
    public ViewGroup privateLayout = null;

    public TextView privateText = null;

    public SnsSettingDialog(Context context, SnsAccountBO account, SocialBinder presenter,
                            ResultCallback loginUser, boolean hideDisconnect) {
        super(context, R.style.PhoneEmailDialog);
        if (null == context || null == account || null == presenter) {
            return;
        }
        context10 = context;
        snsAccount = account;
        this.presenter = presenter;
        this.loginUser = loginUser;
        this.hideDisconnect = hideDisconnect;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sns_setting);
        setCanceledOnTouchOutside(true);
        // Pins the window to the bottom edge at full width and content height.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_select_cancel:
                        // Dismiss runs only while the host Activity is not finishing and the
                        // dialog is showing. A context that is not an Activity never dismisses
                        // here.
                        if (null != context10 && context10 instanceof Activity) {
                            if (!((Activity) context10).isFinishing()) {
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                        break;
                    case R.id.layout_disconnect:
                        if (null != SnsSettingDialog.this.presenter) {
                            // The binder runs bindWithService with this account and the callback,
                            // then onBindFinish, and both happen before the dismiss below.
                            SnsSettingDialog.this.presenter.bindWithService(snsAccount, SnsSettingDialog.this.loginUser);
                            SnsSettingDialog.this.presenter.onBindFinish();
                            // A number is recorded by binder type, always with 2 as the second
                            // argument: Twitter 1, Google 2, Instagram 3, ActivityLoginTask 4,
                            // PhoneBindingAction 5. EmailBindAction and any other type record
                            // nothing.
                            if (SnsSettingDialog.this.presenter instanceof TwitterLoginHelper) {//twitter
                                SocialBinder.buildBindValues(1, 2);
                            } else if (SnsSettingDialog.this.presenter instanceof GoogleLoginHelper) {
                                SocialBinder.buildBindValues(2, 2);
                            } else if (SnsSettingDialog.this.presenter instanceof InstagramLoginHelper) {
                                SocialBinder.buildBindValues(3, 2);
                            } else if (SnsSettingDialog.this.presenter instanceof ActivityLoginTask) {
                                SocialBinder.buildBindValues(4, 2);
                            } else if (SnsSettingDialog.this.presenter instanceof PhoneBindingAction) {
                                SocialBinder.buildBindValues(5, 2);
                            } else if (SnsSettingDialog.this.presenter instanceof EmailBindAction) {
                            }
                        }
                        if (null != context10 && context10 instanceof Activity) {
                            if (!((Activity) context10).isFinishing()) {
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                        break;
                    case R.id.layout_private:
                        // Toggles the stored flag. A flag of "1" sends "2" and anything else sends
                        // "1", both with the account's snsUserId and the login callback.
                        if (snsAccount.privacyFlag.equals("1")) {
                            SocialAccountManager.Holder.INSTANCE.bindSnsAccount("2", snsAccount.snsUserId,
                                    snsAccount, SnsSettingDialog.this.loginUser);
                        } else {
                            // Only this branch updates the label before the request. Either branch
                            // dismisses right after.
                            privateText.setText(R.string.set_as_public);
                            SocialAccountManager.Holder.INSTANCE.bindSnsAccount("1", snsAccount.snsUserId, snsAccount, SnsSettingDialog.this.loginUser);
                        }
                        if (null != context10 && context10 instanceof Activity) {
                            if (!((Activity) context10).isFinishing()) {
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };


        disconnectLayout = findViewById(R.id.layout_disconnect);
        disconnectLayout.setOnClickListener(listener);
        // Example: hideDisconnect is false, the current login code maps to the same name as this
        // account, and the code is not 108. Neither test holds, so the row keeps the layout's own
        // visibility. A login code of 108, or a different name, makes it visible.
        if (hideDisconnect) {
            disconnectLayout.setVisibility(View.GONE);
        } else if (AccountManager2.INSTANCE.getCurrentAccount().loginType.code == 108
                || !snsAccount.snsName.equals(SnsCodeConverter.toSnsName(AccountManager2.INSTANCE.getCurrentAccount().loginType.code + ""))) {
            disconnectLayout.setVisibility(View.VISIBLE);
        }

        privateLayout = findViewById(R.id.layout_private);
        privateLayout.setOnClickListener(listener);
        privateText = findViewById(R.id.txt_private);

        // phone and email accounts get no privacy option
        if (!snsAccount.snsName.equals(SocialConst.SnsName.Phone.name) &&
                !snsAccount.snsName.equals(SocialConst.SnsName.Email.name)) {
            // Every account except phone and email shows this row. The label names the action a
            // tap would apply: flag "1" offers only-you, any other value offers public.
            privateLayout.setVisibility(View.VISIBLE);
            if (snsAccount.privacyFlag.equals("1")) {
                privateText.setText(R.string.set_as_only_you_can_see);
            } else {
                privateText.setText(R.string.set_as_public);
            }
        }

        ViewGroup cancelLayout = findViewById(R.id.layout_select_cancel);
        cancelLayout.setOnClickListener(listener);

        // The dialog shows itself from the constructor when the context is a live Activity, so
        // callers do not call show.
        if (null != context10 && context10 instanceof Activity) {
            if (!((Activity) context10).isFinishing()) {
                if (!isShowing()) {
                    show();
                }
            }
        }
    }
}
