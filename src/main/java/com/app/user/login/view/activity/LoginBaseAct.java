/*
 * Shared base for the login screens. It reads the entry point from the LOGIN_PARAM_FROM extra,
 * keeps it across recreation, and on creation adds a weak reference to itself to a list kept as
 * the payload of TaskHolder's secondary instance. Subclasses set needsLoginCheck to have the
 * keyboard opened on resume and hidden on stop. It also blocks back while loading, runs a
 * logout-first failure path, and shows at most one login-failed dialog at a time.
 */
package com.app.user.login.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import account.AccountStore;
import com.app.live.activity.BaseActivity;
import com.app.user.support.CustomerServiceHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import app.util4.ConfigHelper;
import app.letter.chat.TaskHolder;
import login.BaseLogin;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class LoginBaseAct extends BaseActivity {

    /**
     * Defaults to 1 when the intent has no LOGIN_PARAM_FROM extra.
     */
    public int loginFrom = 1;

    public boolean needsLoginCheck = false; // 是否需要获取焦点时，拉起键盘

    /**
     * Non-null while a tip dialog is showing; showTipDialog uses this to refuse a second dialog.
     */
    public Dialog dialog;

    /** Time of the last accepted tap, for the screens that ignore repeated taps. */
    public long timestamp;

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            loginFrom = intent.getIntExtra("LOGIN_PARAM_FROM", 1);
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading dialog is showing, so an in-flight request cannot be
        // left by the back key.
        if (isLoadingShowing()) {
            return;
        }
        super.onBackPressed();
    }

    /** Closes this login screen. */
    public void closeActivity() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParams();

        TaskHolder task = TaskHolder.getSecondaryInstance();
        // The payload is cast to a list of weak references shared by every login screen; weak
        // entries let a finished screen be garbage-collected even though its entry stays in the
        // list.
        LinkedList<WeakReference<LoginBaseAct>> navigationStack = (LinkedList<WeakReference<LoginBaseAct>>) task.payload;
        WeakReference<LoginBaseAct> actRef = new WeakReference<>(this);
        navigationStack.add(actRef);
        this.outsideTouchEnabled = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is missing, not the 1 that initParams uses as its
            // default.
            loginFrom = savedInstanceState.getInt("LOGIN_PARAM_FROM");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("LOGIN_PARAM_FROM", loginFrom);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is not opened over a visible loading dialog.
        if (needsLoginCheck && !isLoadingShowing()) {
            showSoftKeyboard(null); // 拉起键盘
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (needsLoginCheck) {
            hideSoftKeyboard();
        }
    }

    public void handleLoginFailure() {
        LogHelper.d("LoginBaseAct", "onLoginFailure isVisitorMode = " + BaseActivity.isAccountActive() + " - " + getClass().getSimpleName());

        // Logout runs first, so the active-account check below reads the state after logout;
        // onLoginFailed is reached only when that check returns false.
        BaseLogin.logout(this);
        if (BaseActivity.isAccountActive()) {
            return;
        }
        AccountStore.onLoginFailed();

    }

    public void showTipDialog(int prompt, int back) {
        // Off unless the config value is exactly 1; a missing value reads as 0.
        boolean isNoticeEnable = ConfigHelper.getInt("qiyu_service", "login", 0) == 1;
        if (!isNoticeEnable) {
            return;
        }
        if (dialog != null || isFinishing() || isDestroyed()) {
            return;
        }

        dialog = CustomerServiceHelper.showLoginFailedDialog(this, prompt, back);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field on dismiss lets a later call show a new dialog.
                LoginBaseAct.this.dialog = null;
            }
        });
    }

}
